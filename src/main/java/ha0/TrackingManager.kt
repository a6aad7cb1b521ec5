/*
 * Defines analytics events and a manager that writes each event, name and values, to the log under
 * the Tracking tag.
 */
package ha0

import logging.Logger

/**
 * values defaults to empty for events that have no parameters.
 */
data class TrackingEvent(val name: String, val values: Map<String, Any?> = emptyMap())

/** Sends analytics events; the analytics service is outside this program, so each event is logged. */
class TrackingManager {
    fun track(event: TrackingEvent) {
        Logger.i(TAG, "${event.name} ${event.values}")
    }

    companion object {
        const val TAG = "Tracking"
        /**
         * A single shared instance. The class holds no state, so any other instance behaves the
         * same.
         */
        val shared = TrackingManager()
    }
}
