/*
 * The base activity and the application class. BaseActivity inflates the layout it is given and
 * shows alerts built from AlertButton arrays. App stores itself as a static instance so that code
 * without a Context can still reach one.
 */
package uk.co.obmeria.base

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.FragmentActivity
import com.ello.coffeeclub.android.R
import common.AlertButton

open class BaseActivity(@LayoutRes layoutId: Int) : FragmentActivity(layoutId) {
    /** An alert with up to three buttons: positive, neutral, negative, in that order. */
    fun showAlert(
        buttons: Array<AlertButton>,
        @DrawableRes logo: Int? = null,
        title: String? = null,
        message: String? = null,
        cancelable: Boolean = true,
    ): Dialog = AlertDialog.Builder(this).setTitle(title).setMessage(message).setCancelable(cancelable).apply {
        // With a null logo, no icon is set.
        logo?.let(::setIcon)
        // Buttons past the third are ignored. Each button's action runs on tap, after which the
        // dialog closes, as AlertDialog buttons do.
        buttons.getOrNull(0)?.let { setPositiveButton(it.title) { _, _ -> it.action() } }
        buttons.getOrNull(1)?.let { setNeutralButton(it.title) { _, _ -> it.action() } }
        buttons.getOrNull(2)?.let { setNegativeButton(it.title) { _, _ -> it.action() } }
    }.show()
}

/** The launcher activity: hosts the card home's navigation graph. */
class MainActivity : BaseActivity(R.layout.activity_main)

/**
 * instance is assigned in onCreate; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
