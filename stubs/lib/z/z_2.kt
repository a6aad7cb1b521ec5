// Stand-in for an obfuscated CameraX camera2 internal (no registry serves it): a stream awaiting its repeating request.
package z

import androidx.concurrent.futures.CallbackToFutureAdapter

class z_2 {
    var d: CallbackToFutureAdapter.Completer<Any>? = null
}
