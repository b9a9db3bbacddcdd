/*
 * Runs one generation of a cartoon style on the picked photo and moves on to the result screen.
 * The style is looked up by name, first in CartoonResultActivity.sharedCartoons and then in the
 * remote cartoon list. generate shows the progress screen and asks CartoonViewModel to process the
 * photo. The view model's response and error LiveData then close that progress, either by opening
 * CartoonResultActivity or by showing a toast. finish always cancels the view model's work, so
 * leaving by back or after a result stops any request still running.
 */
package mobi.miveza.dalnotro.ui.cartoon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.BaseActivity;
import app.dialog.ProcessingHelper;
import app.media.AppUtils;
import app.ui.binding.AIAvatarPreviewBinding;
import cartoon.CartoonViewModel;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.CartoonAI;
import mobi.miveza.dalnotro.model.ImageResponse;

/**
 * The older cartoon flow's preview (CartoonStyleActivity with a photo): the photo and the chosen
 * style; "generate" makes the style (CartoonViewModel) behind the progress screen and opens
 * CartoonResultActivity with the before and after pictures. Extras in: "image_uri", "style".
 * Its layout is the AI avatar preview's (AIAvatarPreviewBinding) without the gender choice.
 */
public class CartoonPreviewActivity extends BaseActivity {
    private AIAvatarPreviewBinding binding;
    private CartoonViewModel viewModel;
    private ProcessingHelper processor;
    private FirebaseAnalytics analytics;
    private String imageUri;
    private CartoonAI style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analytics = FirebaseAnalytics.getInstance(this);
        analytics.logEvent("a03_Cartoon_Preview", new Bundle());
        binding = AIAvatarPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(CartoonViewModel.class);
        viewModel.setAnalytics(analytics);
        processor = new ProcessingHelper(this::generate);

        imageUri = getIntent().getStringExtra("image_uri");
        String styleName = getIntent().getStringExtra("style");
        // No break, so if two shared styles have the same name the last one is kept; a style found
        // here is preferred over the remote cartoon list.
        for (CartoonAI cartoon : CartoonResultActivity.sharedCartoons) {
            if (cartoon.getName() != null && cartoon.getName().equals(styleName)) style = cartoon;
        }
        // style may still be null after this; the header then shows the generic title and the
        // result gets a null style extra.
        if (style == null) style = CartoonIntroActivity.findStyle(styleName, "cartoon");

        Glide.with(this).load(imageUri).into(binding.imgCartoonBefore);
        binding.tvHeader.setText(style != null ? style.getStyleName() : getString(R.string.cartoon));
        // The shared layout's gender button and first tool row are hidden, and the second row
        // shows only the generate button.
        binding.btnChooseGender.setVisibility(View.GONE);
        binding.llMainTool.setVisibility(View.GONE);
        binding.llMainTool2.setVisibility(View.VISIBLE);
        binding.btnWatchAd2.setContent(getString(R.string.generate), null, R.drawable.ic_ai_avatar);
        binding.btnProcessPro2.setVisibility(View.GONE);
        binding.btnWatchAd2.setOnClickListener(v -> generate());
        binding.imgBack.setOnClickListener(v -> finish());

        viewModel.getImageResponse().observe(this, this::onResult);
        viewModel.getErrorCode().observe(this, code -> {
            // OK and null codes are ignored; any other code closes the progress, with the busy
            // message only for SERVER_BUSY.
            if (code != null && code != CartoonViewModel.OK) {
                processor.dismiss();
                AppUtils.showToast(this, getString(code == CartoonViewModel.SERVER_BUSY
                        ? R.string.server_busy_try_again_10s : R.string.process_image_failed));
            }
        });
    }

    private void generate() {
        // The progress screen is shown with the photo, keyed by this class's name, before the
        // request is sent.
        processor.showWithImage(getSupportFragmentManager(), CartoonPreviewActivity.class.getName(), imageUri, "cartoon");
        viewModel.processImage(imageUri, null, style, 1, null);
    }

    private void onResult(ImageResponse response) {
        // Null responses are ignored, so only a real result leaves the screen.
        if (response == null) return;
        // The result screen opens only when the progress helper finishes its interval; this screen
        // then finishes, so back from the result does not return here.
        processor.startIntervalOrFinish(() -> {
            Intent intent = new Intent(this, CartoonResultActivity.class);
            intent.putExtra("image_before", imageUri);
            intent.putExtra("image_after", response.getUrl());
            // The size extras are sent only when the response carries a size.
            if (response.getSize() != null) {
                intent.putExtra("image_width", response.getSize().getWidth());
                intent.putExtra("image_height", response.getSize().getHeight());
            }
            intent.putExtra("style", style != null ? style.getName() : null);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
            finish();
        });
    }

    @Override
    public void finish() {
        // Cancelling before super.finish means every exit, including the one after a result, stops
        // pending processing in the view model.
        viewModel.cancel();
        super.finish();
    }
}
