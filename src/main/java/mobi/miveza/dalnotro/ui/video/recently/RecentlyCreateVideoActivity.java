/*
 * Shows the session's video requests in a two-column grid and rebuilds the whole list from
 * SessionManager on every VideoRequestWatcher update. The list kept in videos is the same one
 * given to the adapter, so a click position indexes the rows on screen. A tap opens the result for
 * a created video, or shows a toast for a failed or still-running one. The premium banner shows
 * only while SessionManager has no premium record.
 */
package mobi.miveza.dalnotro.ui.video.recently;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

import app.base.BaseActivity;
import app.media.AppUtils;
import app.media.ItemClickSupport;
import app.media.StringUtils;
import app.ui.binding.RecentlyCreateVideoBinding;
import mobi.miveza.dalnotro.R;
import mobi.miveza.dalnotro.model.GetVideoRequest;
import mobi.miveza.dalnotro.ui.video.result.VideoResultActivity;
import session.SessionManager;
import video.VideoListAdapter;
import video2.VideoManager;
import watcher.VideoRequestWatcher;

/**
 * The AI videos asked for, newest first, with their state (creating, ready, failed), kept up to
 * date while the server works; a ready one opens VideoResultActivity (play, download, share).
 */
public class RecentlyCreateVideoActivity extends BaseActivity {
    private RecentlyCreateVideoBinding binding;
    private VideoListAdapter adapter;
    /**
     * The snapshot last handed to the adapter; click positions are resolved against it.
     */
    private List<GetVideoRequest> videos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = RecentlyCreateVideoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        adapter = new VideoListAdapter(this);
        binding.rvLastCreate.setLayoutManager(new GridLayoutManager(this, 2));
        binding.rvLastCreate.setAdapter(adapter);
        // Clicks are caught on the RecyclerView by position instead of being wired per item in the
        // adapter.
        ItemClickSupport.get(binding.rvLastCreate).setOnItemClickListener((recyclerView, position, v) -> onVideoClick(position));
        binding.imgBack.setOnClickListener(v -> finish());
        binding.llHomePremium.setOnClickListener(v -> openPremium("recently_video"));
        VideoRequestWatcher.getInstance().observe(this, request -> refresh());
        // First fill; every later fill comes from the watcher callback.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on each resume, since premium status can change while another screen is on
        // top.
        binding.llHomePremium.setVisibility(SessionManager.getInstance().getPremium() == null ? View.VISIBLE : View.GONE);
    }

    private void refresh() {
        videos = SessionManager.getInstance().getVideoRequests();
        adapter.setVideos(videos);
    }

    private void onVideoClick(int position) {
        // Drops a click whose position the current snapshot no longer has, for example after a
        // refresh shortened the list.
        if (position < 0 || position >= videos.size()) {
            return;
        }
        GetVideoRequest video = videos.get(position);
        if (video.isCreated) {
            Intent intent = new Intent(this, VideoResultActivity.class);
            intent.putExtra(GetVideoRequest.class.getName(), video);
            startActivity(intent);
        } else if (StringUtils.isEmpty(video.video_name) && !VideoManager.getInstance().isUploading(video)) {
            AppUtils.showToast(this, getString(R.string.video_failed));
        } else {
            AppUtils.showToast(this, getString(R.string.video_creating));
        }
    }
}
