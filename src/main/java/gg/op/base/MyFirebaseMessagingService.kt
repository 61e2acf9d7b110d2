/*
 * Receives FCM data messages and either shows a system notification or, for talk actions while the
 * app is visible, sets a preference flag and posts a tab change on the event bus. The service
 * observes the process lifecycle between its onCreate and onDestroy, so isAppInForeground follows
 * whether any activity is started. A tapped notification opens MainActivity if it reports running,
 * otherwise SplashActivity, with the action and title passed as extras. New tokens are cached
 * together with a topic list and then handed to OcmUtils.postToken.
 */
package gg.op.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import androidx.core.content.ContextCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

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

import kotlin.random.Random

/**
 * Handles push notifications.
 *
 * Handle messages received from FCM.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), LifecycleObserver {

    /**
     * Starts false, so a message that arrives before the first ON_START is handled as if the app
     * were in the background.
     */
    private var isAppInForeground = false
    
    /**
     * Picks the notification's target from MainActivity's isAppRunning flag.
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
        
        // A random request code gives each notification its own PendingIntent; with a fixed code,
        // FLAG_UPDATE_CURRENT would overwrite the extras of notifications still on screen.
        val requestCode = Random.Default.nextInt()
        val intent = Intent(this, getIntentClass())
        intent.putExtra("action", action)
        intent.putExtra("title", title)
        // NEW_TASK is needed to start an activity from a non-activity context; combined with
        // CLEAR_TASK, any existing task is replaced by the new one.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        
        // Adds the target's declared parent activities beneath it, so Back from the opened screen
        // follows that hierarchy.
        val taskStackBuilder = TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(intent)
        val pendingIntent = taskStackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT)
        // Lollipop and later get the small status icon; older versions fall back to the launcher
        // icon.
        val icon = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_stat_name else R.mipmap.ic_launcher
        
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        // This channel id must exist on Android O and later or the notification is not shown,
        // hence the channel creation below.
        val notificationBuilder = NotificationCompat.Builder(this, "channelId")
            .setSmallIcon(icon)
            .setColor(ContextCompat.getColor(this, R.color.Main500))
            .setContentTitle(messageBody["title"])
            .setContentText(messageBody["message"])
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentIntent(pendingIntent)
        
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        
        // Creating a channel whose id already exists does not reset its settings, so repeating
        // this on every message keeps the channel as first created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channelId", "channelName", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }
        
        // Notifications posted under the same id replace one another.
        notificationManager.notify(NotificationID.notificationID, notificationBuilder.build())
    }

    override fun onCreate() {
        super.onCreate()
        // Adding the observer here and removing it in onDestroy ties lifecycle tracking to this
        // service instance.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onForegroundStart() {
        isAppInForeground = true
    }
    
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onForegroundStop() {
        isAppInForeground = false
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        
        // Returns without showing anything when there is no data payload.
        val payload = remoteMessage?.data ?: return
        
        // Copies the payload into a map with nullable values, the type sendNotification expects.
        val messageBody = payload.keys.map {
            it to payload[it]
        }.toMap()
        
        if (messageBody["action"]?.startsWith("opgg://talk.op.gg", true) == true) {
            if (BaseUtils.isKorean()) {
                if (isAppInForeground) {
                    // Posted to the main looper because onMessageReceived runs off the main
                    // thread.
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
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        token?.let {
            // The four default topics are used only when no topic list is cached yet.
            val cachedTopics = OcmUtils.getNullableCacheTopics(this)
                ?: listOf(Topics.LOL.toString(), Topics.PUBG.toString(), Topics.OVERWATCH.toString(), Topics.TALK.toString())
            OcmUtils.cacheOcmToken(this, it)
            OcmUtils.cacheTopics(this, cachedTopics)
            OcmUtils.postToken(this, cachedTopics)
        }
    }
}
