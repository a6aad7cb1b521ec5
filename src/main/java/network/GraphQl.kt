/*
 * Sends one GraphQL operation per call as a JSON POST and turns the reply into an ApiResponse. A
 * non-200 status, a GraphQL error, or an I/O or JSON failure each becomes Error. Otherwise the
 * query's own parse reads the data object into Success.
 */
package network

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import settings.NNSettingsString

/** Posts GraphQL operations as JSON to the endpoint of the `GraphQlEndpoint` setting. */
class GraphQl(private val endpoint: String = NNSettingsString("GraphQlEndpoint")) {
    /**
     * Runs on the IO dispatcher, so callers may suspend from the main thread.
     */
    suspend fun <D> query(query: GraphQlQuery<D>): ApiResponse<D> = withContext(Dispatchers.IO) {
        try {
            val connection = URL(endpoint).openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            // JSONObject(map) copies the variables into a nested object, so a map of brand to x is
            // sent as variables {"brand":"x"}.
            val body = JSONObject().put("query", query.document).put("variables", JSONObject(query.variables))
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                // The status line's text becomes the title, so a 500 reply gives the message "HTTP
                // 500".
                return@withContext ApiResponse.Error("HTTP ${connection.responseCode}", connection.responseMessage)
            }
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            // Only the first entry of errors is reported, and data is not parsed whenever an error
            // is present.
            val error = json.optJSONArray("errors")?.optJSONObject(0)
            // If that error has no message, getString throws JSONException, which the catch below
            // turns into an Error.
            if (error != null) ApiResponse.Error(error.getString("message"), null)
            else ApiResponse.Success(query.parse(json.getJSONObject("data")))
        } catch (e: IOException) {
            // Unreachable hosts, timeouts and malformed endpoint URLs all arrive here as an Error
            // carrying the exception's text.
            ApiResponse.Error(e.toString(), null)
        } catch (e: JSONException) {
            ApiResponse.Error(e.toString(), null)
        }
    }

    companion object {
        /**
         * Created on first use with the endpoint from settings.
         */
        val instance by lazy { GraphQl() }
    }
}
