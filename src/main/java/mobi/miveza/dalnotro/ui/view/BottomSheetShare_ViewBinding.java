/*
 * Attaches debouncing click listeners to the four share rows and the close image of a
 * BottomSheetShare. Unlike the rate binding, it assigns no dialog fields and only keeps each view
 * here.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

public class BottomSheetShare_ViewBinding implements Unbinder {
  public final View shareFacebookView;
  public final View shareInstagramView;
  public final View shareTwitterView;
  public final View shareOtherView;
  public final View shareCloseView;

  public BottomSheetShare_ViewBinding(BottomSheetShare target, View source) {
    View view;
    // Each lookup fails if the id is missing, and the quoted method name appears in the error.
    view = Utils.findRequiredView(source, R.id.llShareFacebook, "method 'onShareFb'");
    shareFacebookView = view;
    // Each listener class forwards to the dialog method named in its lookup text.
    view.setOnClickListener(new ShareFbClickListener(target));
    view = Utils.findRequiredView(source, R.id.llShareInstagram, "method 'onShareIn'");
    shareInstagramView = view;
    view.setOnClickListener(new ShareInClickListener(target));
    view = Utils.findRequiredView(source, R.id.llShareTwitter, "method 'onShareTw'");
    shareTwitterView = view;
    view.setOnClickListener(new ShareTwClickListener(target));
    view = Utils.findRequiredView(source, R.id.llShareOther, "method 'onShareOther'");
    shareOtherView = view;
    view.setOnClickListener(new ShareOtherClickListener(target));
    view = Utils.findRequiredView(source, R.id.imgShareClose, "method 'onClose'");
    shareCloseView = view;
    view.setOnClickListener(new ShareCloseClickListener(target));
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
