/*
 * Small fragment and view helpers: lifecycle-aware flow collection, navigation that skips actions
 * the current screen lacks, showing views, dp conversion, inflation and margin updates.
 */
package extensions

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Collects [flow] while the fragment's view is started. */
fun <T> Fragment.observeFlow(flow: Flow<T>, collector: (T) -> Unit) {
    // Uses the view's lifecycle, not the fragment's, so collection ends with the view. It must be
    // called after onCreateView, since viewLifecycleOwner throws before then.
    viewLifecycleOwner.lifecycleScope.launch {
        // repeatOnLifecycle cancels collection when the view drops below STARTED and starts it
        // again on return, so the collector runs again for the restarted flow.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { flow.collect { collector(it) } }
    }
}

/** Navigates only when the current destination has the action. */
fun NavController.safeNavigate(directions: NavDirections) {
    // A second quick tap finds the new destination, which lacks that action id, so it is ignored
    // instead of navigate throwing IllegalArgumentException.
    if (currentDestination?.getAction(directions.actionId) != null) navigate(directions)
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Uses the system display density: at density 2.5, 3.dpToPx() is 7.5, which rounds to 8.
 */
fun Int.dpToPx() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun ViewGroup.layoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * layoutParams must be MarginLayoutParams, or the cast throws ClassCastException. The top and
 * bottom margins are left unchanged.
 */
fun View.updateMargins(left: Int, right: Int) {
    (layoutParams as ViewGroup.MarginLayoutParams).apply {
        leftMargin = left
        rightMargin = right
    }
}
