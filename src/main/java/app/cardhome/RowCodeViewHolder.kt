package app.cardhome

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemSavedCodeRowBinding

import savedcodes.SavedCode

import settings.NNSettingsString

class RowCodeViewHolder(
    adapter: SavedCodeAdapter,
    private val binding: ItemSavedCodeRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // The item is fetched at click time from the current list, not captured at bind; a row
            // whose item was removed has no position and is ignored.
            adapter.currentList.getOrNull(adapterPosition)?.let(adapter.onItemClicked)
        }
        // Set once on creation, so bind only updates the names.
        binding.cuisineLabel.text = NNSettingsString("SavedCodesCuisineLabelText")
    }

    fun bind(code: SavedCode) {
        binding.offerName.text = code.offerName
        binding.venueName.text = code.venueName
    }
}
