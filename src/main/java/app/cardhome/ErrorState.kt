/*
 * Card home error event; toString prints Error(...), not ErrorState(...).
 */
package app.cardhome

internal data class ErrorState(val message: String, val title: String?) : CardHomeEvent() {
    override fun toString(): String = "Error(message=$message, title=$title)"
}
