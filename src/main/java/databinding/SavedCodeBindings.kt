/*
 * Hand-written view bindings for the saved code layouts. Each binding inflates its layout and
 * looks up its views by id once, when it is constructed. Grid and row items share the same three
 * views through SavedCodeItemBinding, so code that fills an item works with either layout.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ello.coffeeclub.android.R

/**
 * Inflates without attaching, so the inflated root comes back rather than the parent. It then adds
 * the root to the parent itself when asked. The cast requires every layout's root to be a
 * LinearLayout.
 */
private fun inflateRoot(@LayoutRes layout: Int, inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LinearLayout =
    inflater.inflate(layout, parent, false).also { if (attachToParent) parent?.addView(it) } as LinearLayout

/** The views of item_saved_code_grid and item_saved_code_row. */
open class SavedCodeItemBinding(val root: LinearLayout) {
    /**
     * These are non-null fields, so an id missing from the layout throws NullPointerException at
     * construction instead of later.
     */
    val offerName: TextView = root.findViewById(R.id.offer_name)
    val venueName: TextView = root.findViewById(R.id.venue_name)
    val cuisineLabel: TextView = root.findViewById(R.id.cuisine_label)
}

class ItemSavedCodeGridBinding(root: LinearLayout) : SavedCodeItemBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSavedCodeGridBinding(inflateRoot(R.layout.item_saved_code_grid, inflater, parent, attachToParent))
    }
}

class ItemSavedCodeRowBinding(root: LinearLayout) : SavedCodeItemBinding(root) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemSavedCodeRowBinding(inflateRoot(R.layout.item_saved_code_row, inflater, parent, attachToParent))
    }
}

/**
 * Binds the saved_codes layout's two text views in the same way as the item bindings.
 */
class SavedCodesBinding(val root: LinearLayout) {
    val informationTitle: TextView = root.findViewById(R.id.information_title)
    val emptyText: TextView = root.findViewById(R.id.empty_text)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SavedCodesBinding(inflateRoot(R.layout.saved_codes, inflater, parent, attachToParent))
    }
}
