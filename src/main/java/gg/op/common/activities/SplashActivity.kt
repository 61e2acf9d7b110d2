/*
 * Launch screen that starts ads, logs analytics for prediction push opens, stores a game type
 * taken from a deep-link action, and then routes to onboarding or the main screen. onCreate asks
 * Firebase for the instance ID. When that completes, checkAppStatus stamps launcherTime and asks
 * the presenter to check the app. launcherApp, the view-contract callback, then waits out the rest
 * of a two-second minimum before starting the next screen and finishing.
 */
package gg.op.common.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

import gg.op.base.utils.OcmUtils
import gg.op.base.utils.PrefUtils
import gg.op.base.view.BaseActivity
import gg.op.common.activities.presenters.SplashViewContract
import gg.op.common.activities.presenters.SplashViewPresenter
import gg.op.common.enums.GameType
import gg.op.common.utils.GameHistoryManager
import gg.op.common.utils.OPGGEventTracker
import gg.op.lol.android.R

class SplashActivity : BaseActivity(), SplashViewContract.View {

    private val presenter by lazy { SplashViewPresenter(ctx, this) }

    /**
     * Read lazily, on first access inside launcherApp's delayed block; false sends the user to
     * onboarding.
     */
    private val initInstalled by lazy { PrefUtils.getPrefBoolean(ctx, "opgg_init_installed") }

    /**
     * Minimum splash time in milliseconds, measured from checkAppStatus, not from onCreate.
     */
    private val DELAY_TIME = 2000
    /**
     * Set in checkAppStatus; launcherApp uses it to work out how much of the minimum time is left.
     */
    private var launcherTime = 0L

    private fun checkAppStatus() {
        launcherTime = System.currentTimeMillis()
        presenter.checkAppStatus()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun launcherApp() {
        // Example: if the check took 500 ms, the else branch waits 2000 − 500 = 1500 ms; if it
        // took 2500 ms, the wait is 0.
        var delayMillis: Long = DELAY_TIME.toLong()
        // 앱 체크 시간이 2초를 넘었을 경우, 즉시 실행
        if ((System.currentTimeMillis() - launcherTime > DELAY_TIME)) {
            delayMillis = 0
        } else delayMillis = DELAY_TIME - (System.currentTimeMillis() - launcherTime)

        Handler().postDelayed({
            if (!initInstalled) {
                startActivity(Intent(ctx, OnBoardActivity::class.java))
            } else {
                // Returning users get MainActivity with the launch intent's action and title
                // extras passed through, null if absent. ConstActivity is then opened with the
                // splash tag.
                startActivity(
                        Intent(ctx, MainActivity::class.java)
                                .putExtra("action", intent.getStringExtra("action"))
                                .putExtra("title", intent.getStringExtra("title"))
                )
                ConstActivity.openActivity(ctx, "splash")
            }
            // The splash screen removes itself so that back does not return to it.
            finish()
        }, delayMillis)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        MobileAds.initialize(this, getString(R.string.google_admob_app_id))

        // Only launches whose type extra equals prediction are logged, copying six string fields;
        // a missing field is passed as null.
        intent.extras?.let {
            if (it.getString("type") == "prediction") {
                OPGGEventTracker.logPredictPush(
                        this, Bundle().apply {
                            putString("type", it.getString("type"))
                            putString("name", it.getString("name"))
                            putString("date", it.getString("date"))
                            putString("title", it.getString("title"))
                            putString("body", it.getString("body"))
                            putString("platform", it.getString("platform"))
                        }
                )
            }
        }

        // A missing action becomes empty and matches no prefix. Prefixes are tested in order,
        // ignoring case, and the first match stores the LOL or PUBG code. With no match the stored
        // game type is left unchanged.
        val rawAction = intent.getStringExtra("action") ?: ""
        if (rawAction.startsWith("opgg://talk.app.example/s/lol", true)) GameHistoryManager.putGameType(ctx, GameType.LOL.code)
        else if (rawAction.startsWith("opgg://talk.app.example/s/pubg", true)) GameHistoryManager.putGameType(ctx, GameType.PUBG.code)
        else if (rawAction.startsWith("opgg://lol/", true)) GameHistoryManager.putGameType(ctx, GameType.LOL.code)
        else if (rawAction.startsWith("opgg://pubg/", true)) GameHistoryManager.putGameType(ctx, GameType.PUBG.code)

        // The listener is bound to this activity. On success with a token, the cached topics are
        // posted and the token is cached, then the status check runs. On failure, an invalid-token
        // event is logged and the check still runs.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(this, OnCompleteListener<InstanceIdResult> { task ->
            if (task.isSuccessful) {
                if (task.result?.token != null) {
                    // OCM TOKEN ISSUED
                    Log.d("Initial OCM", "topics${OcmUtils.getCacheTopics(ctx)}")
                    OcmUtils.postToken(ctx, OcmUtils.getCacheTopics(ctx))
                    OcmUtils.cacheOcmToken(ctx, task.result?.token!!)
                    checkAppStatus()
                }
            } else {
                OPGGEventTracker.logEventInvalidFcmToken(ctx)
                checkAppStatus()
            }
        })
    }
}
