/*
 * Shows a timed lucky-bag overlay on top of an activity or fragment. show() fetches the reward
 * config from GoldManager. If the config is enabled and device points plus current gold stay
 * within the maximum, it inflates and attaches the layout and starts a once-per-second task that
 * fills a progress bar. When the bar is full, the get button appears and the layout shakes. A tap
 * opens LuckyBagGetDialog, whose callbacks either call show() again or record the gold.
 * pauseLuckyBag and startLuckyBag toggle a flag that freezes the counting.
 */
package com.bytedance.djxdemo.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ThreadUtils;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.bean.DramaRewardBean;
import com.bytedance.djxdemo.dialog.LuckyBagGetDialog;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.GoldManager;

import java.util.concurrent.TimeUnit;

public class LuckyBag {

    Activity activity;
    Fragment fragment;
    private RelativeLayout layout;
    ImageView btnGet;
    ProgressBar progressBar;
    /**
     * Number of one-second ticks needed to fill the bar, taken from the config's second value.
     */
    int max;
    /**
     * Ticks counted so far; reset both in startWork and when the button is tapped.
     */
    int progress = 0;
    ThreadUtils.SimpleTask task;

    public LuckyBag(Activity activity) {
        this.activity = activity;
    }

    public LuckyBag(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A fragment takes precedence when set; a detached fragment yields null, which the tick
     * handler treats as a reason to stop.
     */
    public Activity getActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    private boolean isFragment() {
        return fragment != null;
    }

    /**
     * Always returns null because the layout is built later inside the config callback, not before
     * returning.
     */
    public View show() {
        GoldManager.getRewardConfig(data -> {
            DramaRewardBean bean = JSONObject.parseObject(data, DramaRewardBean.class);
            if (bean.isShow()) {
                // Each run inflates and adds a fresh layout, so calling show again puts another
                // overlay on the parent.
                layout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_luck_bag, null);
                View parent;
                if (isFragment()) {
                    parent = fragment.getView();
                } else {
                    parent = activity.getWindow().getDecorView();
                }
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // If the parent is not a ViewGroup, for example a fragment with no view, the
                // layout is never attached but the timer still starts.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).addView(layout, params);
                }
                int gold = GoldManager.getTotalGold();
                // Example: device points 100 and gold 350 give 450, which is within a maximum of
                // 500, so the bag shows; with 401 gold the total is 501 and it stays hidden.
                if (bean.getDevicePoint() + gold <= bean.getMaxPoint()) {
                    layout.setVisibility(View.VISIBLE);
                    max = bean.getSecond();
                    startWork();
                    // btnGet is only found inside startWork, so startWork must run before this
                    // listener is set.
                    btnGet.setOnClickListener(v -> {
                        progress = 0;
                        layout.setVisibility(View.INVISIBLE);
                        btnGet.setVisibility(View.INVISIBLE);
                        isFinish = true;
                        new LuckyBagGetDialog(getActivity()).show(bean.getPoint(),dialog -> {
                            show();
                        },()->{
                            GoldManager.addGoldRecord(GoldManager.getCurrentNum(), bean.getPoint());
                            if (Constant.isLogin()) GoldManager.uploadLocalGold();
                        });
                    });
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }
            }
        });
        return null;
    }

    private boolean isPaused = false;
    private boolean isFinish = false;

    public void startWork() {
        layout.setVisibility(View.VISIBLE);
        progress = 0;
        progressBar = layout.findViewById(R.id.progressBar);
        btnGet = layout.findViewById(R.id.btnGet);
        progressBar.setMax(max);
        // The background step does no work; each run only serves to trigger onSuccess once per
        // period.
        task = new ThreadUtils.SimpleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return "";
            }

            @Override
            public void onSuccess(String result) {
                if (getActivity() == null || getActivity().isDestroyed()) { // its screen is gone
                    ThreadUtils.cancel(this);
                    return;
                }
                // While paused, ticks are skipped but the task keeps running, so counting resumes
                // where it stopped.
                if (isPaused) return;
                progress++;
                progressBar.setProgress(progress);
                // Example: with max 30 and no pauses, the 30th tick, about 29 seconds after the
                // first, reveals the button and stops the task.
                if (progress >= progressBar.getMax()) {
                    ThreadUtils.cancel(this);
                    btnGet.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                    layout.startAnimation(animation);
                }
            }
        };
        // Runs the first tick with no delay and then one tick every second.
        ThreadUtils.executeByCachedAtFixRate(task, 0, 1, TimeUnit.SECONDS);
    }

    public void pauseLuckyBag() {
        isPaused = true;
    }

    public void startLuckyBag() {
        isPaused = false;
    }

    public interface Onclick {
        void btnGet();
    }
}
