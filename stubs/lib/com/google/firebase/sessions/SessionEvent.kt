// Stand-in for firebase-sessions' SessionEvent (internal in the library).
package com.google.firebase.sessions

data class SessionEvent(val eventType: String, val sessionId: String, val firstSessionId: String, val sessionIndex: Int)
