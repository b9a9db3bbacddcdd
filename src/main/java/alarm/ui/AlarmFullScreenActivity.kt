/*
 * Shows a fired alarm on a full-screen screen that turns the display on and appears over the lock
 * screen. onCreate inflates the binding, applies the lock-screen settings, wires the two buttons
 * and registers a receiver for clock broadcasts so the time and date labels keep refreshing. The
 * alarm's text and images load only after the preview view's first layout, since the images are
 * sized to its measured width and height. Closing just finishes, while the other button restarts
 * the app at its splash screen in a fresh task, and onDestroy unregisters the clock receiver.
 */
package alarm.ui

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import alarm.AlarmLookup
import alarm.AlarmReceiver
import mobi.miveza.dalnotro.R
import app.ui.binding.AlarmFullScreenBinding
import dalnotro.base.AppInitializer
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import app.media.AlarmViewRefresher
import app.media.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Random

class AlarmFullScreenActivity : FragmentActivity() {
    private var timeDisposable : Disposable? = null
    /**
     * Non-null exactly when timeChangeReceiver has been registered in onCreate, which is how
     * onDestroy knows whether to unregister it.
     */
    private var timeChangeFilter: IntentFilter? = null
    private var binding: AlarmFullScreenBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as AppInitializer).disablePermanentMenuKey(application)
        super.onCreate(savedInstanceState)
        System.out.println("AlarmAlertFullScreen_on_create")
        // Inflated before showOverLockScreen and setupViews because setupViews hands its root to
        // setContentView; every later view access goes through this nullable binding.
        binding = AlarmFullScreenBinding.inflate(LayoutInflater.from(this))
        showOverLockScreen()
        setupViews()
        timeChangeFilter = IntentFilter()
        timeChangeFilter?.addAction(Intent.ACTION_TIME_CHANGED)
        timeChangeFilter?.addAction(Intent.ACTION_TIME_TICK)
        timeChangeFilter?.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        timeChangeFilter?.addAction(Intent.ACTION_DATE_CHANGED)
        // Paired with unregisterReceiver in onDestroy; ACTION_TIME_TICK arrives once a minute and
        // is delivered only to receivers registered at runtime like this one.
        registerReceiver(timeChangeReceiver, timeChangeFilter)
        // Fills the labels at once, since the first tick may be up to a minute away.
        updateClock()
        binding?.ibasPreview?.let {
            it.viewTreeObserver.addOnGlobalLayoutListener(object: ViewTreeObserver.OnGlobalLayoutListener{
                override fun onGlobalLayout() {
                    // Removed on the first call so the content loads once, not on every later
                    // layout pass; by then the preview has a measured width and height to pass to
                    // loadImages.
                    it.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // The alarm that fired (its id rides in the intent); one no longer stored skips
                    // this block.
                    AlarmLookup.getInstance().findAlarmById(intent.getLongExtra(AlarmReceiver.EXTRA_ALARM, 0))?.let { alarm->
                        binding?.ibasPreview?.loadImages(alarm.imageBefore
                            ,alarm.imageAfter,null, null,"cartoon",it.width, it.height)
                        binding?.content?.setText(alarm.content)
                        binding?.title?.setText(alarm.title)
                        // The feature's name goes in the text line; timeTitle keeps the clock.
                        binding?.text?.setText( if (StringUtils.isNotEmpty( alarm.titleAlarm)) alarm.titleAlarm else getString(R.string.app_name) )
                    }
                    AlarmViewRefresher.refreshIfStale(this@AlarmFullScreenActivity)
                }
            })
        }
    }

    private fun showOverLockScreen() {
        // setShowWhenLocked and setTurnScreenOn exist from API 27; older versions rely on the
        // window flags below, which are added on every version. requestDismissKeyguard asks the
        // system to dismiss the keyguard or show the unlock prompt on a secure one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
        )
    }
    private fun setupViews() {
        setContentView(binding?.root)
        // nextInt(100) % 3 gives 0, 1 or 2 (for example 47 % 3 = 2); the value only goes to
        // printThemeStyle, which logs it.
        val random  =Random().nextInt(100) % 3
        printThemeStyle(random)

        binding?.close?.setOnClickListener { closeAlarm(it) }
        binding?.btnTryPremium?.setOnClickListener { openSplash(it) }
        val nMgr = NotificationManagerCompat.from(this)
        // 2024 is the id showAlarmNotification posts the alarm under, so opening this screen
        // removes that ongoing notification.
        nMgr.cancel(2024)
        Handler(Looper.getMainLooper()).postDelayed({
            wakeUp()
        },2000)
    }

    @SuppressLint("InvalidWakeLockTag")
    private fun wakeUp() {
    }

    private var disposables = Disposables.empty()

    /**
     * The filter check keeps unregisterReceiver from running if onCreate never got as far as
     * registering.
     */
    override fun onDestroy() {
        timeDisposable?.dispose()
        disposables.dispose()
        if(timeChangeFilter != null) {
            unregisterReceiver(timeChangeReceiver)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        disposables.dispose()
    }

    private fun updateClock() {
        runOnUiThread {
            // HH is 24-hour time, so 7:05 pm shows as 19:05; both formats take day and month names
            // from the device's default locale.
            val sdf = SimpleDateFormat("HH:mm")
            val currentDate: String = sdf.format(Calendar.getInstance().time)
            val sdfDate = SimpleDateFormat("EEE, d MMM yyyy")
            val currentDateText: String = sdfDate.format(Calendar.getInstance().time)
            binding?.timeDay?.setText(currentDateText)
            binding?.timeTitle?.setText(currentDate)
        }
    }
    private val timeChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Any of the four registered actions redraws both labels; a null intent or any other
            // action does nothing.
            when (intent?.action) {
                Intent.ACTION_TIME_TICK,
                Intent.ACTION_TIMEZONE_CHANGED,
                Intent.ACTION_TIME_CHANGED,
                Intent.ACTION_DATE_CHANGED -> updateClock()
            }
        }
    }


    private fun printThemeStyle(random: Int) {
            System.out.println("initThemeStyle$random")
    }

    private fun closeAlarm(view: View) {
        finish()
    }
    private fun openSplash(view: View) {

        // Named by class name so that this screen compiles before SplashActivity does.
        val intent = Intent().setClassName(this, "mobi.miveza.dalnotro.ui.splash.SplashActivity").apply {
            // CLEAR_TASK together with NEW_TASK empties the target task first, so the splash
            // screen becomes its root instead of stacking on this one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        startActivity(intent)
        finish()
    }
}
