/*
 * Calls CallbackDispatcher, built from a target and an int, through many callback methods, one per
 * test, and checks the return value or the effect on the target. The int changes the outcome for
 * one target, as execute shows with 7 and 8 on the same store. Fragments go through host first so
 * their views and view models exist.
 */
package app.dispatch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.camera2.CameraCharacteristics.LENS_FACING
import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import banners.BannerDownloadCallback
import com.ello.coffeeclub.android.R
import com.google.android.datatransport.Priority
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.firebase.sessions.SessionEvent
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLog
import uk.co.obmeria.checkout.CheckoutFormFragment
import uk.co.obmeria.discover.model.PartnerOfferItemUiState
import uk.co.obmeria.discover.model.Product
import uk.co.obmeria.discover.productlist.ProductListMapFragment
import uk.co.obmeria.discover.productlist.filters.model.FilterStateDto
import uk.co.obmeria.discover.productlist.filters.options.FilterOptionsFragment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CallbackDispatcherTest {
    /**
     * commitNow attaches the fragment synchronously; idling the main looper then runs whatever it
     * posted while starting, before the test reads it.
     */
    private fun <T : Fragment> host(fragment: T) = fragment.also {
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun clearMenuItem() {
        val fragment = host(FilterOptionsFragment()).apply { viewModel.state.value = FilterStateDto(setOf("vegan")) }
        // The home item is not handled and leaves the filters; action_clear is handled and resets
        // the state to a default FilterStateDto.
        assertFalse(CallbackDispatcher(fragment, 0).onMenuItemClick(RoboMenuItem(android.R.id.home)))
        assertEquals(setOf("vegan"), fragment.viewModel.state.value.selectedFilters)
        assertTrue(CallbackDispatcher(fragment, 0).onMenuItemClick(RoboMenuItem(R.id.action_clear)))
        assertEquals(FilterStateDto(), fragment.viewModel.state.value)
    }

    @Test fun googlePay() {
        val fragment = host(CheckoutFormFragment())
        CallbackDispatcher(fragment, 0).onGooglePayAvailabilityChanged(true)
        assertTrue(fragment.viewModel.googlePayAvailable.value)
    }

    @Test fun bannerError() {
        val errors = mutableListOf<Throwable>()
        val error = RuntimeException()
        CallbackDispatcher(object : BannerDownloadCallback {
            override fun onBannerDownloadErrorResponse(error: Throwable) { errors += error }
        }, 0).onErrorResponse(error)
        // A null target is accepted: the call neither throws nor reaches the callback.
        CallbackDispatcher(null, 0).onErrorResponse(error)
        assertEquals(listOf(error), errors)
    }

    @Test fun clusterItemClick() {
        val fragment = host(ProductListMapFragment())
        // Products A, B and C at one point; clicking the third should page and select index 2 and
        // track product C.
        val items = "ABC".map { PartnerOfferItemUiState(Product("$it", null), LatLng(51.0, 0.0)) }
        fragment.clusterItemAdapter.submitList(items)
        assertTrue(CallbackDispatcher(fragment, 0).onClusterItemClick(items[2]))
        assertEquals(2, fragment.binding.viewPager.currentItem)
        assertEquals(items[2], fragment.carouselAdapter?.selected)
        assertTrue(ShadowLog.getLogsForTag("Tracking").any { "product=C" in it.msg })
    }

    @Test fun touchExploration() {
        val searchBar = SearchBar(getApplication())
        CallbackDispatcher(searchBar, 0).onTouchExplorationStateChanged(true)
        assertTrue(searchBar.isFocusableInTouchMode)
    }

    @Test fun sessionEvent() {
        // This apply is the dispatcher's own method taking a SessionEvent and returning bytes, not
        // the scope function; the bytes should be the event's JSON.
        val bytes = CallbackDispatcher(null, 0).apply(SessionEvent("SESSION_START", "s2", "s1", 1))
        val json = JSONObject(String(bytes))
        assertEquals("SESSION_START s2 s1 1", "${json["eventType"]} ${json["sessionId"]} ${json["firstSessionId"]} ${json["sessionIndex"]}")
    }

    @Test fun futureResolver() {
        val tasks = mutableListOf<Runnable>()
        // The executor only collects runnables, so the queued config update waits until
        // tasks.single().run(), which also proves only one was queued.
        val controller = v.l_2 { tasks += it }.apply { options["zoom"] = 2 }
        val updated = getFuture(CallbackDispatcher(controller, 4))
        // The still-pending future's text carries the resolver's tag, expected to name
        // updateSessionConfigAsync.
        assertTrue("updateSessionConfigAsync" in updated.toString())
        tasks.single().run()
        assertEquals(mapOf("zoom" to 2), updated.get())
        val stream = z.z_2()
        // For a z_2 the resolver should leave its completer in d, so the future completes only
        // when the test sets it.
        val started = getFuture(CallbackDispatcher(stream, 1))
        assertFalse(started.isDone)
        stream.d!!.set("started")
        assertEquals("started", started.get())
    }

    @Test fun cameraCharacteristic() {
        assertEquals(1, CallbackDispatcher(w.m_2(mapOf(LENS_FACING to 1)), 0).get(LENS_FACING))
    }

    @Test fun navigationViewDraw() {
        val view = NavigationView(getApplication()).apply { setBackgroundColor(Color.RED); layout(0, 0, 4, 4) }
        // Native graphics mode, set on the class, makes this Canvas fill real pixels, so the
        // centre pixel of the 4×4 view reads red.
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        CallbackDispatcher(view, 0).run(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(2, 2))
    }

    @Test fun execute() {
        val day = 86_400_000L
        val (a, b) = listOf("a", "b").map { TransportContext.builder().setBackendName(it).setPriority(Priority.DEFAULT).build() }
        // Seven days kept with the clock at day 10 means events before day 3 go: of a at day 1, a
        // at day 9 and b at day 9, cleanUp drops one.
        val store = ze.q_2(7 * day) { 10 * day }
        store.persist(a, day); store.persist(a, 9 * day); store.persist(b, 9 * day)
        store.recordLogEventDropped("log", 3)
        // With 7 the dispatcher returns the loaded metrics, 3 drops for log; with 8 it cleans up
        // and returns the 1 removed.
        assertEquals(mapOf("log" to 3L), CallbackDispatcher(store, 7).execute())
        assertEquals(1, CallbackDispatcher(store, 8).execute())
        // With 9 on an m_2 holding the store it returns null and clears the metrics.
        assertNull(CallbackDispatcher(ye.m_2(store), 9).execute())
        assertEquals(emptyMap<String, Long>(), store.loadClientMetrics())
        val scheduler = ye.d_2()
        // a and b each keep a day 9 event, so each active context is scheduled once, attempt 1.
        CallbackDispatcher(ye.o_2(store, scheduler), 0).execute()
        assertEquals(listOf(a to 1, b to 1), scheduler.scheduled)
    }
}
