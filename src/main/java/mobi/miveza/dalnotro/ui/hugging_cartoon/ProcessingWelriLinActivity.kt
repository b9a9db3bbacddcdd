/*
 * Shows a waiting screen while viewModel.process runs on the two images from WelriLinData. A
 * progress bar climbs slowly toward 99% and both thumbnails shake on endless loops. The outcome
 * arrives through ResultEventBus. Success fills the bar to 100% and closes the screen, while an
 * uncancelled failure opens an error dialog whose retry restarts both the bar and processing. The
 * observer registered in onCreate is removed in onDestroy.
 */
package mobi.miveza.dalnotro.ui.hugging_cartoon

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.os.Bundle
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import app.base.BaseActivity
import app.media.addBackCallback
import app.ui.binding.ProcessingAiBinding
import com.bumptech.glide.Glide
import welrilin.WelriLinData
import welrilin.WelriLinViewmodel
import com.google.firebase.analytics.FirebaseAnalytics
import com.mobi.miveza.dalnotro.fonttext.TextViewApp
import mobi.miveza.dalnotro.R
import mobi.miveza.dalnotro.ui.widget.cicular_progressbar.CircularProgressBar
import event.ResultEventBus
import events.ProcessingResultEvent

class ProcessingWelriLinActivity : BaseActivity() {

    private val viewModel by viewModels<WelriLinViewmodel>()

    private val binding by lazy { ProcessingAiBinding.inflate(layoutInflater) }
    private val analytics by lazy { FirebaseAnalytics.getInstance(this) }
    private val imagePath1 by lazy { WelriLinData.urlImage1 }
    private val imagePath2 by lazy { WelriLinData.urlImage2 }
    /**
     * Defaults to false when the extra is absent, and is passed to every process call and into the
     * retry's event.
     */
    private val isFromResult by lazy { intent.getBooleanExtra("from_result", false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        addBackCallback { }
        setupProgressBar()
        loadImages()

        ResultEventBus.instance.observe(this, object : ResultEventBus.Listener<ProcessingResultEvent?> {
            override fun onResult(event: ProcessingResultEvent?) {
                // The slow climb is cancelled first so the one-second run to 100 starts from the
                // current value; finish is the completion block of that run.
                if (event != null && event.isSuccess) {
                    binding.progressBar.progressAnimator?.cancel()
                    binding.progressBar.animateProgressTo(targetProgress = 100f, timeMillis = 1000L) {
                        finish()
                    }
                } else if (event != null && !event.isSuccess && !event.isCancelled) {
                    showErrorDialog()
                }
            }
        })
        // Runs only on first creation, so recreating the activity does not call process a second
        // time.
        if (savedInstanceState == null) viewModel.process(this, isFromResult)
    }

    private fun setupProgressBar() {
        // The label shows the truncated value, so a progress of 42.7 reads "42%".
        binding.progressBar.setOnProgressChangeListener { progress ->
            binding.progress.text = "${progress.toInt()}%"
        }
        // Taking 104 seconds to reach 99 keeps the bar short of full until a success event
        // supplies the last percent.
        binding.progressBar.animateProgressTo(targetProgress = 99f, timeMillis = 104000L)

    }

    private fun loadImages() {
        // Glide reads a path, a content:// or an http URL; one it can't read leaves the view empty.
        Glide.with(this).load(imagePath1).into(binding.imageOne)

        Glide.with(this).load(imagePath2).into(binding.imageTwo)

        val forwardShake = ObjectAnimator.ofFloat(
            binding.imageOne,
            "translationX",
            0f, 20f,
            0f
        ).apply {
            duration = 3000
            interpolator = LinearInterpolator()
        }

        // Restarting the set from onAnimationEnd repeats the 3-second shake of 0, then 20 px, then
        // 0 with no limit.
        val forwardSet = AnimatorSet().apply {
            playSequentially(forwardShake)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    start() // lặp vô tận
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
        }

        forwardSet.start()

        val backwardShake = ObjectAnimator.ofFloat(
            binding.imageTwo,
            "translationX",
            0f, -20f,
            0f
        ).apply {
            duration = 3000
            interpolator = LinearInterpolator()
        }

        // Mirrors the first set with -20, so the second image moves the opposite way in step.
        val backwardSet = AnimatorSet().apply {
            playSequentially(backwardShake)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    start() // lặp vô tận
                }
                override fun onAnimationCancel(animation: Animator) {}
            })
        }

        backwardSet.start()
    }

    private fun showErrorDialog() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_error_processing)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        val window = dialog.window
        val layoutParams = window?.attributes
        // The slide animation is set on the window attributes before show() is called.
        layoutParams?.windowAnimations = R.style.SlideDialog

        // Both buttons are found with !!, so the dialog layout must contain tvOk and tvTryAgain or
        // this throws.
        dialog.findViewById<TextViewApp>(R.id.tvOk)!!.setOnClickListener {
            dialog.cancel()
            finish()
        }

        dialog.findViewById<TextViewApp>(R.id.tvTryAgain)!!.setOnClickListener {
            dialog.cancel()
            binding.progressBar.progressAnimator?.cancel()
            // Retry restarts the bar at 8 rather than zero, then runs the same 104-second climb.
            // The cancelled event is published before process is called again.
            binding.progressBar.setProgress(8f)
            binding.progressBar.animateProgressTo(targetProgress = 99f, timeMillis = 104000L)
            ResultEventBus.instance.publish(
                ProcessingResultEvent(
                    isSuccess = false,
                    isCancelled = true,
                    isFromResult = isFromResult
                )
            )
            viewModel.process(this, isFromResult)
        }

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the observe call in onCreate.
        ResultEventBus.instance.removeObserver(this)
    }

    companion object
}
