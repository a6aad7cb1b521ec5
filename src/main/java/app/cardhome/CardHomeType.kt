/*
 * Names the two card home kinds: the primary card and the coffee club.
 */
package app.cardhome

enum class CardHomeType { PRIMARY, COFFEE_CLUB }
