/*
 * Receives a new availability flag for a payment option.
 */
package payments

interface GooglePayAvailabilityListener {
    fun onGooglePayAvailabilityChanged(available: Boolean)
}
