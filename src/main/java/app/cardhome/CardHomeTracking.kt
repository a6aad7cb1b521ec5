/*
 * Builds the card home's analytics events as TrackingEvent values, each a fixed event name plus a
 * map of named values, ready to pass to TrackingManager.track, which logs them.
 */
package app.cardhome

import ha0.TrackingEvent

/** The card home's analytics events. */
object CardHomeTracking {
    fun screenView(title: String) = TrackingEvent("card_home_screen_view", mapOf("title" to title))

    /**
     * savingAmount and countOfSavings go into the map as a Double and an Int, unformatted, so
     * listeners get the raw figures.
     */
    fun addNewSavingClicked(savingAmount: Double, countOfSavings: Int) =
        TrackingEvent("card_home_add_new_saving", mapOf("savingAmount" to savingAmount, "countOfSavings" to countOfSavings))

    fun useCardClicked(savingAmount: Double, countOfSavings: Int) =
        TrackingEvent("card_home_use_card", mapOf("savingAmount" to savingAmount, "countOfSavings" to countOfSavings))

    /**
     * Both brand names are passed as given, with the same saving figures the other card events
     * carry.
     */
    fun switchBrandClicked(switchFrom: String, switchTo: String, savingAmount: Double, countOfSavings: Int) =
        TrackingEvent(
            "card_home_switch_brand",
            mapOf("switchFrom" to switchFrom, "switchTo" to switchTo, "savingAmount" to savingAmount, "countOfSavings" to countOfSavings),
        )

    /**
     * Events with no parameters rely on TrackingEvent's default empty map.
     */
    fun loginAlertScreenView() = TrackingEvent("card_home_login_alert_screen_view")

    fun loginClicked() = TrackingEvent("card_home_login_alert_login")

    fun registerClicked() = TrackingEvent("card_home_login_alert_register")

    fun cancelClicked() = TrackingEvent("card_home_login_alert_cancel")
}
