/*
 * Turns League stats and codes into display values: KDA and win-rate numbers, colour and drawable
 * resource IDs for positions and tiers, and the order of most-played champions. The Champion
 * overloads of getKDA and getWinRate unwrap model fields and delegate to nullable-number versions,
 * which treat null as zero. sortMostChampions reuses those results as tie-breakers. Position and
 * tier-background codes match ignoring case, and champion tier codes are uppercased before they
 * are compared with ChampionTierType codes. No state is kept between calls.
 */
package gg.op.lol.android.utils

import android.content.Context

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import gg.op.lol.android.R
import gg.op.lol.android.enums.ChampionTierType
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionPosition
import gg.op.lol.android.models.Summoner

object LolUtils {
    fun getKDA(champion: Champion): Double {
        return getKDA(champion.kills, champion.deaths, champion.assists)
    }

    /**
     * Widens the counts to Double, so the formula lives only in the Double overload.
     */
    fun getKDA(kills: Int?, deaths: Int?, assists: Int?): Double {
        return getKDA(kills?.toDouble(), deaths?.toDouble(), assists?.toDouble())
    }

    @ColorRes
    fun getKDAColor(kda: Float?): Int {
        return getKDAColor(kda?.toDouble())
    }

    @ColorRes
    fun getKDAColor(kda: Double?): Int {
        val kdaValue = kda ?: 0.0
        // Checks run from the highest threshold down, so 4.5 is Blue500. Null reads as 0.0 and
        // gets Gray500; a deathless KDA (POSITIVE_INFINITY) gets Orange500.
        return when {
            kdaValue >= 5.0 -> R.color.Orange500
            kdaValue >= 4.0 -> R.color.Blue500
            kdaValue >= 3.0 -> R.color.Green500
            else -> R.color.Gray500
        }
    }

    @DrawableRes
    fun getPositionIcon(position: String?): Int {
        // Both "a" and "b" give the bottom icon, and both "s" and "u" give the support icon. Null
        // or any other code gets the all-positions icon.
        return when {
            position?.equals("t", true) == true -> R.drawable.icon_lol_top
            position?.equals("j", true) == true -> R.drawable.icon_lol_jng
            position?.equals("m", true) == true -> R.drawable.icon_lol_mid
            position?.equals("a", true) == true || position?.equals("b", true) == true -> R.drawable.icon_lol_bot
            position?.equals("s", true) == true || position?.equals("u", true) == true -> R.drawable.icon_lol_sup
            else -> R.drawable.svg_icon_lol_all
        }
    }

    @DrawableRes
    fun getPositionIcon(position: Int): Int {
        // Index order is top, jungle, mid, bottom, support. Any other int, negatives included,
        // gets a gray box drawable rather than the all-positions icon.
        return when (position) {
            0 -> R.drawable.icon_lol_top
            1 -> R.drawable.icon_lol_jng
            2 -> R.drawable.icon_lol_mid
            3 -> R.drawable.icon_lol_bot
            4 -> R.drawable.icon_lol_sup
            else -> R.drawable.box_gray200_radius_4
        }
    }

    @DrawableRes
    fun getTierBg(tier: String?): Int {
        // The codes "m", "gm" and "c" share one background. Null, empty or unmatched codes fall
        // through to unranked.
        return when {
            tier?.equals("m", true) == true || tier?.equals("gm", true) == true || tier?.equals(
                "c",
                true
            ) == true -> R.drawable.box_tier_master_challenger_radius_2
            tier?.equals("d", true) == true -> R.drawable.box_tier_diamond_radius_2
            tier?.equals("p", true) == true -> R.drawable.box_tier_platinum_radius_2
            tier?.equals("g", true) == true -> R.drawable.box_tier_gold_radius_2
            tier?.equals("s", true) == true -> R.drawable.box_tier_silver_radius_2
            tier?.equals("b", true) == true || tier?.equals("b", true) == true -> R.drawable.box_tier_bronze_radius_2
            tier?.equals("i", true) == true -> R.drawable.box_tier_iron_radius_2
            else -> R.drawable.box_tier_unranked_radius_2
        }
    }

    /**
     * Returns the tier of the first entry whose name equals positionKey, compared
     * case-sensitively. A null list, no match, or a match without tier data gives the empty
     * string.
     */
    fun getTierByPosition(positionKey: String, championPositions: List<ChampionPosition>?): String {
        var tier = ""

        if (championPositions != null) {
            for (it in championPositions) {
                if (it.name == positionKey) {
                    tier = it.stats?.tierData?.tier ?: ""
                    break
                }
            }
        }
        return tier
    }

    fun getTierColor(context: Context, tier: String): Int {
        // Resolves an actual colour int through the Context, not a resource ID. An unmatched code
        // returns 0, which as a colour is fully transparent.
        return when (tier.uppercase()) {
            ChampionTierType.OP_TIER.code -> ContextCompat.getColor(context, R.color.Red400)
            ChampionTierType.ONE_TIER.code -> ContextCompat.getColor(context, R.color.Blue500)
            ChampionTierType.TWO_TIER.code -> ContextCompat.getColor(context, R.color.Green500)
            ChampionTierType.THREE_TIER.code -> ContextCompat.getColor(context, R.color.Yellow500)
            ChampionTierType.FOUR_TIER.code -> ContextCompat.getColor(context, R.color.Gray400)
            ChampionTierType.FIVE_TIER.code -> ContextCompat.getColor(context, R.color.Bronze500)
            else -> 0
        }
    }

