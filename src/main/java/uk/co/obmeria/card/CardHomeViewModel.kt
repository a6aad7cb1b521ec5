/*
 * View model for the card home screen. Screen data lives in one mutable state flow that is exposed
 * read-only, and one-off events go to the UI through an unbuffered-limit channel read as a flow.
 * The two card buttons follow the same path: start loading, record a tracking event, fetch the
 * user's cards, then check for an active billing plan before sending a navigation event. If no
 * plan is active, the UI is told to add a subscription instead. A content refresh only runs when
 * saved credentials exist; otherwise the screen is asked to show a login alert.
 */
package uk.co.obmeria.card

import androidx.lifecycle.viewModelScope
import settings.NNSettingsInt
import settings.NNSettingsString
import i80.DiscoverRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import o70.AccountRepository
import r70.BaseViewModel
import r70.LoginAlertAction
import app.cardhome.CardHomeEvent
import app.cardhome.CardHomeTracking
import app.cardhome.CardHomeUiState
import app.cardhome.CardRepository
import app.cardhome.CardHomeType
import app.cardhome.CoffeeClubNavigationSender
import app.cardhome.GraphQlCardRepository
import app.cardhome.NavigateToAddSubscription
import app.cardhome.SubscriptionStatusSender
import app.cardhome.loadCardHome
import uk.co.obmeria.graphql.models.GetMyCardQuery
import v70.GetSavedCodesUseCase
import ha0.TrackingManager

