/*
 * Keeps a history of picture URIs with a current index, and showImage is the only place that moves
 * that index. Each move drops pending picks and strokes and asks the view model for objects, which
 * arrive through the masks LiveData in onMasksFound. A removal sends the current picture with the
 * picked masks and any brush strokes. The status observer cuts off any redo entries, appends the
 * result and shows it. Saving runs the saver on a background thread, then polls its static fields
 * on the main handler. Back compares savedUri with the shown picture to decide whether to ask
 * first.
 */
package mobi.miveza.dalnotro.ui.removeobj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ads.control.model.AdErrorResult;
import com.ads.control.model.RewardedAdHolder;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import ads.itg.AdCallback;
import ads.itg.NativeAdLoader;
import app.base.BaseActivity;
import app.dialog.AdHelper;
import app.dialog.InfoDialog;
import app.dialog.SaveChooserDialog;
import app.media.AppUtils;
import app.nativeads.NativeAdHelper;
import app.ui.binding.ActivityRemoveObjBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.AiphotoResponse;
import mobi.miveza.dalnotro.model.MaskRemove;
import mobi.miveza.dalnotro.model.SizeImage;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;
import mobi.miveza.dalnotro.ui.view.ViewAIToolSave;
import session.SessionManager;
import viewmodel.RemoveObjViewModel;

/**
 * Remove object: the photo (extras image_uri, image_width, image_height, feature), the objects the
 * server's get_mask finds (Auto: tap the ones to remove) or a brush to paint over what to remove
 * (Brush); "Remove" sends the photo and the mask to the server and shows the result, on which
 * more can be removed. The removals can be undone and redone, the original compared (hold the
 * flip button), the result saved (premium directly; free through the save sheet: a rewarded ad
 * or the paywall) into the gallery, then SavedActivity, or taken to another tool.
 */
public class RemoveObjActivity extends BaseActivity {
    /**
     * Base analytics event name; every other event appends a suffix to it.
     */
    private static final String EVENT_PREFIX = "a12_RemoveObj_Page";
    private static final long SAVE_POLL_MS = 500;
    /**
     * A poll every 500 ms, up to 120 times, means the save wait gives up after about 60 seconds.
     */
    private static final int SAVE_MAX_POLLS = 120;

    ActivityRemoveObjBinding binding;
    private RemoveObjViewModel viewModel;
    private FirebaseAnalytics analytics;
    private AdHelper loadingDialog;
    private MaskObjectAdapter adapter;
    /**
     * Main-thread handler for save polling; onDestroy clears its callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String originalUri;
    private int imageWidth;
    private int imageHeight;
    /** The pictures so far: the original, then each removal's result; current is shown. */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Index into images, moved only by showImage, which rejects out-of-range values.
     */
    private int current;
    /** The picture last saved (null: none yet). */
    private String savedUri;
    /**
     * Only picks the analytics suffix in removeObjects; both picked objects and brush strokes are
     * sent whichever mode is on.
     */
    private boolean manualMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRemoveObjBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent(EVENT_PREFIX, new Bundle());
        loadingDialog = new AdHelper(this);
        viewModel = new ViewModelProvider(this).get(RemoveObjViewModel.class);

        originalUri = getIntent().getStringExtra("image_uri");
        imageWidth = getIntent().getIntExtra("image_width", 0);
        imageHeight = getIntent().getIntExtra("image_height", 0);
        // The size is read from the URI only when the extras lack it and the URI is not http; a
        // remote picture without size extras keeps 0, and fitPhoto then leaves the layout alone.
        if ((imageWidth <= 0 || imageHeight <= 0) && originalUri != null && !originalUri.startsWith("http")) {
            SizeImage size = AppUtils.getImageSize(this, Uri.parse(originalUri));
            if (size != null) {
                imageWidth = size.getWidth();
                imageHeight = size.getHeight();
            }
        }
        if (originalUri == null) {
            finish();
            return;
        }
        // Index 0 is always the original, and updateButtons, onSaveClick and onBack treat index 0
        // as "nothing removed yet".
        images.add(originalUri);
        Glide.with(this).load(originalUri).into(binding.imgOriginal);
        // Posted so it runs after layout, when rootImage has a real size.
        binding.rootImage.post(this::fitPhoto);

