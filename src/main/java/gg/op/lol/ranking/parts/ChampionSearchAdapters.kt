/*
 * Shows the initial sounds in a list whose clicks pass the sound up, and spaces the rows of a
 * combined adapter. The decoration counts rows across the whole `ConcatAdapter` it is given, not
 * per child adapter.
 */
package xq

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import gg.op.lol.android.R

/** The initial sounds to pick from, one a cell; a click hands the sound to [onSelect]. */
class SoundSelectAdapter(private val onSelect: (String) -> Unit) :
    ListAdapter<String, SoundSelectAdapter.Holder>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }) {

    // The holder keeps the TextView so binding can set its text and click listener directly.
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemViewType(position: Int) = R.layout.ranking_initial_sound_item

    // The layout's root must be a TextView, or the cast here fails.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.ranking_initial_sound_item, parent, false) as TextView)

    // The listener is reset on each bind, so a recycled cell reports its current sound.
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val sound = getItem(position)
        holder.text.text = sound
        holder.text.setOnClickListener { onSelect(sound) }
    }
}

/** [space] pixels under every row of [adapter] but the last. */
class SpacingItemDecoration(private val adapter: ConcatAdapter, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The view being laid out may have no adapter position, for example while it animates out.
        val position = parent.getChildAdapterPosition(view)
        // Rows with no position and the last row of the combined adapter get no gap. With 10 rows,
        // positions 0 to 8 get `space` below them and position 9 gets 0.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < adapter.itemCount - 1) space else 0
    }
}
