/*
 * Runs the server checks and the sign-up request behind the member-info form, mapping each reply's
 * result code to a view hook, an alert or a step callback. Every method builds a call from the
 * member API and hands it to the shared Retrofit2Client. DataParser parses each reply body, always
 * given as text, so a null body arrives as the string null. A successful sign-up moves the flow on
 * by handing the view's bundle to its bundle callback with the AUTH step, and an attachable SNS
 * e-mail does the same with the SNS step. Codes a when does not list produce no action, and
 * neither do network failures.
 */
package gg.op.service.member.fragments.presenter

import android.content.Context
import android.content.DialogInterface

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.enums.SignUpNextStep
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.SignupRequest

import retrofit2.Call
import retrofit2.Response

class MemberInfoViewPresenter(private val context: Context, private val view: MemberInfoViewContract.View)
    : MemberInfoViewContract.Presenter {

    override fun callMemberIsExistNickname(nickname: String) {
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberIsExistNickname(nickname)
        Retrofit2Client.getInstance()?.execute(context, call, object: ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                // Only an existing nickname is reported; a free nickname and any other code leave
                // the view unchanged.
                when (DataParser.getResponse("${response.body()}").code) {
                    ResultCode.NOT_EXIST_NICKNAME.code -> {
                        // 사용 가능한 닉네임: 별도 처리 없음
                    }
                    ResultCode.EXIST_NICKNAME.code -> {
                        view.responseExistNickname()
                    }
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }

    override fun callMemberIsExistEmail(idType: IdType, email: String) {
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberIsExistEmail(idType.toString(), email)
        Retrofit2Client.getInstance()?.execute(context, call, object: ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                // Each of five codes maps to one view hook, with idType (and for an existing
                // account the e-mail) passed back unchanged.
                when (DataParser.getResponse("${response.body()}").code) {
                    ResultCode.EXIST_AUTHENTICATION.code -> {
                        view.responseExistAuthentication(idType, email)
                    }
                    ResultCode.NOT_EXIST_AUTHENTICATION.code -> {
                        view.responseNotExistAuthentication(idType)
                    }
                    ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code -> {
                        view.responseAuthenticationStatusWithDraw(idType)
                    }
                    ResultCode.NOT_AVAILABLE_EMAIL.code -> {
                        view.responseNotAvailableEmail()
                    }
                    ResultCode.INVALID_ID_DOMAIN.code -> {
                        view.responseInvalidDomain()
                    }
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }

    override fun callMemberSignUp(signUpReqeust: SignupRequest) {
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberSignUp(signUpReqeust)
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val responseData = DataParser.getResponse("${response.body()}")
                when (responseData.code) {
                    ResultCode.OK.code -> {
                        val bundle = view.getBundle()
                        // The token is stored with a Bearer prefix in the bundle the view
                        // supplied; for example, a returned token abc is stored as Bearer abc.
                        bundle.putString("token", "Bearer " + responseData.result_data.token)
                        // If the view has no bundle callback, the bundle is still filled but the
                        // flow does not advance.
                        view.getBundleCallback()?.callback(SignUpNextStep.AUTH.value, bundle)
                    }
                    ResultCode.EXIST_NICKNAME.code -> view.responseExistNickname()
                    // This case and any unlisted code show an alert built here rather than calling
                    // a view hook.
                    ResultCode.INVALID_EMAIL.code -> ViewUtils.showAlert(context, context.getString(R.string.membership_invalid_email_format))
                    ResultCode.NOT_AVAILABLE_EMAIL.code -> view.responseNotAvailableEmail()
                    ResultCode.INVALID_ID_DOMAIN.code -> view.responseInvalidDomain()
                    else -> ViewUtils.showAlert(context, context.getString(R.string.membership_member_common_error_message))
                }

            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }

    override fun callMemberIsAttachable(email: String) {
        // The id type sent is always FACEBOOK, whatever e-mail is given.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberIsAttachable(IdType.FACEBOOK.toString(), email)
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val responseData = DataParser.getResponse("${response.body()}")
                when (responseData.code) {
                    // The bundle is passed as the view holds it, with no token added.
                    ResultCode.ATTACHABLE_AUTHENTICATION.code -> view.getBundleCallback()?.callback(SignUpNextStep.SNS.value, view.getBundle())
                    ResultCode.NOT_ATTACHABLE_AUTHENTICATION.code -> {
                        // The message is filled with the e-mail; the listener dismisses the dialog
                        // before passing the context to ActivityUtils.finishActivity.
                        ViewUtils.showConfirm(context, String.format(context.getString(R.string.membership_member_try_login_exist_email), email), DialogInterface.OnClickListener { dialog, which ->
                            dialog.dismiss()
                            ActivityUtils.finishActivity(context)
                        })
                    }

                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }

        })
    }
}
