package mobi.miveza.dalnotro.ui.view;

import android.view.View;
import android.widget.ImageView;

import binding.BindingUtils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

/**
 * Binds the three views of this sheet by id. No click handlers are attached here; the tips icon
 * gets its listener in the dialog constructor.
 */
public class BottomSheetChooseCartoon_ViewBinding implements Unbinder {
  public BottomSheetChooseCartoon_ViewBinding(BottomSheetChooseCartoon target, View source) {

    target.btnProcessPro = BindingUtils.castView(BindingUtils.findView(source, "field 'btnProcessPro'", R.id.btnProcessPro), R.id.btnProcessPro, "field 'btnProcessPro'", ButtonGradient.class);
    target.btnWatchAd = BindingUtils.castView(BindingUtils.findView(source, "field 'btnWatchAd'", R.id.btnWatchAd), R.id.btnWatchAd, "field 'btnWatchAd'", ButtonSecondary.class);
    target.imgTips = BindingUtils.castView(BindingUtils.findView(source, "field 'imgTips'", R.id.imgTips), R.id.imgTips, "field 'imgTips'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
