// Stand-in for Material's NavigationView (Material is not in the build).
package com.google.android.material.navigation

import android.content.Context
import android.graphics.Canvas
import android.widget.FrameLayout

/**
 * A bare FrameLayout with no menu or header, unlike Material's NavigationView.
 */
class NavigationView(context: Context) : FrameLayout(context) {
    companion object {
        @JvmStatic
        fun a(view: NavigationView, canvas: Canvas) = view.draw(canvas)
    }
}
