/*
 * Keeps the home content from one GraphQL query in a single lazily created instance;
 * coffeeClubProduct reads from that cached value.
 */
package i80

import network.ApiResponse
import network.GraphQl
import settings.NNSettingsString
import uk.co.obmeria.graphql.models.GetHomeContentQuery

class DiscoverRepository private constructor(private val graphQl: GraphQl = GraphQl.instance) {
    /**
     * Stays null until a fetch succeeds. A failed fetch keeps whatever was cached before.
     */
    var homeContent: GetHomeContentQuery.HomeContent? = null
        private set
    val coffeeClubProduct get() = homeContent?.coffeeClubProduct

    suspend fun fetchHomeContent() {
        // The brand comes from the GetHomeContentBrand setting, which is empty when that key is
        // missing.
        val response = graphQl.query(GetHomeContentQuery(NNSettingsString("GetHomeContentBrand")))
        if (response is ApiResponse.Success) homeContent = response.data.getHomeContent
    }

    companion object {
        private val repository by lazy { DiscoverRepository() }

        fun getInstance() = repository
    }
}
