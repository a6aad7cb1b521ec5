/*
 * View bindings for the card home screen. The root scroll view holds a header image and four
 * module layouts, and each module is bound by its own class that finds its views by id. All
 * lookups happen in constructors, so a missing id fails at once with NullPointerException, and a
 * view of another type fails with ClassCastException.
 */
package uk.co.obmeria.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ello.coffeeclub.android.R
import common.MessageBoxView

/** The views of fragment_card_home, one binding a module. */
class FragmentCardHomeBinding(val root: ScrollView) {
    /**
     * Found directly under the root, outside every module.
     */
    val cardHomeHeaderImage: ImageView = root.findViewById(R.id.card_home_header_image)
    /**
     * Each module root must be a LinearLayout. The module binding then searches only inside that
     * root, so its lookups can't pick up a view from another module.
     */
    val moduleCardHeader = ModuleCardHeaderBinding(root.findViewById(R.id.module_card_header))
    val moduleSavingsTotal = ModuleSavingsTotalBinding(root.findViewById(R.id.module_savings_total))
    val moduleSavedCodes = ModuleSavedCodesBinding(root.findViewById(R.id.module_saved_codes))
    val moduleRecentSavings = ModuleRecentSavingsBinding(root.findViewById(R.id.module_recent_savings))

    companion object {
        // Casts the view to ScrollView, so binding a layout with any other root throws
        // ClassCastException.
        fun bind(view: View) = FragmentCardHomeBinding(view as ScrollView)
    }
}

class ModuleCardHeaderBinding(val root: LinearLayout) {
    val moduleCardHeaderLogo: ImageView = root.findViewById(R.id.module_card_header_logo)
    val moduleCardHeaderUseCardCta: Button = root.findViewById(R.id.module_card_header_use_card_cta)
    /**
     * A LinearLayout that acts as the secondary button, not a Button.
     */
    val moduleCardHeaderSecondaryButton: LinearLayout = root.findViewById(R.id.module_card_header_secondary_button)
    val moduleCardHeaderSwitchToCoffeeClubGroup: LinearLayout = root.findViewById(R.id.module_card_header_switch_to_coffee_club_group)
    val moduleCardHeaderSwitchToLabel: TextView = root.findViewById(R.id.module_card_header_switch_to_label)
    val moduleCardHeaderSwitchToCoffeeClubCta: Button = root.findViewById(R.id.module_card_header_switch_to_coffee_club_cta)
    val moduleCardHeaderSwitchToPrimaryCardCta: Button = root.findViewById(R.id.module_card_header_switch_to_primary_card_cta)
}

class ModuleSavingsTotalBinding(val root: LinearLayout) {
    val savingsTotalValue: TextView = root.findViewById(R.id.savings_total_value)
    val savingsTotalMessage: TextView = root.findViewById(R.id.savings_total_message)
    val savingsTotalAddNewSavingCta: Button = root.findViewById(R.id.savings_total_add_new_saving_cta)
}

class ModuleSavedCodesBinding(val root: LinearLayout) {
    val savedCodesTitle: TextView = root.findViewById(R.id.saved_codes_title)
    val savedCodesViewAllCta: Button = root.findViewById(R.id.saved_codes_view_all_cta)
    /**
     * The layout must use MessageBoxView for this id, or the cast inside findViewById fails.
     */
    val savedCodesMessageBox: MessageBoxView = root.findViewById(R.id.saved_codes_message_box)
    /**
     * No adapter is set here; the code that fills the list must attach one.
     */
    val savedCodesList: RecyclerView = root.findViewById(R.id.saved_codes_list)
}

class ModuleRecentSavingsBinding(val root: LinearLayout) {
    val recentSavingsTitle: TextView = root.findViewById(R.id.recent_savings_title)
    val recentSavingMessageBox: MessageBoxView = root.findViewById(R.id.recent_saving_message_box)
    val recentSavingsList: RecyclerView = root.findViewById(R.id.recent_savings_list)
    val recentSavingsViewHistoryCta: Button = root.findViewById(R.id.recent_savings_view_history_cta)
    /**
     * A second add-new-saving button, separate from the one in the savings total module.
     */
    val recentSavingsAddNewSavingCta: Button = root.findViewById(R.id.recent_savings_add_new_saving_cta)
}
