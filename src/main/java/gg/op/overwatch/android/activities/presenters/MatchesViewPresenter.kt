/*
 * Loads and refreshes a player's profile for the matches screen and drives its view through
 * MatchesViewContract.View. callProfile fetches the profile with top heroes and role play times,
 * then fills filters, header and hero list, and records search history when no game mode is given.
 * callRenew asks the server to refresh the player's data. While the answer says the job is still
 * running, repeatCallRenew schedules callGetRenew after the server's delay, and that poll repeats
 * until another code comes back. A finished renewal seen by callGetRenew clears the list and
 * reloads the profile.
 */
package gg.op.overwatch.android.activities.presenters

import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import com.google.gson.JsonObject
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.overwatch.android.http.DataParser
import gg.op.overwatch.android.utils.PlayerHistoryManager
import retrofit2.Call
import retrofit2.Response

class MatchesViewPresenter(val context: Context, val view: MatchesViewContract.View) : MatchesViewContract.Presenter {

    /**
     * Schedules one callGetRenew after delayTime milliseconds on a Handler tied to the calling
     * thread's Looper; a null delay schedules nothing. Both callers turn a missing delay into 0L,
     * so in that case the poll is posted at once.
     */
    private fun repeatCallRenew(encodedId: String, delayTime: Long?) {
        if (delayTime != null) {
            val handler = Handler()
            handler.postDelayed({ callGetRenew(encodedId) }, delayTime)
        }
    }

    /**
     * Polls renewal status. Only code 0 schedules another poll, so the loop stops on code 3, on
     * code 4, on any other code, on an unparsable result, or on a failure.
     */
    override fun callGetRenew(encodedId: String) {
        val api = Retrofit2Client.getInstance().createApiForOW()
        val call = api.callGetRenew(encodedId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val data = response.body().toString()
                val renew = DataParser.getRenewResult(data)
                if (renew != null) {
                    // 0: renewal still running, poll again after the delay; 3: show the server message; 4: data updated
                    when (renew.error) {
                        0 -> repeatCallRenew(encodedId, renew.delay ?: 0L)
                        3 -> {
                            view.setProgressViewsVisibility(false)
                            ViewUtils.showAlert(context, renew.message ?: "")
                        }
                        4 -> {
                            view.clearList()
                            // The reload passes an empty game mode. It is not null, so callProfile
                            // skips the history step. It matches neither mode, so the competitive
                            // flag comes from the profile.
                            callProfile(encodedId, "")
                            ViewUtils.showToast(context, R.string.overwatch_data_is_updated)
                        }
                    }
                }
            }

            // A failed poll ends the loop and hides the progress views.
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                view.setProgressViewsVisibility(false)
                ViewUtils.showAlert(context, context.getString(R.string.overwatch_unable_to_retrieve_player_info))
            }
        })
    }

    /**
     * Shows the refresh spinner and requests the profile with the include list
     * topHeroes,sortPlayTimeByRoleDetail. A successful body must be a JsonObject, which both the
     * profile parser and the meta parser read.
     */
    override fun callProfile(encodedId: String?, gameMode: String?) {
        view.showRefreshLoading(true)
        val overwatchApi = Retrofit2Client.getInstance().createApiForOW()
        // A null id is sent as an empty string.
        val call = overwatchApi.callProfile(encodedId
                ?: "", gameMode, "topHeroes,sortPlayTimeByRoleDetail")
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showRefreshLoading(false)
                val data = response.body() as JsonObject
                val profile = DataParser.getProfile(data)
                val meta = DataParser.getMetaData(data)
                // An explicit mode decides first, and otherwise the profile's own flag decides.
                // For example, gameMode "" with profile.competitive true gives true, and a null
                // profile gives false.
                val isCompetitive = when {
                    gameMode == "competitive" -> true
                    gameMode == "quick" -> false
                    profile != null -> profile.competitive ?: false
                    else -> false
                }

                view.setupFilters(meta, profile?.sortPlayTimeByRoleDetail)
                view.setProgressViewsVisibility(false)
                view.addHeaderInfo(profile, isCompetitive)
                // A missing profile yields an empty hero list that is not marked private.
                val list = profile?.topHeroes ?: ArrayList()
                val private = profile?.isHidden ?: false
                view.addList(list, isCompetitive, private)
                view.setToolbarBackgroundColor()
                // Only a load with a null game mode is saved to recent searches and as the current
                // player. The reload after a renewal passes "" and so is not saved.
                if (gameMode == null) {
                    PlayerHistoryManager.addRecentSearch(context, profile)
                    PlayerHistoryManager.addCurrentProfilePlayer(context, profile)
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                view.showRefreshLoading(false)
                // The alert's button dismisses it and finishes the activity, so a failed profile
                // load leaves the screen.
                ViewUtils.showAlert(context, context.getString(R.string.overwatch_unable_to_retrieve_player_info), DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    ActivityUtils.finishActivity(context)
                })
            }
        }, true)
    }

    /**
     * Asks the server to renew. Code 4 here only hides progress and shows a toast, without the
     * clearList and reload that callGetRenew performs for the same code.
     */
    override fun callRenew(encodedId: String) {
        val overwatchApi = Retrofit2Client.getInstance().createApiForOW()
        val call = overwatchApi.callRenew(encodedId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val data = response.body().toString()
                val renew = DataParser.getRenewResult(data)
                if (renew != null) {
                    // 0: renewal still running, poll again after the delay; 3: show the server message; 4: already up to date
                    when (renew.error) {
                        0 -> repeatCallRenew(encodedId, renew.delay ?: 0L)
                        3 -> {
                            view.setProgressViewsVisibility(false)
                            ViewUtils.showAlert(context, renew.message ?: "")
                        }
                        4 -> {
                            view.setProgressViewsVisibility(false)
                            ViewUtils.showToast(context, R.string.overwatch_data_is_already_updated)
                        }
                    }
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
                view.setProgressViewsVisibility(false)
                ViewUtils.showAlert(context, context.getString(R.string.overwatch_unable_to_retrieve_player_info))
            }
        })
    }
}
