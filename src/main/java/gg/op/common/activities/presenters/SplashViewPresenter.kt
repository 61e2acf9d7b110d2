/*
 * Runs the splash-time startup checks in sequence and ends by telling the view to launch the app.
 * checkAppStatus comes first. Unless the status blocks the UI, it leads into callValidateToken,
 * either at once or after the user closes an alert. A validation that returns the OK code chains
 * into callRenewalToken, which caches the new token or logs out before launching. Every validation
 * or renewal outcome, network failures included, ends in launcherApp. Only a blocking status or a
 * failed status request stops the flow.
 */
package gg.op.common.activities.presenters

import android.content.Context
import android.content.DialogInterface
import gg.op.base.callback.ICallback
import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.utils.ViewUtils
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import retrofit2.Call
import retrofit2.Response

class SplashViewPresenter(internal val context: Context, val view: SplashViewContract.View) : SplashViewContract.Presenter {
  override fun callValidateToken() {
    val sessionId = JwtUtils.getJwtToken(context)
    // With no stored token there is nothing to validate, so the app launches without any request.
    if (sessionId.isEmpty()) view.launcherApp() else {
      val apiService = Retrofit2Client.getInstance().createApiForMember()
      val call = apiService.callMemberValidateToken(sessionId)
      Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
        override fun <T : Any?> onResponse(response: Response<T>) {
          val result = DataParser.getResponse("${response.body()}")
          if (result.code == ResultCode.OK.code) {
            callRenewalToken(sessionId)
          } else {
            // A non-OK code clears the session before launching, whereas a failed request below
            // launches without logging out and keeps the stored token.
            JwtUtils.logout(context)
            view.launcherApp()
          }
        }

        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
          view.launcherApp()
        }
      })
    }
  }

  override fun callRenewalToken(sessionId: String) {
    val apiService = Retrofit2Client.getInstance().createApiForMember()
    val call = apiService.callMemberRenewalToken(true, sessionId)
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T : Any?> onResponse(response: Response<T>) {
        val result = DataParser.getResponse("${response.body()}")
        if (result.code == ResultCode.OK.code) {
          // On OK the fresh token replaces the cached one, and launcherApp runs after either
          // branch.
          JwtUtils.cacheJwtToken(context, result.result_data.token)
        } else {
          JwtUtils.logout(context)
        }
        view.launcherApp()
      }

      override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {
        view.launcherApp()
      }
    })
  }

  override fun checkAppStatus() {
    val apiService = Retrofit2Client.getInstance().createApiForLOL(context)
    // App version reported to the status check
    val call = apiService.callMain("5.7.12")
    Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
      override fun <T> onResponse(response: retrofit2.Response<T>) {
        val appStatus = gg.op.lol.android.http.DataParser.getAppStatus("${response.body()}")
        // The event flag is stored as false when status parsing yields null.
        PrefUtils.putPref(context, "opgg_key_is_event", appStatus?.isEvent == true)
        if (appStatus?.isBlockUI == true) {
          // A blocking status shows its alert with no continuation, so token validation and launch
          // never happen.
          ViewUtils.showCustomAlert(context, appStatus.alert)
        } else {
          if (appStatus?.alert != null) {
            // The non-blocking alert defers validation until its callback fires.
            ViewUtils.showCustomAlert(context, appStatus.alert, object : ICallback {
              override fun callback() {
                callValidateToken()
              }
            })
          } else {
            callValidateToken()
          }
        }

      }

      override fun <T> onFailure(call: retrofit2.Call<T>?, response: retrofit2.Response<T>?, e: Throwable?) {
        // A failed status request shows the error message and finishes the activity when the alert
        // button is pressed, so the app does not proceed.
        ViewUtils.showAlert(context, Retrofit2Client.getErrorMessage(context, response), DialogInterface.OnClickListener { dialog, which ->
          dialog.dismiss()
          ActivityUtils.finishActivity(context)
        })
      }

    }, true)
  }
}
