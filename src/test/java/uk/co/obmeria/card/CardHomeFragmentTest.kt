/*
 * Drives the card home screen inside MainActivity against the local GraphQL server. Each test may
 * log in, starts the server with sample data edited per test, launches the activity and pumps the
 * main looper until the screen shows what it checks. Helpers read texts, visibility, adapters,
 * header art, the navigation destination, the next started activity's action and Tracking log
 * lines by id or name. The server is stopped after every test because each run binds the same
 * configured port.
 */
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
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
    /**
     * Null until launch runs, so stopServer then has nothing to stop.
     */
    private var server: HttpServer? = null
    private lateinit var activity: MainActivity
    /**
     * Getters, not cached values: each read finds the current nav host and back stack entry after
     * navigation.
     */
    private val navHost get() = activity.supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
    private val destination get() = navHost.navController.currentBackStackEntry!!

    @After
    fun stopServer() {
        server?.stop(0)
    }

    /**
     * The server starts before the activity is built, so requests made during setup reach it;
     * callers that need a session call logIn before this.
     */
    private fun launch(edit: (JSONObject) -> Unit = {}) {
        server = startStubServer(edit = edit)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun launchLoaded() {
        logIn()
        launch()
        // Loaded means the £42.50 total is shown and all three saved codes are bound.
        waitUntil("the card") { text(R.id.savings_total_message) == "£42.50" && list(R.id.saved_codes_list).adapter!!.itemCount == 3 }
    }

    private fun cardHome() = navHost.childFragmentManager.primaryNavigationFragment as CardHomeFragment
    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun list(id: Int) = activity.findViewById<RecyclerView>(id)
    /**
     * One Boolean per id, in order; only VISIBLE counts, so INVISIBLE and GONE both read false.
     */
    private fun shown(vararg ids: Int) = ids.map { activity.findViewById<View>(it).visibility == View.VISIBLE }
    private fun click(id: Int) = activity.findViewById<View>(id).performClick()
    private fun headerArt() = shadowOf(activity.findViewById<ImageView>(R.id.card_home_header_image).drawable).createdFromResId
    /**
     * Matches the event name followed by a space, so another event whose name merely starts with
     * it is not counted.
     */
    private fun tracked(name: String) = ShadowLog.getLogsForTag("Tracking").filter { it.msg.startsWith("$name ") }.map { it.msg }
    /**
     * nextStartedActivity removes the intent it returns, so successive calls see successive
     * starts, as the saved codes test relies on.
     */
    private fun nextAction() = shadowOf(activity).nextStartedActivity?.action
    private fun waitFor(destinationId: Int) = waitUntil("destination") { destination.destination.id == destinationId }

    @Test
    fun loggedOut_showsLoginAlert_whoseChoicesAreTrackedAndWhoseResultRefreshes() {
        launch()
        val alert = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Log in to use your card" to "Log in or register to see your card and savings.", shadowOf(alert).title to shadowOf(alert).message)
        // -1, -3 and -2 are the positive, neutral and negative buttons.
        assertEquals(listOf("Log in", "Register", "Cancel"), listOf(-1, -3, -2).map { alert.getButton(it).text })
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before reading the started intent and tracking.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("GOTO_LOGIN", nextAction())
        assertEquals(listOf(1, 1), listOf("card_home_login_alert_screen_view", "card_home_login_alert_login").map { tracked(it).size })

        logIn()
        // A RESULT_OK answer to the GOTO_LOGIN request, now with a token saved, should reload the
        // card.
        shadowOf(activity).receiveResult(Intent("GOTO_LOGIN").setPackage(activity.packageName), Activity.RESULT_OK, null)
        waitUntil("the card after logging in") { text(R.id.savings_total_message) == "£42.50" }
    }

    @Test
    fun loggedIn_showsTotalUsagesAndSavedCodes_andTracksTheCountOfSavings() {
        launchLoaded()
        assertEquals("Saved with your cards", text(R.id.savings_total_value))
        // Eight usages, one without a saving: seven counted, six shown.
        assertEquals(6, list(R.id.recent_savings_list).adapter!!.itemCount)
        assertEquals(listOf(true, false, true), shown(R.id.recent_savings_view_history_cta, R.id.recent_saving_message_box, R.id.module_saved_codes))
        assertEquals(R.drawable.home_coffee_card_bg, headerArt())
        assertEquals(1, tracked("card_home_screen_view").size)
        assertEquals(false, cardHome().viewModel.loading.value)
        click(R.id.savings_total_add_new_saving_cta)
        // Amount 42.5 is the £42.50 total; countOfSavings is 7, the usages with a saving, while
        // the recent list above shows 6.
        assertEquals(listOf("card_home_add_new_saving {savingAmount=42.5, countOfSavings=7}"), tracked("card_home_add_new_saving"))
    }

    @Test
    fun loadError_showsServerMessage_thenGoesHome() {
        logIn()
        // Without that card the server's getMyCard fails, and its message reaches the alert
        // unchanged.
        launch { it.getJSONObject("cards").remove("obmeria") }
        waitUntil("the error alert") { ShadowAlertDialog.getLatestAlertDialog() != null }
        assertEquals("No card for brand obmeria", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        assertEquals("GOTO_HOME", nextAction())
    }

    @Test
    fun noActivePlan_navigatesToAddSubscription() {
        logIn()
        // Serves the data's lapsed card under the brand the app asks for, which should route to
        // add_subscription.
        launch { it.getJSONObject("cards").put("obmeria", it.getJSONObject("cards").getJSONObject("lapsed")) }
        waitFor(R.id.add_subscription)
    }

    @Test
    fun noSavingsEntry_orPlanLapsedBeforeAddSaving_endsLoading() {
        logIn()
        // An empty savings list must still end loading, checked on the view model.
        launch { it.getJSONObject("cards").getJSONObject("obmeria").put("savings", JSONArray()) }
        val viewModel = cardHome().viewModel
        waitUntil("loading to end") { !viewModel.loading.value }

        // The old server is stopped first since the new one binds the same port; the add-saving
        // tap then fetches again and meets the lapsed card.
        server!!.stop(0)
        server = startStubServer { it.getJSONObject("cards").put("obmeria", it.getJSONObject("cards").getJSONObject("lapsed")) }
        click(R.id.savings_total_add_new_saving_cta)
        waitFor(R.id.add_subscription)
        assertEquals(false, viewModel.loading.value)
    }

    @Test
    fun switchCard_swapsSwitchControlAndArt_andUseCardSearchesThePrimaryCard() {
        launchLoaded()
        val switches = intArrayOf(R.id.module_card_header_switch_to_primary_card_cta, R.id.module_card_header_switch_to_coffee_club_group)
        assertEquals(listOf(true, false), shown(*switches))
        click(R.id.module_card_header_switch_to_primary_card_cta)
        waitUntil("the primary card") { shown(*switches) == listOf(false, true) }
        // The primary card's header uses home_cards_bg instead of home_coffee_card_bg.
        assertEquals(R.drawable.home_cards_bg, headerArt())
        assertEquals(1, tracked("card_home_switch_brand").size)
        click(R.id.module_card_header_use_card_cta)
        waitFor(R.id.search)
        // Contrast with the next test, where the initial card searches with USE_COFFEE_CARD and a
        // query.
        assertEquals(SearchType.USE_CARD, destination.arguments!!.getSerializable("argSearchType"))
    }

    @Test
    fun useCoffeeCard_searchesTheCoffeeClubProductsTarget() {
        launchLoaded()
        click(R.id.module_card_header_use_card_cta)
        assertEquals(1, tracked("card_home_use_card").size)
        waitFor(R.id.search)
        val arguments = destination.arguments!!
        assertEquals(SearchType.USE_COFFEE_CARD, arguments.getSerializable("argSearchType"))
        assertEquals("term=coffee-club&nearMe=true", arguments.getParcelable<Query>("argQuery")!!.queryParams)
        assertEquals("SearchPlaceholderText", arguments.getString("argSearchHintKey"))
    }

    @Test
    fun addNewSaving_goesToRecentlyVisited() {
        launchLoaded()
        click(R.id.recent_savings_add_new_saving_cta)
        waitFor(R.id.recent_visited)
    }

    @Test
    fun savedCodesAndHistory_openTheirScreens() {
        launchLoaded()
        click(R.id.saved_codes_view_all_cta)
        assertEquals("GOTO_SAVED_CODES", nextAction())
        // Tapping a saved code opens the same screen as view all.
        list(R.id.saved_codes_list).getChildAt(0).performClick()
        assertEquals("GOTO_SAVED_CODES", nextAction())
        click(R.id.recent_savings_view_history_cta)
        assertEquals("GOTO_MY_SAVINGS", nextAction())
    }
}
