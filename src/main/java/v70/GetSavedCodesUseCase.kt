/*
 * Runs GetSavedCodesQuery for the count; any non-Success response, or a Success with null data,
 * gives an empty list.
 */
package v70

import network.ApiResponse
import network.GraphQl
import savedcodes.SavedCode
import uk.co.obmeria.graphql.models.GetSavedCodesQuery

class GetSavedCodesUseCase(private val graphQl: GraphQl = GraphQl.instance) {
    /** Up to [count] saved codes; none when the server fails. */
    suspend operator fun invoke(count: Int): List<SavedCode> =
        (graphQl.query(GetSavedCodesQuery(count)) as? ApiResponse.Success)?.data.orEmpty()
}
