/*
 * Declares the card data source, which returns raw GraphQL responses for the card and for
 * redemption codes. A default method unwraps the card from a successful response.
 */
package app.cardhome

import network.ApiResponse
import uk.co.obmeria.graphql.models.GetMyCardQuery
import uk.co.obmeria.graphql.models.GetRedemptionCodeQuery

interface CardRepository {
    suspend fun getMyCardContent(): ApiResponse<GetMyCardQuery.Data>

    suspend fun getRedemptionCode(code: String, subType: String): ApiResponse<GetRedemptionCodeQuery.Data>

    /** The card of a successful [getMyCardContent], else null. */
    suspend fun getMyCards(): GetMyCardQuery.GetMyCard? = (getMyCardContent() as? ApiResponse.Success)?.data?.getMyCard
}
