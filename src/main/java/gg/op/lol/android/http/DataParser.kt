/*
 * Turns response text into either org.json objects or typed Gson models. getJsonResult and
 * hasElement give untyped access for reading single fields. Each get method deserializes the whole
 * text into one model or list through an anonymous TypeToken, which keeps generic types such as
 * List<Summoner> that erasure would otherwise lose. Null input yields null from every method.
 * getJsonResult, getSummonerProfile and getGameDetail turn malformed JSON into null, while the
 * other Gson-based methods let Gson's exception reach the caller.
 */
package gg.op.lol.android.http

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import gg.op.common.models.Status
import gg.op.lol.android.models.Champion
import gg.op.lol.android.models.ChampionInfo
import gg.op.lol.android.models.ChampionSkillSummary
import gg.op.lol.android.models.GameDetail
import gg.op.lol.android.models.InGame
import gg.op.lol.android.models.MMR
import gg.op.lol.android.models.MatchDetailAnalysis
import gg.op.lol.android.models.MatchUp
import gg.op.lol.android.models.MostChampions
import gg.op.lol.android.models.Renew
import gg.op.lol.android.models.Season
import gg.op.lol.android.models.Summoner
import gg.op.lol.android.models.SummonerProfile
import gg.op.lol.android.models.community.Article
import gg.op.lol.android.models.community.Posts
import gg.op.lol.android.models.performance.Performance
import gg.op.lol.android.models.performance.PerformanceData
import gg.op.lol.android.models.playstyle.AchievementSection
import gg.op.lol.android.models.playstyle.PlayHistory
import gg.op.lol.android.models.playstyle.PlayHistoryRanking
import gg.op.lol.android.models.playstyle.RecommendChampions

import org.json.JSONException
import org.json.JSONObject

object DataParser {
    /**
     * Only getPosts uses this shared instance. The other methods build a fresh Gson per call, so
     * configuring this one affects getPosts alone.
     */
    private val gson = Gson()

    /**
     * JSONObject rejects malformed text and text whose top level is not an object, such as an
     * array. Both cases return null here instead of throwing.
     */
    fun getJsonResult(response: String?): JSONObject? {
        if (response == null)
            return null

        var jResult: JSONObject? = null
        try {
            jResult = JSONObject(response)
        } catch (e: JSONException) {
            // malformed JSON yields null
        }

        return jResult
    }

    /**
     * Returns null when obj is null or lacks the key. Android's getString converts non-string
     * values, so a stored number 3 comes back as "3".
     */
    fun hasElement(obj: JSONObject?, key: String): String? {
        if (obj == null) return null;
        if (obj.has(key)) {
            return obj.getString(key)
        }
        return null
    }

    fun getAppStatus(respone: String?): Status? {
        // On text that does not fit Status, Gson throws JsonSyntaxException, and nothing here
        // catches it.
        return Gson().fromJson(respone, object : TypeToken<Status>() {}.type)
    }

    fun getAllAchievements(response: String?): List<AchievementSection>? {
        return Gson().fromJson(response, object : TypeToken<List<AchievementSection>>() {}.type)
    }

    /**
     * The anonymous TypeToken subclass carries List<ChampionInfo>. With a raw List, Gson would
     * return untyped maps instead of ChampionInfo elements.
     */
    fun getChampionStaticList(response: String?): List<ChampionInfo>? {
        return Gson().fromJson(response, object : TypeToken<List<ChampionInfo>>() {}.type)
    }

    fun getPlayHistoryRecommendChampions(response: String?): RecommendChampions? {
        return Gson().fromJson(response, object : TypeToken<RecommendChampions>() {}.type)
    }

    fun getPlayHistoryRanking(response: String?): PlayHistoryRanking? {
        return Gson().fromJson(response, object : TypeToken<PlayHistoryRanking>() {}.type)
    }

    fun getPlayHistory(response: String?): PlayHistory? {
        return Gson().fromJson(response, object : TypeToken<PlayHistory>() {}.type)
    }

    fun getMostChampionStaticList(response: String?): MostChampions? {
        return Gson().fromJson(response, object : TypeToken<MostChampions>() {}.type)
    }

    fun getSummonerProfile(response: String?): SummonerProfile? {
        // Catching JsonSyntaxException makes a malformed or mismatched body return null. Callers
        // then see a bad profile the same way as a missing one.
        try {
            return Gson().fromJson(response, object : TypeToken<SummonerProfile>() {}.type)
        } catch (e: JsonSyntaxException) { }
        return null
    }

    fun getPosts(response: String?): Posts? {
        // The only method that parses with the shared gson field.
        return gson.fromJson(response, object : TypeToken<Posts>() {}.type)
    }

    fun getArticle(response: String?): Article? {
        return Gson().fromJson(response, object : TypeToken<Article>() {}.type)
    }

    fun getGameDetail(response: String?): GameDetail? {
        try {
            // Uses the same null-on-syntax-error handling as getSummonerProfile.
            return Gson().fromJson(response, object : TypeToken<GameDetail>() {}.type)
        } catch (e: JsonSyntaxException) { }
        return null
    }

    fun getMatchDetailAnalysis(response: String?): MatchDetailAnalysis? {
        return Gson().fromJson(response, object : TypeToken<MatchDetailAnalysis>() {}.type)
    }

    fun getRenew(response: String?): Renew? {
        return Gson().fromJson(response, object : TypeToken<Renew>() {}.type)
    }

    fun getMMR(response: String?): MMR? {
        return Gson().fromJson(response, object : TypeToken<MMR>() {}.type)
    }

    fun getSummoners(response: String?): List<Summoner>? {
        // Expects a JSON array at the top level. An object body makes Gson throw, and the
        // exception is not caught.
        return Gson().fromJson(response, object : TypeToken<List<Summoner>>() {}.type)
    }

    fun getSummoner(response: String?): Summoner? {
        // Single-object counterpart of getSummoners: it expects a JSON object, so an array body
        // makes Gson throw.
        return Gson().fromJson(response, object : TypeToken<Summoner>() {}.type)
    }

    fun getChampionSkillSummary(response: String?): ChampionSkillSummary? {
        return Gson().fromJson(response, object : TypeToken<ChampionSkillSummary>() {}.type)
    }

    fun getPerformance(response: String?): PerformanceData? {
        return Gson().fromJson(response, object : TypeToken<PerformanceData>() {}.type)
    }

    fun getPerformanceObject(response: String?): Performance? {
        return Gson().fromJson(response, object : TypeToken<Performance>() {}.type)
    }

    fun getInGame(response: String?): InGame? {
        return Gson().fromJson(response, object : TypeToken<InGame>() {}.type)
    }

    fun getMatchUps(response: String?): MatchUp? {
        return Gson().fromJson(response, object : TypeToken<MatchUp>() {}.type)
    }

    fun getPlayedSeasons(response: String?): List<Season>? {
        // The top level must be an array of Season objects. A null body yields null, not an empty
        // list.
        return Gson().fromJson(response, object : TypeToken<List<Season>>() {}.type)
    }

    fun getStatisticsChampionList(response: String?): List<Champion>? {
        // A null body yields null rather than an empty list, so callers must check for null before
        // iterating.
        return Gson().fromJson(response, object : TypeToken<List<Champion>>() {}.type)
    }
}
