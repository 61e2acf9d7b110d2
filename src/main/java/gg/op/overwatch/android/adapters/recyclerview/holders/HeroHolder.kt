/*
 * Fills one list row from a Hero: its image, a kill/death ratio, and either a win rate or a win
 * count. The choice between the last two comes from the isCompetitive flag given when the holder
 * is built, and any object that is not a Hero leaves the row untouched.
 */
package gg.op.overwatch.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.PicassoUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.models.hero.Hero
import kotlinx.android.extensions.LayoutContainer

class HeroHolder(itemView : View , private val isCompetitive: Boolean?) : BaseViewHolder(itemView) , LayoutContainer {
    override val containerView: View  get() =  itemView

    @Throws(NoPositionException::class)
    override fun viewBind(`object`: Any?) {
        super.viewBind(`object`)
        if(`object` is Hero) {
            val hero : Hero = `object`
            val imgHero = containerView.findViewById<ImageView>(R.id.imgHero)
            val txtKD = containerView.findViewById<TextView>(R.id.txtKD)
            val txtWinRate = containerView.findViewById<TextView>(R.id.txtWinRate)
            PicassoUtils.display(
                itemView.context,
                hero.imageUrl,
                imgHero,
                true
            )
            // A null kd shows "-". Otherwise it gets two decimals, e.g. 1.5 becomes "1.50:1".
            txtKD.text = if(hero.kd == null) "-" else String.format("%.2f:1" , hero.kd)
            // A null flag counts as not competitive and falls through to the win count.
            if(isCompetitive == true){
                txtWinRate.text = String.format("%d%%" , hero.winRate ?: 0)
            }else{
                // Wins are grouped by the default locale, e.g. 1234 shows "1,234" followed by the
                // short win label. A null count shows as 0.
                txtWinRate.text = String.format("%,d%s" , hero.wins ?: 0 , itemView.context.getString(R.string.lol_win_short))
            }
        }
    }

}
