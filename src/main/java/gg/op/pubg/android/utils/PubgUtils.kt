/*
 * Stateless PUBG display helpers that turn raw match, season, server and weapon values into text,
 * percentages, and colour and drawable resource IDs. The ratio helpers treat null inputs as zero
 * and guard zero denominators. Their String overloads add formatting and sentinel text such as
 * "-", "Perfect" and "0" on top of the Double versions. Helpers that take a Context for seasons or
 * servers read a constants blob from shared preferences under "pubg_key_pref_consts" and parse it
 * through DataParser on every call, so they return null or empty results when that parse gives
 * null. Map, tier, slot and firing-mode helpers match known codes and otherwise return the input
 * text.
 */
package gg.op.pubg.android.utils

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

import androidx.core.content.ContextCompat

import gg.op.base.utils.PrefUtils
import gg.op.lol.android.R
import gg.op.pubg.android.enums.GameType
import gg.op.pubg.android.enums.MapType
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.enums.TierType
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.model.weapons.MetaWeaponStats
import gg.op.pubg.android.models.common.ConstantSeason
import gg.op.pubg.android.models.common.ConstantServer
import gg.op.pubg.android.models.common.PubgConsts
import gg.op.pubg.android.models.common.Season
import gg.op.pubg.android.models.common.Server
import gg.op.pubg.android.models.weapon.MetaWeapon

import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Declared as a Kotlin object with no fields. Each member's result depends only on its arguments
 * and, for members that take a Context, on resources and preferences.
 */
object PubgUtils {

    /**
     * Resolves the mode through ModeType.of, so teamMode takes part in the lookup only when a
     * caller passes it.
     */
    fun getModeName(context: Context, queueSize: Int?, mode: String?,
                    teamMode: String? = null): String {
        return context.getString(ModeType.of(queueSize, mode, teamMode).nameId)
    }

    /**
     * Queue size picks the base name: 1, 2 or 4, and any other size leaves it empty. The mode
     * "fpp" appends a suffix, while the two competitive modes return their own fixed name and
     * discard the base.
     */
    private fun getModeNameOld(context: Context, queueSize: Int?, mode: String?): String {
        val name = StringBuilder()
        when (queueSize) {
            1 -> name.append(context.getString(R.string.pubg_solo))
            2 -> name.append(context.getString(R.string.pubg_duo))
            4 -> name.append(context.getString(R.string.pubg_squad))
        }

        when (mode) {
            "fpp"                         -> name.append(" ").append(context.getString(R.string.pubg_fpp))
            ModeType.COMPETITIVE_TPP.mode -> return context.getString(R.string.pubg_competitive_tpp)
            ModeType.COMPETITIVE_FPP.mode -> return context.getString(R.string.pubg_competitive_fpp)
        }

        return name.toString()
    }

    /**
     * Headshot share as a percentage, with null counts read as zero. For example, 3 headshots out
     * of 12 kills gives 3 / 12 * 100 = 25.0.
     */
    fun getHeadShotPercent(kills: Double?, headshotKills: Double?): Double {
        val _kills = kills ?: 0.0
        val _headshotKills = headshotKills ?: 0.0
        // Zero kills returns 0.0 rather than dividing by zero.
        if (_kills == 0.0)
            return 0.0
        return _headshotKills / _kills * 100
    }

    fun getHeadShotPercent(kills: Int?, headshotKills: Int?): String {
        val _kills = kills ?: 0
        val _headshotKills = headshotKills ?: 0
        // The check uses the raw argument, so a null kills value takes the formatting branch and
        // yields "0.0%", while an explicit 0 yields "0%".
        return if (kills != 0)
            String.format("%.1f%%", getHeadShotPercent(_kills.toDouble(), _headshotKills.toDouble()))
        else
            "0%"
    }

    /**
     * Divides the roundCount argument by dieCount as given, returning 0.0 when dieCount is null or
     * zero.
     */
    fun getKD(roundCount: Double?, dieCount:Int?): Double {
        val _roundCount = roundCount ?: 0.0
        val _dieCount = dieCount ?: 0
        if (_dieCount == 0)
            return 0.0
        return _roundCount / _dieCount
    }

