/*
 * A function object that ignores which code was tapped and asks the hosting activity to start the
 * screen for the GOTO_SAVED_CODES action.
 */
package app.cardhome

import actions.ActionBuilder
import common.runAction
import savedcodes.SavedCode
import uk.co.obmeria.card.CardHomeFragment

/** A tapped saved code opens the saved codes screen. */
internal class SavedCodeClickFunction(private val fragment: CardHomeFragment) : (SavedCode) -> Unit {
    override fun invoke(code: SavedCode) {
        // requireActivity throws IllegalStateException if the fragment is detached when the tap
        // arrives.
        fragment.requireActivity().runAction(ActionBuilder.buildAction("GOTO_SAVED_CODES"))
    }
}
