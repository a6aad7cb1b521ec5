/*
 * Launches MainActivity against a local GraphQL server and prints a text picture of the result. It
 * shows the destination's resource name, each visible non-empty TextView indented two spaces per
 * level, any showing alert with its visible buttons, and the action of a started activity. The
 * card.data property picks the data file, and card.loggedIn, true by default, decides whether a
 * token is saved before launch.
 */
package uk.co.obmeria.card

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.ello.coffeeclub.android.R
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import uk.co.obmeria.base.MainActivity

/** The start command (see README): the launcher activity on the stand-in server; prints what shows. */
@RunWith(RobolectricTestRunner::class)
class CardHomeStart {
    @Test
    fun start() {
        val server = startStubServer(File(System.getProperty("card.data", "stubs/server/sample-data.json")))
        if (System.getProperty("card.loggedIn", "true").toBoolean()) logIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits a fixed 100 rounds of idling and 30 ms sleeps, about three seconds, for server
        // replies to land.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        val screen = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.currentDestination!!
        println("== Screen: ${activity.resources.getResourceEntryName(screen.id)}")
        printTexts(activity.window.decorView, "")
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.let { alert ->
            println("== Alert: ${shadowOf(alert).title ?: ""}\n${shadowOf(alert).message}")
            // Positive, neutral, negative order; hidden buttons are left out.
            listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE)
                .mapNotNull { alert.getButton(it)?.takeIf { button -> button.isShown }?.text }.forEach { println("[$it]") }
        }
        shadowOf(activity).nextStartedActivity?.let { println("== Started: ${it.action}") }
        server.stop(0)
    }

    private fun printTexts(view: View, indent: String) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println(indent + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i), "$indent  ")
    }
}
