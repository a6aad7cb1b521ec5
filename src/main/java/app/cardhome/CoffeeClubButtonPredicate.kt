/*
 * Provides a view predicate that is true only when enabled and on coffee club.
 */
package app.cardhome

import android.view.View

internal class CoffeeClubButtonPredicate(
    private val isEnabled: Boolean,
    private val state: CardHomeUiState,
) : (View) -> Boolean {
    override fun invoke(view: View): Boolean =
        isEnabled && state.currentType == CardHomeType.COFFEE_CLUB
}
