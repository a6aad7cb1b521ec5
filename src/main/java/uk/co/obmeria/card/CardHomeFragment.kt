/*
 * Drives the card home screen, which shows saved codes, recent savings, a savings total and a card
 * header that can switch between a primary card and a coffee club card. The view model supplies
 * two flows: UI state, which updateUi redraws in full on every emission, and one-off events, which
 * handleAction turns into navigation, alerts or app-level actions. onViewCreated sets the fixed
 * labels from settings strings, wires the buttons and adapters, subscribes to both flows and then
 * asks for a refresh. When a login or register flow started from the login alert returns, the
 * result callback refreshes the view model again.
 */
package uk.co.obmeria.card

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ello.coffeeclub.android.R
import com.google.android.gms.maps.model.LatLng
import contracts.ResultContract
import common.AlertButton
import common.LocationProvider
import common.runAction
import common.viewBinding
import settings.NNSettingsBool
import settings.NNSettingsString
import extensions.observeFlow
import extensions.safeNavigate
import utils.orFalse
import utils.showIf
import actions.ActionBuilder
import search.SearchQueryBuilder
import uk.co.obmeria.base.BaseFragment
import uk.co.obmeria.databinding.FragmentCardHomeBinding
import uk.co.obmeria.discover.productlist.Query
import usages.UsagesAdapter
import images.load
import app.cardhome.CardHomeDirections
import app.cardhome.CardHomeClickListener
import app.cardhome.CardHomeEvent
import app.cardhome.CardHomeType
import app.cardhome.CardHomeUiState
import app.cardhome.ErrorState
import app.cardhome.NavigateToAddSubscription
import app.cardhome.NavigateToRecentlyVisited
import app.cardhome.NavigateToSearch
import app.cardhome.SavedCodeAdapterFactory
import app.cardhome.ShowSubscriptionError
import r70.LoginAlertAction

/**
 * Passes its layout to BaseFragment and overrides the viewModel and binding that BaseFragment
 * declares.
 */
class CardHomeFragment : BaseFragment(R.layout.fragment_card_home) {

    override val viewModel: CardHomeViewModel by viewModels()
    override val binding by viewBinding(FragmentCardHomeBinding::bind)
    /**
     * SavedCodeAdapterFactory(this) is passed as the lazy initializer, so the adapter is built on
     * first access and then kept for the fragment's life.
     */
    private val savedCodesAdapter by lazy(SavedCodeAdapterFactory(this))
    /**
     * Lazy fields live on the fragment, not the view, so the same adapter instance is reattached
     * each time the view is recreated.
     */
    private val usagesAdapter by lazy { UsagesAdapter() }
    private val searchQueryBuilder by lazy { SearchQueryBuilder() }
    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the fragment reaches the created state. The result itself is ignored, and any return
     * triggers a refresh.
     */
    private val resultLauncher = registerForActivityResult(ResultContract()) {
        viewModel.refresh()
    }
    /**
     * Keeps the open login alert so that repeated state emissions do not stack a second dialog,
     * and so it can be dismissed when the flag clears.
     */
    private var loginAlertDialog: Dialog? = null

    /**
     * Each event is handled once, as it arrives from viewModel.actions.
     */
    internal fun handleAction(action: CardHomeEvent) {
        when (action) {
            is ErrorState -> {
                // The alert is not cancelable, and the GOTO_HOME action runs right after it is
                // shown, without waiting for the user to respond.
                showErrorAlert(action.message, action.title, cancelable = false)
                runAction(ActionBuilder.buildAction("GOTO_HOME"))
            }
            is NavigateToSearch -> findNavController().safeNavigate(
                CardHomeDirections.actionCardHomeToSearch(
                    action.type,
                    Query(
                        query = "",
                        queryParams = searchQueryBuilder(action.initialTerm, true),
                        mapLocationBias = LatLng(
                            LocationProvider.usersLocation.value.lat,
                            LocationProvider.usersLocation.value.lng
                        )
                    )
                )
            )
            is NavigateToAddSubscription -> {
                // When popCardHome is true, navigation stays in this nav graph. Otherwise the
                // activity runs the GOTO_ADD_SUBSCRIPTION action.
                if (action.popCardHome) {
                    findNavController().safeNavigate(CardHomeDirections.actionCardHomeToAddSubscription())
                } else {
                    requireActivity().runAction(ActionBuilder.buildAction("GOTO_ADD_SUBSCRIPTION"))
                }
            }
            is NavigateToRecentlyVisited -> findNavController().navigate(R.id.recent_visited)
            is ShowSubscriptionError -> {
                // If the fragment has no baseActivity, no alert is shown and the event is dropped.
                baseActivity?.showAlert(
                    arrayOf(
                        AlertButton(
                            title = NNSettingsString("AlertDefaultPrimaryButtonText")
                        )
                    ),
                    message = NNSettingsString("MySavingsSubscriptionRequired")
                )
            }
        }
    }

