// Stand-in for firebase-sessions' SessionEvents (internal in the library): its JSON encoder.
package com.google.firebase.sessions

import org.json.JSONObject

fun interface SessionEventEncoder {
    fun encode(event: SessionEvent): String
}

object SessionEvents {
    val SESSION_EVENT_ENCODER = SessionEventEncoder {
        JSONObject().put("eventType", it.eventType).put("sessionId", it.sessionId)
            .put("firstSessionId", it.firstSessionId).put("sessionIndex", it.sessionIndex).toString()
    }
}
