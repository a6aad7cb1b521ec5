/*
 * Sends ShowSubscriptionError when there is no active subscription and NavigateToRecentlyVisited
 * otherwise, then calls finishLoading after either one.
 */
package app.cardhome

import uk.co.obmeria.card.CardHomeViewModel

internal class SubscriptionStatusSender(private val viewModel: CardHomeViewModel) {
    private val channel = viewModel.actionChannel

    suspend fun send() {
        when (viewModel.accountRepository.getFirstActiveSubscription()) {
            null -> channel.send(ShowSubscriptionError)
            else -> channel.send(NavigateToRecentlyVisited)
        }
        viewModel.finishLoading()
    }
}
