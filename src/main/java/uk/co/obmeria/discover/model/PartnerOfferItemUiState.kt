/*
 * A map marker item for the clustering library: its position comes from latLng, its title from the
 * product name and its snippet from the offer.
 */
package uk.co.obmeria.discover.model

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class PartnerOfferItemUiState(val product: Product, val latLng: LatLng, val offer: String? = null) : ClusterItem {
    override fun getPosition() = latLng

    override fun getTitle() = product.name

    override fun getSnippet() = offer

    override fun getZIndex(): Float? = null
}