    /**
     * Win percentage, for example 5 wins out of 40 rounds gives 12.5; no rounds gives 0.0.
     */
    fun getWinRate(totalRounds: Int?, winRounds: Int?): Double {
        val _totalRounds = totalRounds ?: 0
        val _winRounds = winRounds ?: 0
        if (_totalRounds == 0)
            return 0.0
        return (_winRounds.toDouble() / _totalRounds.toDouble()) * 100.0
    }

    fun getTop10Rate(totalRounds: Int?, top10Rounds: Int?): Double {
        val _totalRounds = totalRounds ?: 0
        val _top10Rounds = top10Rounds ?: 0
        if (_totalRounds == 0)
            return 0.0
        // The Int numerator is divided by a Double, so the division is not truncated: 3 out of 20
        // gives 15.0, not 0.
        return (_top10Rounds / _totalRounds.toDouble()) * 100.0
    }

    fun getKD(killCount: Int?, deathCount: Int?): String {
        return getKD(killCount?.toFloat(), deathCount?.toFloat())
    }

    /**
     * Checks run in order. A null count gives "-", both zero gives "0.00", and kills with no
     * deaths gives "Perfect". Otherwise the result has two decimals, for example 7 / 2 gives
     * "3.50", with the separator taken from the default locale.
     */
    fun getKD(killCount: Float?, deathCount: Float?): String {
        return when {
            killCount == null || deathCount == null -> "-"
            killCount == 0.0f && deathCount == 0.0f -> "0.00"
            killCount > 0.0f && deathCount == 0.0f  -> "Perfect"
            else                                    -> String.format("%.2f", killCount / deathCount)
        }
    }

    /**
     * (kills + assists) / deaths, with zero deaths returning 0.0 so that the String overload can
     * decide the label for that case.
     */
    fun getKDA(kills: Double?, deaths: Double?, assists: Double?): Double {
        val _kills = kills ?: 0.0
        val _deaths = deaths ?: 0.0
        val _assists = assists ?: 0.0
        if (_deaths == 0.0)
            return 0.0
        return (_kills + _assists) / _deaths
    }

    fun getKDA(killCount: Int?, deathCount: Int?, assistCount: Int?): String {
        val kills = killCount ?: 0
        val deaths = deathCount ?: 0
        val assists = assistCount ?: 0
        // All zero gives "0", and any kills or assists with no deaths gives "Perfect". Otherwise,
        // 4 kills, 2 assists and 3 deaths gives (4 + 2) / 3 = "2.00".
        return if (kills == 0 && deaths == 0 && assists == 0) {
            "0"
        } else if ((kills > 0 || assists > 0) && deaths == 0) {
            "Perfect"
        } else {
            String.format("%.2f", getKDA(kills.toDouble(), deaths.toDouble(), assists.toDouble()))
        }
    }

    /**
     * The player's rank as a percentage of the ranked population: 25 of 1000 gives 2.5. Returns
     * null when the population is missing or zero, which the String formatter shows as "-".
     */
    fun getTopRankPercent(currentRank: Long?, matchRank: Long?): Double? {
        val match = matchRank ?: 0L
        val current = currentRank ?: 0L
        if (match == 0L)
            return null
        return (current / match.toDouble()) * 100.0
    }

    fun getTopRankPercentString(context: Context, rank: Double?, isExceptionCase: Boolean): String {
        if (rank == null) return "-"
        when {
            // Very small values are shown as a fixed floor text, "0.0001" or, when isExceptionCase
            // is set, "0.001", inside the top_rank_decimal template.
            rank < 0.0001 -> return String.format(
                context.getString(R.string.top_rank_decimal),
                if (isExceptionCase) "0.001" else "0.0001"
            )
        }
        // Precision falls as the rank grows. For example, 0.005 gives "0.0050" (or "0.005" when
        // isExceptionCase is set), 2.5 gives "2.500", 30 gives "30.00", and 75 gives "75".
        val pattern = when {
            rank < 0.01 -> if (isExceptionCase) "%.3f" else "%.4f"
            rank < 10   -> "%.3f"
            rank < 50   -> "%.2f"
            else        -> "%.0f"
        }

        return String.format(
            context.getString(R.string.top_rank_decimal),
            String.format(pattern, rank)
        )
    }

