/*
 * Logs a member in with an OPGG account or through Facebook. callGraphRequest fetches the Facebook
 * profile, requires an email in it, and then calls callLogin with the FACEBOOK type. callLogin
 * posts the LoginRequest and branches on idType. Both types share the same success path,
 * successLogin and then burnCookie, but they handle other result codes differently. Failed calls
 * are ignored.
 */
package gg.op.service.member.activities.presenter

import android.content.Context
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.login.LoginManager

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.activities.OldPasswordActivity
import gg.op.service.member.activities.SignUpSNSActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.LoginRequest

import retrofit2.Call

class LoginViewPresenter(private val context: Context, private val view: LoginViewContract.View) : LoginViewContract.Presenter {

    override fun callLogin(loginRequest: LoginRequest, idType: IdType) {
        // idType is not sent on its own here; it only picks which result handling below applies.
        var call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberLogin(loginRequest)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                // The response is parsed once, and both branches read its code and, on success,
                // result_data.token.
                val memberResponse = DataParser.getResponse(response.body().toString())

                when (idType) {
                    IdType.OPGG -> {
                        val responseCode = memberResponse.code

                        if (responseCode == ResultCode.OK.code) {
                            view.successLogin(memberResponse.result_data.token)
                            // The URI comes from the raw request of this login call, so the cookie
                            // is tied to the login endpoint's address.
                            view.burnCookie(response.raw().request().url().uri(), memberResponse.result_data.token)
                        } else if (responseCode == ResultCode.USED_OLD_PASSWORD.code) {
                            // A login that used an old password opens OldPasswordActivity with the
                            // email instead of calling the view.
                            OldPasswordActivity.openActivity(context, loginRequest.email)
                        } else if (responseCode == ResultCode.PENALTY_MEMBER.code) {
                            view.showLayoutPenaltyMemberMessage()
                        } else {
                            // Every other OPGG code, such as a wrong password or an unknown code,
                            // falls through to the generic message layout.
                            view.showLayoutMessage()
                        }
                    }

                    IdType.FACEBOOK -> {
                        val code = memberResponse.code

                        if (code == ResultCode.OK.code) {
                            view.successLogin(memberResponse.result_data.token)
                            view.burnCookie(response.raw().request().url().uri(), memberResponse.result_data.token)
                        } else if (code == ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code) {
                            ViewUtils.showAlert(context, R.string.membership_member_already_delete_account)
                        } else if (code == ResultCode.PENALTY_MEMBER.code) {
                            view.showLayoutFBPenaltyMemberMessage()
                        } else {
                            // Any Facebook code other than OK, withdrawn or penalty opens SNS
                            // sign-up with the same loginRequest, so that flow starts from the
                            // Facebook id and email.
                            SignUpSNSActivity.oepnActivity(context, loginRequest)
                        }
                    }
                    else -> {}
                }
            }

            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {
            }
        })
    }

    override fun callGraphRequest(accessToken: AccessToken) {
        val request: GraphRequest = GraphRequest.newMeRequest(
                accessToken
        ) { json, response ->
            if (json != null) {
                // Missing fields become empty strings, and a null json skips the whole block, so
                // no login is tried.
                val idFacebook = if (json.has("id")) json.getString("id") else ""
                val idEmail = if (json.has("email")) json.getString("email") else ""

                // Without an email no login is possible, so the member is alerted, logged out of
                // the Facebook LoginManager, and the callback returns early.
                if (idEmail.isNullOrEmpty()) {
                    ViewUtils.showAlert(context, R.string.membership_member_none_facebook_email)
                    LoginManager.getInstance().logOut()
                    return@newMeRequest
                }

                // The Facebook email and id go into a LoginRequest, which then takes the same path
                // as a direct login, with the FACEBOOK branch.
                callLogin(LoginRequest(idEmail, IdType.FACEBOOK, idFacebook, null), IdType.FACEBOOK)
            }
        }

        val parameters = Bundle()
        // Four fields are requested, but only id and email are read in the callback.
        parameters.putString("fields", "id,name,link,email")

        request.parameters = parameters
        // The request runs asynchronously, so callLogin runs later from the callback and not
        // before this method returns.
        request.executeAsync()
    }
}
