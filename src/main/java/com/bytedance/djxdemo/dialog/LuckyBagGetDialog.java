/*
 * Shows a non-cancelable dialog announcing the given number of coins. The close view just
 * dismisses. The get button first calls Deal.get and then dismisses. Both paths end in dismiss, so
 * the OnDismissListener passed in runs after either choice.
 */
package com.bytedance.djxdemo.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.djxdemo.R;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

public class LuckyBagGetDialog {
    private Activity activity;
    /**
     * Kept as a field and replaced on each show, so the click lambdas dismiss the dialog from the
     * latest call.
     */
    private DialogPlus dialog;
    public LuckyBagGetDialog(Activity activity) {
        this.activity = activity;
    }
    public void show(int point, OnDismissListener deal, Deal callback){
        dialog= DialogPlus.newDialog(activity)
                .setContentHolder(new ViewHolder(R.layout.dialog_luckybag_get))
                .setContentBackgroundResource(R.color.translate)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnDismissListener(deal)
                .create();
        View view=dialog.getHolderView();
        TextView tvContent=view.findViewById(R.id.tvContent);
        // The message puts point between the fixed prefix and suffix, so 50 shows "获得50金币".
        tvContent.setText("获得"+point+"金币");
        View tv_close=view.findViewById(R.id.imgClose);
        tv_close.setOnClickListener(v->{
            dialog.dismiss();
        });
        view.findViewById(R.id.btnGet).setOnClickListener((v)->{
            callback.get();
            dialog.dismiss();
        });
        dialog.show();
    }

    public interface Deal{
        void get();
    }
}
