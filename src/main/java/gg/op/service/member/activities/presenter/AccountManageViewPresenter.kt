/*
 * Saves a member's edited personal info on the server and checks the chosen nickname before that.
 * callMemberIsExistNickname goes on to callChangePersonalInfo only when the server reports
 * NOT_EXIST_NICKNAME, so the nickname check runs first and the save runs second. Each response
 * body is parsed by DataParser, and its result code is matched against ResultCode values to choose
 * a View callback or a toast. Failed calls are ignored, so the view gets no callback for them.
 */
package gg.op.service.member.activities.presenter

import android.content.Context

import com.google.gson.JsonElement

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.JwtUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.PersonalInfo

import retrofit2.Call

class AccountManageViewPresenter(private val context: Context, private val view: AccountManageViewContract.View) : AccountManageViewContract.Presenter {
    override fun callChangePersonalInfo(personalInfo: PersonalInfo) {
        // Unlike the nickname check, this request carries the member's cached JWT from JwtUtils
        // along with the whole PersonalInfo body.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberChangePersonalInfo(JwtUtils.getJwtToken(context), personalInfo)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                // The body's string form is parsed and only its code is used; any code not matched
                // below, including NOT_EXIST_NICKNAME, leaves the view untouched.
                val msgCode = DataParser.getResponse(response.body().toString()).code

                if (msgCode == ResultCode.OK.code) {
                    view.responseChangePersonalInfoOk()
                } else if (msgCode == ResultCode.NOT_EXIST_NICKNAME.code) {
                    // nothing to do for this code
                } else if (msgCode == ResultCode.EXIST_NICKNAME.code) {
                    view.responseExistNickname(true)
                } else if (msgCode == ResultCode.DISABLE_CHANGE_NICKNAME.code) {
                    // The server refused the nickname change, so the reason is shown as a short
                    // toast instead of a view callback.
                    ViewUtils.showToast(context, context.getString(R.string.membership_member_nick_name_change_info_short))
                }
            }

            // A failed save gets no handling here, so the screen keeps its current state.
            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {

            }

        })
    }

    override fun callMemberIsExistNickname(personalInfo: PersonalInfo) {
        // Only the nickname is sent and no JWT is attached, so this check does not depend on the
        // stored token.
        val call: Call<JsonElement> = Retrofit2Client.getInstance().createApiForMember().callMemberIsExistNickname(personalInfo.nickname)
        Retrofit2Client.getInstance().execute(context, call, object : ResponseCallback {
            override fun <T> onResponse(response: retrofit2.Response<T>) {
                val msgCode = DataParser.getResponse(response.body().toString()).code

                if (msgCode == ResultCode.NOT_EXIST_NICKNAME.code) {
                    // The save is started only from this branch, and it reuses the same
                    // PersonalInfo that was checked.
                    callChangePersonalInfo(personalInfo)
                } else if (msgCode == ResultCode.EXIST_NICKNAME.code) {
                    view.responseExistNickname(false)
                }
            }

            override fun <T> onFailure(call: Call<T>, response: retrofit2.Response<T>, t: Throwable) {

            }

        })
    }
}
