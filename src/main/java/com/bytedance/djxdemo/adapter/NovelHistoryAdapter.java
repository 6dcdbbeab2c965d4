/*
 * Binds NovStory items to rows of the novel history layout. Each row shows the title, chapter
 * progress, category and a Glide-loaded rounded cover. The addBookShelf view is shown only for
 * stories that are not already favourites.
 */
package com.bytedance.djxdemo.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.djxdemo.R;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NovelHistoryAdapter extends BaseQuickAdapter<NovStory, BaseViewHolder> {
    public NovelHistoryAdapter(List<NovStory> data) {
        super(R.layout.rv_item_novel_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NovStory story) {
        holder.setText(R.id.tv_title, story.getTitle());
        // For example, index 2 and total 40 give "追到2章/40章".
        holder.setText(R.id.tv_zjdesc, "追到" + story.getIndex() + "章/" + story.getTotal() + "章");
        holder.setText(R.id.tv_zjdesc1, story.getCategoryName());
        ImageView view = holder.findView(R.id.img_cover);
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(story.getCoverImage())
                .placeholder(R.mipmap.dj_place)
                .transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(view);
        // Both branches set the visibility so that a recycled holder never keeps another story's
        // state. No other bookshelf view is changed here.
        if (!story.isFavorite()) {
            holder.findView(R.id.addBookShelf).setVisibility(View.VISIBLE);
        } else  {
            holder.findView(R.id.addBookShelf).setVisibility(View.GONE);
        }
    }
}
