/*
 * Links the signed-in member's account to the current Facebook login through a chain of three
 * requests. callGraphRequest asks the Graph API for the user's id and email. If an email is
 * present, it passes the id to the view and calls callSNSAttach, which posts an AttachRequest with
 * the member JWT. An OK result then triggers callMemberInfo, which reloads the member to find the
 * Facebook authentication's creation date for the view. Refusals at the attach step show an alert
 * and log out of the Facebook SDK, and a failed member lookup logs the member out and opens
 * LoginActivity.
 */
package gg.op.service.member.activities.presenter

import android.content.Context
import android.os.Bundle

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.login.LoginManager

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.activities.LoginActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.AttachRequest

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

class SNSAttachViewPresenter (private val context: Context, private val view: SNSAttachViewContract.View) :
    SNSAttachViewContract.Presenter {

    override fun callGraphRequest() {
        // Uses whatever AccessToken the Facebook SDK currently holds, so the Facebook login must
        // have completed before this method is called.
        val request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
            object : GraphRequest.GraphJSONObjectCallback {
                override fun onCompleted(`object`: JSONObject?, response: GraphResponse?) {
                    // When the object is null, the callback does nothing: no alert is shown and no
                    // view call is made.
                    if (`object` != null) {
                        // Missing fields fall back to an empty string, so a response without an
                        // email takes the alert branch below.
                        val email: String =
                            if (`object`.has("email")) `object`.getString("email") else ""
                        val identifier: String =
                            if (`object`.has("id")) `object`.getString("id") else ""
                        when (email.isNullOrEmpty()) {
                            true -> {
                                ViewUtils.showAlert(context, R.string.membership_member_none_facebook_email)
                                // Logging out of the Facebook SDK drops the access token that
                                // produced the profile without an email.
                                LoginManager.getInstance().logOut()
                            }
                            else -> {
                                view.setIdentifier(identifier)
                                // identifier2 is null on this path; only the email, the id type
                                // and the Graph id are sent.
                                callSNSAttach(email, IdType.FACEBOOK, identifier, null)
                            }
                        }
                    }
                }
            })

        val parameters = Bundle()
        // The fields parameter limits the Graph response to these four fields, and the callback
        // reads id and email from them.
        parameters.putString("fields", "id,name,link,email")
        request.parameters = parameters
        // executeAsync returns at once, and onCompleted runs later with the result.
        request.executeAsync()
    }

    /**
     * Called only after an attach returns OK; email is the Graph email, passed through unchanged
     * for the view.
     */
    private fun callMemberInfo(email: String) {
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberInfo(JwtUtils.getJwtToken(context))
        Retrofit2Client.getInstance()
            .execute(context,
                call,
                object : ResponseCallback {
                    override fun <T> onResponse(response: Response<T>) {
                        val memberResponse = DataParser.getResponse(response.body().toString())

                        when (memberResponse.code) {
                            ResultCode.OK.code -> {
                                // Picks the first authentication whose id_type string equals
                                // IdType.FACEBOOK.toString(); if none matches, createdAt is passed
                                // as an empty string.
                                val authentication = memberResponse.result_data.authentications.firstOrNull {
                                    it.id_type == IdType.FACEBOOK.toString()
                                }
                                // authenticated is always true here, because this path only
                                // follows an OK attach and an OK member lookup.
                                view.initAuthenticationViews(true, email, authentication?.created_at ?: "")
                            }
                            else -> {
                                // Any code other than OK ends the session in this order:
                                // JwtUtils.logout, then finishing this activity, then opening
                                // LoginActivity.
                                JwtUtils.logout(context)
                                ActivityUtils.finishActivity(context)
                                LoginActivity.openActivity(context)
                            }
                        }
                    }

                    override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
                })
    }

    /**
     * identifier2 is carried into AttachRequest unchanged; the Graph flow always passes null.
     */
    private fun callSNSAttach(email: String, idType: IdType, identifier: String, identifier2: String?) {
        val request = AttachRequest(email, idType, identifier, identifier2)
        val call = Retrofit2Client.getInstance().createApiForMember()
            .callMemberAttachAuthentication(JwtUtils.getJwtToken(context), request)
        Retrofit2Client.getInstance()
            .execute(context,
                call,
                object : ResponseCallback {
                    override fun <T> onResponse(response: Response<T>) {
                        val memberResponse = DataParser.getResponse(response.body().toString())
                        when (memberResponse.code) {
                            ResultCode.OK.code -> callMemberInfo(email)
                            // A withdrawn or already-used authentication shows its own alert, and
                            // both then sign out of Facebook; codes other than these three cause
                            // no action.
                            ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code -> {
                                ViewUtils.showAlert(
                                    context,
                                    R.string.membership_member_already_delete_account
                                )
                                LoginManager.getInstance().logOut()
                            }
                            ResultCode.USED_AUTHENTICATION.code -> {
                                ViewUtils.showAlert(
                                    context,
                                    R.string.membership_member_sns_attach_used_authentication
                                )
                                LoginManager.getInstance().logOut()
                            }
                        }
                    }

                    override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
                })
    }
}
