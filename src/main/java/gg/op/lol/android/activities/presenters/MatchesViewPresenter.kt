/*
 * Presenter for the summoner matches screen. Each method builds one LOL API call through
 * Retrofit2Client and runs it with a ResponseCallback. On a response it turns the body into text,
 * parses it with DataParser and passes the result to the MatchesViewContract.View. No state is
 * kept beyond the context and the view. callRenew calls itself again while the server reports the
 * renew as unfinished, then hands off to callSummonerIndex, so a renew ends with a fresh profile
 * load. updateNextStats gives the view hasMore and nextUrl, and callNextUrl fetches a page from
 * any URL it is given.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import android.content.DialogInterface
import android.os.Handler

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.activities.InGameActivity
import gg.op.lol.android.http.DataParser
import gg.op.lol.android.utils.LolEventTracker
import gg.op.lol.android.utils.PlayerHistoryManager

import retrofit2.Call
import retrofit2.Response

/**
 * The context is used to create the API, open activities, log events and show alerts; the view
 * receives every result.
 */
class MatchesViewPresenter(val context: Context, val view: MatchesViewContract.View) : MatchesViewContract.Presenter {
    /**
     * Checks whether the summoner is in a live game. Any non-null body with a non-blank name
     * counts as in game: the in-game screen opens and "inGame" is logged. Otherwise only
     * "notInGame" is logged. For example, a name of " " never opens the screen, even when a body
     * arrives.
     */
    override fun callInGameInfo(summonerName: String) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callCheckInGame(summonerName)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                if (response.body()?.toString() != null && !summonerName.isBlank()) {
                    InGameActivity.openActivity(context, summonerName)
                    LolEventTracker.logEventSummonerClickInGame(context, "inGame")
                } else {
                    LolEventTracker.logEventSummonerClickInGame(context, "notInGame")
                }
                // The in-game icon's progress is cleared after either branch, and again on
                // failure.
                view.showProgress(false, R.id.ic_in_game)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
                view.showProgress(false, R.id.ic_in_game)
            }
        })
    }

    /**
     * The dialog appears only when DataParser returns an MMR. Parse misses and failures show
     * nothing.
     */
    override fun callMMR(summonerName: String) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerMMR(summonerName)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val mmr = DataParser.getMMR(response.body().toString())
                if (mmr != null) view.showMMRDialog(mmr)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {}
        })
    }

    /**
     * donePagingLoading runs first on both paths, so the paging spinner stops even when parsing
     * fails.
     */
    override fun callNextUrl(url: String) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callByUrl(url)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.donePagingLoading()

                val jsonResult = DataParser.getJsonResult(response.body().toString())
                var summonerProfile = DataParser.getSummonerProfile(jsonResult.toString())
                // String.replace rewrites every exact "champion":[] occurrence. A spaced form such
                // as "champion": [] is left unchanged, so the retry parses the same text.
                if (summonerProfile == null) {
                    // Retry with an empty champion array rewritten as an object
                    summonerProfile = DataParser.getSummonerProfile(jsonResult.toString()
                            .replace("\"champion\":[]", "\"champion\":{}"))
                }
                // When both parses fail, the page is dropped silently. Null games become an empty
                // list.
                if (summonerProfile != null) {
                    view.updateNextStats(summonerProfile.hasMore, summonerProfile.nextUrl)
                    view.addRecentGames(summonerProfile.games ?: arrayListOf())
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
                view.donePagingLoading()
            }
        })
    }

    /**
     * checkStatus false starts a renew and true only asks for its status. The poll below always
     * passes true, so only the first call starts a renew.
     */
    override fun callRenew(checkStatus: Boolean, summonerName: String) {
        val call = if (!checkStatus) {
            Retrofit2Client.getInstance().createApiForLOL(context).callRenewStats(summonerName)
        } else {
            Retrofit2Client.getInstance().createApiForLOL(context).callRenewStatsStatus(summonerName)
        }
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val renew = DataParser.getRenew(response.body().toString())
                // Polling continues only when a renew was parsed and isFinished is exactly false.
                // A null renew or a null isFinished goes straight to the profile load. postDelayed
                // takes milliseconds, so a null checkTimeout waits 100 ms before the next status
                // call.
                if (renew?.isFinished == false) {
                    // Poll the renew status again after the server-given timeout
                    Handler().postDelayed({
                        // Handler() binds to the current thread's Looper, so the repeat call is
                        // posted to that thread.
                        callRenew(true, summonerName)
                    }, renew.checkTimeout ?: 100L)
                } else {
                    // isRenew false makes callSummonerIndex rebuild the whole profile view.
                    callSummonerIndex(summonerName, false)
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
                // Only the refresh icon's progress is cleared on failure, and no further poll is
                // scheduled.
                view.showProgress(false, R.id.ic_refresh)
            }
        })
    }

    /**
     * Loads the full profile. Both loading indicators stop on any response. The view is rebuilt
     * only when a profile parses and isRenew is false, so with isRenew true the call just clears
     * spinners.
     */
    override fun callSummonerIndex(summonerName: String, isRenew: Boolean) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerIndex(summonerName)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshLoading(false)
                view.donePagingLoading()

                val jsonResult = DataParser.getJsonResult(response.body().toString())
                var summonerProfile = DataParser.getSummonerProfile(jsonResult.toString())
                if (summonerProfile == null) {
                    // Retry with an empty champion array rewritten as an object
                    summonerProfile = DataParser.getSummonerProfile(jsonResult.toString()
                            .replace("\"champion\":[]", "\"champion\":{}"))
                }
                if (summonerProfile != null && !isRenew) {
                    // renewViews runs before the profile, summary, games, leagues and seasons are
                    // added. Leagues and seasons fall back to empty lists when null.
                    view.renewViews()
                    view.setSummonerProfileInfo(summonerProfile)
                    view.addSummary(summonerProfile.summary)
                    view.addRecentGames(summonerProfile.games ?: arrayListOf())
                    view.addLeagues(summonerProfile.summoner?.leagues ?: arrayListOf(),
                            summonerProfile.playedSeasons ?: arrayListOf())
                    view.showCoordinatorLayout()
                    view.setupListPopupWindow(summonerProfile)
                    view.setToolbarBackgroundColor()
                    // The search is recorded only after a parsed, non-renew load.
                    PlayerHistoryManager.addRecentSearch(context, summonerProfile.summoner)
                }
                view.showProgress(false, R.id.ic_refresh)
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
                // The alert's button dismisses it and finishes the activity. The loading
                // indicators are not changed on this path.
                val errorMessage = Retrofit2Client.getErrorMessage(context, response)
                ViewUtils.showAlert(context, errorMessage, DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    ActivityUtils.finishActivity(context)
                })
            }
        }, true)
    }

    /**
     * option1 and option2 may be null and go to the API as given. Only paging state, the summary
     * and the games are updated, not the profile header or leagues.
     */
    override fun callSummonerMatches(summonerName: String, option1: String?, option2: String?) {
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerMatches(summonerName, option1, option2)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                view.showRefreshLoading(false)
                view.donePagingLoading()

                val jsonResult = DataParser.getJsonResult(response.body().toString())
                var summonerProfile = DataParser.getSummonerProfile(jsonResult.toString())
                if (summonerProfile == null) {
                    // Retry with an empty champion array rewritten as an object
                    summonerProfile = DataParser.getSummonerProfile(jsonResult.toString()
                            .replace("\"champion\":[]", "\"champion\":{}"))
                }
                if (summonerProfile != null) {
                    view.updateNextStats(summonerProfile.hasMore, summonerProfile.nextUrl)
                    view.addSummary(summonerProfile.summary)
                    view.addRecentGames(summonerProfile.games ?: arrayListOf())
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, throwable: Throwable?) {
                view.donePagingLoading()
            }
        })
    }
}
