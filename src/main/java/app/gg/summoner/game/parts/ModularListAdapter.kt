/*
 * A ListAdapter of plain TextView rows whose text and click action come from the two lambdas.
 * Items are compared by equals for both identity and content. An item whose equality changes
 * therefore shows as a removal plus an insertion, not as an update.
 */
package adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** A list of one-line rows, each the text [text] gives for its item. */
open class ModularListAdapter(private val text: (Any) -> CharSequence, private val onClick: (Any) -> Unit) :
    ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

        /**
         * Lint warns about equals on Any in a DiffUtil callback; the suppression accepts equals as
         * the content check.
         */
        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder.itemView as TextView).text = text(item)
        // The listener is set again on each bind, so a recycled row reports its current item.
        holder.itemView.setOnClickListener { onClick(item) }
    }
}
