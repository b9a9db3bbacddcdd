/*
 * Shows a list of languages in which some entries are slots for native ads. A language entry gets
 * a flag, a name, a radio icon and a border chosen by its isSelected flag. An ad entry hides the
 * language layout and loads a native ad, through AdMob into a template view when AppUtils.useAdMob
 * is true and through AppLovin via AdManager otherwise. While binding, the adapter remembers the
 * radio image and frame of a selected entry, which callers read through getSelectedImage and
 * getSelectedFrame. AdMob paid events are sent to Firebase Analytics.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import app.media.AdManager;
import ads.MaxAdListener;
import ads.AdFormat;
import app.ui.binding.LanguageItemBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.Language;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import app.media.AppUtils;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {
    private Context context;
    private List<Language> languages = new ArrayList<>();
    /**
     * Both fields hold the views of the last bound selected entry. They are null until such an
     * entry is bound and are never cleared afterwards.
     */
    private ImageView selectedImage;
    private FrameLayout selectedFrame;

    public LanguageAdapter(Context context, List<Language> languages) {
        this.context = context;
        this.languages = languages;
    }

    @Override
    public int getItemCount() {
        return this.languages.size();
    }

    /**
     * Returns whatever the last bind of a selected entry captured, so it is only meaningful once
     * the list has bound its rows.
     */
    public FrameLayout getSelectedFrame() {
        return selectedFrame;
    }

    public ImageView getSelectedImage() {
        return selectedImage;
    }

    @Override
    public void onBindViewHolder(@NonNull LanguageHolder holder, int position) {
        var data = languages.get(position);
        // This runs on every bind of a selected entry, so if several entries are flagged selected,
        // the one bound last wins.
        if (data.isSelected()) {
            selectedImage = holder.binding.rbItemLanguage;
            selectedFrame = holder.binding.llItemLanguage;
        }

        // Each branch sets the visibility of both containers, so a recycled holder never shows the
        // other layout.
        if (data.isNativeAd()) {
            holder.binding.llItemLanguage.setVisibility(View.GONE);
            holder.binding.cvItemLanguageNative.setVisibility(View.VISIBLE);
            // The flag is read on every bind, and each bind of an ad entry starts a new load
            // request.
            if(AppUtils.useAdMob) {
                holder.binding.adsApplovinNative.setVisibility(View.GONE);
                holder.binding.myTemplateA.setVisibility(View.VISIBLE);

                // The loaded ad arrives asynchronously; the template is filled only in the
                // callback.
                var builder = new AdLoader.Builder(this.context, this.context.getString(R.string.language_native_ad_unit_id))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull com.google.android.gms.ads.nativead.NativeAd nativeAd) {
                                var template = holder.binding.myTemplateA;
                                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                                template.setStyles(styles);
                                template.setNativeAd(nativeAd);


                                // Paid events arrive later, whenever the SDK reports revenue for
                                // this ad.
                                nativeAd.setOnPaidEventListener(adValue -> reportPaidEvent(adValue));
                            }

                            private void reportPaidEvent(AdValue adValue) {
                                var firebaseAnalytics = FirebaseAnalytics.getInstance(LanguageAdapter.this.context);
                                // The ad unit id is logged with the revenue so it can be
                                // attributed to this slot.
                                String id = LanguageAdapter.this.context.getString(R.string.language_native_ad_unit_id);
                                AppUtils.logAdRevenue(firebaseAnalytics, id, adValue, AdFormat.NATIVE);
                            }
                        });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder()
                        .build());
            } else {
                holder.binding.adsApplovinNative.setVisibility(View.VISIBLE);
                holder.binding.myTemplateA.setVisibility(View.GONE);
                // A new AdManager is created on each bind of an AppLovin ad entry.
                var adManager = new AdManager();
                adManager.loadNativeAd(this.context, this.context.getString(R.string.applovin_language_native_ad_unit_id), new MaxAdListener() {
                    @Override
                    public void onAdLoaded(MaxAdView template) {
                        // The container is emptied first, so a view from an earlier load or from
                        // the row this holder last showed does not remain next to the new one.
                        holder.binding.adsApplovinNative.removeAllViews();
                        holder.binding.adsApplovinNative.addView(template);
                        template.setClickable(true);
                    }
                });
            }
        } else {
            holder.binding.llItemLanguage.setVisibility(View.VISIBLE);
            holder.binding.cvItemLanguageNative.setVisibility(View.GONE);
            holder.binding.imgLanguageFlag.setImageDrawable(data.getIcon());
            holder.binding.tvItemLanguageName.setText(data.getName());
            // Radio icon and border follow the same flag; for example, a selected entry gets
            // ic_radio_checked and border_item_language_select.
            holder.binding.rbItemLanguage.setImageDrawable(this.context.getDrawable(data.isSelected() ? R.drawable.ic_radio_checked : R.drawable.ic_radio_2_unchecked));
            holder.binding.llItemLanguage.setBackground(this.context.getDrawable(data.isSelected() ? R.drawable.border_item_language_select : R.drawable.border_item_language_un_select));
        }
    }

    @NonNull
    @Override
    public LanguageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        LanguageItemBinding binding = LanguageItemBinding.inflate(inflater, parent, false);
        return new LanguageHolder(binding);
    }

    public class LanguageHolder extends RecyclerView.ViewHolder {
        LanguageItemBinding binding;
        public LanguageHolder(LanguageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
