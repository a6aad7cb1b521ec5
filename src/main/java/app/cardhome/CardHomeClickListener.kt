/*
 * Turns clicks on the card home views into view-model calls or navigation actions on the hosting
 * fragment's activity, choosing the branch by the fixed action code given at construction.
 */
package app.cardhome

import android.view.View

import actions.ActionBuilder

import common.runAction

import uk.co.obmeria.card.CardHomeFragment

/** Click handler for the card home views; [action] selects which view was clicked. */
internal class CardHomeClickListener(
    private val fragment: CardHomeFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(fragment) {
            // Codes 0 and 1 switch cards, 3 and 4 run navigation actions, 2 and 5 share one
            // handler, and any other code falls to the use-card call; requireActivity throws if
            // the fragment is detached.
            when (action) {
                0 -> viewModel.switchCardClicked(CardHomeType.COFFEE_CLUB)
                1 -> viewModel.switchCardClicked(CardHomeType.PRIMARY)
                3 -> requireActivity().runAction(ActionBuilder.buildAction("GOTO_SAVED_CODES"))
                4 -> requireActivity().runAction(ActionBuilder.buildAction("GOTO_MY_SAVINGS"))
                2, 5 -> viewModel.addNewSavingsClicked()
                else -> viewModel.onUseCardCtaClicked()
            }
        }
    }
}
