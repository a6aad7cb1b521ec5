/*
 * A vertical layout that creates its own title and message text views and exposes their text as
 * the title and message properties.
 */
package common

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A title over a message. */
class MessageBoxView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * The views are added in declaration order, so the title sits above the message once init sets
     * the vertical orientation.
     */
    private val titleView = TextView(context).also { addView(it) }
    private val messageView = TextView(context).also { addView(it) }
    var title: CharSequence
        get() = titleView.text
        set(value) { titleView.text = value }
    var message: CharSequence
        get() = messageView.text
        set(value) { messageView.text = value }

    init {
        orientation = VERTICAL
    }
}
