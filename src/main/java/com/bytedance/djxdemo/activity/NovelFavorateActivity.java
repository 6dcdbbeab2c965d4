/*
 * Reuses the novel history screen with its own layout, title, adapter and data source, and changes
 * only what a tap on the already-on-shelf view does. That tap opens a confirmation dialog. On
 * confirm, the story is removed through NovelUtils, and on success every page is reloaded so the
 * novel drops out of the list. Other child taps go to the parent, which acts only on its
 * add-to-shelf view.
 */
package com.bytedance.djxdemo.activity;

import android.view.View;
import android.widget.Toast;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.adapter.NovelFavorateAdapter;
import com.bytedance.djxdemo.dialog.DialogInstance;
import com.bytedance.djxdemo.utils.NovelUtils;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The novel shelf: a tap on 已在书架 asks (with a banner) before removing the novel; a tap on the row opens the
 * reader.
 */
public class NovelFavorateActivity extends NovelHistoryActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_novel_favorate;
    }

    @Override
    protected String getPageTitle() {
        return "我的书架";
    }

    @Override
    protected BaseQuickAdapter<NovStory, BaseViewHolder> createAdapter() {
        return new NovelFavorateAdapter(new ArrayList<>());
    }

    @Override
    protected void request(int page, INovCallback<List<NovStory>> callback) {
        // Follows the parent's paging: load() calls this with page 1, then 2 and onward while the
        // SDK reports more.
        NovSdk.service().getStoryFavorite(page, PAGE_SIZE, callback);
    }

    @Override
    protected void onChildClick(View view, NovStory story) {
        // Any other child id goes to the parent, which ignores everything except addBookShelf.
        if (view.getId() != R.id.alreadyBookShelf) {
            super.onChildClick(view, story);
            return;
        }
        // The story title sits inside the 《》 marks, so a story titled X gives the prompt
        // 确定将《X》移出书架吗？
        new DialogInstance(this).showBookShelfDialog("确定将《" + story.getTitle() + "》移出书架吗？",
                new DialogInstance.BookShelfDialog() {
                    @Override
                    public void confirm() {
                        new NovelUtils(NovelFavorateActivity.this).removeBookShelf(story.getId(), new NovelUtils.IAddBookShelf() {
                            @Override
                            public void onSuccess() {
                                Toast.makeText(NovelFavorateActivity.this, "已移出书架", Toast.LENGTH_SHORT).show();
                                // The list is reloaded from the SDK instead of dropping the row
                                // locally, so it shows the shelf as the server now has it.
                                reload();
                            }

                            @Override
                            public void onError(DJXError error) {
                                // On failure nothing is reloaded and the row stays in the list.
                                Toast.makeText(NovelFavorateActivity.this, "移出书架失败：" + error.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Cancelling leaves both the shelf and the list unchanged.
                    @Override
                    public void cancel() {
                    }
                });
    }
}
