/*
 * Detaches the member's Facebook authentication in two requests. callCheckPassword sends a
 * CheckPassword built from IdType.FACEBOOK alone, with the stored JWT. On OK, it takes the token
 * from the response and calls callSNSDetach, which sends a DetachRequest for the given identifier
 * using that returned token instead of the stored one. Only an OK from both steps reaches the
 * view, through setResultFinish.
 */
package gg.op.service.member.activities.presenter

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.CheckPassword
import gg.op.service.member.models.DetachRequest

import retrofit2.Call
import retrofit2.Response

class SNSDetachViewPresenter (private val context: Context, private val view: SNSDetachViewContract.View) :
    SNSDetachViewContract.Presenter {

    override fun callCheckPassword(identifier: String) {
        // No password is supplied here, only the id type, unlike the IdType.OPGG checks in the
        // other presenters.
        val password = CheckPassword(IdType.FACEBOOK)
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberCheckPassword(JwtUtils.getJwtToken(context), password)
        Retrofit2Client.getInstance().execute(context,
            call,
            object : ResponseCallback {
                override fun <T> onResponse(response: Response<T>) {
                    val memberResponse = DataParser.getResponse(response.body().toString())

                    when (memberResponse.code) {
                        // The returned token is prefixed with "Bearer " and is not cached, so it
                        // serves only this detach request, while the stored token is passed as
                        // JwtUtils returns it.
                        ResultCode.OK.code -> callSNSDetach("Bearer ${memberResponse.result_data.token}", identifier)
                    }
                }

                override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
            })
    }

    /**
     * token must already carry its scheme prefix, because it is sent unchanged as the auth
     * argument.
     */
    private fun callSNSDetach(token: String, identifier: String) {
        val request = DetachRequest(IdType.FACEBOOK, identifier)
        val call = Retrofit2Client.getInstance().createApiForMember()
            .callMemberDetachAuthentication(token, request)
        Retrofit2Client.getInstance()
            .execute(context,
                call,
                object : ResponseCallback {
                    override fun <T> onResponse(response: Response<T>) {
                        val memberResponse = DataParser.getResponse(response.body().toString())

                        when (memberResponse.code) {
                            ResultCode.OK.code -> view.setResultFinish()
                        }
                    }

                    override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
                })
    }
}
