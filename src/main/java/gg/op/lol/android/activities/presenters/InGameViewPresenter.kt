/*
 * Loads a summoner's live game and a build match-up through Retrofit2Client and passes each result
 * to the view. Each request turns the view's refresh indicator on before sending and off in both
 * its response and failure callbacks. On success the view's setup method is called before its
 * matching update method: setupInGameData before updateTeamViews, and setupBuildData before
 * updateBuildViews. The two calls handle errors differently: the spectator call raises an alert,
 * and the build call fails silently.
 */
package gg.op.lol.android.activities.presenters

import android.content.Context
import android.content.DialogInterface
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.lol.android.http.DataParser
import retrofit2.Call
import retrofit2.Response

class InGameViewPresenter(private val context: Context, private val view: InGameViewContract.View): InGameViewContract.Presenter {
    override fun callSummonerSpectator(summonerName: String) {
        view.showsRefreshLayout(true)
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerSpectator(summonerName)
        Retrofit2Client.getInstance().execute(context, call, object: ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showsRefreshLayout(false)
                val objects = DataParser.getJsonResult(response.body().toString())
                val inGame = DataParser.getInGame(objects.toString())
                // Only a parsed game whose success flag is true is shown. A null parse or a false
                // flag shows the already-ended alert instead, and its button only dismisses the
                // dialog.
                if(inGame?.success == true) {
                    view.setupInGameData(inGame)
                    view.updateTeamViews()
                } else {
                    ViewUtils.showAlert(context, R.string.lol_in_game_already_ended, object: DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            dialog?.dismiss()
                        }
                    })
                }
            }
            // A failed request shows the same alert, but its button also finishes the activity
            // that the context refers to, so the user leaves the screen.
            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showsRefreshLayout(false)
                ViewUtils.showAlert(context, R.string.lol_in_game_already_ended, object: DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        dialog?.dismiss()
                        ActivityUtils.finishActivity(context)
                    }
                })
            }
        }, true)
    }

    override fun callSpectatorBuild(id: Int?, name: String?) {
        view.showsRefreshLayout(true)
        // A null id or name is sent as an empty string rather than the text "null"; for example,
        // id 7 with a null name is sent as "7" and "".
        val call = Retrofit2Client.getInstance().createApiForLOL(context).callSummonerSpectatorBuild(if(id == null) "" else id.toString(), name ?: "")

        Retrofit2Client.getInstance().execute(context, call, object: ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                view.showsRefreshLayout(false)
                val objects = DataParser.getJsonResult(response.body().toString())
                val matchUps = DataParser.getMatchUps(objects.toString())
                // The match-ups are passed on even when the parse yields null, and
                // updateBuildViews runs right after.
                view.setupBuildData(matchUps)
                view.updateBuildViews()
            }

            override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                view.showsRefreshLayout(false)
            }

        })
    }
}
