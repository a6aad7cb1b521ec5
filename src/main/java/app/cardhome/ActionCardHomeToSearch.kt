/*
 * Carries the five arguments of the card-home-to-search navigation action and packs them into a
 * Bundle whose keys match the property names. Each type-dependent value is stored as Parcelable
 * when its class implements Parcelable, otherwise as Serializable. The search type must be one of
 * the two or the getter throws, while the query and filter state are left out of the Bundle when
 * neither applies.
 */
package app.cardhome

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.ello.coffeeclub.android.R
import java.io.Serializable
import uk.co.obmeria.discover.productlist.Query
import uk.co.obmeria.discover.productlist.filters.model.FilterStateDto
import uk.co.obmeria.search.SearchType

public data class ActionCardHomeToSearch(
  public val argSearchType: SearchType,
  public val argQuery: Query?,
  public val argFilterState: FilterStateDto?,
  public val argSearchHintKey: String,
  public val argIsCinemaOrCoffeeClub: Boolean,
) : NavDirections {
  override val actionId: Int = R.id.action_card_home_to_search

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The checks look at the declared class, not the runtime value, so each argument takes the
      // same branch on every call.
      if (Parcelable::class.java.isAssignableFrom(SearchType::class.java)) {
        result.putParcelable("argSearchType", this.argSearchType as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(SearchType::class.java)) {
        result.putSerializable("argSearchType", this.argSearchType as Serializable)
      } else {
        throw UnsupportedOperationException(SearchType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      if (Parcelable::class.java.isAssignableFrom(Query::class.java)) {
        // A null query is stored as a null entry, so the key is still present in the Bundle.
        result.putParcelable("argQuery", this.argQuery as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Query::class.java)) {
        result.putSerializable("argQuery", this.argQuery as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(FilterStateDto::class.java)) {
        result.putParcelable("argFilterState", this.argFilterState as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(FilterStateDto::class.java)) {
        result.putSerializable("argFilterState", this.argFilterState as Serializable?)
      }
      result.putString("argSearchHintKey", this.argSearchHintKey)
      result.putBoolean("argIsCinemaOrCoffeeClub", this.argIsCinemaOrCoffeeClub)
      return result
    }
}
