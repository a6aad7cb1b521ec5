/*
 * Shows saved codes in a RecyclerView as rows, horizontal grid cards or a single empty-state view.
 * The layout comes from the mutable savedCodeViewType field, not from the viewType argument. List
 * diffing uses the shared CardItemDiffCallback. Clicks reach onItemClicked through the row and
 * grid holders, which read this adapter's currentList.
 */
package app.cardhome

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemSavedCodeGridBinding
import databinding.ItemSavedCodeRowBinding
import databinding.SavedCodesBinding

import extensions.dpToPx
import extensions.layoutInflater
import extensions.updateMargins

import savedcodes.SavedCode

class SavedCodeAdapter(
    private var savedCodeViewType: SavedCodeViewType,
    val onItemClicked: (SavedCode) -> Unit
) : ListAdapter<SavedCode, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Reports the ordinal of the current mode; seeing an empty list stores EMPTY in the field
     * itself, and no code here sets another mode afterwards.
     */
    override fun getItemViewType(position: Int): Int {
        if (currentList.isEmpty()) savedCodeViewType = SavedCodeViewType.EMPTY
        return savedCodeViewType.ordinal
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Branches on the stored mode, so every holder created at a time has the same layout
        // regardless of viewType.
        return when (savedCodeViewType) {
            SavedCodeViewType.ROW -> {
                RowCodeViewHolder(this, ItemSavedCodeRowBinding.inflate(parent.layoutInflater(), parent, false))
            }

            // Each grid card is 60% of the parent's measured width, e.g. a 1000px parent gives
            // 600px cards, full parent height, with 6dp on each side.
            SavedCodeViewType.GRID -> {
                GridCodeViewHolder(
                    this, ItemSavedCodeGridBinding.inflate(parent.layoutInflater(), parent, false)
                ).also { holder ->

                    holder.binding.root.layoutParams = RecyclerView.LayoutParams(
                        (parent.measuredWidth * 0.6).toInt(), ViewGroup.LayoutParams.MATCH_PARENT
                    )

                    holder.binding.root.updateMargins(
                        left = 6.dpToPx(),
                        right = 6.dpToPx()
                    )
                }
            }
            SavedCodeViewType.EMPTY -> {
                SavedCodesViewHolder(
                    SavedCodesBinding.inflate(parent.layoutInflater(), parent, false)
                )
            }
        }
    }

    /**
     * Only row and grid holders get item data; the empty-state holder is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GridCodeViewHolder) {
            holder.bind(getItem(position))
        }
        if (holder is RowCodeViewHolder) {
            holder.bind(getItem(position))
        }
    }

    override fun getItemCount() = currentList.size

    /**
     * One diff callback instance is shared by every adapter created from this class.
     */
    companion object {
        val DIFF_CALLBACK = CardItemDiffCallback()
    }
}
