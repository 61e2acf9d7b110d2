/*
 * Splash contract: the presenter checks status and tokens, then the view launches the app.
 */
package gg.op.common.activities.presenters

interface SplashViewContract {

  interface View {
    abstract fun launcherApp()
  }

  interface Presenter {
    abstract fun callRenewalToken(sessionId: String)

    abstract fun callValidateToken()

    abstract fun checkAppStatus()
  }
}
