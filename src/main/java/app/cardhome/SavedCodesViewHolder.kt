/*
 * Sets up the saved codes section once, on creation. It fills the title and empty-state texts from
 * settings strings and shows the title view.
 */
package app.cardhome

import androidx.recyclerview.widget.RecyclerView
import databinding.SavedCodesBinding
import extensions.show
import settings.NNSettingsString

internal class SavedCodesViewHolder(binding: SavedCodesBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.informationTitle.apply {
            text = NNSettingsString("SavedCodesViewTitle")
            show()
        }
        binding.emptyText.text = NNSettingsString("SavedCodesViewEmptyText")
    }
}
