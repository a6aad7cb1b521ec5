/*
 * A base fragment that requires each screen to supply its view model, binding and toolbar, and
 * that shows error alerts through the hosting BaseActivity.
 */
package uk.co.obmeria.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import common.AlertButton
import r70.BaseViewModel
import settings.NNSettingsString

abstract class BaseFragment(@LayoutRes layoutId: Int) : Fragment(layoutId) {
    abstract val viewModel: BaseViewModel
    abstract val binding: Any
    /**
     * Null when the fragment is detached or hosted by another kind of activity. In that case
     * showErrorAlert shows nothing and returns null.
     */
    val baseActivity get() = activity as? BaseActivity

    abstract fun inflateToolbar(inflater: LayoutInflater, container: ViewGroup): View?

    fun showErrorAlert(message: String, title: String?, cancelable: Boolean = true) = baseActivity?.showAlert(
        arrayOf(AlertButton(NNSettingsString("AlertDefaultPrimaryButtonText"))),
        title = title,
        message = message,
        cancelable = cancelable,
    )
}
