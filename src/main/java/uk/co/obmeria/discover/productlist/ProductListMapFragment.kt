/*
 * A map product list screen. The fragment pages through cluster items in a ViewPager2, keeps a
 * carousel selection holder, and has a view model that logs cluster clicks. onCreateView builds
 * the pager, attaches the shared adapter and only then creates the carousel adapter, so
 * carouselAdapter is null before the view exists. The pager is both the binding and the fragment's
 * root view.
 */
package uk.co.obmeria.discover.productlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import ha0.TrackingEvent
import ha0.TrackingManager
import uk.co.obmeria.discover.model.PartnerOfferItemUiState
import uk.co.obmeria.discover.model.Product

class ProductListMapFragment : Fragment() {
    val viewModel: ProductListMapViewModel by viewModels()
    /**
     * Created with the fragment and attached to each new pager, so its list survives view
     * recreation.
     */
    val clusterItemAdapter = ClusterItemAdapter()
    var carouselAdapter: CarouselAdapter? = null
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ProductListMapBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): ViewPager2 {
        binding = ProductListMapBinding(ViewPager2(inflater.context).apply { adapter = clusterItemAdapter })
        carouselAdapter = CarouselAdapter()
        return binding.root
    }
}

class ProductListMapBinding(val viewPager: ViewPager2) {
    val root get() = viewPager
}

class ProductListMapViewModel : ViewModel() {
    /**
     * Only the product name goes into the event, so two products with the same name log the same
     * event.
     */
    fun trackClusterClicked(product: Product) =
        TrackingManager.shared.track(TrackingEvent("map_cluster_item_clicked", mapOf("product" to product.name)))
}

class CarouselAdapter {
    /**
     * Null until the first call to setSelectedItem.
     */
    var selected: PartnerOfferItemUiState? = null

    fun setSelectedItem(item: PartnerOfferItemUiState) {
        selected = item
    }
}

/** One page per cluster item, showing its product name. */
class ClusterItemAdapter : ListAdapter<PartnerOfferItemUiState, RecyclerView.ViewHolder>(Diff) {
    /**
     * Each page is a bare full-size TextView; no layout file is inflated.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
        TextView(parent.context).apply { layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT) }
    ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = getItem(position).product.name
    }

    private object Diff : DiffUtil.ItemCallback<PartnerOfferItemUiState>() {
        /**
         * Items count as the same when their products are equal, so a new offer or position for
         * one product shows as a change, not a removal and insertion.
         */
        override fun areItemsTheSame(a: PartnerOfferItemUiState, b: PartnerOfferItemUiState) = a.product == b.product
        /**
         * Uses full data class equality: product, position and offer.
         */
        override fun areContentsTheSame(a: PartnerOfferItemUiState, b: PartnerOfferItemUiState) = a == b
    }
}
