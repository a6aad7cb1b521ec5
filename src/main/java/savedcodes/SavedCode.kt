/*
 * A saved code's offer name and venue name.
 */
package savedcodes

data class SavedCode(val offerName: String, val venueName: String)
