/*
 * Fills one match row from a Game: champion, multi-kill tag, kills, deaths and assists, kill
 * share, game type, length, age, result colour, badge, spells, runes and item build. viewBind
 * stores the game and works out a result code. onClick later reads both fields to open the match
 * detail screen, so a click only carries data after a bind. The result is chosen in a fixed order:
 * remake, then win, and anything else counts as a loss.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.DateUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.ViewUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchDetailActivity
import gg.op.lol.android.adapters.recyclerview.ItemBuildRecyclerAdapter
import gg.op.lol.android.enums.GameResultType
import gg.op.lol.android.models.Game

class GameMatchHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Returns the row view itself, so every findViewById below searches the whole item layout.
     */
    override val containerView: View?
        get() = itemView

    /**
     * Set in viewBind and read in onClick. Both stay null until a Game is bound, and a recycled
     * holder keeps its last values until the next Game bind.
     */
    private var game: Game? = null
    private var gameResult: Int? = null

    override fun onClick(view: View?) {
        try {
            super.onClick(view)

            // Turns the stored code into the text passed along with it. The empty string is
            // reached while gameResult is still null.
            val gameResultText : String = when {
                gameResult == GameResultType.WIN.code -> "win"
                gameResult == GameResultType.LOSS.code -> "loss"
                gameResult == GameResultType.REMAKE.code -> "remake"
                else -> ""
            }

            // Ids come from the stored game with safe calls, so a holder that was never bound
            // passes nulls.
            MatchDetailActivity.openActivity(itemView.context, game?.gameId, game?.summonerId, gameResult, gameResultText)
        } catch (e: NoPositionException) {
            e.printStackTrace()
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(obj: Any?) {
        super.viewBind(obj)

        // Any object that is not a Game leaves the row, the fields and the click listener as they
        // were.
        if (obj is Game) {
            game = obj
            // general may be null. Every stat below is read with safe calls, so a missing stats
            // block gives null values rather than a crash.
            val general = game!!.stats?.general
            val multiKillSubtext = general?.largestMultiKillString

            val imgChampion = containerView!!.findViewById<ImageView>(R.id.imgChampion)
            val txtMultiKills = containerView!!.findViewById<TextView>(R.id.txtMultiKills)
            val txtKill = containerView!!.findViewById<TextView>(R.id.txtKill)
            val txtDeath = containerView!!.findViewById<TextView>(R.id.txtDeath)
            val txtAssist = containerView!!.findViewById<TextView>(R.id.txtAssist)
            val txtPerKill = containerView!!.findViewById<TextView>(R.id.txtPerKill)
            val txtPosition = containerView!!.findViewById<TextView>(R.id.txtPosition)
            val txtGameLength = containerView!!.findViewById<TextView>(R.id.txtGameLength)
            val txtPlayedTime = containerView!!.findViewById<TextView>(R.id.txtPlayedTime)
            val txtGameResult = containerView!!.findViewById<TextView>(R.id.txtGameResult)
            val layoutSection = containerView!!.findViewById<LinearLayout>(R.id.layoutSection)
            val txtMVPTag = containerView!!.findViewById<TextView>(R.id.txtMVPTag)
            val imgSpell1 = containerView!!.findViewById<ImageView>(R.id.imgSpell1)
            val imgSpell2 = containerView!!.findViewById<ImageView>(R.id.imgSpell2)
            val imgRune1 = containerView!!.findViewById<ImageView>(R.id.imgRune1)
            val imgRune2 = containerView!!.findViewById<ImageView>(R.id.imgRune2)
            val itemBuildRecyclerView = containerView!!.findViewById<DisabledTouchRecyclerView>(R.id.itemBuildRecyclerView)

            // 챔피언 이미지
            PicassoUtils.display(itemView.context, game!!.champion?.imageUrl, imgChampion, true)

            // 멀티킬 태그
            txtMultiKills.text = multiKillSubtext
            txtKill.text = ViewUtils.setDefaultText(general?.kill)
            txtDeath.text = ViewUtils.setDefaultText(general?.death)
            txtAssist.text = ViewUtils.setDefaultText(general?.assist)

            // The lol_per_kill resource is used as the format pattern, and contributionForKillRate
            // is passed to it unchanged, including when it is null.
            txtPerKill.text = String.format(itemView.context.getString(R.string.lol_per_kill),
                    general?.contributionForKillRate)

            txtPosition.text = game!!.gameType
            // A null gameLength becomes 0 and is widened to Long for DateUtils.
            txtGameLength.text = DateUtils.getPlayedTime((game!!.gameLength ?: 0).toLong())
            // createDate is multiplied by 1000 before formatting, so 1,600,000,000 becomes
            // 1,600,000,000,000. A null createDate gives 0.
            txtPlayedTime.text = DateUtils.getPastPlayedTime(itemView.context, (game!!.createDate ?: 0L) * 1000)

            // Order matters here. A game flagged as both a remake and a win shows as a remake, and
            // a null isWin falls through to a loss.
            when {
                game!!.isRemake == true -> {
                    gameResult = GameResultType.REMAKE.code
                    txtGameResult.setText(R.string.lol_remake_short)
                    layoutSection.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Gray400))
                }
                game!!.isWin == true -> {
                    gameResult = GameResultType.WIN.code
                    txtGameResult.setText(R.string.lol_win_short)
                    layoutSection.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Main500))
                }
                else -> {
                    gameResult = GameResultType.LOSS.code
                    txtGameResult.setText(R.string.lol_lose_short)
                    layoutSection.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.Red500))
                }
            }

            // The badge is uppercased first, so "ace" and "Ace" both match "ACE". A null or
            // unknown badge hides the tag.
            when(general?.opScoreBadge?.toUpperCase()) {
                "ACE" -> {
                    txtMVPTag.visibility = View.VISIBLE
                    txtMVPTag.text = itemView.context.getString(R.string.lol_ace)
                    txtMVPTag.setBackgroundResource(R.drawable.box_purple500_stroke_radius_200)
                }
                "MVP" -> {
                    txtMVPTag.visibility = View.VISIBLE
                    txtMVPTag.text = itemView.context.getString(R.string.lol_mvp)
                    txtMVPTag.setBackgroundResource(R.drawable.box_yellow500_stroke_radius_200)
                }
                else -> {
                    // The hide must be explicit because holders are recycled. Without it, a badge
                    // from an earlier bind would stay visible.
                    txtMVPTag.visibility = View.GONE
                }
            }

            // 스펠
            game!!.spells?.forEachIndexed { index, spellsBean ->
                when (index) {
                    0 -> {
                        PicassoUtils.display(itemView.context, spellsBean.imageUrl, imgSpell1, RoundTransform())
                    }
                    else -> {
                        PicassoUtils.display(itemView.context, spellsBean.imageUrl, imgSpell2, RoundTransform())
                    }
                }
            }
            // perk holds image URLs and is split the same way. Only the first rune gets the oval
            // black background.
            game!!.perk?.forEachIndexed { i: Int, runesBean: String? ->
                when (i) {
                    0 -> {
                        PicassoUtils.display(itemView.context, runesBean, imgRune1, true)
                        imgRune1.setBackgroundResource(R.drawable.oval_black)
                    }
                    else -> {
                        PicassoUtils.display(itemView.context, runesBean, imgRune2, true)
                    }
                }
            }

            // 아이템빌드
            itemBuildRecyclerView.layoutManager = LinearLayoutManager(itemView.context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            itemBuildRecyclerView.adapter = ItemBuildRecyclerAdapter(itemView.context, game!!.items)

            // 멀티킬 미노출
            ViewUtils.setViewVisibility(txtMultiKills, multiKillSubtext)

            // The listener is attached only after the fields onClick depends on have been set.
            itemView.setOnClickListener(this)
        }
    }
}
