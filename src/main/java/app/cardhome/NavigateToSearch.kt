/*
 * Card home event with a SearchType and a term defaulting to empty.
 */
package app.cardhome

import uk.co.obmeria.search.SearchType

internal data class NavigateToSearch(val type: SearchType, val initialTerm: String = "") : CardHomeEvent()
