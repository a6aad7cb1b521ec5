/*
 * A parcelable product search holding the text, its encoded query parameters and an optional map
 * location. It is written to and read from a Parcel by hand.
 */
package uk.co.obmeria.discover.productlist

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/** A product search: its text, its query parameters and the map location it is biased to. */
data class Query(val query: String, val queryParams: String, val mapLocationBias: LatLng?) : Parcelable {
    override fun describeContents() = 0

    /**
     * The write order here must match the read order in createFromParcel, or the fields come back
     * swapped.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(query)
        dest.writeString(queryParams)
        dest.writeParcelable(mapLocationBias, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Query> {
            // Null strings come back as empty ones. The location is read with LatLng's class
            // loader and may be null.
            override fun createFromParcel(source: Parcel) =
                Query(source.readString().orEmpty(), source.readString().orEmpty(), source.readParcelable(LatLng::class.java.classLoader))

            override fun newArray(size: Int) = arrayOfNulls<Query>(size)
        }
    }
}
