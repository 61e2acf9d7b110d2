/*
 * Links a Facebook sign-in to an e-mail member account. callGraphRequest asks the Facebook Graph
 * API for the current profile. When the profile carries an e-mail, callSNSLogin logs in to the
 * member API as that Facebook identity and, on success, calls the view's callAttachAuthentication
 * with the Bearer token. callAttachAuthentication sends the attach request and, on success, caches
 * the token and reports SUCCESS through the bundle callback. Every step runs asynchronously, so
 * the order comes from chaining inside the callbacks; a withdrawn or already used account shows an
 * alert and logs out of Facebook.
 */
package gg.op.service.member.fragments.presenter

import android.content.Context
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.enums.SignUpNextStep
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.AttachRequest
import gg.op.service.member.models.LoginRequest

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class SNSConnectViewPresenter(private val context: Context, private val view: SNSConnectViewContract.View) :
    SNSConnectViewContract.Presenter {

    /**
     * Reads the Facebook profile, logs in as that Facebook member and lets the view attach the
     * e-mail account to it.
     */
    override fun callGraphRequest(accessToken: AccessToken, email: String) {
        // The callback runs after executeAsync completes; a null JSON object ends the flow without
        // any message.
        val request = GraphRequest.newMeRequest(accessToken,
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
                    if (`object` != null) {
                        // Missing fields become empty strings. A profile without an e-mail takes
                        // the alert branch below, while a missing id is still sent as an empty
                        // identifier.
                        val snsEmail: String =
                            if (`object`.has("email")) `object`.getString("email") else ""
                        val identifier: String =
                            if (`object`.has("id")) `object`.getString("id") else ""
                        when (snsEmail.isEmpty()) {
                            true -> {
                                // Logging out drops the Facebook session that had no e-mail.
                                ViewUtils.showAlert(context, R.string.membership_member_none_facebook_email)
                                LoginManager.getInstance().logOut()
                            }
                            else -> callSNSLogin(email, snsEmail, identifier)
                        }
                    }
                }
            })

        val parameters = Bundle()
        // These fields are requested, but the callback reads only email and id.
        parameters.putString("fields", "id,name,link,email")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * The password is left null: the view adds the one entered on the member info page.
     */
    private fun callSNSLogin(email: String, snsEmail: String, identifier: String) {
        // Logs in with the Facebook e-mail and id as credentials, not with the e-mail account
        // being attached.
        val call = Retrofit2Client.getInstance().createApiForMember()
            .callMemberLogin(LoginRequest(snsEmail, IdType.FACEBOOK, identifier, null))
        Retrofit2Client.getInstance()
            .execute(context,
                call,
                object : ResponseCallback {
                    override fun <T> onResponse(response: Response<T>) {
                        // The body is turned into text and parsed by DataParser. Codes other than
                        // the two handled below leave no trace, and onFailure is empty, so a
                        // failed call ends the flow without feedback.
                        val memberResponse = DataParser.getResponse(response.body().toString())
                        when (memberResponse.code) {
                            // The Facebook member's token is the one that receives the OPGG
                            // authentication, with the e-mail passed as both the e-mail and the
                            // identifier.
                            ResultCode.OK.code -> view.callAttachAuthentication(
                                "Bearer ${memberResponse.result_data.token}", email, IdType.OPGG, email, null
                            )
                            ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code -> {
                                ViewUtils.showAlert(context, R.string.membership_member_already_delete_account)
                                LoginManager.getInstance().logOut()
                            }
                        }
                    }

                    override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
                })
    }

    /**
     * token is the "Bearer " token of the member that gets the new authentication.
     */
    override fun callAttachAuthentication(token: String, email: String, idType: IdType,
                                          identifier: String, password: String?) {
        // idType and identifier name the authentication added to the token's member; password may
        // be null, as callSNSLogin passes it.
        val request = AttachRequest(email, idType, identifier, password)
        val call = Retrofit2Client.getInstance().createApiForMember()
            .callMemberAttachAuthentication(token, request)
        Retrofit2Client.getInstance()
            .execute(context,
                call,
                object : ResponseCallback {
                    override fun <T> onResponse(response: Response<T>) {
                        val memberResponse = DataParser.getResponse(response.body().toString())
                        when (memberResponse.code) {
                            ResultCode.OK.code -> {
                                // The token is cached only after a successful attach; then the
                                // bundle callback, if one is set, gets SUCCESS with no data.
                                JwtUtils.cacheJwtToken(context, token)
                                view.getBundleCallback()?.callback(SignUpNextStep.SUCCESS.value, null)
                            }
                            ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code -> {
                                ViewUtils.showAlert(
                                    context,
                                    R.string.membership_member_already_delete_account
                                )
                                LoginManager.getInstance().logOut()
                            }
                            // An authentication already in use gets its own alert and, like the
                            // withdraw case, logs out of Facebook.
                            ResultCode.USED_AUTHENTICATION.code -> {
                                ViewUtils.showAlert(
                                    context,
                                    R.string.membership_member_sns_attach_used_authentication
                                )
                                LoginManager.getInstance().logOut()
                            }
                        }
                    }

                    // No action is taken here on failure.
                    override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
                })
    }
}
