/*
 * Implements many unrelated callback interfaces in one class, each method casting the stored
 * target to the type that callback needs. An instance is only usable for callbacks whose expected
 * type matches its target; any other call fails the cast with ClassCastException. The kind code
 * matters only in attachCompleter and execute, where it selects between branches that need
 * different target types. The remaining methods ignore kind, and onErrorResponse alone accepts a
 * null target.
 */
package app.dispatch

import android.graphics.Canvas
import android.hardware.camera2.CameraCharacteristics
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.accessibility.AccessibilityManagerCompat

import banners.BannerDownloadCallback

import com.ello.coffeeclub.android.R
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.material.navigation.NavigationView
import com.google.android.material.search.SearchBar
import com.google.firebase.sessions.SessionEvent
import com.google.firebase.sessions.SessionEvents
import com.google.maps.android.clustering.ClusterManager

import logging.Logger

import network.ErrorResponseListener

import payments.GooglePayAvailabilityListener

import uk.co.obmeria.checkout.CheckoutFormFragment
import uk.co.obmeria.discover.model.PartnerOfferItemUiState
import uk.co.obmeria.discover.productlist.ProductListMapFragment
import uk.co.obmeria.discover.productlist.filters.options.FilterOptionsFragment

/** Shared callback implementation; [kind] picks the behaviour of [attachCompleter] and [execute]. */
internal class CallbackDispatcher(
    private val target: Any?,
    private val kind: Int,
) :
    SynchronizationGuard.CriticalSection<Any?>,
    Transformer<SessionEvent, ByteArray>,
    ErrorResponseListener,
    ClusterManager.OnClusterItemClickListener<PartnerOfferItemUiState>,
    CallbackToFutureAdapter.Resolver<Any>,
    z.c_2,
    Toolbar.OnMenuItemClickListener,
    af.b_2,
    AccessibilityManagerCompat.TouchExplorationStateChangeListener,
    GooglePayAvailabilityListener {

    /**
     * The filter options fragment consumes only the clear action; every other item returns false
     * so it is left to other handling.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as FilterOptionsFragment
        if (item.itemId == R.id.action_clear) {
            fragment.viewModel.clearClicked()
            return true
        }
        return false
    }

    /**
     * The returned string is only the tag CallbackToFutureAdapter shows in its future's
     * description.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any>): Any? =
        when (kind) {
            // Kind 4 completes later through a task posted to the controller's executor; every
            // other kind stores the completer on the target for code elsewhere to complete.
            4 -> {
                val controller = target as v.l_2
                controller.c.execute(h.s_2(24, controller, completer))
                "updateSessionConfigAsync"
            }
            else -> {
                val stream = target as z.z_2
                stream.d = completer
                "WaitForRepeatingRequestStart[$stream]"
            }
        }

    /**
     * Touch-focus on the search bar follows the touch exploration setting.
     */
    override fun onTouchExplorationStateChanged(enabled: Boolean) {
        val searchBar = target as SearchBar
        searchBar.setFocusableInTouchMode(enabled)
    }

    override fun get(key: CameraCharacteristics.Key<*>): Any? =
        (target as w.m_2).get(key)

    override fun onGooglePayAvailabilityChanged(available: Boolean) {
        val fragment = target as CheckoutFormFragment
        fragment.viewModel.setGooglePayAvailable(available)
    }

    override fun run(canvas: Canvas) {
        NavigationView.a(target as NavigationView, canvas)
    }

    /**
     * The event is encoded to text by the session event encoder, then turned into UTF-8 bytes.
     */
    override fun apply(requestBody: SessionEvent): ByteArray {
        val encoded = SessionEvents.SESSION_EVENT_ENCODER.encode(requestBody)
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * A null target makes the error a no-op.
     */
    override fun onErrorResponse(error: Throwable) {
        val callback = target as BannerDownloadCallback?
        callback?.onBannerDownloadErrorResponse(error)
    }

    /**
     * A cluster click is logged and tracked, then the carousel highlights the item and the pager
     * scrolls to its index with animation.
     */
    override fun onClusterItemClick(clickedItem: PartnerOfferItemUiState): Boolean {
        val fragment = target as ProductListMapFragment
        Logger.i(null, "Map Partner selected ${clickedItem.product.name}")
        fragment.viewModel.trackClusterClicked(clickedItem.product)
        fragment.carouselAdapter?.setSelectedItem(clickedItem)
        fragment.binding.viewPager.setCurrentItem(
            fragment.clusterItemAdapter.currentList.indexOf(clickedItem),
            true
        )
        // Returning true marks the click as handled by this listener.
        return true
    }

    /**
     * Kinds 7 and 8 return the target's results; kind 9 and the fallback return null after side
     * effects.
     */
    override fun execute(): Any? =
        when (kind) {
            7 -> (target as ze.q_2).loadClientMetrics()
            8 -> (target as ze.q_2).cleanUp()
            9 -> {
                ((target as ye.m_2).i as ze.q_2).resetClientMetrics()
                null
            }
            else -> {
                // The fallback schedules each active context with the same argument, 1.
                val initializer = target as ye.o_2
                for (context in (initializer.b as ze.q_2).loadActiveContexts()) {
                    (initializer.c as ye.d_2).schedule(context, 1)
                }
                null
            }
        }
}
