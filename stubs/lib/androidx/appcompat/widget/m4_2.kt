// Stand-in for an obfuscated appcompat internal (no registry serves it).
package androidx.appcompat.widget

import android.view.MenuItem

interface m4_2 {
    fun onMenuItemClick(item: MenuItem): Boolean
}
