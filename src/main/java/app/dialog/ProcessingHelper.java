/*
 * Full-screen progress screen shown while an image job runs, with its percentage advanced by
 * timers in this class. showWithImage or showWithListener store the image, mode and listener and
 * show the fragment once, guarded by running. onCreateView builds mode-based labels and starts a
 * Handler task that adds 1% every 550 ms while running is true and the activity is alive. When the
 * job ends, the caller calls finishProgress or startIntervalOrFinish, which stops that task and
 * runs an RxJava interval adding 5% per tick up to 100; finishWithCallback then dismisses and
 * notifies the FinishListener. showErrorDialog instead opens ErrorDialog, wired back through
 * ProgressListener.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.library.v2.model.ImageModel;
import mobi.miveza.dalnotro.ui.premium.Premium2Activity;
import mobi.miveza.dalnotro.ui.premium.Premium3Activity;

import app.media.AppUtils;
import app.media.ThreadUtils;

import callback.CancelListener;
import callback.FinishListener;

import session.SessionManager;

public class ProcessingHelper extends DialogFragment {

    /**
     * Package-private because ResetProgressTask writes it; it shows the mode label followed by the
     * percentage.
     */
    TextView loadingText;
    private ProgressBar progressBar;
    private ImageView previewImage;
    private TextView tryPremiumText;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the fragment; the progress task runs there.
     */
    private Handler handler = new Handler();
    private CardView goPremiumCard;
    /**
     * The self-reposting tick from the latest startProgressAnimation; it is null until the first
     * view is created.
     */
    private Runnable animationTask;
    private String imageUri;
    /**
     * Compared against "cartoon" and "aiavatar" to choose labels. It must be non-null by the time
     * the view is built and the ticks run, since equals is called on it.
     */
    private String mode = "";
    /**
     * True from a show call until dismiss, onDestroy or finishWithCallback; the progress task
     * stops on the first tick that sees it false.
     */
    private boolean running = false;
    /**
     * The percentage that drives the labels, package-private so ProgressListener can reset it. The
     * handler adds 1 per tick with no cap; the interval adds 5 up to 100.
     */
    int progress = 0;
    /**
     * Read by ProgressListener to forward a retry. It is null when the fragment was built through
     * the no-arg constructor and no listener was set afterwards.
     */
    CancelListener listener;
    /** Set once this helper has been handed to a fragment manager, so dismiss has something to do. */
    private boolean shown = false;

    /**
     * When this and intervalDisposable are both non-null, the fast finish has begun for this
     * showing; cancelTasks disposes them but leaves them set.
     */
    private CompositeDisposable disposables;
    private Disposable intervalDisposable;
    private TextView percentText;

    /**
     * The framework recreates fragments through this public no-arg constructor; such an instance
     * starts with no listener and no imageUri.
     */
    public ProcessingHelper() {}

    public ProcessingHelper(CancelListener cancelListener) {
        listener = cancelListener;
    }

    public void setImageUri(String uri) {
        imageUri = uri;
    }

    public void setListener(CancelListener listener) {
        this.listener = listener;
    }

    /**
     * A null imageUri keeps the earlier one. The running flag blocks a second show until
     * onDestroy, dismiss() or finishWithCallback clears it.
     */
    public void showWithImage(@NonNull FragmentManager manager, @Nullable String tag, String imageUri, String mode) {
        if(imageUri != null){
            this.imageUri = imageUri;
        }
        // mode is replaced even when already running, and each tick reads it, so the label can
        // switch mid-run.
        this.mode = mode;

        if (!running) {
            running = true;
            shown = true;
            super.show(manager, tag);
        }
    }

    public void showWithListener(@NonNull FragmentManager manager, @Nullable String tag, String imageUri, String mode, CancelListener listener) {
        if(imageUri != null){
            this.imageUri = imageUri;
        }

        // Unlike showWithImage, this replaces the listener on every call, even with null and even
        // while already running.
        this.listener = listener;
        this.mode = mode;

        if (!running) {
            running = true;
            shown = true;
            super.show(manager, tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set here, before the dialog is created, for the full-screen theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme_FullScreenDialog);
    }

    @Nullable
    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.dialog_processing_v2, container, false);

        FrameLayout closeButton = view.findViewById(R.id.imgBack);
        percentText = view.findViewById(R.id.tvPercent);
        loadingText = view.findViewById(R.id.tvLoading);
        TextView descText = view.findViewById(R.id.tvDesc);

        // Same rule as progressLabel: the generating texts for "cartoon" and "aiavatar", the
        // enhancing texts otherwise.
        descText.setText(getString(mode.equals("cartoon") || mode.equals("aiavatar") ? R.string.label_content_ai_generating : R.string.label_content_ai_enhancing));
        loadingText.setText(getString(mode.equals("cartoon") || mode.equals("aiavatar") ? R.string.label_ai_generating : R.string.label_ai_enhancing) + " " + 0 + "%");

        progressBar = view.findViewById(R.id.progressBar);
        previewImage = view.findViewById(R.id.imgPreview);
        tryPremiumText = view.findViewById(R.id.btnTryPremium);
        goPremiumCard = view.findViewById(R.id.cvGoPremium);

        // Users with a premium record never see the upsell card.
        if (SessionManager.getInstance().getPremium() != null) {
            goPremiumCard.setVisibility(View.GONE);
        }

        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        tryPremiumText.setOnClickListener(v -> {
            onPremiumClick(v);
        });

        // Each view creation restarts the animation from 0 and clears any earlier fast finish.
        startProgressAnimation();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
        // Drops the pending tick so the Runnable no longer fires after the fragment is destroyed.
        handler.removeCallbacks(animationTask);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (dialog != null) {
            // The window is sized to the whole screen on every start. Errors from the system UI
            // calls are logged and ignored, so the sizing still holds.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            try {
                // FLAG_NOT_FOCUSABLE is set only around the system UI change and cleared right
                // after, so the window ends up focusable and without FLAG_FULLSCREEN.
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.i("Processing", "imageUri: " + imageUri);
        // The preview is loaded on every start, so an imageUri set by a later show call appears
        // once the fragment starts again.
        com.bumptech.glide.Glide.with(this).load(imageUri).into(previewImage);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void onCloseClick(View v) {
        // The shared selection is cleared only when no image has a select number above 0. For
        // example, select numbers 0 and 0 clear it, while 0 and 2 keep it.
        boolean anyChecked = false;
        for (ImageModel item : AppUtils.selectedImages) {
            if (item.getSelectNumber() > 0) {
                anyChecked = true;
                break;
            }
        }
        if (!anyChecked) {
            AppUtils.selectedImages.clear();
        }

        dismiss();
    }

    private void onPremiumClick(View v) {
        Intent intent = new Intent(getContext(), Premium3Activity.class);

        // The flag picks between the two premium screens, and both receive "from" = "processing".
        // getActivity() must be non-null for the transition call below.
        if(AppUtils.premiumNewUi){
            intent = new Intent(getContext(), Premium2Activity.class);
        }

        intent.putExtra("from", "processing");
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.slide_nothing);
    }

    /**
     * Stops the interval and the handler task but does not null the fields, so the guard in
     * startIntervalOrFinish keeps returning early until startProgressAnimation clears them.
     */
    private void cancelTasks() {
        if (disposables != null) {
            disposables.dispose();
        }
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
        }
        if(animationTask != null){
            handler.removeCallbacks(animationTask);
        }
    }

    /**
     * Runs on the main thread through observeOn. Each tick adds 5, capped at 100, and the tick
     * after reaching 100 stops everything and finishes. From 97, one tick gives 100 (102 capped)
     * and the next tick finishes.
     */
    private void onIntervalTick(FinishListener listener, Long tick) throws Exception {
        if (progress < 100) {
            progress = progress + 5;
            if (progress > 100) progress = 100;

            ThreadUtils.runOnUiThread(this::updatePercentText);
        } else {
            cancelTasks();
            finishWithCallback(listener);
        }
    }

    private void updatePercentText() throws Exception {
        loadingText.setText(getString(progressLabel()) + " " + progress + "%");
    }

    /**
     * An interval error still finishes, so the screen closes and the listener runs as it would on
     * success.
     */
    private void onIntervalError(FinishListener listener, Throwable throwable) throws Exception {
        Log.e("Interval", "Error", throwable);
        finishWithCallback(listener);
    }

    /**
     * running is cleared first so the animation stops even when the activity is gone. In that case
     * neither dismiss() nor the listener is called.
     */
    private void finishWithCallback(FinishListener listener) {
        running = false;
        try {
            Activity activity = getActivity();
            System.out.println("onFinishDialog_"+activity);

            if (activity == null || activity.isFinishing()) return;

            System.out.println("onFinishDialog_"+activity.getLocalClassName());

            // dismiss runs before onFinish, so the listener runs with this screen already closing.
            // Exceptions from either call are logged below and not rethrown.
            dismiss();

            if(listener != null){
                listener.onFinish();
            }

        } catch (Exception e) {
            System.out.println("onFinishDialog_"+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows ErrorDialog with a ProgressListener bound to this screen. A failed cast or a missing
     * or finishing activity shows nothing.
     */
    private void showErrorDialogNow() throws Exception {
        try {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            if (activity != null && !activity.isFinishing()) {
                ErrorDialog.showDialog(activity.getSupportFragmentManager(), new ProgressListener(this)
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void startProgressAnimation() {
        // Stopping the old handler task and interval first keeps a recreated view from running two
        // animations at once.
        cancelTasks();
        // A new showing may finish quickly once more.
        disposables = null;
        intervalDisposable = null;

        progress = 0;

        String[] status = {this.requireContext().getString(R.string.queue)};
        String[] spinner = {"."};
        final int totalQueue = (int) (Math.random() * (15 + 1)) + 5;

        final int queuePos = (int) (Math.random() * (totalQueue - 3 + 1) + 1);
        status[0] = status[0] + " " + queuePos + "/" + totalQueue;

        animationTask =new Runnable() {
            private void updateText() throws Exception {
                if (progressBar != null && loadingText != null) {
                    progressBar.setProgress(progress);
                    loadingText.setText(requireContext().getString(mode.equals("cartoon") || mode.equals("aiavatar") ? R.string.label_ai_generating : R.string.label_ai_enhancing) + " " + progress + "%");
                }
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                Activity activity = (AppCompatActivity) getActivity();

                // When the activity is gone or finishing, or running is false, the task removes
                // itself and is not reposted, which ends the chain.
                if (activity != null && !activity.isFinishing() && running) {
                    progress++;
                }else{
                    handler.removeCallbacks(animationTask);
                    return;
                }

                if (spinner[0].length() >= 3) {
                    spinner[0] = "";
                } else if (progress % 3 == 0) {
                    spinner[0] = spinner[0] + ".";
                }

                // Past 98, the bar and label stop updating while progress keeps counting. At one
                // step per 550 ms, the label reaches 98% about 54 s after the start.
                if (progress <= 98) {
                    ThreadUtils.runOnUiThread(this::updateText);
                }

                if (progress == 30) {
                    status[0] = requireContext().getString(R.string.connecting_to_server);
                } else if (progress == 60) {
                    status[0] = mode.equals("cartoon") ? requireContext().getString(R.string.ai_is_drawing) : requireContext().getString(R.string.ai_is_enhancing);
                } else if (progress == 85) {
                    status[0] = requireContext().getString(R.string.finalizing_your_photo);
                } else if (progress >= 98) {
                    status[0] = requireContext().getString(R.string.please_waiting);
                    percentText.setVisibility(View.GONE);
                }

                // The task reposts itself, so it keeps ticking until the stop check above fails.
                handler.postDelayed(this, 550);
            }
        };

        // The first tick comes after 50 ms; later ticks come every 550 ms.
        handler.postDelayed(animationTask, 50);
    }

    /**
     * Clearing running here stops the animation on its next tick. A helper that was never shown
     * has no fragment manager, so there is nothing more to do.
     */
    @Override
    public void dismiss() {
        running = false;
        if (shown) {
            shown = false;
            super.dismiss();
        }
    }

    /** The "generating" label for the cartoon and avatar modes, the "enhancing" one otherwise. */
    int progressLabel() {
        return mode.equals("cartoon") || mode.equals("aiavatar") ? R.string.label_ai_generating : R.string.label_ai_enhancing;
    }

    /**
     * A fast finish with no FinishListener: it closes the screen without notifying anyone.
     */
    public void finishProgress() {
        startIntervalOrFinish(null);
    }

    @SuppressLint("SetTextI18n")
    public void startIntervalOrFinish(FinishListener finishListener) {
        // Once an interval exists this returns at once, so the fast finish starts at most once per
        // showing; startProgressAnimation clears these fields for the next one.
        if(disposables != null && intervalDisposable != null) return;
        // Not on screen (a free user's job runs behind the ad): nothing to animate or close.
        if (!shown) { if (finishListener != null) finishListener.onFinish(); return; }

        System.out.println("progressBarAnimationView_"+"checkTime");
        System.out.println("onFinishDialog_1"+finishListener);

        // The handler task is removed so that only the interval moves progress from here on.
        if (handler != null && animationTask != null) {
            handler.removeCallbacks(animationTask);
        }

        // The interval is faster below 70. From 40, ticks are 50 ms apart: 12 ticks reach 100 and
        // the 13th finishes, about 650 ms. From 80, ticks are 150 ms apart: 4 ticks reach 100 and
        // the 5th finishes, about 750 ms.
        int intervalMs = (progress < 70) ? 50 : 150;

        // At 0 the animation has not ticked yet, and at 100 or more there is nothing left to
        // animate, so both cases finish at once without an interval.
        if (progress == 0 || progress >= 100) {
            finishWithCallback(finishListener);
            return;
        }

        disposables = new CompositeDisposable();
        // observeOn keeps the ticks, and the view updates they trigger, on the main thread.
        intervalDisposable = Observable.interval(intervalMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        count -> onIntervalTick(finishListener, count),
                        throwable -> onIntervalError(finishListener, throwable)
                );
        disposables.add(intervalDisposable);
    }

    /**
     * Tells the user the processing failed: ErrorDialog offers to try again (progress back to 0,
     * then the listener's onConfirm) or to close this screen.
     */
    public void showErrorDialog() {
        ThreadUtils.runOnUiThread(this::showErrorDialogNow);
    }
}