    /**
     * Returns the user's entry whose key equals the last season in the stored constants, or null
     * if the user has no entry for it.
     */
    fun getUserPlayedLastSeason(context: Context, seasons: List<Season>?): Season? {
        val constLastSeasonKey = getConstLastSeasonKey(context)
        return seasons?.firstOrNull { it.season == constLastSeasonKey }
    }

    fun getLastSeason(seasons: List<Season>?): Season? {
        return seasons?.lastOrNull()
    }

    fun getLastSeasonKey(seasons: List<Season>?): String {
        return seasons?.lastOrNull()?.season ?: ""
    }

    /**
     * A season with no server list is treated as new.
     */
    fun isNewSeason(season: Season): Boolean {
        return season.servers == null
    }

    fun getServerName(context: Context, serverKey: String?): String {
        // Parses the stored constants on each call; an unparsable blob or an unknown server key
        // gives an empty name.
        val consts = DataParser.getConsts(PrefUtils.getPrefString(context, "pubg_key_pref_consts")) ?: return ""
        return consts.servers?.firstOrNull { it.key == serverKey }?.name ?: ""
    }

    /**
     * Only official and event games get a tag. Official games take the icon of their resolved
     * ModeType, and any other type returns 0 to mean no drawable.
     */
    fun getGameModeDrawable(type: String?, queueSize: Int?, mode: String?, matchType: String?): Int {
        return when {

            type == GameType.OFFICIAL.code -> ModeType.of(queueSize, mode, matchType).tagIconId

            type == GameType.EVENT.code -> R.drawable.img_tag_event

            else                             -> 0

        }
    }

    fun getQueueSizeColor(queueSize: Int?, mode: String?): Int {
        return when {
            // The competitive check comes first, so competitive modes get their own colour
            // whatever their queue size; TPP and FPP variants of a size share one colour.
            ModeType.isCompetitive(mode) -> R.color.Competitive

            ModeType.SOLO.isSameType(queueSize, mode) ||
            ModeType.SOLO_FPP.isSameType(queueSize, mode)   -> R.color.Solo500

            ModeType.DUO.isSameType(queueSize, mode) ||
            ModeType.DUO_FPP.isSameType(queueSize, mode)    -> R.color.Duo500

            ModeType.SQUAD.isSameType(queueSize, mode) ||
            ModeType.SQUAD_FPP.isSameType(queueSize, mode)  -> R.color.Squad500

            else                                            -> R.color.Gray400
        }
    }

    /**
     * Matches slot codes exactly and case-sensitively; unknown slots are returned unchanged.
     */
    fun getSlotName(context: Context, slot: String): String {
        return when (slot) {
            // 총열
            "Muzzle" -> context.getString(R.string.pubg_muzzle)
            "Stock" -> context.getString(R.string.pubg_stock)
            // 스코프
            "UpperRail" -> context.getString(R.string.pubg_upper_rail)
            // 탄창
            "Magazine" -> context.getString(R.string.pubg_magazine)
            // 수직형 손잡이
            "LowerRail" -> context.getString(R.string.pubg_lower_rail)
            // 경사형 손잡이
            "Angled" -> context.getString(R.string.pubg_angled)
            else     -> slot
        }
    }

    /**
     * Returns the localized map name for a case-insensitive code match, with Miramar and Desert
     * sharing one name and Vikendi and Dihorotok sharing another. A null or unknown map returns
     * the en fallback unchanged.
     */
    fun getEnumMapName(context: Context, map: String?, en: String?): String? {
        var name = en

        if (map != null) {
            name = when {

                map.equals(MapType.ERANGEL.code, true) -> {
                    context.getString(R.string.pubg_map_erangel)
                }

                map.equals(MapType.MIRAMAR.code, true) ||
                map.equals(MapType.DESERT.code, true) -> {
                    context.getString(R.string.pubg_map_miramar)
                }

                map.equals(MapType.SAVAGE.code, true) -> {
                    context.getString(R.string.pubg_map_savage)
                }

                map.equals(MapType.VIKENDI.code, true) ||
                map.equals(MapType.DIHOROTOK.code, true) -> {
                    context.getString(R.string.pubg_map_vikendi)
                }

                map.equals(MapType.KARAKIN.code, true) -> {
                    context.getString(R.string.pubg_map_karakin)
                }

                else -> {
                    name
                }

            }
        }

        return name
    }

