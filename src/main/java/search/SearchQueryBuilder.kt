/*
 * Builds the URL-encoded query string for a search: term "hi there" with nearMe true gives
 * term=hi%20there&nearMe=true.
 */
package search

import android.net.Uri

class SearchQueryBuilder {
    /** The search's query parameters for [term], near the user's location when [nearMe]. */
    operator fun invoke(term: String, nearMe: Boolean): String =
        Uri.Builder().appendQueryParameter("term", term).appendQueryParameter("nearMe", nearMe.toString()).build().encodedQuery.orEmpty()
}
