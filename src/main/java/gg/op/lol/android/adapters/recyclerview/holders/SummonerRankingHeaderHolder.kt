/*
 * Sets a ranking header's title from a ranking-type code fixed at construction, so every bind of
 * the same holder shows the same title. The bound data only goes to the base class, and the key
 * alone picks the string resource.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.lol.android.R
import gg.op.lol.android.enums.SummonerRankType

class SummonerRankingHeaderHolder(itemView: View, private val key: String) : BaseViewHolder(itemView)
{
    override val containerView: View
        get() = itemView

    @Throws(NoPositionException::class)
    override fun viewBind(data: Any?)
    {
        super.viewBind(data)

        // Codes are compared as strings. SUMMARY and any code not listed here leave txtTitle with
        // whatever text it already holds.
        when (key)
        {
            SummonerRankType.SUMMARY.code -> { /** Nothing to do. */ }

            SummonerRankType.KDA.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_kda)

            SummonerRankType.DAMAGE.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_damage_per_min)

            SummonerRankType.VISION.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_vision_avg)

            SummonerRankType.SURVIVAL.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_damage_taken_per_death)

            SummonerRankType.GROWTH.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_gold_per_min)

            SummonerRankType.OBJECT.code -> containerView.findViewById<TextView>(R.id.txtTitle).text = itemView.context.getString(R.string.lol_damage_to_object_per_min)
        }
    }
}
