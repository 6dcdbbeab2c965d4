/*
 * Binds a list of DJXDrama items to rows of the watch-history layout. Each row shows the title, a
 * progress line built from the item's current index and total count, and the cover loaded by Glide
 * with a placeholder and rounded corners.
 */
package com.bytedance.djxdemo.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.djxdemo.R;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class DramaHistoryAdapter extends BaseQuickAdapter<DJXDrama, BaseViewHolder> {

    public DramaHistoryAdapter( List<DJXDrama> data) {
        super(R.layout.rv_item_drama_history,data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DJXDrama dramaBean) {
        holder.setText(R.id.tv_title,dramaBean.title);
        // For example, index 3 and total 20 give "追到3集/20集".
        holder.setText(R.id.tv_zjdesc,"追到"+dramaBean.index+"集/"+dramaBean.total+"集");
        ImageView view = holder.findView(R.id.img_cover);
        // Shows the placeholder until loading finishes, rounds the corners with a radius of 20 px,
        // and caches both the source and the transformed image on disk.
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(dramaBean.coverImage)
                .placeholder(R.mipmap.dj_place)
                .transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(view);
    }
}
