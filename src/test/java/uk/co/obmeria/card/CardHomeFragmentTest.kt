package uk.co.obmeria.card

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.ello.coffeeclub.android.R
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import uk.co.obmeria.base.MainActivity
import uk.co.obmeria.discover.productlist.Query
import uk.co.obmeria.search.SearchType

@RunWith(RobolectricTestRunner::class)
class CardHomeFragmentTest {
    private var server: HttpServer? = null
    private lateinit var activity: MainActivity
    private val navController get() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    @After
    fun stopServer() {
        server?.stop(0)
    }

    private fun launch(edit: (JSONObject) -> Unit = {}) {
        server = startStubServer(edit = edit)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun launchLoaded() {
        logIn()
        launch()
        waitUntil("the card") { text(R.id.savings_total_message) == "£42.50" && list(R.id.saved_codes_list).adapter!!.itemCount == 3 }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)
    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun headerArt() = shadowOf(activity.findViewById<ImageView>(R.id.card_home_header_image).drawable).createdFromResId
    private fun tracked(name: String) = ShadowLog.getLogsForTag("Tracking").count { it.msg.startsWith("$name ") }
    private fun nextAction() = shadowOf(activity).nextStartedActivity?.action

    @Test
    fun loggedOut_showsLoginAlert_whoseChoicesAreTrackedAndWhoseResultRefreshes() {
        launch()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Log in to use your card", shadowOf(alert).title)
        assertEquals("Log in or register to see your card and savings.", shadowOf(alert).message)
        assertEquals("Register", alert.getButton(AlertDialog.BUTTON_NEUTRAL).text)
        assertEquals("Cancel", alert.getButton(AlertDialog.BUTTON_NEGATIVE).text)
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("GOTO_LOGIN", nextAction())
        assertEquals(1, tracked("card_home_login_alert_login"))
        assertEquals(1, tracked("card_home_login_alert_screen_view"))

        // The login screen (outside this program) saves the token and returns.
        logIn()
        shadowOf(activity).receiveResult(Intent("GOTO_LOGIN").setPackage(activity.packageName), Activity.RESULT_OK, null)
        waitUntil("the card after logging in") { text(R.id.savings_total_message) == "£42.50" }
    }

    @Test
    fun loggedIn_showsTotalUsagesAndSavedCodes() {
        launchLoaded()
        assertEquals("Saved with your cards", text(R.id.savings_total_value))
        // Eight usages, one without a saving: seven counted, six shown.
        assertEquals(6, list(R.id.recent_savings_list).adapter!!.itemCount)
        assertTrue(shown(R.id.recent_savings_view_history_cta))
        assertTrue(!shown(R.id.recent_saving_message_box))
        assertTrue(shown(R.id.module_saved_codes))
        assertEquals(R.drawable.home_coffee_card_bg, headerArt())
        assertEquals(R.id.card_home, navController.currentDestination?.id)
        assertEquals(1, tracked("card_home_screen_view"))
        click(R.id.savings_total_add_new_saving_cta)
        assertTrue(ShadowLog.getLogsForTag("Tracking").any { it.msg.contains("countOfSavings=7") })
    }

    @Test
    fun loadError_showsServerMessage_thenGoesHome() {
        logIn()
        launch { it.getJSONObject("cards").remove("obmeria") }
        waitUntil("the error alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("No card for brand obmeria", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("GOTO_HOME", nextAction())
    }

    @Test
    fun noActivePlan_navigatesToAddSubscription() {
        logIn()
        launch { it.getJSONObject("cards").put("obmeria", it.getJSONObject("cards").getJSONObject("lapsed")) }
        waitUntil("add subscription") { navController.currentDestination?.id == R.id.add_subscription }
    }

    @Test
    fun switchCard_swapsSwitchControlAndArt_andUseCardSearchesThePrimaryCard() {
        launchLoaded()
        assertTrue(shown(R.id.module_card_header_switch_to_primary_card_cta))
        assertTrue(!shown(R.id.module_card_header_switch_to_coffee_club_group))
        click(R.id.module_card_header_switch_to_primary_card_cta)
        waitUntil("the primary card") { shown(R.id.module_card_header_switch_to_coffee_club_group) }
        assertTrue(!shown(R.id.module_card_header_switch_to_primary_card_cta))
        assertEquals(R.drawable.home_cards_bg, headerArt())
        assertEquals(1, tracked("card_home_switch_brand"))
        click(R.id.module_card_header_use_card_cta)
        waitUntil("search") { navController.currentDestination?.id == R.id.search }
        assertEquals(SearchType.USE_CARD, navController.currentBackStackEntry!!.arguments!!.getSerializable("argSearchType"))
    }

    @Test
    fun useCoffeeCard_searchesTheCoffeeClubProductsTarget() {
        launchLoaded()
        click(R.id.module_card_header_use_card_cta)
        assertEquals(1, tracked("card_home_use_card"))
        waitUntil("search") { navController.currentDestination?.id == R.id.search }
        val arguments = navController.currentBackStackEntry!!.arguments!!
        assertEquals(SearchType.USE_COFFEE_CARD, arguments.getSerializable("argSearchType"))
        assertEquals("term=coffee-club&nearMe=true", (arguments.getParcelable<Query>("argQuery"))!!.queryParams)
        assertEquals("SearchPlaceholderText", arguments.getString("argSearchHintKey"))
    }

    @Test
    fun addNewSaving_goesToRecentlyVisited() {
        launchLoaded()
        click(R.id.recent_savings_add_new_saving_cta)
        waitUntil("recently visited") { navController.currentDestination?.id == R.id.recent_visited }
    }

    @Test
    fun savedCodesAndHistory_openTheirScreens() {
        launchLoaded()
        click(R.id.saved_codes_view_all_cta)
        assertEquals("GOTO_SAVED_CODES", nextAction())
        list(R.id.saved_codes_list).getChildAt(0).performClick()
        assertEquals("GOTO_SAVED_CODES", nextAction())
        click(R.id.recent_savings_view_history_cta)
        assertEquals("GOTO_MY_SAVINGS", nextAction())
    }
}
