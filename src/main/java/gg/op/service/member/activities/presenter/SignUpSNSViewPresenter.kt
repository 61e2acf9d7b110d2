/*
 * Drives SNS sign-up against the member API. callMemberIsExistEmail checks whether the email is
 * already registered. If it is, callMemberIsAttachable either tells the view to attach the SNS
 * authentication or shows a dialog that ends the activity. If it is not, the view's sign-up
 * request is sent, and on success the returned token is cached before the view is told sign-up is
 * done. callMemberIsExistNickname is a separate check. Every call goes through
 * Retrofit2Client.execute with the shared context, and any result code not matched in a callback
 * leads to no action.
 */
package gg.op.service.member.activities.presenter

import android.content.Context
import android.content.DialogInterface

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.SignupRequest

import retrofit2.Call
import retrofit2.Response

/**
 * SignUpSNSViewPresenter
 * Description : SignUpSNSViewActivity에 대한 Presenter
 */

class SignUpSNSViewPresenter(
        private val context: Context,
        private val view: SignUpSNSViewContract.View
) : SignUpSNSViewContract.Presenter {

    /**
     * View로 부터 Email을 받고 이를 이미 등록된 Email인지 확인하는 API 호출
     * @param email 사용자가 입력한 Email
     */
    override fun callMemberIsExistEmail(email: String) {
        // The email is checked under the OPGG id type, passed as the enum's string form.
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberIsExistEmail(IdType.OPGG.toString(), email)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                // The body is turned back into a string and parsed by DataParser. For example,
                // code 200 means the email exists and 201 means it does not.
                val model = DataParser.getResponse(response.body().toString())

                when (model.code) {
                    ResultCode.EXIST_AUTHENTICATION.code -> {  //이미 존재하는 게정이면
                        // An existing account is not signed up again; the flow moves on to the
                        // attachability check instead.
                        callMemberIsAttachable(email)
                    }

                    ResultCode.NOT_EXIST_AUTHENTICATION.code -> {  //존재하지 않는 계정일 경우
                        val signUpRequestParam = view.getSignUpRequest()
                        // If the view returns null, no request is sent and the flow stops here.
                        signUpRequestParam?.let { callMemberSignUp(signUpRequestParam) }
                    }
                }
            }

            // Failures are not passed on to the view from this callback.
            override fun <T> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
            }
        })
    }

    /**
     * 연동이 가능한 계정인지 확인하는 API 호출
     * @param email 연동 가능 여부를 확인하고자 하는 Email
     */
    private fun callMemberIsAttachable(email: String) {
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberIsAttachable(IdType.OPGG.toString(), email)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {

            override fun <T> onResponse(response: Response<T>) {
                val model = DataParser.getResponse(response.body().toString())
                when (model.code) {
                    ResultCode.ATTACHABLE_AUTHENTICATION.code -> { //계정 확인용으로 변경
                        // Code 228 means the existing account can be linked, so the view switches
                        // to attaching the SNS authentication.
                        view.attachSNSAuthentication()
                    }

                    //연동이 불가능한 경우 이메일 중복 처리가 보이게 한다.
                    ResultCode.NOT_ATTACHABLE_AUTHENTICATION.code -> {
                        val message = context.getString(R.string.membership_member_try_login_exist_email)
                        // The email is substituted into the format string. Confirming dismisses
                        // the dialog and finishes the activity, which ends the sign-up flow.
                        ViewUtils.showConfirm(context, String.format(message, email), DialogInterface.OnClickListener { dialog, _ ->
                            dialog.dismiss()
                            ActivityUtils.finishActivity(context)
                        })
                    }
                }
            }

            override fun <T> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
            }
        })
    }

    /**
     * 닉네임이 이미 등록된 닉네임인지 확인하는 API 호출
     * @param nickname 사용자가 입력한 닉네임
     */
    override fun callMemberIsExistNickname(nickname: String) {
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberIsExistNickname(nickname)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback{
            override fun <T> onResponse(response: Response<T>) {
                val model = DataParser.getResponse(response.body().toString())
                when (model.code) {
                    // Only code 102 changes the view; any other code, including 108, leaves it as
                    // it is.
                    ResultCode.EXIST_NICKNAME.code -> {  //이미 사용중인 닉네임 일 경우
                        view.makeNickname()
                    }
                }
            }

            override fun <T> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
            }
        })
    }

    /**
     * 회원 가입 API를 호출한다.
     */
    private fun callMemberSignUp(request: SignupRequest) {
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberSignUp(request)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val model = DataParser.getResponse(response.body().toString())
                when (model.code) {
                    ResultCode.OK.code -> {  //회원가입이 성공적으로 처리되었다면
                        // The token is cached before the view is notified, so it is already stored
                        // when the view reacts.
                        JwtUtils.cacheJwtToken(context, model.result_data.token)
                        view.doneSignUpView()
                    }
                }
            }

            override fun <T> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
            }
        })
    }
}
