/*
 * The home content GraphQL query for a brand, parsed into nested nullable objects.
 */
package uk.co.obmeria.graphql.models

import network.GraphQlQuery
import network.objectOrNull
import network.stringOrNull
import org.json.JSONObject
import uk.co.obmeria.discover.model.Product
import uk.co.obmeria.discover.model.ProductNavigation

data class GetHomeContentQuery(val brand: String) : GraphQlQuery<GetHomeContentQuery.Data> {
    /**
     * The dollar signs are escaped, so Kotlin keeps $brand as literal GraphQL text instead of
     * interpolating it.
     */
    override val document = "query GetHomeContent(\$brand: String!) { getHomeContent(brand: \$brand) " +
        "{ coffeeClubProduct { name productNavigation { target } } } }"
    override val variables get() = mapOf("brand" to brand)

    /**
     * A null or missing level stops the chain: no getHomeContent gives Data(null), and no
     * coffeeClubProduct gives HomeContent(null).
     */
    override fun parse(data: JSONObject) = Data(data.objectOrNull("getHomeContent")?.let { content ->
        HomeContent(content.objectOrNull("coffeeClubProduct")?.let {
            Product(it.stringOrNull("name"), it.objectOrNull("productNavigation")?.let { nav -> ProductNavigation(nav.stringOrNull("target")) })
        })
    })

    data class Data(val getHomeContent: HomeContent?)
    data class HomeContent(val coffeeClubProduct: Product?)
}
