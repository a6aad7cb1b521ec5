/*
 * Fetches saved codes as pairs of offer name and venue name, with count sent as a variable.
 */
package uk.co.obmeria.graphql.models

import network.GraphQlQuery
import network.listOrNull
import org.json.JSONObject
import savedcodes.SavedCode

data class GetSavedCodesQuery(val count: Int) : GraphQlQuery<List<SavedCode>> {
    override val document = "query GetSavedCodes(\$count: Int!) { getSavedCodes(count: \$count) { offerName venueName } }"
    override val variables get() = mapOf("count" to count)

    /**
     * A missing list gives an empty one and null entries are dropped. optString turns a missing
     * name into an empty string.
     */
    override fun parse(data: JSONObject) =
        data.listOrNull("getSavedCodes") { SavedCode(it.optString("offerName"), it.optString("venueName")) }.orEmpty().filterNotNull()
}
