/*
 * Builds the navigation directions for the card home screen. The subscription action carries no
 * arguments.
 */
package app.cardhome

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ello.coffeeclub.android.R
import uk.co.obmeria.discover.productlist.Query
import uk.co.obmeria.discover.productlist.filters.model.FilterStateDto
import uk.co.obmeria.search.SearchType

public object CardHomeDirections {
  public fun actionCardHomeToAddSubscription(): NavDirections =
      ActionOnlyNavDirections(R.id.action_card_home_to_add_subscription)

  /**
   * Unset query, filter state, hint key and flag fall back to defaults, and the values map by
   * position onto the arg-prefixed properties of ActionCardHomeToSearch.
   */
  public fun actionCardHomeToSearch(
    argSearchType: SearchType,
    query: Query? = null,
    dto: FilterStateDto? = null,
    argSearchHintKey: String = "SearchPlaceholderText",
    isCinemaOrCoffeeClub: Boolean = false,
  ): NavDirections = ActionCardHomeToSearch(argSearchType, query, dto, argSearchHintKey, isCinemaOrCoffeeClub)
}
