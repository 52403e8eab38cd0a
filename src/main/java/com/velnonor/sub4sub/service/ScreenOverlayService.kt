/*
 * Shows a bottom overlay window with a reward, the user's coins, an autoplay toggle and a
 * countdown whose values come from the bind intent. onCreate registers two receivers, inflates the
 * layout and adds it to the window manager. onBind then reads the extras and starts an
 * OverlayCountDownTimer, which writes back into binding and remainingSeconds. The close-dialog
 * receiver and the timer both report to listener, and a tap on the autoplay icon returns as a
 * START_AUTOPLAY_BOX broadcast to AutoPlayReceiver. onDestroy removes the view, unregisters both
 * receivers, cancels the timer and clears the references.
 */
package com.velnonor.sub4sub.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PixelFormat
import android.os.Binder
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat

import com.tubeforces.sub4sub.R
import com.tubeforces.sub4sub.databinding.ContentScreenOverlayBinding

import app.analytics.AnalyticsUtil

import app.clicklisteners.MultiActionClickListener
import app.prefs.SharedPrefs

import overlay.BaseOverlayService
import overlay.DismissClickListener

import javax.inject.Inject

class ScreenOverlayService : BaseOverlayService() {

    /**
     * Non-null from onCreate until onDestroy; OverlayCountDownTimer writes its countdown text and
     * progress bar through it.
     */
    internal var binding: ContentScreenOverlayBinding? = null

    @JvmField
    @Inject
    var helper: AnalyticsUtil? = null

    @Inject
    lateinit var sharedPref: SharedPrefs

    /**
     * Receives the system-dialog and timer-finished events; while it is null both events are
     * dropped.
     */
    internal var listener: OverlayCallback? = null
    private var closeReceiver: CloseDialogReceiver? = null
    private var autoPlayReceiver: AutoPlayReceiver? = null

    /**
     * The same binder is returned from onBind, and its getService hands this service to the
     * client.
     */
    private val localBinder = OverlayBinder()
    private lateinit var windowManager: WindowManager

