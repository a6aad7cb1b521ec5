package app.cardhome

/** CardHome Actions */
internal sealed class CardHomeEvent
