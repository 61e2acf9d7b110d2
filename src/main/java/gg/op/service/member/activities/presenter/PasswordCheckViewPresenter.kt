/*
 * Re-checks the member's password with the member API and, on success, stores the token the server
 * returns before closing the screen. callPasswordCheck sends a CheckPassword tagged IdType.OPGG
 * with the current JWT. The callback then maps the parsed result code to the view.
 */
package gg.op.service.member.activities.presenter

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.CheckPassword

import retrofit2.Call
import retrofit2.Response

class PasswordCheckViewPresenter(private val context: Context, private val view: PasswordCheckViewContract.View) :
    PasswordCheckViewContract.Presenter {

    override fun callPasswordCheck(password: String) {
        val checkPassword = CheckPassword(IdType.OPGG, password)
        val call = Retrofit2Client.getInstance().createApiForMember()
            .callMemberCheckPassword(JwtUtils.getJwtToken(context), checkPassword)
        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {
                override fun <T> onResponse(response: Response<T>) {
                    val memberResponse = DataParser.getResponse(response.body().toString())
                    when (memberResponse.code) {
                        // On OK, the token from result_data is cached first. The activity is then
                        // finished, and only after that is the view notified, so the token is
                        // stored before either of those steps.
                        ResultCode.OK.code -> {
                            JwtUtils.cacheJwtToken(
                                context,
                                memberResponse.result_data.token,
                                true
                            )
                            ActivityUtils.finishActivity(context)
                            view.responsePasswordCheckOk()
                        }
                        // NOT_MATCHED_PASSWORD and INVALID_PASSWORD lead to the same invalid
                        // callback; any other code causes no view call.
                        ResultCode.NOT_MATCHED_PASSWORD.code ->
                            view.responsePasswordCheckInvalid()
                        ResultCode.INVALID_PASSWORD.code ->
                            view.responsePasswordCheckInvalid()
                    }
                }

                override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
            })
    }
}
