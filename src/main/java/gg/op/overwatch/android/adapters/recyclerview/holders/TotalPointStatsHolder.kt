/*
 * Shows one PointStat as a row of key, value and average, and highlights whichever of value and
 * average the compare string points to. A ">" makes the value red and bold and "<" does the same
 * to the average. Anything else, including null, leaves both gray and normal. Every path sets
 * colour and typeface on both text views, so a recycled row never keeps the emphasis of the stat
 * it showed before.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.adapter.BaseViewHolder
import gg.op.lol.android.R
import gg.op.overwatch.android.models.stats.PointStat

class TotalPointStatsHolder(itemView: View) : BaseViewHolder(itemView) {
    override val containerView: View
        get() = itemView

    override fun viewBind(data: Any?) {
        super.viewBind(data)

        if (data is PointStat) {
            containerView.findViewById<TextView>(R.id.txtKey).text = data.key
            // Both numbers get two decimals and grouping, so 1234.5 shows as "1,234.50" under an
            // English default locale, while null shows as "-".
            containerView.findViewById<TextView>(R.id.txtValue).text = if (data.value == null) "-" else "%,.2f".format(data.value)
            containerView.findViewById<TextView>(R.id.txtAverage).text = if (data.average == null) "-" else "%,.2f".format(data.average)

            // The null case is handled outside the when, but it applies the same gray, normal
            // style as the when's else branch.
            if (data.compare != null) {
                when(data.compare) {
                    ">" -> {
                        containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Red500))
                        // Bold keeps the view's current typeface and only changes its style, while
                        // the other view is reset with a null typeface, which gives the default
                        // face at normal weight.
                        containerView.findViewById<TextView>(R.id.txtValue).setTypeface(containerView.findViewById<TextView>(R.id.txtValue).typeface, Typeface.BOLD)
                        containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                        containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
                    }
                    "<" -> {
                        containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                        containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)
                        containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Red500))
                        containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(containerView.findViewById<TextView>(R.id.txtValue).typeface, Typeface.BOLD)
                    }
                    else -> {
                        containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                        containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)
                        containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                        containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
                    }
                }
            } else {
                containerView.findViewById<TextView>(R.id.txtValue).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                containerView.findViewById<TextView>(R.id.txtValue).setTypeface(null, Typeface.NORMAL)
                containerView.findViewById<TextView>(R.id.txtAverage).setTextColor(ContextCompat.getColor(itemView.context, R.color.Gray800))
                containerView.findViewById<TextView>(R.id.txtAverage).setTypeface(null, Typeface.NORMAL)
            }
        }
    }
}
