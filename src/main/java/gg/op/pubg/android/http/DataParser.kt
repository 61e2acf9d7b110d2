/*
 * Turns JSON response text into the app's model objects, with one function per model or list of
 * models. Every function builds a fresh Gson instance and passes it the input plus a TypeToken
 * type, so calls share no parser state and can run in any order. getLeaderboardUsers alone takes
 * an already parsed JsonObject and reads its items member, while every other function takes a
 * whole response string. Results are nullable because Gson returns null for empty input, whereas
 * malformed JSON or a shape that does not match the target type throws instead.
 */
package gg.op.pubg.android.http

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import gg.op.pubg.android.model.map.Map
import gg.op.pubg.android.model.weapons.MetaAmmos
import gg.op.pubg.android.model.weapons.MetaAttachment
import gg.op.pubg.android.model.weapons.MetaGear
import gg.op.pubg.android.models.common.ConstantSeason
import gg.op.pubg.android.models.common.ConstantServer
import gg.op.pubg.android.models.common.Id
import gg.op.pubg.android.models.common.PubgConsts
import gg.op.pubg.android.models.common.Renew
import gg.op.pubg.android.models.match.Match
import gg.op.pubg.android.models.match.MatchDeathList
import gg.op.pubg.android.models.match.MatchStatisticWeapon
import gg.op.pubg.android.models.match.RecentUserMatchList
import gg.op.pubg.android.models.match.UserMatch
import gg.op.pubg.android.models.stat.UserRankedStats
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.LeaderboardUser
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.models.weapon.MetaWeapon
import gg.op.pubg.android.models.weapon.Metas

/**
 * The object holds no fields, so each result depends only on the argument passed in.
 */
object DataParser {

    /**
     * The anonymous TypeToken subclass keeps the full target type at runtime; for a plain class it
     * is just that class.
     */
    fun getUserId(response: String): Id? =
            Gson().fromJson(response, object : TypeToken<Id>() {}.type)

    fun getUser(response: String): User? =
            Gson().fromJson(response, object : TypeToken<User>() {}.type)

    fun getMatch(response: String): Match? =
            Gson().fromJson(response, object : TypeToken<Match>() {}.type)

    /**
     * The TypeToken keeps the element type, which erasure would otherwise drop; Gson would then
     * read a raw List and return generic maps instead of UserRankedStatsGroup objects.
     */
    fun getRankedStatsGroup(response: String): List<UserRankedStatsGroup>? =
            Gson().fromJson(response, object : TypeToken<List<UserRankedStatsGroup>>() {}.type)

    /**
     * This is the same model as getRankedStatsGroup, but it expects the top level to be one
     * object; a JSON array here makes Gson throw.
     */
    fun getUserRankedStatsGroup(response: String): UserRankedStatsGroup? =
            Gson().fromJson(response, object : TypeToken<UserRankedStatsGroup>() {}.type)

    fun getRankedStats(response: String): UserRankedStats? =
            Gson().fromJson(response, object : TypeToken<UserRankedStats>() {}.type)

    fun getMetas(response: String): Metas? =
            Gson().fromJson(response, object : TypeToken<Metas>() {}.type)

    fun getServers(response: String): List<ConstantServer>? =
            Gson().fromJson(response, object : TypeToken<List<ConstantServer>>() {}.type)

    fun getSeasons(response: String): List<ConstantSeason>? =
            Gson().fromJson(response, object : TypeToken<List<ConstantSeason>>() {}.type)

    fun getRecentUserMatchList(response: String): RecentUserMatchList? =
            Gson().fromJson(response, object : TypeToken<RecentUserMatchList>() {}.type)

    fun getUserMatch(response: String): UserMatch? =
            Gson().fromJson(response, object : TypeToken<UserMatch>() {}.type)

    /**
     * When items is absent, get returns null and Gson returns null too, so a missing key gives
     * null rather than an exception.
     */
    fun getLeaderboardUsers(response: JsonObject): List<LeaderboardUser>? =
            Gson().fromJson(response.get("items"), object : TypeToken<List<LeaderboardUser>>() {}.type)

    fun getMatchDeathList(response: String): MatchDeathList? =
            Gson().fromJson(response, object : TypeToken<MatchDeathList>() {}.type)

    fun getMatchStatisticsWeapon(response: String): List<MatchStatisticWeapon>? =
            Gson().fromJson(response, object : TypeToken<List<MatchStatisticWeapon>>() {}.type)

    fun getRenew(response: String): Renew? =
            Gson().fromJson(response, object : TypeToken<Renew>() {}.type)

    fun getFavorite(response: String): Favorite? =
            Gson().fromJson(response, object : TypeToken<Favorite>() {}.type)

    fun getFavorites(response: String): List<Favorite>? =
            Gson().fromJson(response, object : TypeToken<List<Favorite>>() {}.type)

    fun getConsts(response: String): PubgConsts? =
            Gson().fromJson(response, object : TypeToken<PubgConsts>() {}.type)

    fun getWeapons(response: String): List<MetaWeapon>? =
            Gson().fromJson(response, object : TypeToken<List<MetaWeapon>>() {}.type)

    fun getAttachments(response: String): List<MetaAttachment>? =
            Gson().fromJson(response, object : TypeToken<List<MetaAttachment>>() {}.type)

    /**
     * getArmors and getHeadGears parse identically into MetaGear; they differ only in which
     * response the caller supplies.
     */
    fun getArmors(response: String): List<MetaGear>? =
            Gson().fromJson(response, object : TypeToken<List<MetaGear>>() {}.type)

    fun getAmmos(response: String): List<MetaAmmos>? =
            Gson().fromJson(response, object : TypeToken<List<MetaAmmos>>() {}.type)

    fun getHeadGears(response: String): List<MetaGear>? =
            Gson().fromJson(response, object : TypeToken<List<MetaGear>>() {}.type)

    /**
     * Because of the import above, Map here is the model class, not Kotlin's collection interface,
     * so each array element becomes one map model object.
     */
    fun getMaps(response: String): List<Map>? =
            Gson().fromJson(response, object : TypeToken<List<Map>>() {}.type)
}