    fun getStringEnumMap(context: Context, maps: List<String>?): String {
        val builder = StringBuilder()

        // This early return is needed because the trailing trim below would set a negative length
        // on an empty builder.
        if (maps.isNullOrEmpty())
            return ""

        // Each entry is localized with the same code matching as getEnumMapName, or kept as raw
        // text. For example, an Erangel code followed by "Foo" gives the Erangel name, then ",
        // Foo".
        for (map in maps) {
            when {

                map.equals(MapType.ERANGEL.code, true) -> {
                    builder.append(context.getString(R.string.pubg_map_erangel))
                }

                map.equals(MapType.MIRAMAR.code, true) ||
                map.equals(MapType.DESERT.code, true) -> {
                    builder.append(context.getString(R.string.pubg_map_miramar))
                }

                map.equals(MapType.SAVAGE.code, true) -> {
                    builder.append(context.getString(R.string.pubg_map_savage))
                }

                map.equals(MapType.VIKENDI.code, true) ||
                map.equals(MapType.DIHOROTOK.code, true) -> {
                    builder.append(context.getString(R.string.pubg_map_vikendi))
                }

                map.equals(MapType.KARAKIN.code, true) -> {
                    builder.append(context.getString(R.string.pubg_map_karakin))
                }

                else -> {
                    builder.append(map)
                }

            }
            builder.append(", ")
        }
        // Removes the ", " left after the last entry.
        builder.setLength(builder.length - 2)

        return builder.toString()
    }

    /**
     * Null counts as 0. Below 1 is gray, 1 up to but not including 3 is orange, and 3 or more is
     * red, so 2.4 gives orange.
     */
    fun getKDColor(kd: Double?): Int {
        val _kd = kd ?: 0.0
        var resId = R.color.Gray500
        if (_kd < 1)
            return resId
        if (_kd >= 1 && _kd < 3)
            resId = R.color.Orange500
        if (_kd >= 3)
            resId = R.color.Red500
        return resId
    }

    /**
     * Euclidean distance scaled down by 100. The arguments are ordered x1, x2, y1, y2, so (0, 300,
     * 0, 400) gives 500 / 100 = 5.0.
     */
    fun getDistanceFromPosition(x1: Double, x2: Double, y1: Double, y2: Double): Double {
        return sqrt((x1 - x2).pow(2.0) + (y1 - y2).pow(2.0)) / 100
    }

    fun getTierGradeColor(grade: String?): Int {
        return when {

            // Kotlin's nullable equals returns false for a null grade, so null falls through to
            // gray.
            grade.equals("S", ignoreCase = true)                 -> R.color.Red500

            grade.equals("A", ignoreCase = true) ||
            grade.equals("B", ignoreCase = true)                 -> R.color.Orange500

            else                                                 -> R.color.Gray500

        }
    }

    fun getTierGradeDrawable(grade: String?): Int {
        // Upper-casing makes "b+" match "B+". Null or unlisted grades map to the F icon.
        return when (grade?.uppercase()) {
            "D-" -> R.drawable.icon_tier_d_03
            "D"  -> R.drawable.icon_tier_d_02
            "D+" -> R.drawable.icon_tier_d_01
            "C-" -> R.drawable.icon_tier_c_03
            "C"  -> R.drawable.icon_tier_c_02
            "C+" -> R.drawable.icon_tier_c_01
            "B-" -> R.drawable.icon_tier_b_03
            "B"  -> R.drawable.icon_tier_b_02
            "B+" -> R.drawable.icon_tier_b_01
            "A-" -> R.drawable.icon_tier_a_03
            "A"  -> R.drawable.icon_tier_a_02
            "A+" -> R.drawable.icon_tier_a_01
            "SS" -> R.drawable.icon_tier_ss
            "S"  -> R.drawable.icon_tier_s
            else -> R.drawable.icon_tier_f
        }
    }

