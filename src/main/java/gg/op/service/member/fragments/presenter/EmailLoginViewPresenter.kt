/*
 * Logs a member in with e-mail and password in two chained server calls. callLogin posts the
 * request, and for the OPGG id type an OK reply's token is cached, read back and passed to
 * callCheckPassword. That second call sends the password currently typed in the view. Only an OK
 * reply to it reaches view.successLogin, with the token it returns. Other codes show an alert or
 * the view's message layout, and failures do nothing.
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
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.CheckPassword
import gg.op.service.member.models.LoginRequest

import org.json.JSONException

import retrofit2.Call
import retrofit2.Response

class EmailLoginViewPresenter(private val context: Context, val view: EmailLoginViewContract.View)
    : EmailLoginViewContract.Presenter {

    override fun callCheckPassword(token: String) {
        // The password is read from the view at the time of this call, not taken from the login
        // request.
        val password = CheckPassword(IdType.OPGG, view.getEditPasswordText())
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberCheckPassword(token, password)
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            @Throws(JSONException::class)
            override fun <T : Any?> onResponse(response: Response<T>) {
                val responseData = DataParser.getResponse("${response.body()}")
                when (responseData.code) {
                    // The token handed to the view comes from this reply, not the cached login
                    // token; other codes are ignored.
                    ResultCode.OK.code -> view.successLogin(responseData.result_data.token)
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }

    override fun callLogin(loginRequest: LoginRequest, idType: IdType) {
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberLogin(loginRequest)
        Retrofit2Client.getInstance()?.execute(context, call, object : ResponseCallback {
            override fun <T : Any?> onResponse(response: Response<T>) {
                val responseData = DataParser.getResponse("${response.body()}")
                // Replies for any id type other than OPGG are parsed but cause no action.
                when(idType) {
                    IdType.OPGG -> {
                        when (responseData.code) {
                            ResultCode.OK.code -> {
                                JwtUtils.cacheJwtToken(context, responseData.result_data.token)
                                // The token is read back from the cache after storing it, so the
                                // check sends whatever getJwtToken returns.
                                callCheckPassword(JwtUtils.getJwtToken(context))
                            }
                            ResultCode.USED_OLD_PASSWORD.code -> {
                                // 기존 비밀번호 사용: 별도 처리 없음
                            }
                            ResultCode.AUTHENTICATION_STATUS_WITHDRAW.code -> {
                                ViewUtils.showAlert(context, R.string.membership_member_already_delete_account)
                            }
                            else -> {
                                // Any code other than OK, USED_OLD_PASSWORD or withdrawn shows the
                                // view's message layout.
                                view.showLayoutMessage()
                            }
                        }
                    }
                    else -> {}
                }
            }

            override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>?, e: Throwable?) {
            }
        })
    }




}
