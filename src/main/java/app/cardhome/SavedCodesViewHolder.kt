package app.cardhome

import androidx.recyclerview.widget.RecyclerView
import databinding.SavedCodesBinding
import extensions.show
import settings.NNSettingsString

internal class SavedCodesViewHolder(binding: SavedCodesBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The texts are set once at construction, not on bind. The title is always made visible.
     */
    init {
        val informationTitle = NNSettingsString("SavedCodesViewTitle")
        binding.informationTitle.apply {
            text = informationTitle
            show()
        }
        val informationText = NNSettingsString("SavedCodesViewEmptyText")
        binding.emptyText.text = informationText
    }
}
