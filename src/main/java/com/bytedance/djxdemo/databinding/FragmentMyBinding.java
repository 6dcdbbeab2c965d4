/*
 * Declares the eighteen typed view fields of the my page binding, each assigned once in the
 * constructor from an argument supplied by the implementation class. The fields are public and
 * final, so callers read them directly, for example binding.tvNickname. localFieldCount goes to
 * ViewDataBinding unchanged. @NonNull is an androidx lint annotation and is not checked at
 * runtime, so a null passed in stays null in the field.
 */
package com.bytedance.djxdemo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

/** Binding of fragment_my: one field per view id, in the order FragmentMyBindingImpl passes them. */
public abstract class FragmentMyBinding extends ViewDataBinding {
    @NonNull public final FrameLayout bannerAdContainer;
    /**
     * GifImageView comes from the pl.droidsonroids gif library, so that library must be on the
     * classpath for this binding to compile.
     */
    @NonNull public final GifImageView gifImageView;
    @NonNull public final ImageView imgHead;
    @NonNull public final ImageView imgSetting;
    @NonNull public final ImageView imgWithdraw;
    @NonNull public final LinearLayout llClearCache;
    @NonNull public final LinearLayout llDramaFavorate;
    @NonNull public final LinearLayout llDramaHistory;
    @NonNull public final LinearLayout llKefu;
    @NonNull public final LinearLayout llNovelFavorate;
    @NonNull public final LinearLayout llNovelHistory;
    @NonNull public final LinearLayout llSetting;
    @NonNull public final RelativeLayout rlVip;
    @NonNull public final TextView tvAmount;
    @NonNull public final TextView tvExpireDate;
    @NonNull public final TextView tvNickname;
    @NonNull public final TextView tvPoint;
    @NonNull public final TextView tvVipName;

    /**
     * Parameters are positional, and several share a type: three ImageView, seven LinearLayout and
     * five TextView. Swapping two of the same type compiles and silently binds the wrong view.
     * Their order has to match the order the implementation passes.
     */
    protected FragmentMyBinding(Object bindingComponent, View root, int localFieldCount,
            FrameLayout bannerAdContainer, GifImageView gifImageView, ImageView imgHead, ImageView imgSetting,
            ImageView imgWithdraw, LinearLayout llClearCache, LinearLayout llDramaFavorate, LinearLayout llDramaHistory,
            LinearLayout llKefu, LinearLayout llNovelFavorate, LinearLayout llNovelHistory, LinearLayout llSetting,
            RelativeLayout rlVip, TextView tvAmount, TextView tvExpireDate, TextView tvNickname, TextView tvPoint,
            TextView tvVipName) {
        super(bindingComponent, root, localFieldCount);
        this.bannerAdContainer = bannerAdContainer;
        this.gifImageView = gifImageView;
        this.imgHead = imgHead;
        this.imgSetting = imgSetting;
        this.imgWithdraw = imgWithdraw;
        this.llClearCache = llClearCache;
        this.llDramaFavorate = llDramaFavorate;
        this.llDramaHistory = llDramaHistory;
        this.llKefu = llKefu;
        this.llNovelFavorate = llNovelFavorate;
        this.llNovelHistory = llNovelHistory;
        this.llSetting = llSetting;
        this.rlVip = rlVip;
        this.tvAmount = tvAmount;
        this.tvExpireDate = tvExpireDate;
        this.tvNickname = tvNickname;
        this.tvPoint = tvPoint;
        this.tvVipName = tvVipName;
    }
}
