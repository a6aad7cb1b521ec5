/*
 * Data-free singleton card home event; every reference is one instance.
 */
package app.cardhome

internal data object NavigateToRecentlyVisited : CardHomeEvent()
