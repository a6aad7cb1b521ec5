/*
 * Function object forwarding each card home UI state to the fragment's updateUi.
 */
package app.cardhome

import uk.co.obmeria.card.CardHomeFragment

class UpdateUiFunction(
    private val fragment: CardHomeFragment
) : (CardHomeUiState) -> Unit {

    override fun invoke(state: CardHomeUiState) {
        fragment.updateUi(state)
    }
}
