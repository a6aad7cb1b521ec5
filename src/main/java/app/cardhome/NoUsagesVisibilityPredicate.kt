/*
 * Returns true for any view when the UI state captured at construction holds no usages.
 */
package app.cardhome

import android.view.View

internal class NoUsagesVisibilityPredicate(private val state: CardHomeUiState) : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return state.usages.isEmpty()
    }
}
