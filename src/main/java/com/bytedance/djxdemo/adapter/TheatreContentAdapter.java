/*
 * Binds TheatreContentBean items to grid or list cells showing the title, the category text and
 * the cover. The cover is loaded by Glide with a placeholder, corners rounded to a 20 px radius,
 * and full disk caching, the same image setup the history adapters use.
 */
package com.bytedance.djxdemo.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.fragment.bean.TheatreContentBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TheatreContentAdapter extends BaseQuickAdapter<TheatreContentBean, BaseViewHolder> {

    public TheatreContentAdapter(List<TheatreContentBean> data) {
        super(R.layout.rv_item_theatre_content,data);
    }


    @Override
    protected void convert(BaseViewHolder holder, TheatreContentBean theatreContentBean) {
        holder.setText(R.id.tv_title,theatreContentBean.getTitle());
        holder.setText(R.id.tv_category,theatreContentBean.getCategory());
        ImageView view = holder.findView(R.id.img_cover);
        // The placeholder stays until loading finishes. DiskCacheStrategy.ALL keeps both the
        // original and the rounded image cached.
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(theatreContentBean.getCover())
                .placeholder(R.mipmap.dj_place)
                .transform(new RoundedCorners(20)).diskCacheStrategy(DiskCacheStrategy.ALL);
        builder.into(view);
    }
}