    /**
     * Current at or above high is red and bold. Current from avg up to high is orange, and
     * anything lower is gray. Each branch sets the typeface, so a recycled view does not keep an
     * earlier bold style.
     */
    fun setColorFactor(context: Context, view: TextView, avg: Double, high: Double, current: Double) {
        when {
            current >= high ->
            {
                view.setTextColor(ContextCompat.getColor(context, R.color.Red500))
                view.setTypeface(null, Typeface.BOLD)
            }
            current >= avg && current < high ->
            {
                view.setTextColor(ContextCompat.getColor(context, R.color.Orange500))
                view.setTypeface(null, Typeface.NORMAL)
            }
            else ->
            {
                view.setTextColor(ContextCompat.getColor(context, R.color.Gray500))
                view.setTypeface(null, Typeface.NORMAL)
            }
        }
    }

    /**
     * Translates only the first space-separated word and keeps at most one following word, so
     * "Expert 3" becomes the localized Expert name plus " 3", and any words after the second are
     * dropped.
     */
    fun getTierName(context: Context, name: String?): String? {
        if (name == null)
            return name
        val words = name.split(" ")
        // If anything in the block throws, the original name is returned untouched.
        try {
            var first = words[0]

            first = when {
                first.equals(TierType.LONE_SURVIVOR.code, ignoreCase = true)  -> context.getString(R.string.pubg_tier_lone_survivor)
                first.equals(TierType.SURVIVOR.code, ignoreCase = true)       -> context.getString(R.string.pubg_tier_survivor)
                first.equals(TierType.EXPERT.code, ignoreCase = true)         -> context.getString(R.string.pubg_tier_expert)
                first.equals(TierType.SPECIALIST.code, ignoreCase = true)     -> context.getString(R.string.pubg_tier_specialist)
                first.equals(TierType.SKILLED.code, ignoreCase = true)        -> context.getString(R.string.pubg_tier_skilled)
                first.equals(TierType.EXPERIENCED.code, ignoreCase = true)    -> context.getString(R.string.pubg_tier_experienced)
                first.equals(TierType.NOVICE.code, ignoreCase = true)         -> context.getString(R.string.pubg_tier_novice)
                first.equals(TierType.BEGINNER.code, ignoreCase = true)       -> context.getString(R.string.pubg_tier_beginner)
                first.equals(TierType.UNTITLED.code, ignoreCase = true)       -> context.getString(R.string.pubg_tier_untitled)
                else                                                          -> first

            }
            if (words.size > 1)
                first += " ${words[1]}"
            return first
        } catch (e: Exception) {
            return name
        }
    }

    fun setPlayerName(name: String?): String {
        // Null or empty names display as "#Unknown".
        return if (name.isNullOrEmpty()) "#Unknown" else name
    }

    /**
     * Parses the preference blob on every call, so each caller that needs several values parses it
     * again.
     */
    fun getConsts(context: Context): PubgConsts? {
        return DataParser.getConsts(PrefUtils.getPrefString(context, "pubg_key_pref_consts"))
    }

    fun getConstServers(context: Context): List<ConstantServer>? {
        return getConsts(context)?.servers
    }

    fun getRecentServerKey(servers: List<Server>?): String? {
        // Sorts descending by started_at_max, which places null timestamps last, and returns the
        // server key of the newest entry.
        return servers?.sortedByDescending { it.started_at_max }?.firstOrNull()?.server
    }

    fun getMostPlayServer(servers: List<Server>?): Server? {
        // Null match counts are treated as 0, and on a tie maxByOrNull keeps the earliest entry.
        return servers?.maxByOrNull { it.matches_count ?: 0 }
    }

    fun getMostPlayServerKey(servers: List<Server>?): String {
        // Both an empty list and a null list lead to "", the latter through the null-safe chain
        // below.
        if (servers?.isEmpty() == true)
            return ""

        return servers?.maxByOrNull { it.matches_count ?: 0 }?.server ?: ""
    }

    fun getConstSeasons(context: Context): List<ConstantSeason>? {
        return getConsts(context)?.seasons
    }

