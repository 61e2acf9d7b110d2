// The plain lists of the game screens: one text row per item.
package gamebuild

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

open class TextListAdapter<T : Any>(private val text: (TextView, T) -> CharSequence) :
    ListAdapter<T, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem === newItem

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as TextView
        view.text = text(view, getItem(position))
    }
}

/** Items in the order bought. */
class ItemAdapter : TextListAdapter<String>({ _, item -> item })

/** Skills in the order learnt. */
class SkillAdapter : TextListAdapter<String>({ _, skill -> skill })

/** Skills in the order maxed. */
class SkillMasterAdapter : TextListAdapter<String>({ _, skill -> skill })
