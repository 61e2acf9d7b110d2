/*
 * Converts API JSON into the app's model objects with Gson, using a TypeToken so list types keep
 * their element type. Methods taking a JsonObject expect the response envelope and read its data
 * or meta member, returning null when that member is absent; methods taking a String parse the
 * whole text directly. Only the String form of getProfile catches JsonParseException; every other
 * method lets Gson's parse errors reach the caller.
 */
package gg.op.overwatch.android.http

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

import gg.op.overwatch.android.models.RenewResult
import gg.op.overwatch.android.models.hero.HeroDetail
import gg.op.overwatch.android.models.hero.TopHero
import gg.op.overwatch.android.models.meta.Meta
import gg.op.overwatch.android.models.profile.CompareProfile
import gg.op.overwatch.android.models.profile.GlobalRank
import gg.op.overwatch.android.models.profile.Profile
import gg.op.overwatch.android.models.profile.ProfileBase
import gg.op.overwatch.android.models.stats.HeroStats

object DataParser {
    private const val DATA = "data"
    private const val META = "meta"

    /**
     * A member that is present but JSON null comes back as JsonNull, not Kotlin null.
     */
    private fun getData(jsonObject: JsonObject): JsonElement? {
        return jsonObject[DATA]
    }

    private fun getMeta(jsonObject: JsonObject): JsonElement? {
        return jsonObject[META]
    }

    private fun hasMeta(jsonObject: JsonObject): Boolean {
        return jsonObject.has(META)
    }

    /**
     * has only checks presence, so a data member holding JSON null passes; Gson then turns that
     * JsonNull into null, and the caller gets null either way.
     */
    private fun hasData(jsonObject: JsonObject): Boolean {
        return jsonObject.has(DATA)
    }

    /**
     * Used by the leaderboard presenter; data must be a JSON array of profile objects, or Gson
     * throws.
     */
    fun getLeaderboards(response: JsonObject): List<Profile>? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<List<Profile>>(getData(response), object : TypeToken<List<Profile>>() { }.type)
    }

    fun getHeroStats(response: JsonObject): List<HeroStats>? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<List<HeroStats>>(getData(response), object : TypeToken<List<HeroStats>>() {}.type)
    }

    fun getGlobalRank(response: JsonObject): GlobalRank? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<GlobalRank>(getData(response), object : TypeToken<GlobalRank>() {}.type)
    }

    fun getProfile(response: JsonObject): Profile? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<Profile>(getData(response), object : TypeToken<Profile>() {}.type)
    }

    /**
     * Reads the meta member rather than data, so it runs on the same envelope as getLeaderboards.
     */
    fun getMetaData(response: JsonObject): Meta? {
        return if (!hasMeta(response)) {
            null
        } else Gson().fromJson<Meta>(getMeta(response), object : TypeToken<Meta>() {}.type)
    }

    fun getCompareProfile(response: JsonObject): CompareProfile? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<CompareProfile>(getData(response), object : TypeToken<CompareProfile>() {}.type)
    }

    fun getHeroDetail(response: JsonObject): HeroDetail? {
        return if (!hasData(response)) {
            null
        } else Gson().fromJson<HeroDetail>(getData(response), object : TypeToken<HeroDetail>() {}.type)
    }

    fun getPlayersBase(json: String?): List<ProfileBase>? {
        return Gson().fromJson(json, object : TypeToken<List<ProfileBase>>() {

        }.type)
    }

    /**
     * Takes the text the home presenter gets from body().toString(); Gson returns null for null or
     * empty input instead of throwing.
     */
    fun getPlayers(json: String?): List<Profile>? {
        return Gson().fromJson<List<Profile>>(json, object : TypeToken<List<Profile>>() {

        }.type)
    }

    /**
     * Malformed text yields null here, just as null or empty input does, instead of throwing.
     */
    fun getProfile(json: String?): Profile? {
        var profile: Profile? = null
        try {
            profile = Gson().fromJson<Profile>(json, object : TypeToken<Profile>() {}.type)
        } catch (e: JsonParseException) {

        }

        return profile
    }

    fun getProfileBase(json: String?): ProfileBase? {
        return Gson().fromJson(json, object : TypeToken<ProfileBase>() {

        }.type)
    }

    fun getTopHero(json: String?): TopHero? {
        return Gson().fromJson(json, object : TypeToken<TopHero>() {

        }.type)
    }

    /**
     * Unlike the other String parsers, response cannot be null.
     */
    fun getRenewResult(response: String): RenewResult? {
        return Gson().fromJson(response, object : TypeToken<RenewResult>() {}.type)
    }
}
