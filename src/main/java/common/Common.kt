/*
 * Shared helpers: alert button data, a process-wide user location flow, intent launching bound to
 * this app's package, and a view binding delegate cached per view.
 */
package common

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * action defaults to doing nothing, so such a button only dismisses the alert.
 */
data class AlertButton(val title: String, val action: () -> Unit = {})

data class UserLocation(val lat: Double, val lng: Double)

object LocationProvider {
    // Starts at 0,0 until something assigns a location; new collectors get the latest value at
    // once.
    val usersLocation = MutableStateFlow(UserLocation(0.0, 0.0))
}

/** Starts the app screen that handles [intent]'s action. */
fun Context.runAction(intent: Intent) = startActivity(intent.setPackage(packageName))

fun Fragment.runAction(intent: Intent) = requireContext().runAction(intent)

/** The fragment's view binding, bound once per view. */
fun <T : Any> viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    // Holds the view the binding was made for together with the binding, so that a recreated view
    // gets a fresh binding.
    var bound: Pair<View, T>? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        // Reuses the cached binding only when the fragment's view is the same object. requireView
        // throws outside the view's lifetime.
        bound?.takeIf { it.first === view }?.second ?: bind(view).also { bound = view to it }
    }
}
