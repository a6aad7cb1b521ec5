/*
 * A checkout form fragment whose view model holds whether the payment button is available; the
 * value starts as false.
 */
package uk.co.obmeria.checkout

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CheckoutFormFragment : Fragment() {
    /**
     * viewModels scopes the model to this fragment, so it survives configuration changes.
     */
    val viewModel: CheckoutFormViewModel by viewModels()
}

class CheckoutFormViewModel : ViewModel() {
    private val mutableGooglePayAvailable = MutableStateFlow(false)
    /**
     * Read through the StateFlow type; changes go through setGooglePayAvailable.
     */
    val googlePayAvailable: StateFlow<Boolean> = mutableGooglePayAvailable

    fun setGooglePayAvailable(available: Boolean) {
        mutableGooglePayAvailable.value = available
    }
}
