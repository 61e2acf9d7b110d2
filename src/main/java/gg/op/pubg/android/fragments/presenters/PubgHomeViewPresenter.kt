/*
 * Drives the home screen's user lookups as a chain of network requests. callFavoriteList and
 * callMyFavorite feed nicknames into callFindUser, which resolves each nickname to an id and
 * passes it to callUser. callUser then either refreshes a list row, when it was given an index,
 * or, on the index-less own-favorite path, builds a Favorite directly or through
 * callRankedStatsGroups. Every response, success or failure, hides the refresh view, so with
 * several requests running the indicator stops at the first answer.
 */
package gg.op.pubg.android.fragments.presenters

import android.content.Context

import gg.op.base.exception.DataParseException
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.pubg.android.utils.PubgUtils

import retrofit2.Call
import retrofit2.Response

class PubgHomeViewPresenter(private val context: Context, private val view: PubgHomeViewContract.View) : PubgHomeViewContract.Presenter {

    // competition list
    private fun getOnlyCompetitiveFppAndTpp(list: List<UserRankedStatsGroup>?): List<UserRankedStatsGroup>? {
        // Keeps only groups whose mode equals the competitive FPP or competitive TPP mode string;
        // a null list stays null.
        return list?.filter {
            it.mode == ModeType.COMPETITIVE_FPP.mode || it.mode == ModeType.COMPETITIVE_TPP.mode
        }
    }

    // sort competition list
    private fun sortCompetitiveTppFirst(list: List<UserRankedStatsGroup>?): List<UserRankedStatsGroup>? {
        // The comparator looks only at the left element: it answers -1 when that one is
        // competitive TPP and 1 otherwise. For the two modes kept above, [FPP, TPP] comes out as
        // [TPP, FPP].
        return list?.sortedWith(Comparator { lhs, _ ->
            when (lhs.mode) {
                ModeType.COMPETITIVE_TPP.mode -> -1
                else -> 1
            }
        })
    }

    // favorite list
    override fun callFavoriteList(list: List<User>) {
        // An empty list issues no requests, so no response would hide the refresh view and it is
        // hidden here instead.
        if (list.isEmpty()) {
            view.showRefreshView(false)
            return
        }

        // Each user gets its own lookup carrying its list position, so its answer can update the
        // matching row; a null nickname is sent as an empty string.
        for ((index, user) in list.withIndex()) {
            val nickname = user.nickname ?: ""
            callFindUser(index, nickname)
        }
    }

    // find user
    override fun callFindUser(index: Int?, nickname: String) {
        val call = Retrofit2Client.getInstance().createApiForPUBG().callFindUser(nickname)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)

                val jsonString = response.body().toString()
                // If parsing finds no user, the id becomes an empty string and callUser still runs
                // with it.
                val user = DataParser.getUserId(jsonString)
                val id = user?._id ?: ""
                callUser(index, id)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)

                // Only a 404 removes the entry and other failures leave the list untouched; on the
                // own-favorite path the index passed on is null.
                if (response?.code() == 404) {
                    view.removeUser(index, nickname)
                }
            }
        }, true)
    }

    // my favorite
    override fun callMyFavorite() {
        // A stored favorite starts the lookup with a null index, which later tells callUser to
        // build a Favorite instead of updating a row. With nothing stored, only the refresh view
        // is hidden.
        val user = PlayerHistoryManager.getMyFavorite(context)
        if (user == null)
            view.showRefreshView(false)
        else {
            callFindUser(null, user.nickname ?: "")
        }
    }

    // ranked stats groups
    override fun callRankedStatsGroups(user: User) {
        val id = user._id ?: ""
        // Stats are asked for the last season in user.seasons and for the server
        // getMostPlayServerKey picks from that season's servers. With no season, the server key is
        // null and the season is sent as an empty string.
        val lastSeason = PubgUtils.getLastSeason(user.seasons)
        val serverKey = lastSeason?.servers?.let { PubgUtils.getMostPlayServerKey(it) }

        val call = Retrofit2Client.getInstance().createApiForPUBG()
                .callRankedStatsGroups(id, serverKey, lastSeason?.season ?: "", null)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            @Throws(DataParseException::class)
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)

                val jsonString = response.body().toString()
                // The parsed groups are cut down to the two competitive modes and ordered TPP
                // first, then packed into the Favorite with the server key and its display name.
                val rankedList = getOnlyCompetitiveFppAndTpp(DataParser.getRankedStatsGroup(jsonString))
                val rankedStatsGroups = sortCompetitiveTppFirst(rankedList)
                val favorite = Favorite(user._id, user.nickname, user.avatar_url, null, serverKey,
                        PubgUtils.getServerName(context, serverKey), rankedStatsGroups)
                view.addMyFavorite(favorite)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }

    // user
    override fun callUser(index: Int?, id: String) {
        val call = Retrofit2Client.getInstance().createApiForPUBG().callUser(id)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            @Throws(DataParseException::class)
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshView(false)

                val jsonString = response.body().toString()
                val user = DataParser.getUser(jsonString)

                // A null parse result ends the chain right after the refresh view is hidden, so no
                // row or favorite is touched.
                if (user == null)
                    return

                // A null index marks the own-favorite path. If getUserPlayedLastSeason returns
                // null, a Favorite without stats is added; otherwise ranked stats are fetched
                // first. A non-null index instead updates that list row with the fetched user.
                if (index == null) {
                    if (PubgUtils.getUserPlayedLastSeason(context, user.seasons) == null){
                        // history only
                        val favorite = Favorite(user._id, user.nickname, user.avatar_url)
                        view.addMyFavorite(favorite)
                    } else {
                        callRankedStatsGroups(user)
                    }
                } else
                    view.notifyItemChanged(index, user)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showRefreshView(false)
            }
        })
    }
}
