// Stand-in for an obfuscated CameraX camera2 internal (no registry serves it).
package v

import java.util.concurrent.Executor

/** A camera control that applies its options as the session config. */
class l_2(val c: Executor) {
    val options = mutableMapOf<String, Any?>()
    var sessionConfig = mapOf<String, Any?>()

    fun updateSessionConfig() = options.toMap().also { sessionConfig = it }
}
