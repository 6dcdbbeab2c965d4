/*
 * Binds NovStory items to rows of the novel favourites layout. Each row shows the title, chapter
 * progress, category name and a Glide-loaded cover with rounded corners. isFavorite decides which
 * of two bookshelf views is shown, so exactly one of addBookShelf and alreadyBookShelf is visible
 * per row.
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

public class NovelFavorateAdapter extends BaseQuickAdapter<NovStory, BaseViewHolder> {
    public NovelFavorateAdapter(List<NovStory> data) {
        super(R.layout.rv_item_novel_favorate, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, NovStory story) {
        holder.setText(R.id.tv_title, story.getTitle());
        // For example, index 5 and total 120 give "追到5章/120章".
        holder.setText(R.id.tv_zjdesc, "追到" + story.getIndex() + "章/" + story.getTotal() + "章");
        holder.setText(R.id.tv_zjdesc1, story.getCategoryName());
        ImageView view = holder.findView(R.id.img_cover);
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(story.getCoverImage())
                .placeholder(R.mipmap.dj_place)
                .transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(view);
        // Both branches set both views because holders are recycled; setting only one view could
        // leave the previous row's state on screen.
        if (story.isFavorite()) {
            holder.findView(R.id.addBookShelf).setVisibility(View.GONE);
            holder.findView(R.id.alreadyBookShelf).setVisibility(View.VISIBLE);
        } else  {
            holder.findView(R.id.addBookShelf).setVisibility(View.VISIBLE);
            holder.findView(R.id.alreadyBookShelf).setVisibility(View.GONE);
        }

    }
}
