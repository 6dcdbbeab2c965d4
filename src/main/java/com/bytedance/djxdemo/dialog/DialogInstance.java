/*
 * Builds two centred, cancelable confirm/cancel dialogs on one layout. The layout's title shows
 * the given message, and each button calls its BookShelfDialog method and then dismisses. The two
 * methods differ only in the banner ad: showBookShelfDialog loads one into the dialog's container
 * for non-VIP users who pass the device check, and showAskDialog never does.
 */
package com.bytedance.djxdemo.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.tobit.BannerAdHelper;
import com.bytedance.djxdemo.utils.Constant;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

public class DialogInstance {

    private Activity activity;
    public DialogInstance(Activity activity) {
        this.activity = activity;
    }

    /**
     * A new DialogPlus is built on each call, so a new BannerAdHelper is too, and nothing is kept
     * between calls.
     */
    public void showBookShelfDialog(String msg, BookShelfDialog callBack){
        DialogPlus dialog=DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.dialog_bookshelf_remove))
                .setContentBackgroundResource(android.R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        View view=dialog.getHolderView();
        TextView tv_title=view.findViewById(R.id.tv_title);
        tv_title.setText(msg);
        // The callback runs before dismiss, so it still sees the dialog open.
        view.findViewById(R.id.btn_confirm).setOnClickListener((v)->{
            callBack.confirm();
            dialog.dismiss();
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener((v)->{
            callBack.cancel();
            dialog.dismiss();
        });
        // The ad is loaded into the container before show(), so it can fill while the dialog
        // appears.
        if(!Constant.isVip() && Constant.isAdDeviceCheck()) {
            ViewGroup frameLayout = view.findViewById(R.id.banner_ad_container);
            BannerAdHelper bannerAdHelper = new BannerAdHelper(activity);
            bannerAdHelper.loadAd(frameLayout);
        }

        dialog.show();
    }

    /**
     * Uses the same layout as showBookShelfDialog without loading an ad, so the banner container
     * stays as the layout defines it.
     */
    public void showAskDialog(String msg, BookShelfDialog callBack){
        DialogPlus dialog=DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.dialog_bookshelf_remove))
                .setContentBackgroundResource(android.R.color.transparent)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .create();
        View view=dialog.getHolderView();
        TextView tv_title=view.findViewById(R.id.tv_title);
        tv_title.setText(msg);
        view.findViewById(R.id.btn_confirm).setOnClickListener((v)->{
            callBack.confirm();
            dialog.dismiss();
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener((v)->{
            callBack.cancel();
            dialog.dismiss();
        });


        dialog.show();
    }


    /**
     * Exactly one of confirm or cancel is called for a button tap; closing by back press or
     * outside tap calls neither.
     */
    public interface BookShelfDialog{
        void confirm();
        void cancel();
    }

}
