// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: the draw feed widget.
// One drama per page; while the widget is resumed, shown and visible it plays the free episodes of the
// current drama in turn (one per EPISODE_MS on the main looper), then moves to the next drama.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

import java.util.ArrayList;
import java.util.List;

public class DJXDrawFragment extends Fragment implements IDJXWidget {
    static final long EPISODE_MS = 10_000;
    DJXWidgetDrawParams params = DJXWidgetDrawParams.obtain(null);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::nextEpisode;
    private List<DJXDrama> feed = new ArrayList<>();
    private int position, episode;
    private boolean resumed, hidden;
    private TextView tvTitle, tvInfo, tvEpisode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        tvTitle = new TextView(c);
        tvTitle.setTextSize(20);
        tvInfo = new TextView(c);
        tvEpisode = new TextView(c);
        // The real draw feed is a vertical video stream the user swipes. This stub moves to
        // another drama only through this button or the episode timer.
        Button next = new Button(c);
        next.setText("下一部");
        next.setOnClickListener(v -> show(position + 1));
        Button detail = new Button(c);
        detail.setText("看全集");
        detail.setOnClickListener(v -> {
            if (!feed.isEmpty()) {
                DJXDramaDetailActivity.open(requireContext(), DJXCatalog.withIndex(feed.get(position), episode), params.detailConfig);
            }
        });
        for (View v : new View[]{tvTitle, tvInfo, tvEpisode, next, detail}) root.addView(v);
        DJXCatalog catalog = DJXSdk.catalog();
        if (catalog != null) feed = catalog.all();
        show(0);
        return root;
    }

    private void show(int index) {
        if (feed.isEmpty() || tvTitle == null) return;
        position = index % feed.size();
        episode = 1;
        DJXDrama d = feed.get(position);
        tvTitle.setText(d.title);
        tvInfo.setText(d.type + " · 共" + d.total + "集\n" + d.desc);
        render();
    }

    private int freeEpisodes() {
        int total = feed.get(position).total;
        return params.detailConfig == null ? total : Math.min(total, params.detailConfig.freeSet);
    }

    private void nextEpisode() {
        if (episode >= freeEpisodes()) {
            show(position + 1);
        } else {
            episode++;
            render();
        }
    }

    private void render() {
        tvEpisode.setText("正在播放 第" + episode + "集（免费" + freeEpisodes() + "集）");
        update();
    }

    private void update() {
        handler.removeCallbacks(tick);
        if (resumed && !hidden && getUserVisibleHint() && tvTitle != null && !feed.isEmpty()) {
            handler.postDelayed(tick, EPISODE_MS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        update();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        update();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        update();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(tick);
        tvTitle = null;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void openDramaGallery() {
        show(0);
    }

    @Override
    public void scrollToTop() {
        show(0);
    }
}
