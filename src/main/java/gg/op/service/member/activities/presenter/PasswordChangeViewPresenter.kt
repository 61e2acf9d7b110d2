/*
 * Backs a password-change screen with three member-API calls: checking the current password,
 * checking whether a new password was used before, and submitting the change. Each method builds a
 * request model and sends it with the JWT that JwtUtils reads from the context. It hands a
 * ResponseCallback to Retrofit2Client, and that callback parses the body's string form with
 * DataParser and maps the result code onto one view method. The check and reuse calls first ask
 * the view for a local validation and send nothing if it fails.
 */
package gg.op.service.member.activities.presenter

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.ChangePassword
import gg.op.service.member.models.CheckPassword

import retrofit2.Call
import retrofit2.Response

/**
 * context supplies the JWT and is passed to Retrofit2Client.execute; view receives only the
 * outcomes of the result codes matched below.
 */
class PasswordChangeViewPresenter (private val context: Context, private val view: PasswordChangeViewContract.View) :
    PasswordChangeViewContract.Presenter {

    /**
     * Sends both passwords in one ChangePassword body; only ResultCode.OK reaches the view,
     * through responseChangePasswordOk, and other codes cause no view call.
     */
    override fun callChangePassword(currentPassword: String, newPassword: String) {
        val password = ChangePassword(currentPassword, newPassword)
        val call =
            Retrofit2Client.getInstance().createApiForMember().callMemberChangePassword(JwtUtils.getJwtToken(context), password)
        Retrofit2Client.getInstance()
            .execute(context, call, object : ResponseCallback {
                override fun <T> onResponse(response: Response<T>) {
                    // The body is parsed from its toString() text, so DataParser depends on that
                    // string form of whatever type the call returns.
                    val memberResponse = DataParser.getResponse(response.body().toString())

                    when (memberResponse.code) {
                        ResultCode.OK.code -> view.responseChangePasswordOk()
                    }
                }

                override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
            })
    }

    override fun callCheckPassword(currentPassword: String) {
        // Guard: when the view reports the length check as failed, the method returns before any
        // request is built.
        if (!view.checkPasswordLength()) {
            return
        }

        // The request is tagged IdType.OPGG and carries only the current password.
        val password = CheckPassword(IdType.OPGG, currentPassword)
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberCheckPassword(JwtUtils.getJwtToken(context), password)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: Response<T>) {
                val memberResponse = DataParser.getResponse(response.body().toString())
                when (memberResponse.code) {
                    ResultCode.OK.code -> view.responseCheckPassword(true)

                    // INVALID_PASSWORD and NOT_MATCHED_PASSWORD both map to false, so the view
                    // cannot tell them apart.
                    ResultCode.INVALID_PASSWORD.code -> view.responseCheckPassword(false)
                    ResultCode.NOT_MATCHED_PASSWORD.code -> view.responseCheckPassword(false)
                }
            }

            override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
        })
    }

    override fun callIsUsedPassword(newPassword: String) {
        // The view's new-password check is the precondition here; when it returns false nothing is
        // sent.
        if (!view.checkNewPasswordTag()) {
            return
        }

        // The new password goes in the same CheckPassword model used for the current-password
        // check, but it is sent to the is-used endpoint.
        val password = CheckPassword(IdType.OPGG, newPassword)
        val call = Retrofit2Client.getInstance().createApiForMember().callMemberIsUsedPassword(JwtUtils.getJwtToken(context), password)
        Retrofit2Client.getInstance()
            .execute(context, call, object : ResponseCallback {
                override fun <T> onResponse(response: Response<T>) {
                    val memberResponse = DataParser.getResponse(response.body().toString())
                    when (memberResponse.code) {
                        ResultCode.OK.code ->  view.responseIsUsedPasswordOk()
                        // OK and USED_OLD_PASSWORD each have their own view callback; any other
                        // code leaves the view unchanged.
                        ResultCode.USED_OLD_PASSWORD.code -> view.responseIsUsedPasswordOld()
                    }
                }

                override fun <T> onFailure(call: Call<T>?, response: Response<T>?, e: Throwable?) {}
            })
    }
}
