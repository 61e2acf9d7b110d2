/*
 * Shows OP score entries as rows that the adapter owns. addList appends to an internal mutable
 * list and refreshes the whole view. The inner OpScoreHolder fills each row with the formatted
 * score, an optional MVP or ACE tag image, and a background colour chosen by win or loss. Layouts
 * are inflated from the parent's context, so the adapter takes no Context.
 */
package gg.op.lol.android.adapters.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.models.performance.OpScoreValue

class OpScoreRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty and only grows: addList appends and never clears, so calling it twice shows
     * both batches.
     */
    private val list = mutableListOf<OpScoreValue>()

    private fun getListItem(position: Int): OpScoreValue? =
        list.takeIf { it.isNotEmpty() }?.let { it[position] }

    fun addList(listOpScore: List<OpScoreValue>?) {
        // A null argument adds nothing, but the full refresh still runs.
        list.addAll(listOpScore ?: mutableListOf())
        notifyDataSetChanged()
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            (holder as OpScoreHolder).viewBind(getListItem(position))
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_lol_op_score_item, parent, false)
        return OpScoreHolder(inflate)
    }

    inner class OpScoreHolder : BaseViewHolder {
        constructor(containerView: View) : super(containerView)

        override val containerView: View
            get() = itemView

        override fun viewBind(item: Any?) {
            super.viewBind(item)
            // Items of any other type, including null, skip every step below after the base bind.
            if (item is OpScoreValue) with(item) {
                // A null score shows as 0.0, and one decimal is kept, so 7.46 displays as 7.5; the
                // decimal separator follows the default locale.
                containerView.findViewById<TextView>(R.id.txtScore).text = String.format("%.1f", this.opScore ?: 0.0f)
                // The badge is upper-cased before matching, so "mvp" and "MVP" behave alike; a
                // null badge falls through to the else branch.
                when (this.opScoreBadge?.uppercase()) {
                    "MVP" -> {
                        containerView.findViewById<ImageView>(R.id.imgTag).visibility = View.VISIBLE
                        containerView.findViewById<ImageView>(R.id.imgTag).setImageResource(R.drawable.svg_img_lol_tag_yellow)
                    }
                    "ACE" -> {
                        containerView.findViewById<ImageView>(R.id.imgTag).visibility = View.VISIBLE
                        containerView.findViewById<ImageView>(R.id.imgTag).setImageResource(R.drawable.svg_img_lol_tag_purple)
                    }
                    else -> {
                        // The tag must be hidden here because recycled holders may still show a
                        // tag from an earlier row; GONE also frees its space.
                        containerView.findViewById<ImageView>(R.id.imgTag).visibility = View.GONE
                    }
                }
                // Only an explicit true gets the Main500 colour; false and null both get Red500.
                if (this.isWin == true) {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Main500))
                } else {
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Red500))
                }
            }
        }
    }
}
