/*
 * Lets the user pick an aspect ratio and cut the photo before it goes on. onCreate reads the
 * extras and hides the panel parts this screen does not use. It wires one click listener per ratio
 * button and loads the photo into the crop view from a file path, closing at once when no path can
 * be had. selectRatio keeps exactly one ratio button marked and sets the crop frame.
 * cropAndContinue takes the crop from the view, writes it to the cache and replaces this screen
 * with the preview.
 */
package mobi.miveza.dalnotro.ui.crop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.ui.binding.BottomCropBinding;
import app.ui.binding.CropImageBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.aiavatar.AIAvatarPreviewActivity;

/**
 * Crops the picked photo before the AI avatar preview (when AppUtils.aiAvatarCropEnable): the
 * photo of extra image_uri in a crop frame of the ratio picked in the bottom panel (1:1 at
 * first). Done writes the part inside the frame to a JPEG in the cache folder and opens
 * AIAvatarPreviewActivity with it, with the extras the library sends: image_uri (file:// uri of
 * the crop), image_width, image_height (the crop's size), feature and style (passed on). The
 * preview asks for the gender and offers generating, so the panel's gender, generate and premium
 * parts stay hidden.
 */
public class CropImageActivity extends BaseActivity {
    private static final String TAG = "CropImageActivity";

    private CropImageBinding binding;
    private String feature;
    private String style;
    /**
     * The ratio button shown as chosen; null only before the first selectRatio.
     */
    private View selectedRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CropImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        feature = getIntent().getStringExtra("feature");
        style = getIntent().getStringExtra("style");
        String imageUri = getIntent().getStringExtra("image_uri");

        BottomCropBinding bottom = binding.bottomCrop;
        binding.btnGender.setVisibility(View.GONE);
        // The loading view stays hidden until a crop is being written.
        binding.loading.setVisibility(View.GONE);
        bottom.btnGenerate.setVisibility(View.GONE);
        bottom.viewPremium.setVisibility(View.GONE);
        bottom.adViewContainer.setVisibility(View.GONE);

        binding.imgBack.setOnClickListener(v -> finish());
        // Each button's ratio is width by height, so ratio34Btn gives a frame 3 wide for 4 high.
        setRatioButton(bottom.ratio11Btn, 1, 1);
        setRatioButton(bottom.ratio34Btn, 3, 4);
        setRatioButton(bottom.ratio43Btn, 4, 3);
        setRatioButton(bottom.ratio45Btn, 4, 5);
        setRatioButton(bottom.ratio54Btn, 5, 4);
        setRatioButton(bottom.ratio916Btn, 9, 16);
        setRatioButton(bottom.ratio169Btn, 16, 9);
        bottom.btnDone.setOnClickListener(v -> cropAndContinue());

        // A file path (the picture's own, or a copy of the content in the cache), so that the crop
        // view turns the photo upright as its EXIF says.
        String path = imageUri == null ? null
                : Uri.parse(imageUri).getScheme() == null ? imageUri : AppUtils.getPathFromUri(this, Uri.parse(imageUri));
        if (path == null) {
            AppUtils.showToast(this, getString(R.string.crop_failed));
            finish();
            return;
        }
        binding.imageCropView.setImageFilePath(path);
        // Called after the image is set, so 1:1 is the frame the user first sees and its button is
        // the one marked.
        selectRatio(bottom.ratio11Btn, 1, 1);
    }

    private void setRatioButton(View button, int x, int y) {
        button.setOnClickListener(v -> selectRatio(v, x, y));
    }

    private void selectRatio(View button, int x, int y) {
        // Unmarks the previous button so only one ratio shows as chosen.
        if (selectedRatio != null) {
            selectedRatio.setSelected(false);
        }
        selectedRatio = button;
        button.setSelected(true);
        binding.imageCropView.setAspectRatio(x, y);
    }

    /** Writes the crop to the cache and goes on to the AI avatar preview with it. */
    private void cropAndContinue() {
        Bitmap cropped = binding.imageCropView.getCroppedImage();
        // A null crop keeps the user on this screen with a toast.
        if (cropped == null) {
            AppUtils.showToast(this, getString(R.string.crop_failed));
            return;
        }
        binding.loading.setVisibility(View.VISIBLE);
        // The millisecond timestamp gives each crop its own file, so an earlier crop is not
        // overwritten.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 95 of 100; the bitmap is written on the main thread while the loading view
            // shows.
            cropped.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // On a write failure the loading view hides and the user stays here to try again.
            Log.w(TAG, "cannot write the crop", e);
            binding.loading.setVisibility(View.GONE);
            AppUtils.showToast(this, getString(R.string.crop_failed));
            return;
        }
        Intent intent = new Intent(this, AIAvatarPreviewActivity.class);
        intent.putExtra("image_uri", Uri.fromFile(file).toString());
        intent.putExtra("image_width", cropped.getWidth());
        intent.putExtra("image_height", cropped.getHeight());
        intent.putExtra("feature", feature);
        intent.putExtra("style", style);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
        // This screen finishes, so back from the preview skips past the crop.
        finish();
    }
}
