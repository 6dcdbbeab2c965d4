/*
 * Renders theatre tab titles, where each bean's isSelected flag drives the style: the indicator
 * image is visible and the title is larger and orange when selected, and smaller and grey
 * otherwise.
 */
package com.bytedance.djxdemo.adapter;

import android.graphics.Color;
import android.widget.TextView;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.fragment.bean.TheatreTabBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class TheatreTabAdapter extends BaseQuickAdapter<TheatreTabBean, BaseViewHolder> {

    public TheatreTabAdapter(List<TheatreTabBean> data) {
        super(R.layout.rv_item_theatre_tab,data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TheatreTabBean tabBean) {
        holder.setText(R.id.tv_title,tabBean.getTitle());
        holder.setVisible(R.id.img_xhx,tabBean.isSelected());
        TextView tvTitle = holder.findView(R.id.tv_title);
        // Both branches set size and colour so that recycled holders always match the current
        // flag. setTextSize with one argument uses sp units.
        if(tabBean.isSelected()){
            tvTitle.setTextSize(18);
            tvTitle.setTextColor(Color.parseColor("#FF8F1F"));
        }else{
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(Color.parseColor("#4C4C4C"));
        }
    }
}
