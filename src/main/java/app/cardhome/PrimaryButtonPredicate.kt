/*
 * Provides a view predicate that is true only when enabled and the type is PRIMARY.
 */
package app.cardhome

import android.view.View

internal class PrimaryButtonPredicate(
    private val isEnabled: Boolean,
    private val state: CardHomeUiState,
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean =
        isEnabled && state.currentType == CardHomeType.PRIMARY
}
