// Stand-in for an obfuscated Material internal (no registry serves it).
package af

import android.graphics.Canvas

interface b_2 {
    fun run(canvas: Canvas)
}
