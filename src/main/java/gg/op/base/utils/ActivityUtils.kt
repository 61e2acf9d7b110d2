package gg.op.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * anim is the enter animation when starting and the exit animation when finishing; the other
 * screen does not move. Animations and results need the context to be an Activity.
 */
object ActivityUtils {

    fun startActivity(context: Context, intent: Intent, anim: Int? = null) {
        context.startActivity(intent)
        if (anim != null) (context as? Activity)?.overridePendingTransition(anim, 0)
    }

    fun startActivity(context: Context, clazz: Class<*>) {
        startActivity(context, Intent(context, clazz))
    }

    fun startActivityForResult(context: Context, requestCode: Int, intent: Intent, anim: Int? = null) {
        val activity = context as Activity
        activity.startActivityForResult(intent, requestCode)
        if (anim != null) activity.overridePendingTransition(anim, 0)
    }

    fun startActivityForResult(context: Context, requestCode: Int, clazz: Class<*>) {
        startActivityForResult(context, requestCode, Intent(context, clazz))
    }

    fun finishActivity(context: Context, anim: Int? = null) {
        val activity = context as? Activity ?: return
        activity.finish()
        if (anim != null) activity.overridePendingTransition(0, anim)
    }
}
