/*
 * Function object passing each card home event straight to the fragment's handleAction.
 */
package app.cardhome

import uk.co.obmeria.card.CardHomeFragment

internal class HandleActionFunction(
    private val fragment: CardHomeFragment
) : (CardHomeEvent) -> Unit {

    override fun invoke(action: CardHomeEvent) {
        fragment.handleAction(action)
    }
}
