/*
 * A base view model with a loading flag that screens observe and switch with startLoading and
 * finishLoading.
 */
package r70

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

open class BaseViewModel : ViewModel() {
    /**
     * Written only through this class's methods. Calls don't nest: one finishLoading clears any
     * number of startLoading calls.
     */
    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()
    open val viewSettings: ViewSettings? = null

    fun startLoading() {
        mutableLoading.value = true
    }

    fun finishLoading() {
        mutableLoading.value = false
    }
}

data class ViewSettings(val title: String?)

enum class LoginAlertAction { LOGIN, REGISTER, CANCEL }
