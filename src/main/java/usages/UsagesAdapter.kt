/*
 * Shows a list of card usages in the platform's two-line list item: the venue name on the first
 * line and the discount value on the second.
 */
package usages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import uk.co.obmeria.graphql.models.GetMyCardQuery.Usage

/** Recent usages: venue over saving. */
class UsagesAdapter : ListAdapter<Usage, UsagesAdapter.Holder>(Diff) {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * simple_list_item_2 provides the text1 and text2 views that onBindViewHolder fills.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val usage = getItem(position)
        /**
         * A null venue name or saving shows as empty text, since setText treats null as empty.
         */
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = usage.venueName
        holder.itemView.findViewById<TextView>(android.R.id.text2).text = usage.saving?.discountValue
    }

    private object Diff : DiffUtil.ItemCallback<Usage>() {
        /**
         * Usages have no id, so whole-value equality identifies them. An edited usage is therefore
         * seen as a removal plus an insertion, not a change.
         */
        override fun areItemsTheSame(oldItem: Usage, newItem: Usage) = oldItem == newItem

        override fun areContentsTheSame(oldItem: Usage, newItem: Usage) = oldItem == newItem
    }
}
