/*
 * Loads a player's profile, ranked stats and recent matches into the matches view. callFindUser
 * resolves a nickname to an id for callUser. A user parsed there fills the header and starts
 * callRankedStatsGroups and callMatchesRecent. callRenew polls the renew endpoint, sharing
 * renewCount across its recursive calls, and reloads through callUser once renewing ends.
 */
package gg.op.pubg.android.activities.presenters

import android.content.Context
import android.content.DialogInterface

import gg.op.base.exception.DataParseException
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.pubg.android.enums.ModeType
import gg.op.pubg.android.http.DataParser
import gg.op.pubg.android.models.common.GameMode
import gg.op.pubg.android.models.stat.UserRankedStatsGroup
import gg.op.pubg.android.models.user.Favorite
import gg.op.pubg.android.models.user.User
import gg.op.pubg.android.utils.PlayerHistoryManager
import gg.op.pubg.android.utils.PubgUtils

import retrofit2.Call
import retrofit2.Response

class MatchesViewPresenter(private val context: Context,
                           val view: MatchesViewContract.View):
        MatchesViewContract.Presenter {


    /**
     * Counts consecutive renew replies with is_executing true; it is reset on any other reply, on
     * failure and after the fifth poll.
     */
    private var renewCount = 0

    /**
     * Returns one group per ModeType, in declaration order: either the first input group that
     * isSameType matches, or a default UserRankedStatsGroup built from the mode's queueSize and
     * mode. Input groups that match no mode are dropped. If the input holds only the second mode's
     * group, the output starts with a default group for the first mode, followed by that group.
     */
    private fun sortAndFillDefaultByBusiness(list: List<UserRankedStatsGroup>) :List<UserRankedStatsGroup> {

        val newList = listOf<UserRankedStatsGroup>().toMutableList()

        for(mode: ModeType in ModeType.values()){

            val group: UserRankedStatsGroup? =
                list.firstOrNull { mode.isSameType(it.queue_size, it.mode) }

            if(group == null) {
                newList.add(
                    UserRankedStatsGroup(
                        mode.queueSize,
                        mode.mode
                    )
                )
            }else {
                newList.add(group)
            }
        }
        return newList
    }

    override fun callFindUser(userNickname: String) {

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callFindUser(userNickname)

        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {

                override fun <T : Any?> onResponse(response: Response<T>) {
                    // The id is parsed before the status check but is used only on a successful
                    // response, and a missing _id falls back to an empty string.
                    val userId = DataParser.getUserId(response.body().toString())
                    if (response.isSuccessful) {
                        callUser(userId?._id ?: "")
                    }
                }

                // Every failure is shown as no player with this nickname, and pressing the alert
                // button calls ActivityUtils.finishActivity on the context.
                override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                    ViewUtils.showAlert(context,
                        String.format(context.getString(R.string.msg_no_player), userNickname),
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                ActivityUtils.finishActivity(context)
                            }
                        })
                }
            },
            true)
    }

    override fun callMatchesRecent(userId:String, since: String?, gameMode: GameMode, until: String? ) {

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callMatchesRecent(userId, since, gameMode.queue_size, gameMode.mode, gameMode.type, until)

        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {

            override fun <T : Any?> onResponse(response: Response<T>) {

                // Success and failure both stop the renew progress, refresh and paging loading
                // indicators before anything else.
                view.showProgress(false, R.id.progressRenew)
                view.showRefreshLoading(false)
                view.donePagingLoading()

                val userMatchList = DataParser.getRecentUserMatchList(response.body().toString())
                // A null parse result or missing matches still reaches the view, as an empty list.
                view.addList(userMatchList?.matches?.items ?: arrayListOf())
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

                view.showProgress(false, R.id.progressRenew)
                view.showRefreshLoading(false)
                view.donePagingLoading()
            }
        })
    }

    /**
     * The season comes from PubgUtils.getLastSeason and the server from that season's most played
     * one. If either is missing the server key is null, and a missing season also gives an empty
     * season string.
     */
    override fun callRankedStatsGroups(user: User) {

        val userId = user._id ?: ""
        val season = PubgUtils.getLastSeason(user.seasons)
        var serverKey = season?.servers?.let { PubgUtils.getMostPlayServerKey(it) }

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callRankedStatsGroups(userId, serverKey, season?.season ?: "", null)


        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {

            override fun <T : Any?> onResponse(response: Response<T>) {
                // A null parse result becomes an empty list, which sortAndFillDefaultByBusiness
                // turns into one default group per ModeType.
                val list = DataParser.getRankedStatsGroup(response.body().toString()) ?: listOf()

                view.addRankedStatsGroup(sortAndFillDefaultByBusiness(list))
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {

            }
        })
    }

    /**
     * Polls the renew state: each is_executing reply re-sends this request at once, and an ended
     * renew reloads the profile.
     */
    override fun callRenew(userId: String) {

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callRenew(userId)
        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback{

                override fun <T : Any?> onResponse(response: Response<T>) {
                    val renew = DataParser.getRenew(response.body().toString())
                    if (renew?.is_executing != true) renewCount = 0

                    if(renew?.is_executing == false && renew?.is_ended == false){
                        view.showProgress(false, R.id.progressRenew)
                        view.showRefreshLoading(false)
                    }else if(renew?.is_executing == true){

                        // If every reply has is_executing true, replies one to four raise the
                        // count to 1..4 and each sends another request. The fifth reply reaches 5,
                        // resets the count and hides the indicators, so one renew issues at most
                        // five requests.
                        ++renewCount
                        when {
                            renewCount >= 5 -> {
                                renewCount = 0
                                view.showProgress(false, R.id.progressRenew)
                                view.showRefreshLoading(false)
                            }
                            else -> callRenew(userId)
                        }

                    }else if(renew?.is_ended == true){
                        // Clears the list, then callUser re-fetches the header, ranked stats and
                        // recent matches for this id.
                        view.clearList()
                        callUser(userId)
                    }

                }

                override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                    renewCount = 0
                    view.showProgress(false, R.id.progressRenew)
                    view.showRefreshLoading(false)
                }
            })

    }

    override fun callUser(userId:String){

        val call = Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callUser(userId)

        Retrofit2Client.getInstance().execute(context, call, object: ResponseCallback {

            @Throws(DataParseException::class)
            override fun <T : Any?> onResponse(response: Response<T>) {

                DataParser.getUser(response.body().toString())?.also{
                    view.showCoordinatorLayout()
                    view.addHeaderInfo(it)
                    view.setToolbarBackgroundColor()

                    // 최근 시즌을 플레이 했는지 체크
                    val season = PubgUtils.getUserPlayedLastSeason(context, it.seasons)

                    // Ranked stats are requested only when getUserPlayedLastSeason returns a
                    // season, and callRankedStatsGroups then picks its own season through
                    // getLastSeason. Otherwise the view gets an empty group list.
                    if(season != null) {
                        callRankedStatsGroups(it)
                    } else {
                        view.addRankedStatsGroup(arrayListOf())
                    }

                    // Recent matches use the parsed user's _id, no since or until, and a default
                    // GameMode().
                    callMatchesRecent(it._id ?: "", null, GameMode(), null)


                    // The recent-search entry uses the userId argument together with the parsed
                    // nickname and avatar_url.
                    PlayerHistoryManager.addRecentSearch(context, Favorite(userId, it.nickname, it.avatar_url))
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e:Throwable?) {
                view.showProgress(false, R.id.progressRenew)
                view.showRefreshLoading(false)

            }
        })
    }
}
