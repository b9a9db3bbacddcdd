/*
 * Lists the saved creations from HistoryStore in a two-column grid. onCreate only sets up the
 * views and the layout manager. onResume reads the store again, switches between the empty panel
 * and the grid, and sets a fresh adapter each time. Each cell numbers its creation, shows the save
 * time and loads the file with Glide while a spinner is visible. A tap passes the entry's path and
 * size on to SavedActivity.
 */
package mobi.miveza.dalnotro.ui.history;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.ui.binding.ActivityHistoryBinding;
import app.ui.binding.ItemLastCreationsHistoryBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.ui.saved.SavedActivity;

/**
 * The creations the app saved (HistoryStore), newest first, in a grid; one opens the saved screen
 * with from=history. With none, "Get started" goes back to the home screen.
 */
public class HistoryActivity extends BaseActivity {

    private ActivityHistoryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAnalytics.getInstance(this).logEvent("a12_History_Page", new Bundle());
        binding = ActivityHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The banner container stays hidden; this screen loads no ad.
        binding.adViewContainer.setVisibility(View.GONE);
        binding.imgBack.setOnClickListener(v -> finish());
        // With no creations the button only calls finish(), returning to whatever opened this
        // screen.
        binding.btnGetstarted.setOnClickListener(v -> finish());
        binding.rvHistory.setLayoutManager(new GridLayoutManager(this, 2));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a creation saved meanwhile shows up first.
        List<HistoryStore.Entry> entries = HistoryStore.getAll(this);
        boolean empty = entries.isEmpty();
        binding.llNoContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.rvHistory.setVisibility(empty ? View.GONE : View.VISIBLE);
        // history_count is formatted with the number of entries, 0 included.
        binding.tvAllPhoto.setText(getString(R.string.history_count, entries.size()));
        // A new adapter on each resume replaces the old list entirely.
        binding.rvHistory.setAdapter(new HistoryAdapter(entries));
    }

    private void openSaved(HistoryStore.Entry entry) {
        Intent intent = new Intent(this, SavedActivity.class);
        // The entry's path goes out as image_uri, and the width and height are the ones stored at
        // save time.
        intent.putExtra("image_uri", entry.path);
        intent.putExtra("image_width", entry.width);
        intent.putExtra("image_height", entry.height);
        intent.putExtra("from", "history");
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_nothing);
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
        private final List<HistoryStore.Entry> entries;

        HistoryAdapter(List<HistoryStore.Entry> entries) {
            this.entries = entries;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemLastCreationsHistoryBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            HistoryStore.Entry entry = entries.get(position);
            // Numbers count down because the list is newest first. With 3 entries, positions 0, 1
            // and 2 show Result 3, 2 and 1, so the oldest creation is always 1.
            holder.binding.result.setText(getString(R.string.result) + " " + (entries.size() - position));
            holder.binding.contentResult.setText(AppUtils.formatDate(entry.time));
            // The spinner shows on every bind, recycled cells included, and either callback below
            // hides it.
            holder.binding.loading.setVisibility(View.VISIBLE);
            Glide.with(HistoryActivity.this).load(entry.path).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                    holder.binding.loading.setVisibility(View.GONE);
                    // Returning false lets Glide still apply its own failure handling to the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    holder.binding.loading.setVisibility(View.GONE);
                    // Returning false lets Glide set the image on the target as usual.
                    return false;
                }
            }).into(holder.binding.image);
            // Captures this entry, so a recycled cell opens the creation it now shows.
            holder.binding.getRoot().setOnClickListener(v -> openSaved(entry));
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemLastCreationsHistoryBinding binding;

            Holder(ItemLastCreationsHistoryBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
