/*
 * Fills btnPrimary, btnSecondary and tvTitle of a BottomSheetChooseProcess from a source view; two
 * of the field names differ from their layout ids, btnGoPro and btnWatchAd.
 */
package mobi.miveza.dalnotro.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import mobi.miveza.dalnotro.R;

public class BottomSheetChooseProcess_ViewBinding implements Unbinder {
  public BottomSheetChooseProcess_ViewBinding(BottomSheetChooseProcess target, View source) {

    // Each lookup fails when the id is missing from the source, and the quoted text names the
    // field in that error.
    target.btnPrimary = Utils.castView(Utils.findRequiredView(source, R.id.btnGoPro, "field 'btnPrimary'"), R.id.btnGoPro, "field 'btnPrimary'", ButtonGradient.class);
    target.btnSecondary = Utils.castView(Utils.findRequiredView(source, R.id.btnWatchAd, "field 'btnSecondary'"), R.id.btnWatchAd, "field 'btnSecondary'", ButtonSecondary.class);
    target.tvTitle = Utils.castView(Utils.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'"), R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // Bound views are not released.
  }
}
