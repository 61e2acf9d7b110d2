/*
 * Fills one row of a live-game scoreboard list, where each row pairs a blue-team player with a
 * red-team player taken from an InGameWrapper. viewBind runs the same fill twice over two mirrored
 * view sets: the blue side uses plain ids and the red side uses ids ending in R. It then shows or
 * hides the shared rune panel from the wrapper's isShowRune flag, and the lane icon from the row's
 * adapter position. The holder is the click listener for both player halves and the rune toggle.
 * onClick reads the summoner name that viewBind stored in the clicked view's tag, or hands the row
 * position to the owning InGameRecyclerAdapter's setRuneStatus, so clicks only carry data after a
 * bind.
 */
package gg.op.lol.android.adapters.recyclerview.holders

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import gg.op.base.adapter.BaseViewHolder
import gg.op.base.exception.NoPositionException
import gg.op.base.utils.AnimationUtils
import gg.op.base.utils.PicassoUtils
import gg.op.base.utils.component.RoundTransform
import gg.op.base.view.component.DisabledTouchRecyclerView
import gg.op.lol.android.R
import gg.op.lol.android.activities.MatchesActivity
import gg.op.lol.android.adapters.recyclerview.InGamePerkShadeRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.InGamePerkWrapperRecyclerAdapter
import gg.op.lol.android.adapters.recyclerview.InGameRecyclerAdapter
import gg.op.lol.android.enums.TeamType
import gg.op.lol.android.models.InGameWrapper
import gg.op.lol.android.models.Perk
import gg.op.lol.android.utils.LolUtils

/**
 * myTeamId is compared with the TeamType codes to choose the highlight colour for each side. When
 * it is null, neither side counts as the user's team, so carrying players on both sides get the
 * orange style. hasPosition decides whether the lane icon area is shown.
 */
