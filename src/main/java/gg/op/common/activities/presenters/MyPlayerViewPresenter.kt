/*
 * Finds a player by name in one of three games and saves them as the user's own favourite, then
 * closes the activity. The PUBG path chains three requests: a name search yields an id, and the id
 * yields the user. If that user played last season, ranked stats for their most-played server are
 * fetched and added to the favourite. The Overwatch path branches on how many players match, and
 * the LoL path either resets the input or saves the summoner. Failures and most final responses
 * switch the view's loading indicator off.
 */
package gg.op.common.activities.presenters

import android.content.Context

import com.google.gson.JsonObject

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.activities.SearchResultActivity
import gg.op.overwatch.android.http.DataParser as Overwatch
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.pubg.android.utils.PubgUtils

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Response

/**
 * The context serves requests, strings, alerts, storage and closing the activity; the view only
 * gets loading and input-reset calls from this class.
 */
class MyPlayerViewPresenter(
        private val context: Context,
        val view: MyPlayerViewContract.View) : MyPlayerViewContract.Presenter {

    @Suppress("UNCHECKED_CAST")
    override fun callFindUser(playerName: String) {

        Retrofit2Client.getInstance()
                .createApiForPUBG()
                .callFindUser(playerName)
                .run {
                    Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                            view.showRefreshLoading(false)
                            // The no-player message is a format string filled in with the searched
                            // name.
                            val msg = String.format(context.getString(R.string.msg_no_player), playerName)
                            ViewUtils.showAlert(context, msg)
                        }

                        override fun <T : Any?> onResponse(response: Response<T>) {
                            val body = "${response.body()}"
                            val user = DataParser.getUser(body)
                            // Only a successful HTTP status continues; a missing user or id is
                            // passed on as an empty id rather than stopping here.
                            if (response.isSuccessful) {
                                callUser(user?._id ?: "")
                            }
                        }
                    }, true)
                }
    }

    /**
     * Fetches the full user record by id and decides whether ranked stats are needed before saving
     * the favourite.
     */
    private fun callUser(userId: String) {

        Retrofit2Client.getInstance()
                .createApiForPUBG()
                .callUser(userId)
                .run {
                    Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                            view.showRefreshLoading(false)
                        }

                        override fun <T : Any?> onResponse(response: Response<T>) {
                            val body = "${response.body()}"
                            val user = DataParser.getUser(body)
                            user?.run {
                                // A user with no played last season is saved with only id,
                                // nickname and avatar, so no stats request is made.
                                if (PubgUtils.getUserPlayedLastSeason(context, seasons) == null) {
                                    PlayerHistoryManager.addMyFavorite(context, Favorite(_id, nickname, avatar_url))

                                    ActivityUtils.finishActivity(context)
                                } else {
                                    callRankedStatsGroups(this)
                                }
                            } ?: view.showRefreshLoading(false)
                        }
                    })
                }
    }

    @Suppress("UNCHECKED_CAST")
    private fun callRankedStatsGroups(user: User) {
        val lastSeason = PubgUtils.getLastSeason(user.seasons)
        // The server is the most-played key among the last season's servers, or null when there is
        // no last season or no server list.
        val server = lastSeason?.servers?.let { PubgUtils.getMostPlayServerKey(it) }

        Retrofit2Client.getInstance()
                .createApiForPUBG()
                .callRankedStatsGroups(
                        user._id ?: "",
                        server,
                        lastSeason?.season ?: "",
                        null
                ).run {

                    Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                            view.showRefreshLoading(false)
                        }

                        override fun <T : Any?> onResponse(response: Response<T>) {
                            view.showRefreshLoading(false)
                            val body = "${response.body()}"
                            val rankedStatsGroups = DataParser.getRankedStatsGroup(body)

                            // Builds the favourite with the chosen server, its display name and
                            // the parsed stats; the fourth value is passed as null.
                            Favorite(
                                    user._id,
                                    user.nickname,
                                    user.avatar_url,
                                    null,
                                    server,
                                    PubgUtils.getServerName(context, server),
                                    rankedStatsGroups
                            ).run {

                                PlayerHistoryManager.addMyFavorite(context, this)

                                ActivityUtils.finishActivity(context)
                            }
                        }
                    })
                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun callSearchPlayer(playerName: String) {

        Retrofit2Client.getInstance()
                .createApiForOW()
                .callSearch(playerName)
                .run {
                    Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                            view.showRefreshLoading(false)
                        }

                        override fun <T : Any?> onResponse(response: Response<T>) {
                            view.showRefreshLoading(false)
                            (response.body() as JsonObject).run {
                                val dataElement = this.get("data")
                                // The data member is passed on as JSON text, or as null if it is
                                // absent, while metadata is read from the whole body.
                                val players = Overwatch.getPlayers(dataElement?.toString())

                                val meta = Overwatch.getMetaData(this)

                                // There are three outcomes. An empty list shows the no-player
                                // alert, and exactly one player is saved before the activity
                                // closes. Any other case, such as a null list or three matches,
                                // opens the search results with the name, the list (empty when
                                // null) and the "myCard" tag.
                                if (players != null && players.isEmpty()) {
                                    val msg = String.format(context.getString(R.string.msg_no_player), playerName)
                                    ViewUtils.showAlert(context, msg)
                                } else if ((players?.size ?: 0) == 1) {
                                    gg.op.overwatch.android.utils.PlayerHistoryManager.addMyFavorite(context, players?.first())

                                    ActivityUtils.finishActivity(context)
                                } else {
                                    SearchResultActivity.openActivity(context, playerName, players ?: ArrayList(), meta, "myCard")
                                }
                            }
                        }
                    })
                }
    }

    @Suppress("UNCHECKED_CAST")
    override fun callSummonerInfo(summonerName: String) {

        Retrofit2Client.getInstance()
                .createApiForLOL(context)
                .callSummonerInfo(summonerName)
                .run {
                    Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {

                        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                            view.showRefreshLoading(false)
                        }

                        override fun <T : Any?> onResponse(response: Response<T>) {
                            view.showRefreshLoading(false)
                            val body = "${response.body()}"
                            val jsonResult = gg.op.lol.android.http.DataParser.getJsonResult(body)

                            // Picks the summoner element out of the parsed result; a null summoner
                            // resets the edit text instead of showing an alert, and the activity
                            // stays open.
                            val summonerJson = gg.op.lol.android.http.DataParser.hasElement(jsonResult, "summoner")
                            val summoner = gg.op.lol.android.http.DataParser.getSummoner(summonerJson)

                            if (summoner == null) {
                                view.initEditText()
                            } else {
                                gg.op.lol.android.utils.PlayerHistoryManager.addMyFavorite(context, summoner)

                                ActivityUtils.finishActivity(context)
                            }
                        }
                    })
                }
    }
}
