/*
 * Chooses one navigation action for the card button, sends it on the view model's action channel,
 * then ends loading. A missing active subscription takes priority. Otherwise a type other than
 * coffee club leads to plain card search. Otherwise the coffee club product's navigation target is
 * passed to coffee card search.
 */
package app.cardhome

import uk.co.obmeria.card.CardHomeViewModel
import uk.co.obmeria.search.SearchType

internal class CoffeeClubNavigationSender(
    private val viewModel: CardHomeViewModel,
) {
    private val channel = viewModel.actionChannel

    suspend fun send() {
        when {
            viewModel.accountRepository.getFirstActiveSubscription() == null ->
                channel.send(NavigateToAddSubscription())

            viewModel.mutableUiState.value.currentType != CardHomeType.COFFEE_CLUB ->
                channel.send(NavigateToSearch(SearchType.USE_CARD))

            else -> {
                var product = viewModel.discoverRepository.coffeeClubProduct
                if (product == null) {
                    // The coffee club product comes with the home content, so load it if it is missing
                    if (viewModel.discoverRepository.homeContent == null) {
                        viewModel.discoverRepository.fetchHomeContent()
                    }
                    product = viewModel.discoverRepository.coffeeClubProduct
                }
                // If the product is still null after the fetch, the target becomes an empty
                // string.
                val target = product?.productNavigation?.target.orEmpty()

                channel.send(NavigateToSearch(SearchType.USE_COFFEE_CARD, target))
            }
        }
        viewModel.finishLoading()
    }
}
