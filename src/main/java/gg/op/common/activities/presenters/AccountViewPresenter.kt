/*
 * Implements the account screen's logic on top of the stored login token and the member API. Each
 * network call first checks the local login state and closes the screen if there is none;
 * otherwise it sends the saved token. On an OK result code it either shows member data or caches a
 * new token and opens the account management screen. Any non-OK result logs out, closes the screen
 * and opens login, while a transport failure only closes the screen.
 */
package gg.op.common.activities.presenters

import android.content.Context

import gg.op.base.http.ResponseCallback
import gg.op.base.http.Retrofit2Client
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.JwtUtils
import gg.op.service.member.activities.AccountManageActivity
import gg.op.service.member.activities.LoginActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.enums.ResultCode
import gg.op.service.member.http.DataParser
import gg.op.service.member.models.CheckPassword

import retrofit2.Call
import retrofit2.Response

/**
 * Holds the context for token storage and navigation; the view receives all results, and the
 * presenter keeps no other state.
 */
class AccountViewPresenter(private val context: Context, val view: AccountViewContract.View)
    : AccountViewContract.Presenter {

    /**
     * Clears the stored login and closes the activity through the context rather than through the
     * view.
     */
    override fun callLogout() {
        JwtUtils.logout(context)
        ActivityUtils.finishActivity(context)
    }

    @Suppress("UNCHECKED_CAST")
    override fun callCheckPassword() {
        if (!JwtUtils.isLogin(context)) {
            view.finishActivity()
            return
        }

        // Sends the cached token together with a Facebook id type and a null second value to the
        // password-check endpoint.
        Retrofit2Client.getInstance()
            .createApiForMember()
            .callMemberCheckPassword(
                JwtUtils.getJwtToken(context),
                CheckPassword(IdType.FACEBOOK, null)
            ).run {
                Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                    override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
                        view.finishActivity()
                    }

                    override fun <T : Any?> onResponse(response: Response<T>) {
                        // The body becomes text through string interpolation before parsing, so a
                        // null body turns into the text "null".
                        val resultData = DataParser.getResponse("${response.body()}")
                        if (resultData.code == ResultCode.OK.code) {
                            // Replaces the cached token with the one returned on success, then
                            // starts the management screen with request code 100.
                            JwtUtils.cacheJwtToken(context, resultData.result_data.token)
                            view.startNeedPasswordCheckActivity(AccountManageActivity::class.java, 100)
                        } else {
                            JwtUtils.logout(context)
                            view.finishActivity()
                            ActivityUtils.startActivity(context, LoginActivity::class.java)
                        }
                    }
                })
            }
    }

    override fun callMemberInfo() {
        if (!JwtUtils.isLogin(context)) {
            view.finishActivity()
            return
        }

        Retrofit2Client.getInstance()
            .createApiForMember()
            .callMemberInfo(JwtUtils.getJwtToken(context))
            .run {
                Retrofit2Client.getInstance().execute(context, this, object : ResponseCallback {
                    override fun <T : Any?> onFailure(call: Call<T>, response: Response<T>, t: Throwable) {
                        view.finishActivity()
                    }

                    override fun <T : Any?> onResponse(response: Response<T>) {
                        val resultData = DataParser.getResponse("${response.body()}")
                        if (resultData.code == ResultCode.OK.code) {
                            view.setMemberView(resultData.result_data)
                        } else {
                            JwtUtils.logout(context)
                            view.finishActivity()
                            ActivityUtils.startActivity(context, LoginActivity::class.java)
                        }
                    }
                })
            }
    }
}
