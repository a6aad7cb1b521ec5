/*
 * Card home event carrying a popCardHome flag, false unless set.
 */
package app.cardhome

internal data class NavigateToAddSubscription(val popCardHome: Boolean = false) : CardHomeEvent()
