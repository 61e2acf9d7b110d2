/*
 * Loads a user and the ranked stat groups for one season and server into the season tier view.
 * callFindUser resolves a nickname to an id, and callUser fetches the user and picks the last
 * played season. callRankedStatsGroups then requests that season's groups, either for a given
 * server or for the season's most played one.
 */
package gg.op.pubg.android.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PubgUtils

import retrofit2.Call
import retrofit2.Response

class SeasonTierViewPresenter(private val context: Context,
                              val view: SeasonTierViewContract.View):
        SeasonTierViewContract.Presenter{


    override fun callFindUser(userNickname: String) {

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG().callFindUser(userNickname)

        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {

            override fun <T : Any?> onResponse(response: Response<T>) {
                val userId = DataParser.getUserId(response.body().toString())
                // The user is fetched even when no id is parsed, using an empty string.
                callUser(userId?._id ?: "")
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

            }
        })
    }

    override fun callRankedStatsGroups(user: User, seasonStr: String, serverKey: String?) {

        val userId = user._id ?: ""
        val season = user.seasons?.firstOrNull { it.season == seasonStr }
        var server = season?.servers?.let { PubgUtils.getMostPlayServerKey(it) }

        // An explicitly selected server overrides the most played one
        serverKey?.let{

            server = it
        }

        // If the user has no entry for this season string, no request is sent, and the view gets
        // no servers and an empty pager without a server key.
        if(season == null){
            view.setupServers(null)
            view.setupViewPager(arrayListOf(), null)
            return
        }

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callRankedStatsGroups(userId, server, seasonStr, null)

        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {

                override fun <T : Any?> onResponse(response: Response<T>) {
                    val list = DataParser.getRankedStatsGroup(response.body().toString()) ?: arrayListOf()


                    // The pager gets the server key that was actually requested, and the server
                    // list comes from the matched season.
                    view.setupViewPager(list, server)
                    view.setupServers(season?.servers)
                }

                override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

                }
            })
    }

    override fun callUser(userId: String) {

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callUser(userId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {

            override fun <T : Any?> onResponse(response: Response<T>) {
                val user = DataParser.getUser(response.body().toString())

                user?.also{

                    val season = PubgUtils.getUserPlayedLastSeason(context, user.seasons)

                    if(season != null){
                        callRankedStatsGroups(it, season.season ?: "", null)
                    }else{

                        // With no played season the pager is emptied, but setupServers is not
                        // called.
                        view.setupViewPager(arrayListOf(), null)
                    }

                    // setUser runs right after the ranked request is started, not after its
                    // response.
                    view.setUser(it)
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

            }
        })
    }
}
