// Stand-in for an obfuscated CameraX camera2 internal (no registry serves it): camera characteristics by key.
package w

import android.hardware.camera2.CameraCharacteristics

class m_2(private val values: Map<CameraCharacteristics.Key<*>, Any?>) {
    fun get(key: CameraCharacteristics.Key<*>) = values[key]
}
