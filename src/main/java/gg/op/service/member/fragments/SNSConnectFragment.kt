/*
 * Asks the user whether to link an account already registered under the shown email with another
 * sign-in method, then starts the chosen linking path. onViewCreated fills the fields from the
 * fragment arguments. initViews then picks the message text by whether idType resolves to OPGG. A
 * Yes tap either starts a Facebook login or opens the email login screen. The Facebook result
 * comes back through onActivityResult into callbackManager, whose registered callback passes a
 * still-valid access token and the email to the presenter.
 */
package gg.op.service.member.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import gg.op.base.callback.IBundleCallback
import gg.op.base.utils.ActivityUtils
import gg.op.base.utils.ViewUtils
import gg.op.lol.android.R
import gg.op.service.member.activities.EmailLoginForSNSAttachActivity
import gg.op.service.member.enums.IdType
import gg.op.service.member.fragments.presenter.SNSConnectViewContract
import gg.op.service.member.fragments.presenter.SNSConnectViewPresenter
import kotlinx.android.synthetic.main.fragment_sns_connect.*

class SNSConnectFragment : WrapperFragment(), SNSConnectViewContract.View {
    // Each field is filled from the fragment arguments in onViewCreated and stays an empty string
    // when that argument or the whole bundle is missing.
    private var email = ""
    private var idType = ""
    private var identifier = ""
    private var password = ""
    private var sessionId = ""

    // Built on first access rather than at construction, so ctx is read only when the presenter is
    // first used.
    private val presenter: SNSConnectViewPresenter by lazy {
        SNSConnectViewPresenter(ctx, this)
    }
    // One lazily created instance is shared by the callback registered in setupFacebookLogin and
    // by onActivityResult; the login result reaches the callback only through this same instance.
    private val callbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }


    private fun initViews() {
        layoutYes.setOnClickListener(this)
        layoutNo.setOnClickListener(this)
        // onClick repeats this same idType test to choose the Yes action, so the wording shown
        // here and the action taken stay paired.
        if (IdType.getIdType(idType) == IdType.OPGG) {
            txtEmailInfo.text = ViewUtils.setSpannableText(
                email,
                getString(R.string.membership_auth_sns_already_register),
                ContextCompat.getColor(ctx, R.color.Red500)
            )
            txtInfoMessage.text = getString(R.string.membership_auth_sns_connect_message)
        } else {
            txtEmailInfo.text = ViewUtils.setSpannableText(
                email,
                getString(R.string.membership_auth_opgg_already_register),
                ContextCompat.getColor(ctx, R.color.Red500)
            )
            txtInfoMessage.text = getString(R.string.membership_auth_facebook_connect_message)
        }
    }

    private fun setupFacebookLogin() {
        // The login screen returns its result later through onActivityResult, so registering the
        // callback just after starting the login still catches that result.
        LoginManager.getInstance().logInWithReadPermissions(
            this,
            listOf("public_profile", "email")
        )
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            // A cancel is ignored and an error is only printed, so in both cases the user stays on
            // this screen with no message.
            override fun onCancel() {}

            override fun onError(e: FacebookException?) {
                e?.printStackTrace()
            }

            override fun onSuccess(result: LoginResult) {
                // The current token is read rather than the one in result, and the presenter is
                // called only when that token is non-null and not expired; otherwise the success
                // does nothing.
                val accessToken = AccessToken.getCurrentAccessToken()
                accessToken?.apply {
                    if (!accessToken.isExpired) {
                        presenter.callGraphRequest(accessToken, email)
                    }
                }
            }
        })
    }


    // region Override Method(SNS Connect View Contract Method)

    override fun callAttachAuthentication(
        token: String,
        email: String,
        idType: IdType,
        identifier: String,
        sessionId: String?
    ) {
        // When sessionId is null, the password argument read in onViewCreated is sent in its
        // place.
        presenter.callAttachAuthentication(token, email, idType, identifier, sessionId ?: password)
    }

    override fun getBundleCallback(): IBundleCallback? {
        return callback
    }

    // endregion


    // region Override Method(Android Activity Method)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every activity result on to the Facebook callback manager; without this call
        // onSuccess would never run.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    // endregion


    // region Override Method(Android View Method)

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layoutNo -> ActivityUtils.finishActivity(ctx)
            R.id.layoutYes -> {
                if (IdType.getIdType(idType) == IdType.OPGG) {
                    setupFacebookLogin()
                } else {
                    // Any type other than OPGG opens the email login screen, passing the raw
                    // idType string together with email and identifier.
                    EmailLoginForSNSAttachActivity.openActivity(
                        ctx, email, idType, identifier
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sns_connect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.email = arguments?.getString("email") ?: ""
        this.idType = arguments?.getString("idType") ?: ""
        this.identifier = arguments?.getString("identifier") ?: ""
        this.password = arguments?.getString("password") ?: ""
        // The argument stored under the "token" key is held in the sessionId field.
        this.sessionId = arguments?.getString("token") ?: ""

        initViews()
    }

    // endregion
}
