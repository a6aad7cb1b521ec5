/*
 * A call's outcome: either the parsed data, or an error message with an optional title.
 */
package network

sealed class ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>()
    data class Error(val message: String, val title: String?) : ApiResponse<Nothing>()
}
