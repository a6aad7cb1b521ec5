/*
 * Builds a fresh saved-code adapter per call, starting in grid mode, with clicks routed to the
 * fragment.
 */
package app.cardhome

import uk.co.obmeria.card.CardHomeFragment

class SavedCodeAdapterFactory(
    private val fragment: CardHomeFragment
) : () -> SavedCodeAdapter {
    override fun invoke(): SavedCodeAdapter {
        return SavedCodeAdapter(SavedCodeViewType.GRID, SavedCodeClickFunction(fragment))
    }
}
