/*
 * The screen moves through a fixed order. onCreate checks for a camera and the CAMERA permission,
 * startCamera waits for the CameraX provider, and bindCamera attaches a preview and an
 * ImageCapture to this activity's lifecycle. lensFacing and flashOn are kept on the activity, so
 * every rebind, such as after a switch, rebuilds the capture with the same choices. A capture
 * writes the JPEG first and only then sets the photo result and finishes, so the caller gets a uri
 * only to a file that was saved.
 */
package mobi.miveza.dalnotro.ui.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.ui.binding.CameraBinding;
import mobi.miveza.dalnotro.R;

/**
 * Takes one photo with the device's camera (CameraX: a live preview, flash and front/back
 * switches) and hands it back to the screen that started it for a result: result code 100 with
 * extra "image_uri", a file:// uri of the JPEG in the cache folder. Back, a refused camera
 * permission, or a device without a working camera (so under Robolectric) end it with
 * RESULT_CANCELED and no photo; the latter two say why in a toast.
 */
public class CameraActivity extends BaseActivity {
    /** The result code of a photo taken. */
    public static final int RESULT_PHOTO = 100;
    /** The photo's uri (String) in the result. */
    public static final String EXTRA_IMAGE_URI = "image_uri";
    private static final String TAG = "CameraActivity";

    private CameraBinding binding;
    private ProcessCameraProvider cameraProvider;
    private ImageCapture imageCapture;
    /**
     * Flipped by switchCamera before a rebind, and by bindCamera itself when the device lacks that
     * lens.
     */
    private int lensFacing = CameraSelector.LENS_FACING_BACK;
    private boolean flashOn;
    /**
     * True from the first tap until a capture fails. A success finishes the screen, so the flag
     * blocks a second picture while one is being saved.
     */
    private boolean capturing;

    /**
     * Registered as a field so it exists before the activity starts, which
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), granted -> {
                if (granted) {
                    startCamera();
                } else {
                    endWithoutPhoto(R.string.camera_permission_denied);
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Set first so that back, the back arrow or any early finish reports RESULT_CANCELED; only
        // onImageSaved replaces it.
        setResult(RESULT_CANCELED);

        binding.imgBack.setOnClickListener(v -> finish());
        binding.btnCapture.setOnClickListener(v -> takePhoto());
        binding.btnFlash.setOnClickListener(v -> toggleFlash());
        binding.btnSwitchCamera.setOnClickListener(v -> switchCamera());
        // Half alpha stands for flash off, matching the initial flashOn; toggleFlash keeps the two
        // in step.
        binding.btnFlash.setAlpha(0.5f);

        // Checked before the permission, so a device with no camera gets no permission prompt.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            endWithoutPhoto(R.string.no_camera);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA);
        }
    }

    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> future;
        try {
            future = ProcessCameraProvider.getInstance(this);
        } catch (RuntimeException e) {
            Log.w(TAG, "no camera provider", e);
            endWithoutPhoto(R.string.no_camera);
            return;
        }
        // Runs on the main thread, where bindCamera touches views and binds to the lifecycle.
        // get() does not block here because the future is done, and a failure from it or from
        // bindCamera ends the screen.
        future.addListener(() -> {
            try {
                cameraProvider = future.get();
                bindCamera();
            } catch (Exception e) {
                Log.w(TAG, "no camera", e);
                endWithoutPhoto(R.string.no_camera);
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /** Binds the preview and the capture to the camera facing lensFacing, for this screen's life. */
    private void bindCamera() throws Exception {
        // The provider can arrive after the user has left, so a closing screen is not bound.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        CameraSelector selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        // For example, on a device with only a front camera, a request for LENS_FACING_BACK
        // switches to FRONT. With neither lens, bindToLifecycle throws and the caller ends the
        // screen.
        if (!cameraProvider.hasCamera(selector)) {
            lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
            selector = new CameraSelector.Builder().requireLensFacing(lensFacing).build();
        }
        // The switch button is shown only when both lenses exist.
        boolean both = cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA) && cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA);
        binding.btnSwitchCamera.setVisibility(both ? View.VISIBLE : View.GONE);

        Preview preview = new Preview.Builder().build();
        preview.setSurfaceProvider(binding.scanView.getSurfaceProvider());
        imageCapture = new ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setFlashMode(flashOn ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF)
                .build();
        // Drops the use cases bound before, so a switch replaces the old camera rather than adding
        // a second set.
        cameraProvider.unbindAll();
        cameraProvider.bindToLifecycle(this, selector, preview, imageCapture);
    }

    private void takePhoto() {
        // There is no capture before the first bind, and only one capture runs at a time.
        if (imageCapture == null || capturing) {
            return;
        }
        capturing = true;
        File folder = new File(getCacheDir(), "camera");
        folder.mkdirs();
        // Named by the current millisecond, so each capture gets its own file in the cache camera
        // folder.
        File photo = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions options = new ImageCapture.OutputFileOptions.Builder(photo).build();
        imageCapture.takePicture(options, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults results) {
                // The file is complete when this runs, so the caller can open it at once.
                setResult(RESULT_PHOTO, new Intent().putExtra(EXTRA_IMAGE_URI, Uri.fromFile(photo).toString()));
                finish();
            }

            @Override
            public void onError(@NonNull ImageCaptureException e) {
                Log.w(TAG, "capture failed", e);
                // Cleared so the user can try again; the screen stays open.
                capturing = false;
                AppUtils.showToast(CameraActivity.this, getString(R.string.camera_capture_failed));
            }
        });
    }

    private void toggleFlash() {
        flashOn = !flashOn;
        binding.btnFlash.setAlpha(flashOn ? 1f : 0.5f);
        if (imageCapture != null) {
            // A live capture takes the new flash mode directly, without a rebind.
            imageCapture.setFlashMode(flashOn ? ImageCapture.FLASH_MODE_ON : ImageCapture.FLASH_MODE_OFF);
        }
    }

    private void switchCamera() {
        // Flipped even without a provider, so a bind that comes later uses the chosen lens.
        lensFacing = lensFacing == CameraSelector.LENS_FACING_BACK ? CameraSelector.LENS_FACING_FRONT : CameraSelector.LENS_FACING_BACK;
        if (cameraProvider == null) {
            return;
        }
        try {
            bindCamera();
        } catch (Exception e) {
            Log.w(TAG, "cannot switch camera", e);
            endWithoutPhoto(R.string.no_camera);
        }
    }

    private void endWithoutPhoto(@StringRes int message) {
        AppUtils.showToast(this, getString(message));
        setResult(RESULT_CANCELED);
        finish();
    }
}