        // Any pick change rebuilds all the overlays from the current picks.
        adapter = new MaskObjectAdapter(mask -> showPickedMasks());
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvResult.setAdapter(adapter);
        viewModel.getMasks().observe(this, this::onMasksFound);
        viewModel.getStatus().observe(this, this::onRemoveStatus);

        binding.seekBar.setMax(100);
        binding.seekBar.setProgress(30);
        // Starts at progress 30, which gives a brush of 4 + 30 × 0.6 = 22 dp.
        binding.canvasDraw.setBrushSize(brushPixels(30));
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                binding.canvasDraw.setBrushSize(brushPixels(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        binding.imgBack.setOnClickListener(v -> onBack());
        // The toolbar back button and system back share onBack.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                onBack();
            }
        });
        binding.itemToolAuto.setOnClickListener(v -> setManualMode(false));
        binding.itemToolManual.setOnClickListener(v -> setManualMode(true));
        binding.itemDelete.setOnClickListener(v -> binding.canvasDraw.undo());
        binding.itemClose.setOnClickListener(v -> clearPending());
        binding.itemTick.setOnClickListener(v -> removeObjects());
        binding.tvRemoveObject.setOnClickListener(v -> removeObjects());
        binding.ivDone.setOnClickListener(v -> removeObjects());
        // Out-of-range indexes are ignored, so undo on the original and redo on the newest entry
        // do nothing.
        binding.imgUndo.setOnClickListener(v -> showImage(current - 1));
        binding.imgRedo.setOnClickListener(v -> showImage(current + 1));
        // Going back to the original keeps the later entries, so redo can still reach them.
        binding.imgRefresh.setOnClickListener(v -> showImage(0));
        binding.btnSave.setOnClickListener(v -> onSaveClick());
        binding.imgFlipback.setOnTouchListener(this::onCompareTouch);
        setupMoreTools();

        setManualMode(false);
        showImage(0);
        NativeAdHelper.INSTANCE.preload(this);
    }

    /** Sizes the photo area to the photo's shape inside rootImage. */
    private void fitPhoto() {
        int width = binding.rootImage.getWidth();
        int height = binding.rootImage.getHeight();
        // Before layout, or with an unknown photo size, the mask border keeps its current layout
        // params.
        if (width <= 0 || height <= 0 || imageWidth <= 0 || imageHeight <= 0) return;
        // The smaller ratio fits the whole photo: a 1080×1500 box and a 4000×3000 photo give
        // ratios 0.27 and 0.5, so the area is 1080×810, centred.
        float scale = Math.min(width / (float) imageWidth, height / (float) imageHeight);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                Math.round(imageWidth * scale), Math.round(imageHeight * scale), Gravity.CENTER);
        binding.itemMaskBorder.setLayoutParams(params);
    }

    private float brushPixels(int progress) {
        // Progress 0 to 100 maps to 4 to 64 dp.
        return AppUtils.dpToPx(4 + progress * 0.6f);
    }

    private String currentUri() {
        return images.get(current);
    }

    /** Shows picture index of the history and looks for its objects. */
    private void showImage(int index) {
        if (index < 0 || index >= images.size()) return;
        current = index;
        Glide.with(this).load(currentUri()).into(binding.imgPreview);
        // Picks and strokes belong to the previous picture, so they are dropped before its objects
        // are cleared.
        clearPending();
        adapter.setMasks(null);
        binding.tvAllRemoveSizeMask.setText(R.string.removeobj_finding);
        // The results come back through the masks observer into onMasksFound.
        viewModel.findObjects(this, currentUri());
        updateButtons();
    }

    private void updateButtons() {
        binding.imgUndo.setAlpha(current > 0 ? 1f : 0.3f);
        binding.imgRedo.setAlpha(current < images.size() - 1 ? 1f : 0.3f);
        binding.imgRefresh.setAlpha(current > 0 ? 1f : 0.3f);
        // Save is active only once a removal result is shown; an alpha of 0.3 marks a button that
        // does nothing.
        binding.btnSave.setAlpha(current > 0 ? 1f : 0.3f);
        binding.btnSave.setEnabled(current > 0);
    }

    private void setManualMode(boolean manual) {
        manualMode = manual;
        binding.itemRemoveAuto.setVisibility(manual ? View.GONE : View.VISIBLE);
        binding.itemRemoveManual.setVisibility(manual ? View.VISIBLE : View.GONE);
        binding.canvasDraw.setDrawingEnabled(manual);
        int selected = ContextCompat.getColor(this, R.color.colorPrimary);
        binding.tvRemoveAuto.setTextColor(manual ? Color.GRAY : selected);
        binding.tvRemoveManual.setTextColor(manual ? selected : Color.GRAY);
        binding.ivRemoveManual.setAlpha(manual ? 1f : 0.4f);
        // Only Manual mode overwrites the status line; switching back to Auto leaves the hint
        // until onMasksFound or showImage sets it again.
        if (manual) binding.tvAllRemoveSizeMask.setText(R.string.removeobj_brush_hint);
    }

    private void onMasksFound(List<MaskRemove> masks) {
        adapter.setMasks(masks);
        binding.tvAllRemoveSizeMask.setText(masks == null || masks.isEmpty()
                ? getString(R.string.removeobj_none_found) : getString(R.string.removeobj_found, masks.size()));
    }

    /** Lays the picked objects' masks over the photo, tinted. */
    private void showPickedMasks() {
        binding.rootMaskObject.removeAllViews();
        for (MaskRemove mask : adapter.getPicked()) {
            ImageView overlay = new ImageView(this);
            overlay.setScaleType(ImageView.ScaleType.FIT_XY);
            // SRC_IN keeps each mask's shape but paints it semi-transparent red (alpha 140 of
            // 255); FIT_XY stretches it over the whole photo area.
            overlay.setColorFilter(Color.argb(140, 255, 64, 64), PorterDuff.Mode.SRC_IN);
            binding.rootMaskObject.addView(overlay, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Glide.with(this).load(mask.maskUrl).into(overlay);
        }
    }

    /** Drops the picked objects and the brush strokes. */
    private void clearPending() {
        // Resets the selected flag on the adapter's objects, so getPicked is empty afterwards.
        adapter.clearPicks();
        binding.rootMaskObject.removeAllViews();
        binding.canvasDraw.clear();
    }

    private void removeObjects() {
        List<MaskRemove> picked = adapter.getPicked();
        // An empty canvas gives null, so the view model receives a bitmap only when something was
        // drawn.
        Bitmap strokes = binding.canvasDraw.isEmpty() ? null : binding.canvasDraw.getMaskBitmap();
        // At least one picked object or one stroke is needed before anything is sent.
        if (picked.isEmpty() && strokes == null) {
            AppUtils.showToast(this, getString(R.string.removeobj_pick_first));
            return;
        }
        analytics.logEvent(EVENT_PREFIX + (manualMode ? "_Remove_Manual" : "_Remove_Auto"), new Bundle());
        loadingDialog.show();
        // Works on the current picture, so after an undo the removal builds on that earlier entry.
        viewModel.remove(this, currentUri(), strokes, picked);
    }

    private void onRemoveStatus(Integer status) {
        if (status == null) return;
        loadingDialog.dismiss();
        AiphotoResponse result = viewModel.getResult().getValue();
        // Only status 0 with a result counts as success; anything else shows a toast.
        if (status != 0 || result == null) {
            AppUtils.showToast(this, getString(R.string.removeobj_failed));
            return;
        }
        String url = result.getImages().get(0).getUrl();
        // A result equal to the shown URI adds nothing, so the history never holds two identical
        // entries in a row.
        if (url.equals(currentUri())) return;
        while (images.size() > current + 1) images.remove(images.size() - 1);
        // The redo tail is cut before appending: for [original, a, b] with current 1, b is dropped
        // and [original, a, c] is shown at index 2.
        images.add(url);
        // Showing the result also looks for objects in it, so more can be removed.
        showImage(images.size() - 1);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onCompareTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            binding.imgOriginal.setVisibility(View.VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            binding.imgOriginal.setVisibility(View.INVISIBLE);
        }
        // Consuming every event keeps this view receiving UP and CANCEL, so the original is always
        // hidden again.
        return true;
    }

    /** The other tools open on the current picture. */
    private void setupMoreTools() {
        // Hides the card for this same tool.
        binding.moreTool.cvRemoveObj.setVisibility(View.GONE);
        binding.moreTool.cvEnhance.setOnClickListener(v -> openTool("enhance"));
        binding.moreTool.cvBrighten.setOnClickListener(v -> openTool("brighten"));
        binding.moreTool.cvCartoon.setOnClickListener(v -> openTool("cartoon"));
        binding.moreTool.cvColorize.setOnClickListener(v -> openTool("colorize"));
        binding.moreTool.cvDehaze.setOnClickListener(v -> openTool("dehaze"));
        binding.moreTool.cvDescratch.setOnClickListener(v -> openTool("descratch"));
    }

    private void openTool(String feature) {
        analytics.logEvent(EVENT_PREFIX + "_" + feature, new Bundle());
        // Opens the current picture, not the original, with the size read in onCreate.
        AppUtils.openEditor(this, feature, currentUri(), imageWidth, imageHeight, false);
    }

    private boolean isPremium() {
        return SessionManager.getInstance().getPremium() != null;
    }

    private void onSaveClick() {
        // Repeats the disabled-button rule in case a click still arrives on the original.
        if (current == 0) return;
        if (isPremium()) {
            save();
            return;
        }
        // Free users choose between the watch-ad button, which saves after the ad, and the primary
        // button, which opens the paywall with the removeobj source.
        SaveChooserDialog dialog = new SaveChooserDialog(this, binding.adContainer, binding.tvLoadingAds, null, false, false, EVENT_PREFIX);
        dialog.getWatchAdButton().setOnClickListener(v -> {
            dialog.dismiss();
            analytics.logEvent(EVENT_PREFIX + "_Save_Watch_Ad", new Bundle());
            saveAfterRewardAd();
        });
        dialog.getPrimaryButton().setOnClickListener(v -> {
            dialog.dismiss();
            analytics.logEvent(EVENT_PREFIX + "_Save_Go_Pro", new Bundle());
            openPremium("removeobj");
        });
        dialog.show();
    }

    /** Shows the preloaded reward ad, then saves; without a ready ad it saves at once. */
    private void saveAfterRewardAd() {
        RewardedAdHolder ad = NativeAdHelper.INSTANCE.getRewardAd();
        if (ad == null || !ad.isReady()) {
            save();
            return;
        }
        // The held ad is cleared before it is shown, so the same ad is not used twice.
        NativeAdHelper.INSTANCE.setRewardAd(null);
        // Both callbacks reset the flag and then save, so a failed ad still ends in a save.
        AppUtils.fullScreenAdShowing = true;
        NativeAdLoader.getInstance().showRewardAd(this, ad, new AdCallback() {
            @Override
            public void onAdDismissed() {
                AppUtils.fullScreenAdShowing = false;
                save();
            }

            @Override
            public void onRewardAdFailed(AdErrorResult error) {
                AppUtils.fullScreenAdShowing = false;
                save();
            }
        });
    }

    /** Saves the current picture into the gallery (as the result screens do), then SavedActivity. */
    private void save() {
        String uri = currentUri();
        ViewAIToolSave saver = new ViewAIToolSave(this);
        saver.setup(uri, imageWidth, imageHeight, "removeobj", null, EVENT_PREFIX);
        loadingDialog.show();
        new Thread(() -> {
            // Polling starts only after saveImage returns, and runs on the main thread.
            saver.saveImage(null, "");
            handler.post(() -> waitForSaved(uri, 0));
        }).start();
    }

    private void waitForSaved(String uri, int polls) {
        // Stops polling once the activity is going away.
        if (isFinishing() || isDestroyed()) return;
        String saved = ViewAIToolSave.savedImageUri;
        if (saved == null) {
            // Keeps polling while no URI has appeared, under 120 polls and with no failure flag
            // set; otherwise it stops with a toast.
            if (polls < SAVE_MAX_POLLS && !ViewAIToolSave.saveFailed) {
                handler.postDelayed(() -> waitForSaved(uri, polls + 1), SAVE_POLL_MS);
            } else {
                loadingDialog.dismiss();
                AppUtils.showToast(this, getString(R.string.removeobj_save_failed));
            }
            return;
        }
        loadingDialog.dismiss();
        // Records the history entry that was saved, so onBack will not ask about it; the gallery
        // URI is what SavedActivity receives.
        savedUri = uri;
        Intent intent = new Intent(this, SavedActivity.class);
        intent.putExtra("image_uri", saved);
        intent.putExtra("image_width", imageWidth);
        intent.putExtra("image_height", imageHeight);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    /** Back: a removal not saved yet asks first (discard or stay). */
    private void onBack() {
        // Asks only when a result is shown that differs from the last one saved; on the original,
        // or right after a save, it finishes.
        if (current > 0 && !currentUri().equals(savedUri)) {
            new InfoDialog(this).show();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops waitForSaved from running after destruction.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
    }
}
