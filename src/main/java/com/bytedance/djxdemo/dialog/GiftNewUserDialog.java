/*
 * Fetches the new-user sign-in reward data, fills a week-style grid from it and shows the gift
 * dialog only when the user is new and has not claimed today. Each list item fills the layout
 * views named tvPointN and rlHasGetBgN, with N as the item's position plus one, looked up by name
 * at run time. The claim button posts a sign-in request and marks today's slot on success.
 * Whenever the dialog is not shown, the caller's dismiss listener is called directly, so the
 * caller hears back on both paths.
 */
package com.bytedance.djxdemo.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.bean.RewardNewBean;
import com.bytedance.djxdemo.bean.SignDailyPostBean;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.tobit.BannerAdHelper;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.utils.OkGoUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GiftNewUserDialog {
    Activity activity;
    /**
     * Index of the item whose day equals today's date; it stays 0, or at the previous call's
     * value, when no item matches.
     */
    int signCurrentIndex=0;
    /**
     * Set once today's item is found claimed and never reset, so after one claimed result this
     * instance will not show the dialog again.
     */
    private boolean isSign=false;

    List<RewardNewBean.NewUserSignIn.SignInItem> dayList = new ArrayList<>();
    public GiftNewUserDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(OnDismissListener deal){
        OkGoUtils.get(API.REWARD_NEW,s -> {
            RewardNewBean rewardNewBean=JSONObject.parseObject(s,RewardNewBean.class);
            DialogPlus dialogPlus=DialogPlus.newDialog(activity)
                    .setContentHolder(new ViewHolder(R.layout.dialog_new_user_gift))
                    .setContentBackgroundResource(R.color.translate)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .setOnDismissListener(deal)
                    .create();
            // Non-new users get no dialog at all; the listener below is called with the built but
            // unshown dialog.
            if(rewardNewBean.getNewUserSignIn().isNew()) {
                View view=dialogPlus.getHolderView();
                dayList = rewardNewBean.getNewUserSignIn().getList();
                for (int i = 0; i < dayList.size(); i++) {
                    RewardNewBean.NewUserSignIn.SignInItem bean = dayList.get(i);
                    // Today is formatted as yyyy-MM-dd and compared as text to the item's day. For
                    // example, if the third item matches, signCurrentIndex becomes 2 and that slot
                    // is the one marked after a claim.
                    if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(bean.getDay())) {
                        signCurrentIndex = i;
                        if(dayList.get(signCurrentIndex).getState()==2){
                            isSign=true;
                        }
                    }
                    // Each item must have a matching tvPointN and rlHasGetBgN in the layout, or
                    // the lookup returns no view.
                    String pointId="tvPoint"+(i+1);
                    int resId=activity.getResources().getIdentifier(pointId, "id", activity.getPackageName());
                    TextView tv_point=view.findViewById(resId);
                    tv_point.setText(""+dayList.get(i).getPoint());

                    String getViewId="rlHasGetBg"+(i+1);
                    int getId=activity.getResources().getIdentifier(getViewId, "id", activity.getPackageName());
                    View rlGet=view.findViewById(getId);
                    // State 2 means claimed: the "got" background shows; any other state hides it
                    // while keeping its space.
                    rlGet.setVisibility(dayList.get(i).getState()==2?View.VISIBLE:View.INVISIBLE);

                }
                TextView tvNotice=view.findViewById(R.id.tvNotice);
                TextView btnGet=view.findViewById(R.id.btnGet);
                btnGet.setOnClickListener(v -> {
                    // No parameters are sent; on success the slot at signCurrentIndex is marked,
                    // the coin amount from the response is shown and the button reads as claimed.
                    OkGoUtils.post(API.REWARD_NEW_SIGN, null, new OkGoUtils.PostRequest() {
                        @Override
                        public void onSuccess(String resultPoint) {
                            SignDailyPostBean signDailyPostBean=JSONObject.parseObject(resultPoint, SignDailyPostBean.class);
                            tvNotice.setText("获得"+signDailyPostBean.getPoint()+"金币");
                            String viewId="rlHasGetBg"+(signCurrentIndex+1);
                            int resId= activity.getResources().getIdentifier(viewId, "id", activity.getPackageName());
                            View rlGet=view.findViewById(resId);
                            rlGet.setVisibility(View.VISIBLE);
                            btnGet.setText("已领取");
                        }

                        @Override
                        public void onError(String msg) {
                            tvNotice.setText(msg);
                            // On failure the button also switches to its claimed label, and the
                            // error message goes in the notice.
                            btnGet.setText("已领取");
                        }
                    });

                });

                View tv_close=view.findViewById(R.id.imgClose);
                tv_close.setOnClickListener(v ->{
                    dialogPlus.dismiss();
                });
                // Already claimed today: no ad and no dialog, only the dismiss listener.
                if(!isSign) {
                    if(!Constant.isVip() && Constant.isAdDeviceCheck()) {
                        ViewGroup frameLayout = view.findViewById(R.id.banner_ad_container);
                        BannerAdHelper bannerAdHelper = new BannerAdHelper(activity);
                        bannerAdHelper.loadAd(frameLayout);
                    }
                    dialogPlus.show();
                }else{
                    deal.onDismiss(dialogPlus);
                }
            }
            else{
                deal.onDismiss(dialogPlus);
            }
        });

    }
}
