/*
 * orFalse reads null as false; showIf sets VISIBLE or GONE by the predicate.
 */
package utils

import android.view.View

fun Boolean?.orFalse() = this ?: false

fun View.showIf(predicate: (View) -> Boolean) {
    visibility = if (predicate(this)) View.VISIBLE else View.GONE
}
