/*
 * Receives the Throwable of a failed network response.
 */
package network

interface ErrorResponseListener {
    fun onErrorResponse(error: Throwable)
}
