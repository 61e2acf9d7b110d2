/*
 * Refreshes the cached PUBG constants before the screen closes, and closes it straight away for
 * LoL and Overwatch. The constants are kept as text in preferences with a save timestamp. A fresh
 * download is skipped when no type is passed and the cache is under thirty minutes old. Once a
 * request is sent, the view is finished whether it succeeds or fails.
 */
package gg.op.common.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.PrefUtils
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager

import retrofit2.Call
import retrofit2.Response

class ConstViewPresenter(val view: ConstViewContract.View) : ConstViewContract.Presenter {

    // 현재: 30분
    private val delayTime = 30 * 60 * 1000

    override fun callGameConsts(context: Context, type: String?) {
        // Dispatches on the stored game type, not on the type argument, which is only passed along
        // to the PUBG branch; an unrecognised game type leaves the activity open.
        when (GameHistoryManager.getGameType(context)) {
            GameType.LOL.code -> {
                ActivityUtils.finishActivity(context)
            }
            GameType.PUBG.code -> {
                callPugbConsts(context, type)
            }
            GameType.OVERWATCH.code -> {
                ActivityUtils.finishActivity(context)
            }
            else -> {

            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun callPugbConsts(context: Context, type: String?) {
        val consts = PrefUtils.getPrefString(context, "pubg_key_pref_consts")

        // A non-null type always forces a download. For example, with a cache saved 10 minutes ago
        // the age is 600,000 ms, below the 1,800,000 ms limit, so the view finishes without a
        // request.
        if (type == null && consts.isNotEmpty() && System.currentTimeMillis() - PrefUtils.getPrefLong(context, "pubg_key_pref_consts_save_time") < delayTime) {
            view.finishActivity()
            return
        }

        Retrofit2Client.getInstance()
            .createApiForPUBG()
            .callConsts()
            .run {
                Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                    override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
                        view.finishActivity()
                    }

                    override fun <T : Any?> onResponse(response: Response<T>) {
                        val body = "${response.body()}"
                        // Stores the body text and the current time together, so the age check
                        // above measures from this save.
                        PrefUtils.putPref(context, "pubg_key_pref_consts", body)
                        PrefUtils.putPref(context, "pubg_key_pref_consts_save_time", System.currentTimeMillis())

                        view.finishActivity()
                    }
                })
            }
    }
}
