/*
 * Lets the user share one saved image file from a bottom-sheet dialog. Three options check that a
 * fixed package is installed; if it is, they send the image to that app, and otherwise they show a
 * toast naming the app. The fourth option sends the image with no package set, and a close image
 * dismisses the sheet. shareImage turns filePath into a content URI through FileProvider and
 * starts a chooser with read access granted.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;

import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;

import app.media.AppUtils;

public class BottomSheetShare  extends BottomSheetDialog {

  public final FrameLayout container;
  public final String filePath;
  public final Context context;

  public BottomSheetShare(SavedActivity context, FrameLayout container, String filePath) {
    super(context, R.style.SheetDialog);

    this.container = container;
    this.filePath = filePath;
    this.context = context;

    setContentView(R.layout.bottom_sheet_share);
    getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
        View.SYSTEM_UI_FLAG_FULLSCREEN |
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    ButterKnife.bind(this);
  }

  @Override
  public void dismiss() {
    super.dismiss();
  }

  @Override
  public void show() {
    super.show();
  }


  @Override
  public void setCanceledOnTouchOutside(boolean cancel) {
    super.setCanceledOnTouchOutside(cancel);
  }

  @OnClick(R.id.llShareFacebook)
  public void onShareFb(View view) {
    // Sharing goes ahead only if the target app is installed. Otherwise AppUtils.showToast reports the
    // missing app by name.
    if (isPackageInstalled("com.facebook.katana")) {
      shareImage("com.facebook.katana");
    } else {
      AppUtils.showToast(getContext(), "Facebook " + getContext().getString(R.string.app_not_installed));
    }
  }

  @OnClick(R.id.llShareInstagram)
  public void onShareIn(View view) {
    if (isPackageInstalled("com.instagram.android")) {
      shareImage("com.instagram.android");
    } else {
      AppUtils.showToast(getContext(), "Instagram " + getContext().getString(R.string.app_not_installed));
    }
  }

  @OnClick(R.id.llShareTwitter)
  public void onShareTw(View view) {
    if (isPackageInstalled("com.twitter.android")) {
      shareImage("com.twitter.android");
    } else {
      AppUtils.showToast(getContext(), "Twitter " + getContext().getString(R.string.app_not_installed));
    }
  }

  @OnClick(R.id.llShareOther)
  public void onShareOther(View view) {
    shareImage(null);
  }

  @OnClick(R.id.imgShareClose)
  public void onClose() {
    dismiss();
  }

  public final boolean isPackageInstalled(String packagename) {
    PackageManager pm = context.getPackageManager();
    try {
      // The GET_ACTIVITIES flag only widens what is returned; whether NameNotFoundException is
      // thrown decides the result.
      pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

      return true;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
      return false;
    }

  }

  public final void shareImage(String packageName) {
    try {
      String imagePath = filePath.replaceAll("file://", "");
      Intent share = new Intent(Intent.ACTION_SEND);
      share.setType("image/*");

      File media = new File(imagePath);

      // The authority must match the app's declared FileProvider, and the file must lie under its
      // configured paths; otherwise this throws, and the catch only logs the error.
      Uri uri = FileProvider.getUriForFile(getContext(), "mobi.miveza.dalnotro.provider", media);
      if (packageName != null) {
        // With a package set, the chooser offers only that app.
        share.setPackage(packageName);
      }
      share.putExtra(Intent.EXTRA_STREAM, uri);
      // Lets the receiving app read the content URI, which it could not open otherwise.
      share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      share.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
      getContext().startActivity(Intent.createChooser(share, "Share to"));
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