    /**
     * The last entry of the constant season list is taken as the latest season; null or empty
     * constants give "".
     */
    fun getConstLastSeasonKey(context: Context): String {
        if (getConstSeasons(context)?.isEmpty() == true) {
            return ""
        }
        return getConstSeasons(context)?.lastOrNull()?.key ?: ""
    }

    fun getStringFiringMode(context: Context, modes: List<String>?): String {
        if (modes.isNullOrEmpty())
            return ""

        val name = StringBuilder()
        // Known firing modes are localized and unknown ones are appended as is, each followed by "
        // / ".
        for (mode in modes) {
            when (mode) {
                "NORMAL" ->
                {
                    name.append(context.getString(R.string.pubg_shot_single))
                }

                "BURST" ->
                {
                    name.append(context.getString(R.string.pubg_shot_burst))
                }

                "FULLAUTO" ->
                {
                    name.append(context.getString(R.string.pubg_shot_auto))
                }

                else -> name.append(mode)
            }

            name.append(" / ")
        }
        // Strips the final " / ". The empty check above keeps this from going negative.
        name.setLength(name.length - 3)
        return name.toString()
    }

    /**
     * Values are divided by 100 with integer division, so 150 becomes 1. With forVs, min 5000 and
     * max 10000 gives "50 ~ 100m". Without forVs the text starts at " ~ ".
     */
    fun getStringVsDistance(minVsDistance: Int?, maxVsDistance: Int?, forVs: Boolean): String {
        val name = StringBuilder()

        // range vs chart
        if (forVs && maxVsDistance != null)
            name.append((minVsDistance ?: 0) / 100)

        name.append(" ~ ")

        // An open-ended range drops the " ~ " and shows the minimum with "+", so min 5000 gives
        // "50m+".
        if (maxVsDistance == null)
        {
            name.setLength(name.length - 3)
            name.append(((minVsDistance ?: 0) / 100))
            name.append("m+")
        }
        else
            name.append(maxVsDistance / 100).append("m")

        return name.toString()
    }

    fun getWeaponMaxStats(weapons: List<MetaWeapon>?): MetaWeaponStats {
        // Sorting with nullable keys puts nulls last when descending, so the first entry with the
        // stat set carries the maximum. The predicate form of first throws NoSuchElementException
        // when no weapon has that stat, while a null list yields null.
        val damage = weapons?.sortedByDescending { it.stats?.hit_damage_per_firing }
            ?.first { it.stats?.hit_damage_per_firing != null }?.stats?.hit_damage_per_firing
        // An ascending sort puts nulls first, so the last non-null entry gives the longest
        // interval and the first non-null entry, below, gives the shortest.
        val firingIntervalMax = weapons
            ?.sortedBy { it.stats?.time_between_shots }
            ?.last { it.stats?.time_between_shots != null }
            ?.stats?.time_between_shots
        val firingInterval = weapons
            ?.sortedBy { it.stats?.time_between_shots }
            ?.first { it.stats?.time_between_shots != null }
            ?.stats?.time_between_shots
        val bullet_speed = weapons?.sortedByDescending { it.stats?.bullet_speed }
            ?.first { it.stats?.bullet_speed != null }?.stats?.bullet_speed
        // Reload duration is reduced the same way, giving both the longest and the shortest value.
        val reloadDurationMax = weapons
            ?.sortedBy { it.stats?.reload_duration }
            ?.last { it.stats?.reload_duration != null }
            ?.stats?.reload_duration
        val reloadDuration = weapons
            ?.sortedBy { it.stats?.reload_duration }
            ?.first { it.stats?.reload_duration != null }
            ?.stats?.reload_duration
        val range_distance = weapons?.sortedByDescending { it.stats?.range_distance }
            ?.first { it.stats?.range_distance != null }?.stats?.range_distance
        val hit_impact = weapons?.sortedByDescending { it.stats?.hit_impact }
            ?.first { it.stats?.hit_impact != null }?.stats?.hit_impact

        // The collected extremes are passed by position into MetaWeaponStats, and the slots not
        // computed here are filled with null.
        return MetaWeaponStats(null,
                damage, bullet_speed, firingIntervalMax, reloadDurationMax, range_distance, hit_impact, null, null, firingInterval, reloadDuration)
    }
}
