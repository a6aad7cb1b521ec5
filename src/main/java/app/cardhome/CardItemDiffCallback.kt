package app.cardhome

import androidx.recyclerview.widget.DiffUtil
import carditems.CardItem

/**
 * Both checks use equality. An item whose contents change is treated as a different item, not as
 * an update.
 */
class CardItemDiffCallback : DiffUtil.ItemCallback<CardItem>() {

    override fun areItemsTheSame(
        oldItem: CardItem,
        newItem: CardItem
    ): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(
        oldItem: CardItem,
        newItem: CardItem
    ): Boolean {
        return oldItem == newItem
    }
}
