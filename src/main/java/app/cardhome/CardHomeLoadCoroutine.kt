/*
 * Loads the card home screen by fetching card content and reporting a failed fetch as an error
 * action. On success it checks subscriptions, then copies the first savings entry into the UI
 * state. Usages whose discount value equals a configured no-saving value are dropped. The
 * remaining list is counted in full, but only the first configured number, six by default, are
 * kept for display. After the state update it fetches saved codes and then ends loading.
 */
package app.cardhome

import formatting.formatToPrice
import kotlinx.coroutines.flow.update
import network.ApiResponse
import settings.NNSettingsInt
import settings.NNSettingsString
import uk.co.obmeria.card.CardHomeViewModel

/**
 * Every path ends loading: a missing card or savings entry ends it early, and a failed subscription
 * check ends it in checkActiveSubscriptions.
 */
@Suppress("LongMethod")
internal suspend fun CardHomeViewModel.loadCardHome() {
    val response = cardRepository.getMyCardContent()
    when (response) {
        is ApiResponse.Error -> {
            actionChannel.send(ErrorState(response.message, response.title))
            finishLoading()
        }

        is ApiResponse.Success -> {
            val myCards = response.data.getMyCard ?: return finishLoading()
            if (!checkActiveSubscriptions(myCards.subscriptions)) {
                return
            }
            val rawSavings = myCards.savings?.firstOrNull() ?: return finishLoading()
            // Null entries are removed first. A usage with no saving has a null discount value,
            // which never equals the setting string, so it is kept.
            val allUsages = rawSavings.usages?.filterNotNull()?.filter {
                it.saving?.discountValue != NNSettingsString("NoSavingDiscountValue")
            }
            // With ten remaining usages and the default limit, usages holds six while
            // countOfSavings reports ten.
            val usages = allUsages?.take(NNSettingsInt("CardRecentSavingsMaximumCount", 6))

            mutableUiState.update { oldData ->
                val savingMessage = rawSavings.totalSavings.formatToPrice(
                    rawSavings.currency.code, rawSavings.currency.symbol,
                )
                val coffeeClubSubscription = accountRepository.hasCoffeeClub()
                val savingTotalText = if (accountRepository.hasCoffeeClub()) {
                    NNSettingsString("SavingsTotalViewSubtitle")
                } else {
                    NNSettingsString("SavingsTotalViewSubtitleNoCoffeeClub")
                }
                oldData.copy(
                    savingTotal = savingTotalText,
                    savingMessage = savingMessage,
                    usages = usages.orEmpty(),
                    hasCoffeeClub = coffeeClubSubscription,
                    savingAmount = rawSavings.totalSavings,
                    countOfSavings = allUsages?.size ?: 0,
                )
            }

            fetchSavedCodes()

            finishLoading()
        }
    }
}
