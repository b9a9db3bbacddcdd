/*
 * Fills the three view fields of a BottomSheetChooseCartoon from a source view by id, casting each
 * one to the field's declared type; it attaches no click handlers.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

public class BottomSheetChooseCartoon_ViewBinding implements Unbinder {
  public BottomSheetChooseCartoon_ViewBinding(BottomSheetChooseCartoon target, View source) {

    // findRequiredView fails when the id is absent, and castView fails on a type mismatch; the
    // quoted text names the field in those errors.
    target.btnProcessPro = Utils.castView(Utils.findRequiredView(source, R.id.btnProcessPro, "field 'btnProcessPro'"), R.id.btnProcessPro, "field 'btnProcessPro'", ButtonGradient.class);
    target.btnWatchAd = Utils.castView(Utils.findRequiredView(source, R.id.btnWatchAd, "field 'btnWatchAd'"), R.id.btnWatchAd, "field 'btnWatchAd'", ButtonSecondary.class);
    target.imgTips = Utils.castView(Utils.findRequiredView(source, R.id.imgTips, "field 'imgTips'"), R.id.imgTips, "field 'imgTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
