/*
 * Checks GraphQlCardRepository against the local GraphQL server, once with the sample data and
 * once with the requested brand's card removed. Fields arrive as served, getMyCards yields the
 * same card, and a failed query becomes the server's error and a null card.
 */
package app.cardhome

import kotlinx.coroutines.runBlocking
import network.ApiResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import uk.co.obmeria.card.startStubServer
import uk.co.obmeria.graphql.models.GetMyCardQuery
import uk.co.obmeria.graphql.models.GetRedemptionCodeQuery

@RunWith(RobolectricTestRunner::class)
class GraphQlCardRepositoryTest {
    /**
     * Starts the server with the edited data, runs the suspending body on a new repository with
     * runBlocking, and stops the server in finally, even when an assertion fails.
     */
    private fun <T> withServer(edit: (org.json.JSONObject) -> Unit = {}, block: suspend (CardRepository) -> T): T {
        val server = startStubServer(edit = edit)
        try {
            return runBlocking { block(GraphQlCardRepository()) }
        } finally {
            // Delay 0 stops it at once and frees the port for the next test's server.
            server.stop(0)
        }
    }

    @Test
    fun fetchesTheSettingsBrandsCardAndARedemptionCode() = withServer { repository ->
        val card = (repository.getMyCardContent() as ApiResponse.Success<GetMyCardQuery.Data>).data.getMyCard!!
        assertEquals(listOf("obmeria", "Coffee Club"), card.subscriptions!!.map { it!!.brand })
        assertEquals(GetMyCardQuery.Currency("GBP", "£"), card.savings!![0]!!.currency)
        assertEquals("0", card.savings!![0]!!.usages!![3]!!.saving!!.discountValue)
        assertEquals(card, repository.getMyCards())
        assertEquals(ApiResponse.Success(GetRedemptionCodeQuery.Data("RC-1001")), repository.getRedemptionCode("OFFER1", "dine"))
    }

    @Test
    fun unknownBrandGivesTheServersError() = withServer({ it.getJSONObject("cards").remove("obmeria") }) { repository ->
        assertEquals(ApiResponse.Error("No card for brand obmeria", null), repository.getMyCardContent())
        assertEquals(null, repository.getMyCards())
    }
}
