/*
 * Wraps a screen action name in an Intent, which runAction then limits to this app.
 */
package actions

import android.content.Intent

object ActionBuilder {
    /** An intent for the app screen that handles [name]. */
    fun buildAction(name: String) = Intent(name)
}
