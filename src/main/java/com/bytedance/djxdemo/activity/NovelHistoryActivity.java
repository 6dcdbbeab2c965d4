/*
 * Lists novels from the novel SDK and gathers every page before showing any. onCreate builds the
 * screen from hooks that subclasses can override (layout, title, adapter) and registers clicks on
 * the two shelf views. onResume and each successful shelf change call reload, which starts load at
 * page 1 with an empty list. load chains request calls: each success callback asks for the next
 * page, and the gathered list reaches the adapter only once, at the end. Subclasses override the
 * hooks and request to show another list with the same flow.
 */
package com.bytedance.djxdemo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.adapter.NovelHistoryAdapter;
import com.bytedance.djxdemo.utils.NovelUtils;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Read novels from the novel SDK, with the chapter reached; 加入书架 shelves one, a tap opens the reader. The
 * list reloads on every resume, so it shows where the reader stopped.
 */
public class NovelHistoryActivity extends AppCompatActivity {
    /**
     * Size of each page; a list of 120 novels takes three requests (50, 50 and 20) if the SDK
     * reports more after the first two.
     */
    protected static final int PAGE_SIZE = 50;
    /**
     * Passed to openReader on every row tap.
     */
    protected static final String REWARD_CODE_ID = "YOUR_REWARD_CODE_ID";
    /**
     * Set from createAdapter in onCreate and null before that; subclasses supply the concrete
     * adapter through that hook.
     */
    protected BaseQuickAdapter<NovStory, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        // Child clicks fire only for the ids registered here. Both shelf ids are registered for
        // every subclass, and onChildClick decides which one it handles.
        adapter.addChildClickViewIds(R.id.addBookShelf, R.id.alreadyBookShelf);
        // The item is read when the click happens, so it reflects the list last passed to setList.
        adapter.setOnItemChildClickListener((a, view, position) -> onChildClick(view, adapter.getItem(position)));
        adapter.setOnItemClickListener((a, view, position) ->
                new NovelUtils(this).openReader(REWARD_CODE_ID, adapter.getItem(position)));
        rvList.setAdapter(adapter);
    }

    protected int getLayoutId() {
        return R.layout.activity_novel_history;
    }

    protected String getPageTitle() {
        return "阅读历史";
    }

    protected BaseQuickAdapter<NovStory, BaseViewHolder> createAdapter() {
        return new NovelHistoryAdapter(new ArrayList<>());
    }

    protected void request(int page, INovCallback<List<NovStory>> callback) {
        NovSdk.service().getStoryHistory(page, PAGE_SIZE, callback);
    }

    protected void onChildClick(View view, NovStory story) {
        // Only the add view acts here. alreadyBookShelf and any other child id are ignored unless
        // a subclass overrides this method.
        if (view.getId() != R.id.addBookShelf) return;
        new NovelUtils(this).addBookShelf(story.getId(), new NovelUtils.IAddBookShelf() {
            @Override
            public void onSuccess() {
                Toast.makeText(NovelHistoryActivity.this, "已加入书架", Toast.LENGTH_SHORT).show();
                // Reloads all pages so the row's shelf state matches the SDK.
                reload();
            }

            @Override
            public void onError(DJXError error) {
                Toast.makeText(NovelHistoryActivity.this, "加入书架失败：" + error.msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume too, so the initial load also happens here.
        reload();
    }

    protected void reload() {
        if (!NovSdk.isStartSuccess()) {
            Toast.makeText(this, "sdk还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each reload gathers into a new list, so pages from an earlier reload are never added to
        // it.
        load(new ArrayList<>(), 1);
    }

    /** Requests page after page until the SDK says there is no more, then shows them all. */
    private void load(List<NovStory> all, int page) {
        request(page, new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> data, DJXOthers others) {
                all.addAll(data);
                // The chain stops when others is null, hasMore is false, or a page comes back
                // empty. The empty check ends it even while hasMore stays true. For example, pages
                // of 50, 50 and 0 with hasMore true stop after the third request and show 100
                // novels.
                if (others != null && others.hasMore && !data.isEmpty()) load(all, page + 1);
                else adapter.setList(all);
            }

            @Override
            public void onError(DJXError error) {
                // An error on any page drops what was gathered so far and leaves the adapter
                // showing the previous list.
                Toast.makeText(NovelHistoryActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
