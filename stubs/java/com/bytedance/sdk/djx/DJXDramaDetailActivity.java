// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: the drama detail.
// "Plays" episodes in turn (one per EPISODE_MS on the main looper, or the next button); episodes past the
// config's free ones stay locked until its unlock listener grants them; records the episode reached in
// the history; a button follows / unfollows the drama.
package com.bytedance.sdk.djx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;

import java.util.HashMap;
import java.util.Map;

public class DJXDramaDetailActivity extends Activity {
    static final long EPISODE_MS = 10_000;
    /** Configs hold listeners, so they reach the activity by key, not in the intent. */
    private static final Map<Integer, DJXDramaDetailConfig> CONFIGS = new HashMap<>();
    private int current, unlocked;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoNext = () -> play(current + 1);
    private DJXCatalog catalog;
    private DJXDrama drama;
    private DJXDramaDetailConfig config;
    private boolean playing, resumed;
    private TextView tvEpisode, tvState;
    private Button btnFollow;

    static void open(Context context, DJXDrama drama, DJXDramaDetailConfig config) {
        Intent intent = new Intent(context, DJXDramaDetailActivity.class)
                .putExtra("drama_id", drama.id).putExtra("index", drama.index);
        if (config != null) {
            synchronized (CONFIGS) {
                int key = CONFIGS.size() + 1;
                CONFIGS.put(key, config);
                intent.putExtra("config", key);
            }
        }
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        catalog = DJXSdk.catalog();
        drama = catalog == null ? null : catalog.find(getIntent().getLongExtra("drama_id", 0));
        if (drama == null) {
            finish();
            return;
        }
        synchronized (CONFIGS) {
            config = CONFIGS.get(getIntent().getIntExtra("config", 0));
        }
        unlocked = Math.max(config == null ? drama.total : config.freeSet, catalog.unlocked(drama.id));

        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView tvTitle = new TextView(this);
        tvTitle.setTextSize(20);
        tvTitle.setText(drama.title);
        TextView tvDesc = new TextView(this);
        tvDesc.setText(drama.type + " · 共" + drama.total + "集\n" + drama.desc);
        // Episodes are only named in this text view and no video plays, unlike the real drama
        // detail page, which plays the episode.
        tvEpisode = new TextView(this);
        tvState = new TextView(this);
        Button btnNext = new Button(this);
        btnNext.setText("下一集");
        btnNext.setOnClickListener(v -> play(current + 1));
        btnFollow = new Button(this);
        btnFollow.setOnClickListener(v -> {
            catalog.setFollowed(drama.id, !catalog.isFollowed(drama.id));
            showFollow();
        });
        for (View v : new View[]{tvTitle, tvDesc, tvEpisode, tvState, btnNext, btnFollow}) {
            root.addView(v);
        }
        setContentView(root);
        showFollow();

        int start = getIntent().getIntExtra("index", 0);
        play(start > 0 ? start : Math.max(1, catalog.historyIndex(drama.id)));
    }

    private void showFollow() {
        btnFollow.setText(catalog.isFollowed(drama.id) ? "已追剧" : "追剧");
    }

    private void play(int episode) {
        handler.removeCallbacks(autoNext);
        playing = false;
        if (episode > drama.total) {
            tvState.setText("已看完全部" + drama.total + "集");
            return;
        }
        if (episode > unlocked) {
            unlock(episode);
            return;
        }
        current = episode;
        catalog.recordHistory(drama.id, episode);
        tvEpisode.setText("第" + episode + "集 / 共" + drama.total + "集");
        tvState.setText("播放中");
        playing = true;
        if (resumed) handler.postDelayed(autoNext, EPISODE_MS);
    }

    private void unlock(int episode) {
        tvState.setText("第" + episode + "集未解锁");
        IDJXDramaUnlockListener listener = config == null ? null : config.unlockListener;
        if (listener == null) return;
        listener.unlockFlowStart(DJXCatalog.withIndex(drama, episode), count -> {
            if (count <= 0 || isFinishing()) return;
            unlocked = Math.min(drama.total, Math.max(unlocked, episode - 1) + count);
            catalog.setUnlocked(drama.id, unlocked);
            play(episode);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (playing) handler.postDelayed(autoNext, EPISODE_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        handler.removeCallbacks(autoNext);
    }
}
