package gg.op.base

import android.content.Context

import androidx.appcompat.app.g_2

import c.q.a
import c.q.b

import com.facebook.appevents.AppEventsLogger

class BaseApplication : b() {

    companion object {
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var context: Context
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        a.l(base)
    }

    override fun onCreate() {
        super.onCreate()

        g_2.B(true)

        AppEventsLogger.activateApp(this)

        context = applicationContext
    }
}
