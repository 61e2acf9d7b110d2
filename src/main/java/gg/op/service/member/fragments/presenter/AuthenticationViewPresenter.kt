/*
 * Issues two member API calls, a resend of the sign-up e-mail link and a check of the e-mail's
 * verification status, and turns each reply's result code into a toast, an alert or a step
 * callback. Both hand their call to the shared Retrofit2Client, whose ResponseCallback delivers
 * the reply. DataParser parses the body, and the reply is matched on its code. Codes not listed in
 * a when produce no action, and neither do failures.
 */
package gg.op.service.member.fragments.presenter

import android.content.Context

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.enums.SignUpNextStep
import gg.op.service.member.http.DataParser

import retrofit2.Call
import retrofit2.Response

class AuthenticationViewPresenter (private val context: Context, private val view: AuthenticationViewContract.View)
    : AuthenticationViewContract.Presenter {

    override fun callResendEmail(email: String, sessionId: String) {
        // Only the session id goes to the server; the e-mail is used just to fill the toast text.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberEmailSendSignUpLink(sessionId)
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                // The body is turned into text first, so a null body reaches DataParser as the
                // string null.
                when (DataParser.getResponse("${response.body()}").code) {
                    ResultCode.OK.code -> ViewUtils.showToast(context, String.format(context.getString(R.string.membership_auth_sent_email), email))
                    ResultCode.TOKEN_EXPIRED.code -> {
                        // 토큰 만료
                    }
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }

    override fun callGetEmailStatus(email: String, sessionId: String) {
        // The request carries the e-mail and the OPGG id type, not the session id.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberGetEmailStatus(email, IdType.OPGG.toString())
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                when (DataParser.getResponse("${response.body()}").code) {
                    ResultCode.AUTHENTICATION_STATUS_SENT_EMAIL.code -> ViewUtils.showAlert(context, R.string.membership_member_not_authenticated)
                    ResultCode.AUTHENTICATION_STATUS_VERIFIED.code -> {
                        // 이메일 인증 완료
                        JwtUtils.cacheJwtToken(context, sessionId)
                        // No bundle is passed, and if bundleCallback is null nothing follows the
                        // caching.
                        view.bundleCallback?.callback(SignUpNextStep.SUCCESS.value, null)
                    }
                    ResultCode.TOKEN_EXPIRED.code -> {
                        // 토큰 만료
                    }
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }

        })
    }
}