    /**
     * A tap only broadcasts START_AUTOPLAY_BOX with the current VIP flag. The toggle icon is not
     * changed here; AutoPlayReceiver flips autoplay and the icon when the broadcast arrives.
     */
    private val autoPlayClickListener = View.OnClickListener {
        try {
            val autoPlayIntent = Intent("START_AUTOPLAY_BOX").apply {
                putExtra("isVip", sharedPref.isVip())
            }
            sendBroadcast(autoPlayIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private var timer: CountDownTimer? = null
    private var reward: Int = 0
    /**
     * Countdown length in whole seconds. The duration extra overwrites it (0 when absent), and
     * OverlayCountDownTimer divides by it for the progress.
     */
    internal var duration: Int = 10
    @JvmField
    var autoPlayState: Boolean = false
    private var userCoins = 0
    /**
     * Seconds left: reset to duration when the extras are applied, then lowered by the timer on
     * each tick.
     */
    internal var remainingSeconds: Int = 0

    /**
     * Events delivered through listener: system dialogs closed by home, recents or dream, and the
     * countdown reaching zero.
     */
    interface OverlayCallback {
        fun onSystemDialogClosed()
        fun onTimerFinished()
    }

    inner class OverlayBinder : Binder() {
        fun getService(): ScreenOverlayService = this@ScreenOverlayService
    }

    /**
     * Receives START_AUTOPLAY_BOX, sent by a tap on the autoplay icon, and flips autoplay through
     * the overlay's toggle (MultiActionClickListener's default case).
     */
    inner class AutoPlayReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            MultiActionClickListener(this@ScreenOverlayService, 8).onClick(binding?.imgAutoplay)
        }
    }

    inner class CloseDialogReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
                val reason = intent.getStringExtra("reason")
                if (reason != null) {
                    // Only these three reasons reach the listener; any other reason, or a missing
                    // one, is ignored.
                    if (reason.contentEquals("recentapps") || reason.contentEquals("homekey") || reason.contentEquals(
                            "dream"
                        )
                    ) {
                        if (listener != null) {
                            listener!!.onSystemDialogClosed()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called from onBind, after onCreate has built binding. It fills the reward and coin texts
     * from the extras, starts a countdown of duration seconds and refreshes the autoplay text.
     */
    private fun applyIntentExtras(intent: Intent) {
        try {
            reward = intent.getIntExtra("reward", 0)
            duration = intent.getIntExtra("duration", 0)
            autoPlayState = intent.getBooleanExtra("auto_play_state", false)
            userCoins = intent.getIntExtra("_USER_COIN_", 0)
            remainingSeconds = duration
            binding!!.txtReward.text = reward.toString()
            binding!!.txtUserCoin.text = userCoins.toString()
            updateToggleIcon()
            // This inner catch keeps a timer failure from skipping updateAutoPlayText.
            try {
                // Seconds become milliseconds for the timer, e.g. duration 10 gives 10000 ms
                // counted in 1000 ms ticks.
                timer = OverlayCountDownTimer(this@ScreenOverlayService, duration * 1000L)
                timer!!.start()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            updateAutoPlayText()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the remaining count and the limit, e.g. regular limit "5" with 3 left gives 3 and 5.
     * Limits are stored as strings; a missing one counts as "0", and a non-numeric one throws and
     * is caught, leaving the text unchanged.
     */
    private fun updateAutoPlayText() {
        try {
            val autoPlayCount: Int
            val autoPlayLimit: String
            // The VIP branch shows the VIP limit as is, with no comparison against the count.
            if (sharedPref.isVip()) {
                autoPlayLimit = sharedPref.getString(
                    "VIP_AUTO_PLAY_LIMIT"
                ) ?: "0"
                autoPlayCount = sharedPref.getAutoPlayCount()
            } else {
                autoPlayLimit = sharedPref.getString(
                    "REGULAR_AUTO_PLAY_LIMIT"
                ) ?: "0"
                autoPlayCount = sharedPref.getAutoPlayCount()
                // a regular user past the regular limit is shown the VIP limit
                if (autoPlayCount > autoPlayLimit.toInt()) {
                    val vipLimit = sharedPref.getString("VIP_AUTO_PLAY_LIMIT")
                        ?: "0"
                    // For example, VIP limit "20" with 7 left shows 7 remaining out of 20.
                    binding!!.txtAutoplay.text = String.format(
                        getString(R.string.label_auto_play),
                        autoPlayCount,
                        vipLimit
                    )
                    return
                }
            }
            val autoPlayString =
                String.format(getString(R.string.label_auto_play), autoPlayCount, autoPlayLimit)
            binding!!.txtAutoplay.text = autoPlayString
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps autoPlayState to the on or off drawable; it reads only the field, not stored
     * preferences.
     */
    fun updateToggleIcon() {
        try {
            binding!!.imgAutoplay.setImageResource(
                when (autoPlayState) {
                    true -> R.drawable.ic_toggle_on
                    false -> R.drawable.ic_toggle_off
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /* ************************************************************************** */
    /* ************************* Overlay Service Callbacks ********************** */
    /* ************************************************************************** */
    override fun onBind(intent: Intent): IBinder? {
        // Values arrive with the bind intent, so it is binding, not starting, that starts the
        // countdown.
        applyIntentExtras(intent)
        return localBinder
    }

    override fun onCreate() {
        super.onCreate()
        // Both receivers are registered before the view exists: one for the system dialog-close
        // broadcast, one for this app's own START_AUTOPLAY_BOX.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        closeReceiver = CloseDialogReceiver()

        // From API 33 registerReceiver takes an export flag. NOT_EXPORTED shuts out other apps'
        // broadcasts, while the app's own START_AUTOPLAY_BOX still arrives.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(closeReceiver, intentFilter, RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(closeReceiver, intentFilter)
        }
        autoPlayReceiver = AutoPlayReceiver()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(autoPlayReceiver, IntentFilter("START_AUTOPLAY_BOX"), RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(autoPlayReceiver, IntentFilter("START_AUTOPLAY_BOX"))
        }

        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.content_screen_overlay, null, false)
        binding = ContentScreenOverlayBinding.bind(view)

        // Full width and content height. TYPE_PHONE serves before API 26 and
        // TYPE_APPLICATION_OVERLAY after, and FLAG_NOT_FOCUSABLE leaves key input to the window
        // behind.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_PHONE
            else WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )

        params.gravity = Gravity.BOTTOM or Gravity.LEFT
        windowManager.addView(binding!!.root, params)

        binding!!.imgAutoplay.setOnClickListener(autoPlayClickListener)
        binding!!.viewOverlay.setOnClickListener(DismissClickListener())



        // With no autoplay count, the autoplay text and icon, the coin text and the view named
        // view are hidden; applyIntentExtras still writes into the hidden texts.
        if (sharedPref.getAutoPlayCount() <= 0) {
            // hide
            binding!!.txtAutoplay.visibility = View.GONE
            binding!!.imgAutoplay.visibility = View.GONE
            binding!!.txtUserCoin.visibility = View.GONE
            binding!!.view.visibility = View.GONE
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // removeView throws for a view the window manager does not hold, so it runs only while
            // the root is attached.
            if (ViewCompat.isAttachedToWindow(binding!!.root)) {
                windowManager.removeView(binding!!.root)
            }
            // If either unregister throws, the catch skips the timer cancel and the clearing
            // below.
            unregisterReceiver(closeReceiver)
            unregisterReceiver(autoPlayReceiver)
            // Cancelling stops ticks that would otherwise write through binding after it is set to
            // null.
            if (timer != null) timer!!.cancel()
            listener = null
            binding = null
            closeReceiver = null
            autoPlayReceiver = null
            timer = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
