/*
 * Wraps an item layout rooted at a LinearLayout that holds a header LinearLayout, an ImageView and
 * two TextViewApp fields. inflate always takes a parent and passes the inflated root to bind. bind
 * resolves the four children by id and throws if any is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.R;

public final class QaItemBinding implements ViewBinding {
   @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView addIcon;

  @NonNull
  public final TextViewApp subtitle;

  @NonNull
  public final TextViewApp title;

  private QaItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView addIcon, @NonNull TextViewApp subtitle, @NonNull TextViewApp title) {
    this.rootView = rootView;
    this.header = header;
    this.addIcon = addIcon;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QaItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false the root is returned unattached but with layout params derived
    // from parent. With attachToParent true it is added here, so parent must then be non-null.
    View root = inflater.inflate(R.layout.item_qa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QaItemBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null ends the block with id set to that view's identifier;
    // later lookups do not run.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Ids and field names differ here: addIcon is bound from ivAdd and subtitle from sub.
      id = R.id.ivAdd;
      ImageView addIcon = ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = R.id.sub;
      TextViewApp subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextViewApp title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null. The cast requires the layout root to
      // be a LinearLayout.
      return new QaItemBinding((LinearLayout) rootView, header, addIcon, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