    /**
     * Supplies no toolbar view for this screen.
     */
    override fun inflateToolbar(inflater: LayoutInflater, container: ViewGroup): View? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so returning to this screen records another screen view.
        viewModel.trackScreenView()
        binding.moduleCardHeader.moduleCardHeaderUseCardCta.text = NNSettingsString("CardUseCardButtonTitle")
        binding.moduleCardHeader.moduleCardHeaderSwitchToPrimaryCardCta.text =
            NNSettingsString("CardSwitchToTastecardButtonTitle")
        binding.moduleCardHeader.moduleCardHeaderSwitchToLabel.text = NNSettingsString("CardSwitchToButtonTitle")

        // Each button gets its own CardHomeClickListener, built from this fragment and a distinct
        // integer.
        binding.moduleCardHeader.moduleCardHeaderSwitchToCoffeeClubCta.setOnClickListener(CardHomeClickListener(this, 0))

        binding.moduleCardHeader.moduleCardHeaderSwitchToPrimaryCardCta.setOnClickListener(CardHomeClickListener(this, 1))

        binding.moduleSavingsTotal.savingsTotalAddNewSavingCta.text = NNSettingsString("MySavingsAddNewSavingTitle")
        binding.moduleSavingsTotal.savingsTotalAddNewSavingCta.setOnClickListener(CardHomeClickListener(this, 2))

        with(binding.moduleSavedCodes) {
            savedCodesTitle.text = NNSettingsString("SavedCodesViewTitle")
            savedCodesViewAllCta.text = NNSettingsString("ViewAllButtonText")
            savedCodesMessageBox.title = NNSettingsString("SavedCodesViewMessageBoxPrimaryText")
            savedCodesMessageBox.message = NNSettingsString("SavedCodesViewMessageBoxSecondaryText")

            savedCodesList.adapter = savedCodesAdapter
            // this@CardHomeFragment is needed because inside with() the receiver is the
            // saved-codes binding, not the fragment.
            savedCodesViewAllCta.setOnClickListener(CardHomeClickListener(this@CardHomeFragment, 3))
        }

        with(binding.moduleRecentSavings) {
            recentSavingsTitle.text = NNSettingsString("CardRecentSavingsTitle")
            recentSavingsViewHistoryCta.text = NNSettingsString("CardViewMySavingsHistoryButtonTitle")
            recentSavingsAddNewSavingCta.text = NNSettingsString("MySavingsAddNewSavingTitle")

            recentSavingsList.adapter = usagesAdapter
            recentSavingMessageBox.title = NNSettingsString("CardNoSavingsMessageTitle")
            recentSavingMessageBox.message = NNSettingsString("CardNoSavingsMessageText")

            recentSavingsViewHistoryCta.setOnClickListener(CardHomeClickListener(this@CardHomeFragment, 4))

            recentSavingsAddNewSavingCta.setOnClickListener(CardHomeClickListener(this@CardHomeFragment, 5))
        }

        // Both collectors are attached before refresh is requested below, so the state and events
        // that refresh produces are routed to updateUi and handleAction.
        observeFlow(viewModel.uiState, ::updateUi)
        observeFlow(viewModel.actions, ::handleAction)

