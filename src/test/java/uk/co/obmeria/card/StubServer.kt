/*
 * Shared setup for the card tests: start the local GraphQL server with sample data on the app's
 * endpoint port, save a login token, and pump the main looper until a condition holds.
 */
package uk.co.obmeria.card

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URL
import org.json.JSONObject
import o70.AccountRepository
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import settings.NNSettingsString
import stubs.server.StubGraphQlServer

/** Runs stubs/server on the port of the GraphQlEndpoint setting, with the sample data as [edit] leaves it. */
fun startStubServer(data: File = File("stubs/server/sample-data.json"), edit: (JSONObject) -> Unit = {}): HttpServer {
    // The edited copy goes to a temp file deleted on JVM exit, leaving the sample file as it is.
    val file = File.createTempFile("data", ".json").apply { deleteOnExit() }
    file.writeText(JSONObject(data.readText()).also(edit).toString())
    // Only the port of the GraphQlEndpoint URL is used, so every server started in a run shares
    // that port.
    return StubGraphQlServer.start(URL(NNSettingsString("GraphQlEndpoint")).port, File("stubs/server/schema.graphqls"), file)
}

/** Saves an access token, as the app's login screen (outside this program) does. */
fun logIn() {
    // commit writes synchronously, so the token is stored before the caller goes on.
    RuntimeEnvironment.getApplication().getSharedPreferences(AccountRepository.PREFERENCES, 0).edit()
        .putString(AccountRepository.ACCESS_TOKEN, "token").commit()
}

/** Runs the main looper until [condition] holds; server replies come back through it. */
fun waitUntil(what: String, condition: () -> Boolean) {
    // Fails the test after 10 seconds; the condition is checked after each idle, before any sleep.
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > deadline) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}
