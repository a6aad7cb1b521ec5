/*
 * Answers account questions from the access token saved in shared preferences and from the card
 * that CardRepository fetches. Each subscription check fetches the card again; none of it is
 * cached.
 */
package o70

import android.content.Context
import app.cardhome.CardRepository
import app.cardhome.GraphQlCardRepository
import settings.NNSettingsString
import uk.co.obmeria.base.App

/** The signed-in account: its saved access token and the subscriptions of its card. */
class AccountRepository private constructor(private val cards: CardRepository = GraphQlCardRepository()) {
    /**
     * Looked up on every access through App.instance, which App.onCreate must have set first.
     */
    private val preferences get() = App.instance.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * A missing token and an empty token both count as no saved credentials.
     */
    fun hasSavedCredentials() = !preferences.getString(ACCESS_TOKEN, null).isNullOrEmpty()

    /**
     * Returns the first subscription that has any billing plan whose status matches the
     * SubscriptionStatusActive setting, ignoring case. It is null if the card failed to load or
     * nothing matches.
     */
    suspend fun getFirstActiveSubscription() = cards.getMyCards()?.subscriptions?.firstOrNull { subscription ->
        subscription?.billingPlans.orEmpty().any { it?.status.equals(NNSettingsString("SubscriptionStatusActive"), ignoreCase = true) }
    }

    /**
     * Compares brand exactly, case included, with the CoffeeClubPageTitleCheck setting. The result
     * is false when the card fails to load.
     */
    suspend fun hasCoffeeClub() =
        cards.getMyCards()?.subscriptions.orEmpty().any { it?.brand == NNSettingsString("CoffeeClubPageTitleCheck") }

    companion object {
        const val PREFERENCES = "account"
        const val ACCESS_TOKEN = "accessToken"
        private val repository by lazy { AccountRepository() }

        fun getInstance() = repository
    }
}
