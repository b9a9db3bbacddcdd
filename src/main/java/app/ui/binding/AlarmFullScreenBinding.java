/*
 * Binds the activity_widget_alarm layout, whose root is a RelativeLayout, to a holder with ten
 * typed child references. Both inflate overloads lead into bind, which looks up each child by id
 * in a fixed order and builds the holder only when every child is present; otherwise it throws and
 * names the first absent id. Ids are read from one R class, whether written through the import or
 * as mobi.miveza.dalnotro.R, so both spellings refer to the same resources.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mobi.miveza.dalnotro.R;
import com.mobi.miveza.dalnotro.fonttext.TextViewApp;

import mobi.miveza.dalnotro.ui.view.ImageBeforeAfterSlider;

public final class AlarmFullScreenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottom;

    @NonNull
    public final RelativeLayout btnTryPremium;

    @NonNull
    public final AppCompatImageView close;

    @NonNull
    public final TextViewApp content;

    /**
     * A custom ImageBeforeAfterSlider view; bind only finds and casts it and does no setup on it.
     */
    @NonNull
    public final ImageBeforeAfterSlider ibasPreview;

    @NonNull
    public final TextViewApp text;

    @NonNull
    public final TextViewApp timeDay;

    @NonNull
    public final TextViewApp timeTitle;

    @NonNull
    public final TextViewApp title;

    @NonNull
    public final LinearLayout top;

    private AlarmFullScreenBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottom,
            @NonNull RelativeLayout btnTryPremium, @NonNull AppCompatImageView close,
            @NonNull TextViewApp content, @NonNull ImageBeforeAfterSlider ibasPreview,
            @NonNull TextViewApp text, @NonNull TextViewApp timeDay, @NonNull TextViewApp timeTitle,
            @NonNull TextViewApp title, @NonNull LinearLayout top) {
        this.rootView = rootView;
        this.bottom = bottom;
        this.btnTryPremium = btnTryPremium;
        this.close = close;
        this.content = content;
        this.ibasPreview = ibasPreview;
        this.text = text;
        this.timeDay = timeDay;
        this.timeTitle = timeTitle;
        this.title = title;
        this.top = top;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmFullScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout inflated here is activity_widget_alarm, not one named after this class.
        // Because attach is false, parent only supplies layout params.
        View root = inflater.inflate(mobi.miveza.dalnotro.R.layout.activity_widget_alarm, parent, false);
        if (attachToParent) {
            // Attached by hand when asked; attachToParent true with a null parent fails here with
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmFullScreenBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one leaves the block
        // with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.bottom;
            // findChildViewById returns the view already typed to the local. If the view with this
            // id is of another class, the assignment throws ClassCastException instead of taking
            // the break path.
            LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
            if (bottom == null) {
                break missingId;
            }

            id = mobi.miveza.dalnotro.R.id.btnTryPremium;
            RelativeLayout btnTryPremium = ViewBindings.findChildViewById(rootView, id);
            if (btnTryPremium == null) {
                break missingId;
            }

            id = mobi.miveza.dalnotro.R.id.close;
            AppCompatImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.content;
            TextViewApp content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = mobi.miveza.dalnotro.R.id.ibasPreview;
            // The slider is resolved in the same pass as the text views. Its place in the sequence
            // only decides which id is reported when several are absent; for example, if both
            // close and ibasPreview are absent, the message names close.
            ImageBeforeAfterSlider ibasPreview = ViewBindings.findChildViewById(rootView, id);
            if (ibasPreview == null) {
                break missingId;
            }

            id = R.id.text;
            TextViewApp text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = mobi.miveza.dalnotro.R.id.timeDay;
            TextViewApp timeDay = ViewBindings.findChildViewById(rootView, id);
            if (timeDay == null) {
                break missingId;
            }

            id = mobi.miveza.dalnotro.R.id.timeTitle;
            TextViewApp timeTitle = ViewBindings.findChildViewById(rootView, id);
            if (timeTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextViewApp title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            // The root is cast only after all ten children are found, so a root that is not a
            // RelativeLayout throws ClassCastException.
            return new AlarmFullScreenBinding((RelativeLayout) rootView, bottom, btnTryPremium,
                    close, content, ibasPreview, text, timeDay, timeTitle, title, top);
        }
        // Reached only through a break, so id holds the first absent child; for example, it is
        // bottom when nothing matches, because bottom is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
