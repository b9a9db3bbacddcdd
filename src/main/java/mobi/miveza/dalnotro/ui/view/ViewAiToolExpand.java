/*
 * A ConstraintLayout that inflates a panel of nine tool buttons plus a close button. Each tool tap
 * logs an analytics event and opens the editor for that tool on the stored image. configure must
 * run before any tap, because it fills the image, size and event prefix that onToolClick reads; it
 * also hides the active tool's button. Before configure, a tap logs an event named like
 * "null_enhance" and passes nulls to openEditor. Collapsing is left to the listener: the close tap
 * only notifies it and never hides the view itself.
 */
package mobi.miveza.dalnotro.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import mobi.miveza.dalnotro.R;
import app.media.AppUtils;

/**
 * Panel of the other AI tools on a result screen: a tap opens that tool on the current image; the
 * close button collapses the panel through the listener.
 */
public class ViewAiToolExpand extends ConstraintLayout {
    private Context context;
    private LinearLayout btnRemoveBg;
    private LinearLayout btnEnhance;
    private LinearLayout btnCartoon;
    private LinearLayout btnRemoveObj;
    private LinearLayout btnDehaze;
    private LinearLayout btnColorize;
    private LinearLayout btnDescratch;
    private LinearLayout btnBlurBg;
    private LinearLayout btnBrighten;
    private String imageUri;
    /**
     * Boxed Integers stay null until configure and are passed to openEditor unchanged.
     */
    private Integer width, height;
    private FirebaseAnalytics analytics;
    private String eventPrefix;
    private String toolType;

    public interface OnClickViewListener {
        void onCollapse();
    }

    /**
     * Null until setOnClickViewListener is called, and close taps do nothing while it is null.
     */
    private OnClickViewListener closeListener;

    /**
     * Only the two-argument constructor is declared, which is the one used when the view is
     * inflated from XML.
     */
    public ViewAiToolExpand(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context)
    {
        this.context = context;
        // Passing this as the root attaches the layout's children under this view, so the
        // findViewById calls below can find them.
        inflate(context, R.layout.layout_aitool_expand, this);

        btnEnhance = findViewById(R.id.cvEnhance);
        btnCartoon = findViewById(R.id.cvCartoon);
        btnColorize = findViewById(R.id.cvColorize);
        btnDehaze = findViewById(R.id.cvDehaze);
        btnDescratch = findViewById(R.id.cvDescratch);
        btnRemoveObj = findViewById(R.id.cvRemoveObj);
        btnBrighten = findViewById(R.id.cvBrighten);
        btnRemoveBg = findViewById(R.id.cvRemoveBg);
        btnBlurBg = findViewById(R.id.cvBlurBg);
        closeButton = findViewById(R.id.imgClose);

        analytics = FirebaseAnalytics.getInstance(context);
        // These tool strings must match the cases in configure, because they are both the
        // analytics suffix and the tool passed to openEditor.
        btnEnhance.setOnClickListener(view -> onToolClick("enhance"));
        btnCartoon.setOnClickListener(view -> onToolClick("cartoon"));
        btnColorize.setOnClickListener(view -> onToolClick("colorize"));
        btnDehaze.setOnClickListener(view -> onToolClick("dehaze"));
        btnDescratch.setOnClickListener(view -> onToolClick("descratch"));
        btnRemoveObj.setOnClickListener(view -> onToolClick("removeobj"));
        btnRemoveBg.setOnClickListener(view -> onToolClick("removebg"));
        btnBrighten.setOnClickListener(view -> onToolClick("brighten"));
        btnBlurBg.setOnClickListener(view -> onToolClick("blurbg"));

        closeButton.setOnClickListener(view -> {
            if (closeListener != null)
                closeListener.onCollapse();
        });

    }

    private void onToolClick(String eventName)
    {
        Bundle bundle = new Bundle();
        // With eventPrefix "result", a tap on cartoon logs "result_cartoon" with an empty bundle.
        analytics.logEvent(eventPrefix + "_" + eventName, bundle);
        // The event suffix doubles as the tool name, so logging and the editor always agree on
        // which tool was tapped.
        AppUtils.openEditor(context, eventName, imageUri, width, height, false);
    }

    // Stores the tool parameters and hides the button of the tool currently in use
    public void configure(String imageUri, String toolType, Integer width, Integer height, Boolean anotherTool, String eventPrefix)
    {
        this.imageUri = imageUri;
        this.width = width;
        this.height = height;
        this.eventPrefix = eventPrefix;
        this.toolType = toolType;

        // anotherTool is unboxed here, so a null Boolean throws NullPointerException before any
        // field below is used.
        closeButton.setVisibility(anotherTool ? GONE : VISIBLE);

        // Throws NullPointerException on a null toolType. An unknown name hides nothing. Every
        // button is shown again first, so only the latest tool stays hidden.
        for (View button : new View[]{btnEnhance, btnCartoon, btnColorize, btnDehaze, btnDescratch,
                btnRemoveObj, btnRemoveBg, btnBlurBg, btnBrighten}) {
            button.setVisibility(VISIBLE);
        }
        // For toolType "dehaze", only btnDehaze becomes GONE, and the other eight keep the VISIBLE
        // state set by the loop.
        switch (toolType)
        {
            case "enhance": btnEnhance.setVisibility(GONE); break;
            case "cartoon": btnCartoon.setVisibility(GONE); break;
            case "colorize": btnColorize.setVisibility(GONE); break;
            case "dehaze": btnDehaze.setVisibility(GONE); break;
            case "descratch": btnDescratch.setVisibility(GONE); break;
            case "removeobj": btnRemoveObj.setVisibility(GONE); break;
            case "removebg": btnRemoveBg.setVisibility(GONE); break;
            case "blurbg": btnBlurBg.setVisibility(GONE); break;
            case "brighten": btnBrighten.setVisibility(GONE); break;
        }
    }

    ImageView closeButton;

    /**
     * Replaces only the image; later taps still use the width and height from the last configure
     * call.
     */
    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    /**
     * Replaces any earlier listener, and passing null turns the close button into a no-op.
     */
    public void setOnClickViewListener(OnClickViewListener listener)
    {
        this.closeListener = listener;
    }
}
