/*
 * Sets up notification channels and posts the alarm notification that launches
 * AlarmFullScreenActivity. createNotificationChannels registers three silent channels of default,
 * high and low importance. showAlarmNotification builds on the high-importance one through
 * buildNotification, pointing both the full-screen and tap intents at the activity with the
 * alarm's id as an extra. Every alarm notification uses the same notification id, so a newer alarm
 * replaces the one shown before, and the activity cancels it by that id.
 */
@file:JvmName("AlarmNotifications")

package alarm.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.alarm.data.AlarmModel

fun Context.createNotificationChannels(){
    // invokeAction runs the block at once on the calling thread, so the channels exist when this
    // returns.
    invokeAction {
        val mgr = getSystemService(NotificationManager::class.java)
        // Channels exist from API 26; below it the notification's own settings apply.
        if(mgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            val channel = NotificationChannel("mobi.miveza.dalnotro.BackgroundNotifications",
                getString(R.string.app_name),NotificationManager.IMPORTANCE_DEFAULT)
            // Sound is turned off on all three channels, so none plays a tone of its own.
            channel.setSound(null,null)
            mgr.createNotificationChannel(channel)

            val channel2 = NotificationChannel("mobi.miveza.dalnotro.NotificationsPlugin",
                getString(R.string.app_name),NotificationManager.IMPORTANCE_HIGH)
            channel2.setSound(null,null)
            mgr.createNotificationChannel(channel2)

            val channel3 = NotificationChannel("mobi.miveza.dalnotro.AlertServiceWrapper",
                getString(R.string.app_name),NotificationManager.IMPORTANCE_LOW)
            channel3.setSound(null,null)
            mgr.createNotificationChannel(channel3)
        }


    }
}

fun Context.buildNotification(channelId: String,notificationBuilder: (NotificationCompat.Builder) -> Unit) : Notification {
    val builder = NotificationCompat.Builder(this,channelId)
    // The caller's lambda only configures the builder; build runs after it returns.
    notificationBuilder(builder)
    return builder.build()
}

fun invokeAction(action: () -> Unit) {
    action()
}
fun getPendingIntentFlags(): Int {
    val flags = PendingIntent.FLAG_UPDATE_CURRENT
    // From API 31 a PendingIntent must state its mutability. On S and later the result is
    // FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE; below S it is FLAG_UPDATE_CURRENT alone.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        flags or PendingIntent.FLAG_IMMUTABLE
    } else {
        flags
    }
}

fun Context.showAlarmNotification(alarm: AlarmModel) {
    val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val fullScreenIntent = Intent(this, AlarmFullScreenActivity::class.java).apply {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        putExtra("intent.extra.alarm", alarm.alarmId)
    }
    // The alarm id cut to an Int is the request code, giving each alarm its own PendingIntent.
    // toInt keeps only the low 32 bits, and with FLAG_UPDATE_CURRENT a matching existing intent
    // has its extras replaced.
    val fullScreenPendingIntent: PendingIntent = PendingIntent.getActivity(
        this, alarm.alarmId.toInt(), fullScreenIntent, getPendingIntentFlags()
    )

    val notification = buildNotification("mobi.miveza.dalnotro.NotificationsPlugin") {
        it.setContentTitle(alarm.title)
        it.setContentText(alarm.content)
        it.setSmallIcon(R.mipmap.ic_launcher)
        it.setWhen(0)
        it.setPriority(NotificationCompat.PRIORITY_HIGH)
        it.setCategory(Notification.CATEGORY_ALARM)
        it.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        it.setLocalOnly(true)
        // A full-screen intent depends on the high-importance channel chosen above; true
        // additionally marks it as high priority.
        it.setFullScreenIntent(fullScreenPendingIntent, true)
        it.setContentIntent(fullScreenPendingIntent)
        // Ongoing keeps the user from swiping it away; it goes when the activity cancels id 2024.
        it.setOngoing(true)
        it.setDefaults(Notification.DEFAULT_LIGHTS)
        it.setSound(null)
        it.setVibrate(longArrayOf(0L))
    }
    // The same fixed id for every alarm, matched by the cancel in
    // AlarmFullScreenActivity.setupViews.
    mNotificationManager.notify(2024, notification)
}
