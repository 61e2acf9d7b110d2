/*
 * Requests a password-reset mail for one email address. On OK it opens PasswordRenewalActivity
 * with that email and then finishes the current activity. AUTHENTICATION_STATUS_SENT_EMAIL is
 * passed to the view, and any other code or a failed call does nothing.
 */
package gg.op.service.member.activities.presenter

import android.content.Context

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.service.member.activities.PasswordRenewalActivity
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.PasswordReset

import retrofit2.Call

class FindPasswordViewPresenter(private val context: Context, private val view: FindPasswordViewContract.View) : FindPasswordViewContract.Presenter {
    override fun callSendEmail(email: String) {
        // The email is wrapped in a PasswordReset model, which forms the request body.
        var passwordReset = PasswordReset(email)

        var call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callRequestPasswordReset(passwordReset)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                val msgCode = DataParser.getResponse(response.body().toString()).code

                if (msgCode == ResultCode.OK.code) {
                    // The next screen is opened before this one finishes, and it gets the email
                    // passed along.
                    PasswordRenewalActivity.openActivity(context, email)
                    ActivityUtils.finishActivity(context)
                } else if (msgCode == ResultCode.AUTHENTICATION_STATUS_SENT_EMAIL.code) {
                    view.responseAuthenticationStatusSentEmail()
                }
            }

            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {
            }
        })
    }
}
