/*
 * Reads typed values from a settings object that is loaded on first use and kept for the life of
 * the process.
 */
package settings

import org.json.JSONObject

/** The app's settings, read once from settings.json on the class path. */
private val settings: JSONObject by lazy {
    // The anonymous object only supplies a class whose resource lookup can find settings.json.
    JSONObject(object {}.javaClass.getResourceAsStream("/settings.json")!!.bufferedReader().use { it.readText() })
}

/**
 * A missing key gives an empty string, and callers receive it as is.
 */
fun NNSettingsString(key: String): String = settings.optString(key, "")

fun NNSettingsInt(key: String, default: Int): Int = settings.optInt(key, default)

fun NNSettingsBool(key: String): Boolean = settings.optBoolean(key, false)
