/*
 * Requests a redemption code for a code and a sub type. The result is a single string field, which
 * is null when absent or JSON null.
 */
package uk.co.obmeria.graphql.models

import network.GraphQlQuery
import network.stringOrNull
import org.json.JSONObject

data class GetRedemptionCodeQuery(val code: String, val subType: String) : GraphQlQuery<GetRedemptionCodeQuery.Data> {
    override val document = "query GetRedemptionCode(\$code: String!, \$subType: String!) " +
        "{ getRedemptionCode(code: \$code, subType: \$subType) }"
    /**
     * Both values are sent as required GraphQL strings.
     */
    override val variables get() = mapOf("code" to code, "subType" to subType)

    override fun parse(data: JSONObject) = Data(data.stringOrNull("getRedemptionCode"))

    data class Data(val getRedemptionCode: String?)
}
