/*
 * Implements the card repository by sending GraphQL queries through the shared client by default.
 * Card content is requested with a brand value read from settings, and redemption codes are
 * requested with the given code and subtype.
 */
package app.cardhome

import network.ApiResponse
import network.GraphQl
import settings.NNSettingsString
import uk.co.obmeria.graphql.models.GetMyCardQuery
import uk.co.obmeria.graphql.models.GetRedemptionCodeQuery

class GraphQlCardRepository(private val graphQL: GraphQl = GraphQl.instance) : CardRepository {
    override suspend fun getMyCardContent(): ApiResponse<GetMyCardQuery.Data> {
        return graphQL.query(GetMyCardQuery(NNSettingsString("MyCardBrandValue")))
    }

    override suspend fun getRedemptionCode(code: String, subType: String): ApiResponse<GetRedemptionCodeQuery.Data> {
        return graphQL.query(GetRedemptionCodeQuery(code, subType))
    }
}
