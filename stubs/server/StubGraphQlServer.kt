// Stand-in for the app's GraphQL API server (test/start use only): answers the four Query fields
// of schema.graphqls from a fixed JSON data file, over HTTP POST on 127.0.0.1:<port>/graphql.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import graphql.ExecutionInput
import graphql.GraphQL
import graphql.GraphqlErrorBuilder
import graphql.execution.DataFetcherResult
import graphql.schema.DataFetcher
import graphql.schema.DataFetchingEnvironment
import graphql.schema.idl.RuntimeWiring
import graphql.schema.idl.SchemaGenerator
import graphql.schema.idl.SchemaParser
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * Loads the data file into plain maps and lists, then serves each request by running its query and
 * variables against the parsed schema. Brand lookups and redemption codes, matched on both code
 * and subType, give a GraphQL error when absent. Saved codes are cut to count, and a negative
 * count gives none. A finished execution is answered with status 200, with any errors in the body.
 * Port 18093 is used unless a third argument gives one.
 */
object StubGraphQlServer {
    fun start(port: Int, schema: File, data: File): HttpServer {
        @Suppress("UNCHECKED_CAST")
        val db = toPlain(JSONObject(data.readText(Charsets.UTF_8))) as Map<String, Any?>
        fun fail(env: DataFetchingEnvironment, message: String): DataFetcherResult<Any?> =
            DataFetcherResult.newResult<Any?>().error(GraphqlErrorBuilder.newError(env).message(message).build()).build()
        fun byBrand(name: String, missing: String) = DataFetcher { env ->
            val brand = env.getArgument<String>("brand")
            (db[name] as? Map<*, *>)?.get(brand)?.let { DataFetcherResult.newResult<Any?>().data(it).build() } ?: fail(env, "$missing $brand")
        }
        val wiring = RuntimeWiring.newRuntimeWiring().type("Query") { t ->
            t.dataFetcher("getMyCard", byBrand("cards", "No card for brand"))
                .dataFetcher("getHomeContent", byBrand("homeContent", "No home content for brand"))
                .dataFetcher("getRedemptionCode", DataFetcher { env ->
                    val code = env.getArgument<String>("code")
                    val subType = env.getArgument<String>("subType")
                    (db["redemptionCodes"] as? List<*>).orEmpty().map { it as Map<*, *> }
                        .firstOrNull { it["code"] == code && it["subType"] == subType }
                        ?.let { DataFetcherResult.newResult<Any?>().data(it["redemptionCode"]).build() }
                        ?: fail(env, "No redemption code for $code")
                })
                .dataFetcher("getSavedCodes", DataFetcher { env ->
                    (db["savedCodes"] as? List<*>).orEmpty().take(maxOf(0, env.getArgument<Int>("count")!!))
                })
        }.build()
        val graphQl = GraphQL.newGraphQL(
            SchemaGenerator().makeExecutableSchema(SchemaParser().parse(schema), wiring)
        ).build()
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        server.createContext("/graphql") { exchange -> exchange.use { handle(it, graphQl) } }
        server.start()
        return server
    }

    private fun handle(exchange: HttpExchange, graphQl: GraphQL) {
        val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        @Suppress("UNCHECKED_CAST")
        val variables = request.optJSONObject("variables")?.let { toPlain(it) as Map<String, Any?> } ?: emptyMap()
        val input = ExecutionInput.newExecutionInput().query(request.getString("query")).variables(variables).build()
        val bytes = toJson(graphQl.execute(input).toSpecification()).toString().toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.set("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    // Android's org.json has no toMap(), and its JSONObject(Map) drops null values: convert by hand.
    private fun toPlain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { toPlain(value.get(it)) }
        is JSONArray -> (0 until value.length()).map { toPlain(value.get(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private fun toJson(value: Any?): Any = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
        is Iterable<*> -> JSONArray().also { a -> value.forEach { a.put(toJson(it)) } }
        else -> value
    }

    @JvmStatic
    fun main(args: Array<String>) {
        val port = args.getOrNull(2)?.toInt() ?: 18093
        start(port, File(args[0]), File(args[1]))
        println("Stub GraphQL server listening on http://127.0.0.1:$port/graphql")
    }
}