        // Runs on every view creation, so the data reloads whenever the view is rebuilt.
        viewModel.refresh()
    }

    /**
     * Rebuilds every view property from the given state, so a single state value fully defines the
     * screen.
     */
    internal fun updateUi(uiState: CardHomeUiState) {
        // Show/Hide generic alert dialog based on login alert uiState flag
        if (uiState.showLogInAlert) {
            // A null dialog counts as not showing, so the first true flag creates the alert. Later
            // emissions while it is open leave it alone.
            if (loginAlertDialog?.isShowing.orFalse().not()) {
                // Login and Register each notify the view model and then launch through
                // resultLauncher, so returning from either refreshes. Cancel only notifies the
                // view model. With cancelable = false, the user has to pick one of the three
                // buttons.
                loginAlertDialog = baseActivity?.showAlert(
                    arrayOf(
                        AlertButton(
                            title = NNSettingsString("CardLoginAlertPrimaryButtonTitle"),
                            action = {
                                viewModel.onAuthenticateClicked(LoginAlertAction.LOGIN)
                                resultLauncher.launch(ActionBuilder.buildAction("GOTO_LOGIN"))
                            }
                        ),
                        AlertButton(
                            title = NNSettingsString("CardLoginAlertSecondaryButtonTitle"),
                            action = {
                                viewModel.onAuthenticateClicked(LoginAlertAction.REGISTER)
                                resultLauncher.launch(ActionBuilder.buildAction("GOTO_REGISTER"))
                            }
                        ),
                        AlertButton(
                            title = NNSettingsString("CardLoginAlertCancelButtonTitle"),
                            action = { viewModel.onAuthenticateClicked(LoginAlertAction.CANCEL) }
                        )
                    ),
                    logo = R.drawable.icn_tab_card_active,
                    title = NNSettingsString("CardLoginAlertTitle"),
                    message = NNSettingsString("CardLoginAlertMessage"),
                    cancelable = false
                )
            }
        } else {
            // Once the flag is false, the dialog is closed and the reference cleared, so a later
            // true flag builds a new one.
            loginAlertDialog?.dismiss()
            loginAlertDialog = null
        }

        // The whole saved-codes module is hidden for an empty list, but submitList still runs, so
        // the adapter's contents always match the state.
        binding.moduleSavedCodes.root.showIf { uiState.savedCodes.isNotEmpty() }
        savedCodesAdapter.submitList(uiState.savedCodes)
        usagesAdapter.submitList(uiState.usages)
        // The empty-message box and the view-history button use opposite conditions, so only one
        // of the two is ever shown.
        binding.moduleRecentSavings.recentSavingMessageBox.showIf { uiState.usages.isEmpty() }
        binding.moduleRecentSavings.recentSavingsViewHistoryCta.showIf { uiState.usages.isNotEmpty() }

        // setTextAppearance can reset the text color. The setTextColor call in the context block
        // further down runs after it, so the card-type color is applied last.
        binding.moduleRecentSavings.recentSavingsAddNewSavingCta.setTextAppearance(R.style.TextButton_Primary)
        binding.moduleRecentSavings.recentSavingsAddNewSavingCta.setBackgroundResource(uiState.addNewSavingsTotalButtonSelector)

        binding.moduleSavingsTotal.savingsTotalValue.text = uiState.savingTotal
        binding.moduleSavingsTotal.savingsTotalMessage.text = uiState.savingMessage

        // Both the settings flag and hasCoffeeClub must be true. For example, with both true and
        // currentType COFFEE_CLUB, the switch-to-coffee-club group is hidden and the
        // switch-to-primary button is shown. With any other type, the reverse happens. If either
        // condition is false, both are hidden.
        val hasSecondaryCard = NNSettingsBool("SupportsSecondCard") && uiState.hasCoffeeClub
        binding.moduleCardHeader.moduleCardHeaderSwitchToCoffeeClubGroup.showIf {
            hasSecondaryCard && uiState.currentType != CardHomeType.COFFEE_CLUB
        }
        binding.moduleCardHeader.moduleCardHeaderSwitchToPrimaryCardCta.showIf {
            hasSecondaryCard && uiState.currentType == CardHomeType.COFFEE_CLUB
        }
        binding.moduleCardHeader.moduleCardHeaderLogo.load(uiState.logo)
        binding.moduleCardHeader.moduleCardHeaderSecondaryButton.setBackgroundResource(uiState.secondaryButtonSelector)
        binding.moduleCardHeader.moduleCardHeaderUseCardCta.setBackgroundResource(uiState.cardButtonSelector)

        // Without a context, no text colors are changed, and the views keep whatever colors they
        // last had.
        context?.let { mContext ->
            with(binding.moduleCardHeader.moduleCardHeaderUseCardCta) {
                // COFFEE_CLUB gives the use-card button dark blue text. Any other type gives
                // black.
                mContext.getColor(
                    if (uiState.currentType == CardHomeType.COFFEE_CLUB) {
                        R.color.coffee_club_dark_blue
                    } else {
                        R.color.black
                    }
                ).also(::setTextColor)
            }

            // COFFEE_CLUB gives both add-new-saving buttons white text. Any other type gives
            // black.
            with(binding.moduleRecentSavings.recentSavingsAddNewSavingCta) {
                mContext.getColor(
                    if (uiState.currentType == CardHomeType.COFFEE_CLUB) {
                        R.color.white
                    } else {
                        R.color.black
                    }
                ).also(::setTextColor)
            }

            with(binding.moduleSavingsTotal.savingsTotalAddNewSavingCta) {
                mContext.getColor(
                    if (uiState.currentType == CardHomeType.COFFEE_CLUB) {
                        R.color.white
                    } else {
                        R.color.black
                    }
                ).also(::setTextColor)
            }
        }

        // Both add-new-saving buttons take the same background selector from the state.
        binding.moduleSavingsTotal.savingsTotalAddNewSavingCta.setBackgroundResource(uiState.addNewSavingsTotalButtonSelector)
        binding.cardHomeHeaderImage.setImageResource(uiState.headerImage)

        // Reassigned on every state update; each assignment replaces the previous listener, so
        // clicks still call onUseCardCtaClicked once.
        binding.moduleCardHeader.moduleCardHeaderUseCardCta.setOnClickListener(CardHomeClickListener(this, 6))
    }

}
