package uk.co.obmeria.discover.productlist.filters.options

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import uk.co.obmeria.discover.productlist.filters.model.FilterStateDto

class FilterOptionsFragment : Fragment() {
    val viewModel: FilterOptionsViewModel by viewModels()
}

class FilterOptionsViewModel : ViewModel() {
    private val mutableState = MutableStateFlow(FilterStateDto())
    val state: StateFlow<FilterStateDto> = mutableState

    fun select(filter: String) {
        mutableState.value = FilterStateDto(mutableState.value.selectedFilters + filter)
    }

    fun clearClicked() {
        mutableState.value = FilterStateDto()
    }
}