class InGameHolder(
    itemView: View,
    private val adapter: InGameRecyclerAdapter,
    private val myTeamId: Int?,
    private val hasPosition: Boolean
) : BaseViewHolder(itemView) {
    /**
     * The context is cached once and reused for colours, strings, image loading and the nested
     * adapters that each bind creates.
     */
    private val context: Context = itemView.context
    /**
     * Every lookup in viewBind goes through findViewById on this same itemView, and each lookup is
     * repeated on every bind.
     */
    override val containerView: View = itemView

    var summonerName = ""

    // Highlights a carrying player: blue/best icon for the own team, orange otherwise.
    private fun setBackgroundColor(
        innerBackground: View,
        outerBackground: View,
        iconBackground: View,
        icon: ImageView,
        carrying: Boolean?,
        isMyTeam: Boolean
    ) {
        // carrying is nullable and only true highlights the row. False and null both take the else
        // branch, which paints both backgrounds white and hides the icon badge. A recycled holder
        // that showed a carrier before is therefore cleared.
        when (carrying) {
            true -> {
                if (isMyTeam) {
                    outerBackground.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Blue500
                        )
                    )
                    innerBackground.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Blue100
                        )
                    )
                    iconBackground.setBackgroundResource(R.drawable.oval_blue_500_stroke)
                    icon.setImageResource(R.drawable.svg_icon_best_small)
                } else {
                    outerBackground.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Orange500
                        )
                    )
                    innerBackground.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            R.color.Orange100
                        )
                    )
                    iconBackground.setBackgroundResource(R.drawable.oval_orange_500_stroke)
                    icon.setImageResource(R.drawable.svg_icon_pubg_dead_small)
                }
                // Both highlighted branches end here because the non-carrying branch hides this
                // badge, and it has to be made visible again.
                iconBackground.visibility = View.VISIBLE
            }
            else -> {
                outerBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.White
                    )
                )
                innerBackground.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.White
                    )
                )
                iconBackground.visibility = View.GONE
            }
        }
    }

    @Throws(NoPositionException::class)
    override fun viewBind(item: Any?) {
        super.viewBind(item)

        // The position is read once at bind time and used only for the lane icon, as position - 1.
        // Adapter position 1 gives icon index 0, and position 0 would pass -1.
        val position = adapterPosition

        // Only InGameWrapper items are handled. Any other item, including null, leaves the row's
        // views as an earlier bind set them.
        when (item) {
            is InGameWrapper -> {
                // A null blueTeam skips the whole left half, so those views keep whatever they
                // last showed.
                item.blueTeam?.let {
                    PicassoUtils.display(context, it.champion?.imageUrl, containerView.findViewById<ImageView>(R.id.imgChamp), true)
                    // When spells is present it needs at least two entries, because get(1) on a
                    // shorter list throws instead of yielding null.
                    PicassoUtils.display(context, it.spells?.get(0)?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSpell1), RoundTransform())
                    PicassoUtils.display(context, it.spells?.get(1)?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSpell2), RoundTransform())

                    PicassoUtils.display(context, it.perks?.subPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgRune2), true)

                    // The keystone slot gets its black oval background on every bind, before any
                    // icon is loaded into it.
                    containerView.findViewById<ImageView>(R.id.imgRune1).setBackgroundResource(R.drawable.oval_black)
                    // Elvis binds tighter than the comparison, so this reads as (size ?: 0) > 0. A
                    // null or empty primaryPerks list therefore never reaches get(0).
                    if(it.perks?.primaryPerks?.size ?: 0 > 0) {
                        // The keystone is the first perk in the first primary group whose isActive
                        // is exactly true. If none is active, display receives a null URL.
                        PicassoUtils.display(context, it.perks?.primaryPerks?.get(0)?.firstOrNull { perk ->
                            perk.isActive == true }?.iconUrl, containerView.findViewById<ImageView>(R.id.imgRune1), true)
                    }

                    // The KDA comes from the ranked champion totals, and any of them may be null.
                    // The result drives both the label text and its colour below.
                    val kda = LolUtils.getKDA(
                        it.rankedChampionStats?.general?.kill,
                        it.rankedChampionStats?.general?.death,
                        it.rankedChampionStats?.general?.assist
                    )
                    val tier = it.summoner?.tier?.tierRank?.shortString

                    containerView.findViewById<TextView>(R.id.txtSummonerName).text = it.summoner?.name
                    // A null or empty short string shows as "-". getTierBg still receives the raw
                    // value, which may be null.
                    containerView.findViewById<TextView>(R.id.txtTier).text = when (tier.isNullOrEmpty()) {
                        true -> "-"
                        else -> tier
                    }
                    containerView.findViewById<TextView>(R.id.txtTier).setBackgroundResource(LolUtils.getTierBg(tier))
                    // The game-count string resource is filled with the ranked champion play
                    // count, using 0 when it is absent.
                    containerView.findViewById<TextView>(R.id.txtGames).text = String.format(
                        context.getString(R.string.lol_game_count),
                        it.rankedChampionStats?.played ?: 0
                    )
                    // winRatio is printed as-is and rounded to a whole number, so it must already
                    // be on a 0–100 scale. For example, 57.6 gives "58%".
                    containerView.findViewById<TextView>(R.id.txtWinRate).text = String.format("%.0f%%", it.rankedChampionStats?.winRatio ?: 0.0)
                    // The when matches by equality: infinity shows "Perfect" and exactly 0.0 shows
                    // "-". Any other value gets two decimals, so 3.456 becomes "3.46 : 1".
                    containerView.findViewById<TextView>(R.id.txtKDA).text = when (kda) {
                        Double.POSITIVE_INFINITY -> "Perfect"
                        0.0 -> "-"
                        else -> String.format("%.2f : 1", kda)
                    }
                    containerView.findViewById<TextView>(R.id.txtKDA).setTextColor(ContextCompat.getColor(context, LolUtils.getKDAColor(kda)))

                    // A missing champion score shows "-". Otherwise it gets one decimal, so 3.14
                    // becomes "3.1".
                    containerView.findViewById<TextView>(R.id.txtChampScore).text = when (it.summoner?.champScore) {
                        null -> "-"
                        else -> String.format("%.1f", it.summoner?.champScore)
                    }

                    // The left frame is passed as the inner background and viewCarryBlue as the
                    // outer one. isMyTeam is true only when myTeamId equals the blue team code.
                    setBackgroundColor(
                        containerView.findViewById<FrameLayout>(R.id.layoutLeft),
                        containerView.findViewById<View>(R.id.viewCarryBlue),
                        containerView.findViewById<RelativeLayout>(R.id.layoutCarryIcon),
                        containerView.findViewById<ImageView>(R.id.imgCarryIcon),
                        it.summoner?.isCarrying, myTeamId == TeamType.BLUE_TEAM.code
                    )

                    // isMe is nullable, so both false and null hide the marker.
                    when (it.summoner?.isMe) {
                        true -> containerView.findViewById<ImageView>(R.id.imgMe).visibility = View.VISIBLE
                        else -> containerView.findViewById<ImageView>(R.id.imgMe).visibility = View.GONE
                    }

                    // The season win rate comes from tier wins and losses. The game count is their
                    // sum with each defaulting to 0, so 30 wins and 20 losses fill the resource
                    // with 50.
                    containerView.findViewById<TextView>(R.id.txtRankWinRate).text =
                        String.format("%.0f%%", LolUtils.getWinRate(it.summoner?.tier?.wins, it.summoner?.tier?.losses))
                    containerView.findViewById<TextView>(R.id.txtRankGames).text = String.format(
                        context.getString(R.string.lol_game_count),
                        (it.summoner?.tier?.wins ?: 0) + (it.summoner?.tier?.losses ?: 0)
                    )

                    val prevTier = it.summoner?.previousTier?.tierRank?.shortString
                    // Only a null previous tier becomes "-". Unlike the current tier above, an
                    // empty string is shown as it is.
                    containerView.findViewById<TextView>(R.id.txtPrevTier).text = prevTier ?: "-"
                    containerView.findViewById<TextView>(R.id.txtPrevTier).setBackgroundResource(LolUtils.getTierBg(prevTier))

                    PicassoUtils.display(context, it.perks?.primaryPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgPrimaryRune))
                    PicassoUtils.display(context, it.perks?.subPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSubRune))

                    // A fresh layout manager and adapter are built on every bind, so a recycled
                    // row's nested lists always show the current player's perks.
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.primaryPerkRecyclerView).layoutManager = LinearLayoutManager(context)
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.primaryPerkRecyclerView).adapter = InGamePerkWrapperRecyclerAdapter(context, it.perks?.primaryPerks)

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.subPerkRecyclerView).layoutManager = LinearLayoutManager(context)
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.subPerkRecyclerView).adapter = InGamePerkWrapperRecyclerAdapter(context, it.perks?.subPerks)

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.perkShadeRecyclerView).layoutManager = LinearLayoutManager(context)
                    // perkShards is a list of groups, and each group is flattened into one list. A
                    // perk is kept only when isActive is exactly true, so null counts as inactive.
                    // For example, [[a✓, b], [c, d✓]] becomes [a, d]. A null perkShards passes
                    // null to the adapter.
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.perkShadeRecyclerView).adapter =
                            InGamePerkShadeRecyclerAdapter(context,
                                    it.perks?.perkShards?.run {
                                        val filtered = arrayListOf<Perk>()
                                        this.forEach { shard ->
                                            filtered.addAll(shard.filter { perk ->
                                                perk.isActive == true
                                            })
                                        }
                                        return@run filtered }
                            )

                    // The summoner name is stored in the tag here and read back in onClick to open
                    // that player's matches.
                    containerView.findViewById<FrameLayout>(R.id.layoutLeft).tag = it.summoner?.name
                    containerView.findViewById<FrameLayout>(R.id.layoutLeft).setOnClickListener(this)
                }

                // The red side mirrors the blue block field for field, using the R-suffixed ids
                // and comparing myTeamId with the red team code. Any change to one side has to be
                // repeated on the other.
                item.redTeam?.let {
                    PicassoUtils.display(context, it.champion?.imageUrl, containerView.findViewById<ImageView>(R.id.imgChampR), true)
                    // The same two-entry rule for spells applies here, because get(1) throws on a
                    // shorter list.
                    PicassoUtils.display(context, it.spells?.get(0)?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSpell1R), RoundTransform())
                    PicassoUtils.display(context, it.spells?.get(1)?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSpell2R), RoundTransform())

                    PicassoUtils.display(context, it.perks?.subPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgRune2R), true)

                    containerView.findViewById<ImageView>(R.id.imgRune1R).setBackgroundResource(R.drawable.oval_black)
                    // The same elvis-before-comparison grouping guards get(0) on a null or empty
                    // primary perk list.
                    if(it.perks?.primaryPerks?.size ?: 0 > 0) {
                        PicassoUtils.display(context, it.perks?.primaryPerks?.get(0)?.firstOrNull { perk ->
                            perk.isActive == true }?.iconUrl, containerView.findViewById<ImageView>(R.id.imgRune1R), true)
                    }

                    val kda = LolUtils.getKDA(
                        it.rankedChampionStats?.general?.kill,
                        it.rankedChampionStats?.general?.death,
                        it.rankedChampionStats?.general?.assist
                    )
                    val tier = it.summoner?.tier?.tierRank?.shortString

                    containerView.findViewById<TextView>(R.id.txtSummonerNameR).text = it.summoner?.name
                    containerView.findViewById<TextView>(R.id.txtTierR).text = when (tier.isNullOrEmpty()) {
                        true -> "-"
                        else -> tier
                    }
                    containerView.findViewById<TextView>(R.id.txtTierR).setBackgroundResource(LolUtils.getTierBg(tier))
                    containerView.findViewById<TextView>(R.id.txtGamesR).text = String.format(
                        context.getString(R.string.lol_game_count),
                        it.rankedChampionStats?.played ?: 0
                    )
                    containerView.findViewById<TextView>(R.id.txtWinRateR).text = String.format("%.0f%%", it.rankedChampionStats?.winRatio ?: 0.0)
                    containerView.findViewById<TextView>(R.id.txtKDAR).text = when (kda) {
                        Double.POSITIVE_INFINITY -> "Perfect"
                        0.0 -> "-"
                        else -> String.format("%.2f : 1", kda)
                    }
                    containerView.findViewById<TextView>(R.id.txtKDAR).setTextColor(ContextCompat.getColor(context, LolUtils.getKDAColor(kda)))

                    containerView.findViewById<TextView>(R.id.txtChampScoreR).text = when (it.summoner?.champScore) {
                        null -> "-"
                        else -> String.format("%.1f", it.summoner?.champScore)
                    }

                    setBackgroundColor(
                        containerView.findViewById<FrameLayout>(R.id.layoutRight),
                        containerView.findViewById<View>(R.id.viewCarryRed),
                        containerView.findViewById<RelativeLayout>(R.id.layoutCarryIconR),
                        containerView.findViewById<ImageView>(R.id.imgCarryIconR),
                        it.summoner?.isCarrying, myTeamId == TeamType.RED_TEAM.code
                    )

                    when (it.summoner?.isMe) {
                        true -> containerView.findViewById<ImageView>(R.id.imgMeR).visibility = View.VISIBLE
                        else -> containerView.findViewById<ImageView>(R.id.imgMeR).visibility = View.GONE
                    }

                    containerView.findViewById<TextView>(R.id.txtRankWinRateR).text =
                        String.format("%.0f%%", LolUtils.getWinRate(it.summoner?.tier?.wins, it.summoner?.tier?.losses))
                    containerView.findViewById<TextView>(R.id.txtRankGamesR).text = String.format(
                        context.getString(R.string.lol_game_count),
                        (it.summoner?.tier?.wins ?: 0) + (it.summoner?.tier?.losses ?: 0)
                    )

                    val prevTier = it.summoner?.previousTier?.tierRank?.shortString
                    containerView.findViewById<TextView>(R.id.txtPrevTierR).text = prevTier ?: "-"
                    containerView.findViewById<TextView>(R.id.txtPrevTierR).setBackgroundResource(LolUtils.getTierBg(prevTier))

                    PicassoUtils.display(context, it.perks?.primaryPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgPrimaryRuneR))
                    PicassoUtils.display(context, it.perks?.subPerkStyle?.imageUrl, containerView.findViewById<ImageView>(R.id.imgSubRuneR))

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.primaryPerkRecyclerViewR).layoutManager = LinearLayoutManager(context)
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.primaryPerkRecyclerViewR).adapter =
                            InGamePerkWrapperRecyclerAdapter(context, it.perks?.primaryPerks)

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.subPerkRecyclerViewR).layoutManager = LinearLayoutManager(context)
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.subPerkRecyclerViewR).adapter =
                            InGamePerkWrapperRecyclerAdapter(context, it.perks?.subPerks)

                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.perkShadeRecyclerViewR).layoutManager = LinearLayoutManager(context)
                    // This is the same flattening as on the blue side: only shards flagged exactly
                    // true are passed to the shard adapter.
                    containerView.findViewById<DisabledTouchRecyclerView>(R.id.perkShadeRecyclerViewR).adapter =
                            InGamePerkShadeRecyclerAdapter(context,
                                    it.perks?.perkShards?.run {
                                        val filtered = arrayListOf<Perk>()
                                        this.forEach { shard ->
                                            filtered.addAll(shard.filter { perk ->
                                                perk.isActive == true
                                            })
                                        }
                                        return@run filtered}
                            )

                    containerView.findViewById<FrameLayout>(R.id.layoutRight).tag = it.summoner?.name
                    containerView.findViewById<FrameLayout>(R.id.layoutRight).setOnClickListener(this)
                }

                // isShowRune comes from the wrapper, so every bind re-applies the expanded or
                // collapsed state. The panel fades in over 1000 ms and the toggle rotates 180
                // degrees. Otherwise a fade-out starts, the panel is set to GONE, and the rotation
                // returns to 0.
                when (item.isShowRune) {
                    true -> {
                        AnimationUtils.startFadeAnimation(containerView.findViewById<LinearLayout>(R.id.layoutRuneView), 0f, 1f, 1000L)
                        containerView.findViewById<LinearLayout>(R.id.layoutRuneView).visibility = View.VISIBLE
                        containerView.findViewById<RelativeLayout>(R.id.layoutRuneDetail).rotation = 180f
                    }
                    else -> {
                        AnimationUtils.startFadeAnimation(containerView.findViewById<LinearLayout>(R.id.layoutRuneView), 1f, 0f, 1000L)
                        containerView.findViewById<LinearLayout>(R.id.layoutRuneView).visibility = View.GONE
                        containerView.findViewById<RelativeLayout>(R.id.layoutRuneDetail).rotation = 0f
                    }
                }

                // The position area is made INVISIBLE rather than GONE, so it keeps its space and
                // the row layout stays the same either way.
                when(hasPosition) {
                    true -> {
                        itemView.findViewById<RelativeLayout>(R.id.layoutPosition).visibility = View.VISIBLE
                        containerView.findViewById<ImageView>(R.id.imgPosition).setImageResource(LolUtils.getPositionIcon(position - 1))
                    } else -> {
                    itemView.findViewById<RelativeLayout>(R.id.layoutPosition).visibility = View.INVISIBLE
                }
                }

                // A tap on the rune toggle is routed to onClick, which passes this row's position
                // to the adapter.
                containerView.findViewById<RelativeLayout>(R.id.layoutRuneDetail).setOnClickListener(this)
            }
        }
    }

    /**
     * A null view yields a null id, which matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            // Both player halves share this path. The tag set in viewBind is turned into a string,
            // so a missing tag passes null, and "ingame" is sent as the third argument.
            R.id.layoutLeft, R.id.layoutRight -> MatchesActivity.openActivity(context, view?.tag?.toString(), "ingame")
            // The position is read at click time rather than the one captured during bind, so it
            // follows the holder's current slot. RecyclerView reports -1 here when the holder has
            // no position.
            R.id.layoutRuneDetail -> adapter.setRuneStatus(adapterPosition)
        }
    }
}
