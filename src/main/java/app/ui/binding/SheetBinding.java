/*
 * Gives typed access to the bottom_sheet_choose_gender layout, whose root is a LinearLayout with
 * six required descendants: three LinearLayout options, an ImageView and two TextViewApp. Callers
 * use inflate, which inflates the layout and passes its root to bind, or pass an already inflated
 * root to bind directly. bind finds each view by id in declaration order. It throws a
 * NullPointerException naming the first id not found, and otherwise returns a binding holding all
 * six views.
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

public final class SheetBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextViewApp btnDone;

    @NonNull
    public final LinearLayout btnFemale;

    @NonNull
    public final LinearLayout btnMale;

    @NonNull
    public final LinearLayout btnOther;

    @NonNull
    public final ImageView imgBanner;

    @NonNull
    public final TextViewApp tvDesc;

    /**
     * Private, so each instance comes from bind after all six lookups have succeeded.
     */
    private SheetBinding(@NonNull LinearLayout rootView, @NonNull TextViewApp btnDone,
            @NonNull LinearLayout btnFemale, @NonNull LinearLayout btnMale,
            @NonNull LinearLayout btnOther, @NonNull ImageView imgBanner,
            @NonNull TextViewApp tvDesc) {
        this.rootView = rootView;
        this.btnDone = btnDone;
        this.btnFemale = btnFemale;
        this.btnMale = btnMale;
        this.btnOther = btnOther;
        this.imgBanner = imgBanner;
        this.tvDesc = tvDesc;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false returns a detached root with no layout parameters taken
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot set to false makes inflate return this layout's root rather
        // than parent, which is what bind needs.
        View root = inflater.inflate(R.layout.bottom_sheet_choose_gender, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks to the shared exit below while id still holds the failing
        // resource id.
        missingId: {
            id = R.id.btnDone;
            TextViewApp btnDone = ViewBindings.findChildViewById(rootView, id);
            if (btnDone == null) {
                break missingId;
            }

            // The three option rows share the LinearLayout type and differ only by id, so each
            // lookup must use the id declared for that row.
            id = R.id.btnFemale;
            LinearLayout btnFemale = ViewBindings.findChildViewById(rootView, id);
            if (btnFemale == null) {
                break missingId;
            }

            id = R.id.btnMale;
            LinearLayout btnMale = ViewBindings.findChildViewById(rootView, id);
            if (btnMale == null) {
                break missingId;
            }

            id = R.id.btnOther;
            LinearLayout btnOther = ViewBindings.findChildViewById(rootView, id);
            if (btnOther == null) {
                break missingId;
            }

            id = R.id.imgBanner;
            ImageView imgBanner = ViewBindings.findChildViewById(rootView, id);
            if (imgBanner == null) {
                break missingId;
            }

            id = R.id.tvDesc;
            TextViewApp tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            // btnFemale, btnMale and btnOther are all LinearLayout, so swapping their order here
            // would still compile but bind the wrong rows.
            return new SheetBinding((LinearLayout) rootView, btnDone, btnFemale, btnMale, btnOther,
                    imgBanner, tvDesc);
        }
        // For example, a missing tvDesc makes id hold R.id.tvDesc, which becomes a name ending in
        // id/tvDesc in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
