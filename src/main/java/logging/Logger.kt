/*
 * Logs info messages and uses the tag App when none is given.
 */
package logging

import android.util.Log

object Logger {
    fun i(tag: String?, message: String) {
        Log.i(tag ?: "App", message)
    }
}
