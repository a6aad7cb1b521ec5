/*
 * Holds the selected filter names as a Serializable set; the set is empty by default.
 */
package uk.co.obmeria.discover.productlist.filters.model

import java.io.Serializable

data class FilterStateDto(val selectedFilters: Set<String> = emptySet()) : Serializable
