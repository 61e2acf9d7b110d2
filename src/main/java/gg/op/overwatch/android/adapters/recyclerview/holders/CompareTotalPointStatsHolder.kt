/*
 * Binds one PointStat comparison row. The label comes from the optional label list by adapter
 * position, or else from the stat key, and both values are shown with two decimals. The compare
 * marker picks the highlight: ">" bolds value1 in Main500, "<" bolds value2 in Green500, and any
 * other marker, or none, shows both in normal Gray800 text.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.overwatch.android.models.stats.PointStat

class CompareTotalPointStatsHolder(itemView: View, private val list: List<String>? = null) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data !is PointStat) return

        // With a list given, its entry at adapterPosition is used. data.key is used only when the
        // list or that entry is null, and an index outside the list throws.
        containerView.findViewById<TextView>(R.id.txtKey).text = this.list?.get(adapterPosition) ?: data.key
        // A null value shows "-"; for example, 1234.5 becomes "1,234.50", with locale-dependent
        // separators.
        containerView.findViewById<TextView>(R.id.txtValue).text = data.value1?.let { "%,.2f".format(it) } ?: "-"
        containerView.findViewById<TextView>(R.id.txtAverage).text = data.value2?.let { "%,.2f".format(it) } ?: "-"

        // Every branch sets both colour and typeface on both views, so a recycled holder does not
        // keep the highlight from the row it showed before.
        data.compare?.let {
            when (it) {
                ">" -> {
                    containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Main500))
                    containerView.findViewById<TextView>(R.id.txtValue).setTypeface(containerView.findViewById<TextView>(R.id.txtValue).typeface, Typeface.BOLD)

                    containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                    // A null typeface with NORMAL makes the view use the default face, not just an
                    // unbolded copy of its current face.
                    containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
                }
                "<" -> {
                    containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                    containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)

                    containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Green500))
                    // The bold face for the average is derived from txtValue's typeface, which
                    // this branch has just reset to the default face.
                    containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(containerView.findViewById<TextView>(R.id.txtValue).typeface, Typeface.BOLD)
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                    containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)

                    containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                    containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
                }
            }
        } ?: run {
            containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
            containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)

            containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
            containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
        }
    }
}
