/*
 * An activity result contract that launches the given intent within this app and reports only the
 * result code, dropping any returned data.
 */
package contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/** Starts an app screen for a result; gives back its result code. */
class ResultContract : ActivityResultContract<Intent, Int>() {
    /**
     * setPackage changes the caller's intent and returns that same object.
     */
    override fun createIntent(context: Context, input: Intent): Intent = input.setPackage(context.packageName)

    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode
}
