package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import binding.BindingUtils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

/**
 * Only attaches click listeners. The share rows are kept here and not stored in BottomSheetShare
 * fields.
 */
public class BottomSheetShare_ViewBinding implements Unbinder {
  public final View shareFacebookView;
  public final View shareInstagramView;
  public final View shareTwitterView;
  public final View shareOtherView;
  public final View shareCloseView;

  public BottomSheetShare_ViewBinding(BottomSheetShare target, View source) {
    View view;
    // Each row forwards to its handler in BottomSheetShare. All rows except close pass the clicked
    // view.
    view = BindingUtils.findView(source, "method 'onShareFb'", R.id.llShareFacebook);
    shareFacebookView = view;
    view.setOnClickListener(new ShareFbClickListener(target));
    view = BindingUtils.findView(source, "method 'onShareIn'", R.id.llShareInstagram);
    shareInstagramView = view;
    view.setOnClickListener(new ShareInClickListener(target));
    view = BindingUtils.findView(source, "method 'onShareTw'", R.id.llShareTwitter);
    shareTwitterView = view;
    view.setOnClickListener(new ShareTwClickListener(target));
    view = BindingUtils.findView(source, "method 'onShareOther'", R.id.llShareOther);
    shareOtherView = view;
    view.setOnClickListener(new ShareOtherClickListener(target));
    view = BindingUtils.findView(source, "method 'onClose'", R.id.imgShareClose);
    shareCloseView = view;
    view.setOnClickListener(new ShareCloseClickListener(target));
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
