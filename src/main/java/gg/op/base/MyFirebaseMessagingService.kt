package gg.op.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.o
import androidx.lifecycle.f_2
import androidx.lifecycle.i_2
import androidx.lifecycle.r
import androidx.lifecycle.s

import c.h.e.a

import com.google.firebase.messaging.FirebaseMessagingService

import gg.op.base.callback.BusProvider
import gg.op.base.callback.event.ChangeTabItem
import gg.op.base.utils.BaseUtils
import gg.op.base.utils.OcmUtils
import gg.op.base.utils.PrefUtils
import gg.op.common.activities.MainActivity
import gg.op.common.activities.SplashActivity
import gg.op.common.utils.NotificationID
import gg.op.lol.android.R
import gg.op.service.push.enums.Topics

import h.x.c_2

/**
 * Handles push notifications.
 *
 * Handle messages received from FCM.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), i_2 {

    /**
     * Set by the ON_START and ON_STOP observers below; it decides whether a talk message becomes a
     * notification or an in-app tab change.
     */
    private var isAppInForeground = false
    
    /**
     * Opens MainActivity when it is already running, otherwise goes through SplashActivity.
     */
    private fun getIntentClass() = if (MainActivity.isAppRunning) MainActivity::class.java
    else SplashActivity::class.java
    
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody: Map<String, String?>) {
        val action = messageBody["action"]
        val title = messageBody["title"]
        
        val requestCode = c_2.b_3.c()
        val intent = Intent(this, getIntentClass())
        intent.putExtra("action", action)
        intent.putExtra("title", title)
        // NEW_TASK is required when starting an activity from a service context; CLEAR_TASK
        // replaces any existing task with the opened one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        
        val taskStackBuilder = o.e(this)
        .b(intent)
        val pendingIntent = taskStackBuilder.f(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
        val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_stat_name else R.mipmap.ic_launcher
        
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = androidx.core.app.i_2.e_2(this, "channelId")
            .q(icon)
            .h(a.d(this, R.color.Main500))
            .k(messageBody["title"])
            .j(messageBody["message"])
            .f(true)
            .r(defaultSoundUri)
            .i(pendingIntent)
        
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        
        // Notification channels exist only from API 26. Creating a channel that already exists
        // keeps its original importance, so calling this for every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channelId", "channelName", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        
        // Every notification uses NotificationID.notificationID, so if that value repeats, a new
        // notification replaces the one already shown.
        notificationManager.notify(NotificationID.notificationID, notificationBuilder.b())
    }

    override fun onCreate() {
        super.onCreate()
        // Observes the app lifecycle while the service exists; the observer is removed again in
        // onDestroy.
        s.h().lifecycle.a(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        s.h().lifecycle.c(this)
    }
    
    @r(f_2.a.ON_START)
    fun onForegroundStart() {
        isAppInForeground = true
    }
    
    @r(f_2.a.ON_STOP)
    fun onForegroundStop() {
        isAppInForeground = false
    }

    override fun onMessageReceived(remoteMessage: com.google.firebase.messaging.c_2?) {
        super.onMessageReceived(remoteMessage)
        
        // Messages without a data payload are ignored.
        val payload = remoteMessage?.Z() ?: return
        
        val messageBody = payload.keys.map {
            it to payload[it]
        }.toMap()
        
        // Talk links are matched case-insensitively and handled only for Korean users. In the
        // foreground they set the new-community flag and switch to tab 0 instead of notifying. Any
        // other action always notifies.
        if (messageBody["action"]?.startsWith("opgg://talk.op.gg", true) == true) {
            if (BaseUtils.isKorean()) {
                if (isAppInForeground) {
                    // onMessageReceived runs on a background thread, so the preference write and
                    // the bus post are moved to the main thread.
                    Handler(Looper.getMainLooper()).post {
                        PrefUtils.putPref(this, "opgg_new_community_alarm", true)
                        BusProvider.instance.post(ChangeTabItem(0))
                    }
                } else {
                    sendNotification(messageBody)
                }
            }
        } else {
            sendNotification(messageBody)
        }
    }

    /**
     * Posts the new token with the cached topics, or with the default topics if none are cached.
     */
    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // A null token posts nothing.
        token?.let {
            val cachedTopics = OcmUtils.getNullableCacheTopics(this)
                ?: listOf(Topics.LOL.toString(), Topics.PUBG.toString(), Topics.OVERWATCH.toString(), Topics.TALK.toString())
            OcmUtils.postToken(this, cachedTopics)
        }
    }
}
