/*
 * Holds the card home screen's display state as an immutable data class whose defaults describe a
 * coffee club screen with no savings, usages or saved codes. The getters below derive drawable
 * resource ids from currentType, so copying the state with a new currentType swaps the header,
 * logo and every button selector together. Each when has no else branch, so it must name every
 * CardHomeType case.
 */
package app.cardhome

import android.graphics.Color
import com.ello.coffeeclub.android.R
import savedcodes.SavedCode
import uk.co.obmeria.graphql.models.GetMyCardQuery

/**
 * primaryCtaStyle defaults to Color.RED, an ARGB color int, not a resource id like the getters
 * return.
 */
data class CardHomeUiState(
    val primaryCtaStyle: Int = Color.RED,
    val savingTotal: String = "",
    val savingMessage: String = "",
    val usages: List<GetMyCardQuery.Usage> = emptyList(),
    val showLogInAlert: Boolean = false,
    val savedCodes: List<SavedCode> = emptyList(),
    val hasCoffeeClub: Boolean = false,
    val currentType: CardHomeType = CardHomeType.COFFEE_CLUB,
    val savingAmount: Double = 0.0,
    val countOfSavings: Int = 0,
) {

    /**
     * The getters are computed on each read rather than stored, so they take no part in equals,
     * copy or toString.
     */
    val headerImage: Int
        get() = when (currentType) {
            CardHomeType.PRIMARY -> R.drawable.home_cards_bg
            CardHomeType.COFFEE_CLUB -> R.drawable.home_coffee_card_bg
        }

    val logo: Int
        get() = when (currentType) {
            CardHomeType.PRIMARY -> R.drawable.icn_logo_brand
            CardHomeType.COFFEE_CLUB -> R.drawable.ic_coffee_card_white
        }

    val cardButtonSelector: Int
        get() = when (currentType) {
            CardHomeType.PRIMARY -> R.drawable.btn_use_card_selector
            CardHomeType.COFFEE_CLUB -> R.drawable.btn_coffee_club_selector
        }

    val addNewSavingsTotalButtonSelector: Int
        get() = when (currentType) {
            CardHomeType.PRIMARY -> R.drawable.btn_primary_selector
            CardHomeType.COFFEE_CLUB -> R.drawable.btn_total_card_savings_selector
        }

    val secondaryButtonSelector: Int
        get() = when (currentType) {
            CardHomeType.PRIMARY -> R.drawable.btn_use_card_background_selector
            CardHomeType.COFFEE_CLUB -> R.drawable.btn_tertiary_white_selector
        }
}
