package app.cardhome

import androidx.recyclerview.widget.RecyclerView

import databinding.ItemSavedCodeGridBinding

import savedcodes.SavedCode

import settings.NNSettingsString

class GridCodeViewHolder(
    adapter: SavedCodeAdapter,
    val binding: ItemSavedCodeGridBinding
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            // The item is read when the click happens, so it follows the list as it is then; a row
            // whose item was removed has no position and is ignored.
            adapter.currentList.getOrNull(adapterPosition)?.let(adapter.onItemClicked)
        }
        // The label is set once here, not on each bind.
        binding.cuisineLabel.text = NNSettingsString("SavedCodesCuisineLabelText")
    }

    fun bind(code: SavedCode) {
        binding.offerName.text = code.offerName
        binding.venueName.text = code.venueName
    }
}
