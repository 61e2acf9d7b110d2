/*
 * Handles the wait for email verification of an OPGG account: it checks the verification status
 * and can resend the signup link. It never calls the View, so all feedback goes through alerts,
 * toasts and activity changes on the given context. Once the status is verified, the sessionId is
 * cached as the JWT, the success screen opens and this activity finishes. Failed calls are
 * ignored.
 */
package gg.op.service.member.activities.presenter

import android.content.Context
import android.content.DialogInterface

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.activities.SuccessActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser

import retrofit2.Call

class AuthEmailInfoViewPresenter(private val context: Context, private val view: AuthEmailInfoViewContract.View) : AuthEmailInfoViewContract.Presenter {

    override fun callGetEmailStatus(sessionId: String, email: String) {
        // The status is looked up by email and the OPGG id type; sessionId is not sent here and is
        // only used once verification succeeds.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberGetEmailStatus(email, IdType.OPGG.toString())
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                val msgCode = DataParser.getResponse(response.body().toString()).code

                if (msgCode == ResultCode.AUTHENTICATION_STATUS_SENT_EMAIL.code) {
                    // The mail was sent but not yet confirmed, so the member stays on this screen
                    // and a fixed alert is shown.
                    ViewUtils.showAlert(context, "인증이 완료되지 않았습니다.")
                } else if (msgCode == ResultCode.AUTHENTICATION_STATUS_VERIFIED.code) {
                    // The token is cached before SuccessActivity opens, so the next screen can
                    // already read it.
                    JwtUtils.cacheJwtToken(context, sessionId)
                    SuccessActivity.openActivity(context)
                    ActivityUtils.finishActivity(context)
                } else {
                    // Any other code, including unknown ones, shows a confirm dialog with an empty
                    // message; pressing it dismisses the dialog and finishes the activity.
                    ViewUtils.showConfirm(context, "", DialogInterface.OnClickListener { dialog, which ->
                        dialog.dismiss()
                        ActivityUtils.finishActivity(context)
                    })
                }

            }

            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {
            }
        })
    }

    override fun callResendEmail(sessionId: String, email: String) {
        // The resend request uses only sessionId; email is used only in the toast text.
        var call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberEmailSendSignUpLink(sessionId)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                val msgCode = DataParser.getResponse(response.body().toString()).code

                if (msgCode == ResultCode.OK.code) {
                    // The email is substituted into the format string resource, so the member sees
                    // which address the link went to.
                    ViewUtils.showToast(context, String.format(context.getString(R.string.membership_auth_sent_email), email))
                }
            }

            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {
            }
        })
    }
}
