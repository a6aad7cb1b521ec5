// Stand-in for an obfuscated CameraX camera2 internal (no registry serves it).
package z

import android.hardware.camera2.CameraCharacteristics

interface c_2 {
    fun get(key: CameraCharacteristics.Key<*>): Any?
}
