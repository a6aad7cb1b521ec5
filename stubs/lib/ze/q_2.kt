// Stand-in for an obfuscated transport-runtime internal (no registry serves it).
package ze

import com.google.android.datatransport.runtime.TransportContext

/** In-memory event store: events with their time, and dropped-event counts by log source. */
class q_2(private val maxAgeMs: Long, private val clock: () -> Long = System::currentTimeMillis) {
    private val events = mutableListOf<Pair<TransportContext, Long>>()
    private val dropped = mutableMapOf<String, Long>()

    fun persist(context: TransportContext, timeMs: Long) {
        events += context to timeMs
    }

    fun recordLogEventDropped(logSource: String, count: Long) {
        dropped[logSource] = (dropped[logSource] ?: 0) + count
    }

    fun loadClientMetrics() = dropped.toMap()

    fun resetClientMetrics() = dropped.clear()

    /** Removes events older than maxAgeMs; returns how many. */
    fun cleanUp(): Int {
        val before = events.size
        events.removeAll { it.second < clock() - maxAgeMs }
        return before - events.size
    }

    fun loadActiveContexts() = events.map { it.first }.distinct()
}
