/*
 * The my-card GraphQL query for a brand and its parser. The parser turns the card's subscriptions,
 * billing plans, savings, currencies and usages into nested data classes. Most fields become null
 * when absent or JSON null, but each saving's total and currency are required.
 */
package uk.co.obmeria.graphql.models

import network.GraphQlQuery
import network.listOrNull
import network.objectOrNull
import network.stringOrNull
import org.json.JSONObject

data class GetMyCardQuery(val brand: String) : GraphQlQuery<GetMyCardQuery.Data> {
    override val document = "query GetMyCard(\$brand: String!) { getMyCard(brand: \$brand) { " +
        "subscriptions { brand billingPlans { status } } " +
        "savings { totalSavings currency { code symbol } usages { venueName saving { discountValue } } } } }"
    override val variables get() = mapOf("brand" to brand)

    /**
     * A null getMyCard gives Data(null), which CardRepository.getMyCards passes on as a null card.
     */
    override fun parse(data: JSONObject) = Data(data.objectOrNull("getMyCard")?.let { card ->
        GetMyCard(
            card.listOrNull("subscriptions") {
                // A subscription with no billingPlans keeps a null list, which AccountRepository
                // reads as empty.
                Subscription(it.stringOrNull("brand"), it.listOrNull("billingPlans") { plan -> BillingPlan(plan.stringOrNull("status")) })
            },
            card.listOrNull("savings") {
                // getJSONObject, getDouble and getString throw JSONException when a saving lacks
                // these fields, and GraphQl.query then returns one Error for the whole response.
                val currency = it.getJSONObject("currency")
                Saving(
                    it.getDouble("totalSavings"),
                    Currency(currency.getString("code"), currency.getString("symbol")),
                    it.listOrNull("usages") { usage ->
                        Usage(usage.stringOrNull("venueName"), usage.objectOrNull("saving")?.let { saving -> UsageSaving(saving.stringOrNull("discountValue")) })
                    },
                )
            },
        )
    })

    data class Data(val getMyCard: GetMyCard?)
    data class GetMyCard(val subscriptions: List<Subscription?>?, val savings: List<Saving?>?)
    data class Subscription(val brand: String?, val billingPlans: List<BillingPlan?>?)
    data class BillingPlan(val status: String?)
    /**
     * getDouble reads a JSON integer such as 12 as 12.0.
     */
    data class Saving(val totalSavings: Double, val currency: Currency, val usages: List<Usage?>?)
    data class Currency(val code: String, val symbol: String)
    data class Usage(val venueName: String?, val saving: UsageSaving?)
    /**
     * discountValue stays a string, and UsagesAdapter shows it as given.
     */
    data class UsageSaving(val discountValue: String?)
}