class CardHomeViewModel(
    internal val accountRepository: AccountRepository = AccountRepository.getInstance(),
    internal val discoverRepository: DiscoverRepository = DiscoverRepository.getInstance(),
    internal val cardRepository: CardRepository = GraphQlCardRepository(),
    private val getSavedCodesUseCase: GetSavedCodesUseCase = GetSavedCodesUseCase(),
    private val trackingManager: TrackingManager = TrackingManager.shared,
) : BaseViewModel() {
    /**
     * All changes go through update, which applies each copy atomically, so two changes made at
     * the same time do not overwrite each other.
     */
    internal val mutableUiState: MutableStateFlow<CardHomeUiState> = MutableStateFlow(CardHomeUiState())
    val uiState = mutableUiState.asStateFlow()
    /**
     * Because the channel is unlimited, send never suspends and events wait until collected. With
     * receiveAsFlow, each event reaches only one collector.
     */
    internal val actionChannel = Channel<CardHomeEvent>(Channel.UNLIMITED)
    internal val actions = actionChannel.receiveAsFlow()

    // Returns true when any billing plan is active; otherwise asks the UI to add a subscription and ends loading
    internal suspend fun checkActiveSubscriptions(activeSubscription: List<GetMyCardQuery.Subscription?>?): Boolean {
        // Null subscription lists, null subscriptions and null plan lists all count as empty. For
        // example, [null, sub with plans [A, B]] gives [A, B].
        val allBillingPlans = activeSubscription?.flatMap { it?.billingPlans ?: emptyList() } ?: emptyList()
        // The status is matched against the setting value without regard to case. A null plan or a
        // null status never matches, so an empty plan list always takes the else branch.
        val anyActive = allBillingPlans.any { plan -> plan?.status.equals(NNSettingsString("SubscriptionStatusActive"), ignoreCase = true) }

        return if (anyActive) {
            true
        } else {
            // Loading is ended only on this branch. When a plan is active, the loading started by
            // the click handler stays on.
            actionChannel.send(NavigateToAddSubscription(true))
            finishLoading()
            false
        }
    }

    internal suspend fun fetchSavedCodes() {
        mutableUiState.update {
            // The limit comes from settings and falls back to 6. It is read inside the update
            // lambda, together with the use case call.
            val count = NNSettingsInt("CardRecentSavingsMaximumCount", 6)
            val savedCodes = getSavedCodesUseCase(count)
            it.copy(savedCodes = savedCodes)
        }
    }

    // region Button handlers
    fun addNewSavingsClicked() {
        // Tracking happens after loading starts but before any network call, so the click is
        // recorded even if the fetch fails.
        startLoading()

        val state = uiState.value
        // The saving figures come from the state at the moment of the click.
        val event = CardHomeTracking.addNewSavingClicked(state.savingAmount, state.countOfSavings)
        trackingManager.track(event)

        viewModelScope.launch {
            // A null getMyCards result counts as no active subscription.
            if (checkActiveSubscriptions(cardRepository.getMyCards()?.subscriptions)) SubscriptionStatusSender(this@CardHomeViewModel).send()
        }
    }

    fun onUseCardCtaClicked() {
        startLoading()

        val state = uiState.value
        val event = CardHomeTracking.useCardClicked(state.savingAmount, state.countOfSavings)
        trackingManager.track(event)

        viewModelScope.launch {
            if (checkActiveSubscriptions(cardRepository.getMyCards()?.subscriptions)) CoffeeClubNavigationSender(this@CardHomeViewModel).send()
        }
    }

    fun onAuthenticateClicked(typeClicked: LoginAlertAction) {
        // The alert screen view is recorded on every call, and then exactly one event is recorded
        // for the chosen action.
        val loginAlertEvent = CardHomeTracking.loginAlertScreenView()
        trackingManager.track(loginAlertEvent)
        when(typeClicked) {
            LoginAlertAction.LOGIN -> trackingManager.track(CardHomeTracking.loginClicked())
            LoginAlertAction.REGISTER -> trackingManager.track(CardHomeTracking.registerClicked())
            LoginAlertAction.CANCEL -> trackingManager.track(CardHomeTracking.cancelClicked())
        }
    }

    // endregion

    // region Load content
    fun refresh() {
        val isLoggedIn = accountRepository.hasSavedCredentials()

        // When the user is not logged in, only the alert flag changes. No loading starts and no
        // content is fetched.
        if (!isLoggedIn) {
            mutableUiState.update { it.copy(showLogInAlert = true) }
        } else {
            startLoading()
            // The alert is cleared before the load is launched, so it does not stay over the
            // loading screen.
            mutableUiState.update { it.copy(showLogInAlert = false) }
            Logger.i(null, "Load Card Home Content")
            viewModelScope.launch { loadCardHome() }
        }
    }

    fun switchCardClicked(type: CardHomeType) {
        Logger.i(null, "Card Home Type $type")
        // switchTo is the full button label, while switchFrom is just the name of the other brand.
        val (switchTo, switchFrom) = when (type) {
            // Switching to primary: button shows "{CardSwitchToButtonTitle} {GetHomeContentBrand}", tracked as switching from CoffeeClubPageTitleCheck
            CardHomeType.PRIMARY -> Pair(
                "${NNSettingsString("CardSwitchToButtonTitle")} ${NNSettingsString("GetHomeContentBrand")}",
                NNSettingsString("CoffeeClubPageTitleCheck"),
            )

            // Switching to coffee club: button shows "{CardSwitchToButtonTitle} {CoffeeClubPageTitleCheck}", tracked as switching from GetHomeContentBrand
            CardHomeType.COFFEE_CLUB -> Pair(
                "${NNSettingsString("CardSwitchToButtonTitle")} ${NNSettingsString("CoffeeClubPageTitleCheck")}",
                NNSettingsString("GetHomeContentBrand"),
            )
        }
        val event = CardHomeTracking.switchBrandClicked(
            switchFrom = switchFrom,
            switchTo = switchTo,
            savingAmount = uiState.value.savingAmount,
            countOfSavings = uiState.value.countOfSavings,
        )
        trackingManager.track(event)
        // The new type is stored after the event is tracked. The saving figures in the event were
        // read before this update.
        mutableUiState.update { it.copy(currentType = type) }
    }

    // endregion

    fun trackScreenView() {
        // If viewSettings or its title is null, an empty string is sent as the title.
        val event = CardHomeTracking.screenView(viewSettings?.title ?: "")
        trackingManager.track(event)
    }
}
