/*
 * Declares CardHomeNavigationHolder as an empty class with no members, constructor arguments or
 * state.
 */
package app.cardhome

class CardHomeNavigationHolder
