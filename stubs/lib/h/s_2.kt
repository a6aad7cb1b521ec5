// Stand-in for an obfuscated CameraX camera2 internal (no registry serves it): tasks run on a camera control.
package h

import androidx.concurrent.futures.CallbackToFutureAdapter
import v.l_2

class s_2(
    private val kind: Int,
    private val controller: l_2,
    private val completer: CallbackToFutureAdapter.Completer<Any>,
) : Runnable {
    override fun run() {
        require(kind == 24) { "Unknown kind $kind" }
        completer.set(controller.updateSessionConfig())
    }
}
