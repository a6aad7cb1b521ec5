/*
 * A filter options fragment whose view model holds the filter state; it starts with no filters
 * selected.
 */
package uk.co.obmeria.discover.productlist.filters.options

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import uk.co.obmeria.discover.productlist.filters.model.FilterStateDto

class FilterOptionsFragment : Fragment() {
    val viewModel: FilterOptionsViewModel by viewModels()
}

class FilterOptionsViewModel : ViewModel() {
    val state = MutableStateFlow(FilterStateDto())

    fun clearClicked() {
        // Replaces the state with a new empty one. Collectors only see this if some filters were
        // selected, because StateFlow skips values equal to the current one.
        state.value = FilterStateDto()
    }
}
