/*
 * Tells DiffUtil how to compare saved codes. Both the identity check and the content check use
 * full equality, so any changed field makes DiffUtil treat the item as a different one.
 */
package app.cardhome

import androidx.recyclerview.widget.DiffUtil
import savedcodes.SavedCode

class CardItemDiffCallback : DiffUtil.ItemCallback<SavedCode>() {

    override fun areItemsTheSame(
        oldItem: SavedCode,
        newItem: SavedCode
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: SavedCode,
        newItem: SavedCode
    ): Boolean {
        return oldItem == newItem
    }
}