    @DrawableRes
    fun getTierImage(tier: String): Int {
        // Any code not among the six matched here returns 0 instead of a drawable ID. getTierOval
        // and getTierRing follow the same mapping.
        return when (tier.uppercase()) {
            ChampionTierType.OP_TIER.code -> R.drawable.icon_champtier_op
            ChampionTierType.ONE_TIER.code -> R.drawable.icon_champtier_1
            ChampionTierType.TWO_TIER.code -> R.drawable.icon_champtier_2
            ChampionTierType.THREE_TIER.code -> R.drawable.icon_champtier_3
            ChampionTierType.FOUR_TIER.code -> R.drawable.icon_champtier_4
            ChampionTierType.FIVE_TIER.code -> R.drawable.icon_champtier_5
            else -> 0
        }
    }

    @DrawableRes
    fun getTierOval(tier: String): Int {
        return when (tier.uppercase()) {
            ChampionTierType.OP_TIER.code -> R.drawable.oval_tier_op
            ChampionTierType.ONE_TIER.code -> R.drawable.oval_tier_1
            ChampionTierType.TWO_TIER.code -> R.drawable.oval_tier_2
            ChampionTierType.THREE_TIER.code -> R.drawable.oval_tier_3
            ChampionTierType.FOUR_TIER.code -> R.drawable.oval_tier_4
            ChampionTierType.FIVE_TIER.code -> R.drawable.oval_tier_5
            else -> 0
        }
    }

    @DrawableRes
    fun getTierRing(tier: String): Int {
        return when (tier.uppercase()) {
            ChampionTierType.OP_TIER.code -> R.drawable.ring_tier_op
            ChampionTierType.ONE_TIER.code -> R.drawable.ring_tier_1
            ChampionTierType.TWO_TIER.code -> R.drawable.ring_tier_2
            ChampionTierType.THREE_TIER.code -> R.drawable.ring_tier_3
            ChampionTierType.FOUR_TIER.code -> R.drawable.ring_tier_4
            ChampionTierType.FIVE_TIER.code -> R.drawable.ring_tier_5
            else -> 0
        }
    }

    @ColorRes
    fun getWinRateColor(winRate: Float?): Int {
        return getWinRateColor(winRate?.toDouble())
    }

    @ColorRes
    fun getWinRateColor(winRate: Double?): Int {
        // Expects a percentage, as getWinRate returns. Null counts as 0.0, and only 60.0 or more
        // gets Red500.
        val winRateValue = winRate ?: 0.0
        return if (winRateValue >= 60.0) R.color.Red500 else R.color.Gray600
    }

    fun getWinRate(champion: Champion): Double {
        return getWinRate(champion.wins, champion.losses)
    }

    fun getWinRate(wins: Int?, losses: Int?): Double {
        val winsValue = wins ?: 0
        val lossesValue = losses ?: 0

        // When both counts are zero this returns 0.0 rather than dividing by zero. For example, 3
        // wins and 1 loss give 3.0 / 4 * 100 = 75.0.
        return if (winsValue == 0 && lossesValue == 0) 0.0
        else (winsValue.toDouble() / (winsValue + lossesValue)) * 100.0
    }

    fun getKDA(kills: Double?, deaths: Double?, assists: Double?): Double {
        val killsCount = kills ?: 0.0
        val deathsCount = deaths ?: 0.0
        val assistsCount = assists ?: 0.0

        // All three zero gives 0.0 instead of NaN from 0/0. For example, 4 kills, 2 deaths and 6
        // assists give (4 + 6) / 2 = 5.0, which getKDAColor shows as Orange500.
        return if (killsCount == 0.0 && deathsCount == 0.0 && assistsCount == 0.0) {
            0.0
        } else {
            // Kills or assists without any death cannot be divided
            if (((killsCount > 0) || (assistsCount > 0)) && deathsCount == 0.0) {
                Double.POSITIVE_INFINITY
            } else {
                (killsCount + assistsCount) / deathsCount
            }
        }
    }

    /**
     * sortedWith returns a new, stable-sorted list, so champions equal on all three keys keep
     * their input order.
     */
    fun sortMostChampions(champions: List<Champion>): List<Champion> {
        // Ties on games fall to win rate, then to KDA. A deathless KDA is POSITIVE_INFINITY, so it
        // sorts first among equals.
        return champions.sortedWith(
            compareByDescending<Champion> { it.games }
                .thenByDescending { getWinRate(it) }
                .thenByDescending { getKDA(it) }
        )
    }

    fun hasTier(summoner: Summoner): Boolean {
        // Only the first league entry is checked. A null or empty list, or a tierDivision equal to
        // "Unranked", gives false. A null tierRank or tierDivision gives true, since null differs
        // from "Unranked".
        summoner.leagues?.let {
            if (it.isNotEmpty())
                return it[0].tierRank?.tierDivision != "Unranked"
        }

        return false
    }

    fun isRIP(champion: Champion?): Boolean {
        // A null champion, null positions or an empty list all give size 0, and so true.
        val size = champion?.positions?.size ?: 0
        return size == 0
    }
}
