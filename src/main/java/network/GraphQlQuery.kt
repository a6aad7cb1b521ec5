/*
 * Describes a GraphQL operation for GraphQl.query and adds JSON readers that map absent or null
 * fields to Kotlin null.
 */
package network

import org.json.JSONArray
import org.json.JSONObject

/** One GraphQL operation: its document, its variables and how its `data` is read. */
interface GraphQlQuery<D> {
    val document: String
    val variables: Map<String, Any?>
    fun parse(data: JSONObject): D
}

/**
 * isNull is true both for a missing key and for an explicit JSON null.
 */
fun JSONObject.stringOrNull(name: String): String? = if (isNull(name)) null else getString(name)

fun JSONObject.objectOrNull(name: String): JSONObject? = if (isNull(name)) null else getJSONObject(name)

/**
 * Gives null for a missing array and keeps null entries in place, so [{...}, null] becomes a
 * two-item list whose second item is null. A non-object entry throws JSONException.
 */
fun <T> JSONObject.listOrNull(name: String, item: (JSONObject) -> T): List<T?>? =
    if (isNull(name)) null else getJSONArray(name).let { array: JSONArray ->
        List(array.length()) { if (array.isNull(it)) null else item(array.getJSONObject(it)) }
    }
