/*
 * Application subclass that installs MultiDex when the base context is attached, then at creation
 * enables vector drawables from resources, activates Facebook app event logging and publishes the
 * application context.
 */
package gg.op.base

import android.content.Context

import androidx.appcompat.app.AppCompatDelegate

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication

import com.facebook.appevents.AppEventsLogger

open class BaseApplication : MultiDexApplication() {

    companion object {
        lateinit var context: Context
            private set
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(base)
    }

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        AppEventsLogger.activateApp(this)

        // Assigned last, so reading the lateinit context before onCreate completes throws
        // UninitializedPropertyAccessException.
        context = applicationContext
    }
}
