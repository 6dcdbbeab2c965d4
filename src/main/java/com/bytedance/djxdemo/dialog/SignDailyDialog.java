/*
 * Fetches the daily sign-in calendar and shows a non-cancelable sign dialog when today's item is
 * not yet signed. The sign button posts to the same endpoint that was fetched. On success it shows
 * the coins earned and tomorrow's reward, marks today's slot, turns the button into a close action
 * and calls SignDailyDeal.onSuccess. The grid fills only the day slots that exist in the layout:
 * days 1 to 7, 14, 21 and 30. Days before today are always marked, and other days are marked by
 * their state.
 */
package com.bytedance.djxdemo.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.bean.SignDailyBean;
import com.bytedance.djxdemo.bean.SignDailyPostBean;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.utils.OkGoUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignDailyDialog {
    Activity activity;
    /**
     * Set by the scan for today's date below; if no item matches it keeps its earlier value,
     * starting at 0.
     */
    int signCurrentIndex=0;
    List<SignDailyBean> dayList = new ArrayList<>();

    /**
     * Only set to true, never back to false, so once a signed today is seen this instance stops
     * showing the dialog.
     */
    private boolean isSign=false;

    public SignDailyDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDailySign(SignDailyDeal deal){
        OkGoUtils.get(API.SIGN_DAILY_INFO, s -> {
            // The response is a JSON array of days; an empty array shows nothing and calls no
            // callback.
            dayList = JSONArray.parseArray(s, SignDailyBean.class);
            if (dayList.size() > 0) {
                DialogPlus dialogPlus = DialogPlus.newDialog(activity)
                        .setContentHolder(new ViewHolder(R.layout.layout_sign_today))
                        .setContentBackgroundResource(android.R.color.transparent)
                        .setGravity(Gravity.CENTER)
                        .setCancelable(false)
                        .create();
                View view = dialogPlus.getHolderView();
                TextView tv_sign = view.findViewById(R.id.tv_sign);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_sign_sum = view.findViewById(R.id.tv_sign_sum);
                // This listener is attached before the scan for today, so the scan can replace it
                // with a plain dismiss when today is already signed.
                view.findViewById(R.id.tv_sign).setOnClickListener(v -> OkGoUtils.post(API.SIGN_DAILY_INFO, null, new OkGoUtils.PostRequest() {
                    @Override
                    public void onSuccess(String resultPoint) {
                        SignDailyPostBean signDailyPostBean=JSONObject.parseObject(resultPoint,SignDailyPostBean.class);
                        tv_sign_sum.setText("签到获得"+signDailyPostBean.getPoint()+"金币");
                        // Tomorrow's reward is read from the item after today; after the last day
                        // the list starts again.
                        tv_title.setText("明日签到+"+dayList.get((signCurrentIndex+1)%dayList.size()).getPoint());
                        tv_sign.setText("看视频最高得1000金币");
                        // Shows the mark for today's slot, imgDay(index+1), when that day has one.
                        int resId = activity.getResources().getIdentifier("imgDay"+(signCurrentIndex+1), "id", activity.getPackageName());
                        ImageView imgDay=view.findViewById(resId);
                        if (imgDay != null) imgDay.setVisibility(View.VISIBLE);
                        tv_sign.setOnClickListener(v -> dialogPlus.dismiss());
                        // The caller is notified only after a successful sign, not on error or
                        // close.
                        deal.onSuccess();
                    }

                    @Override
                    public void onError(String msg) {
                        Log.e("test","sign responseData:"+msg);
                        // The button keeps its sign listener after an error, so tapping again
                        // retries the post.
                        tv_sign_sum.setText(msg);
                    }
                }));
                View tv_close=view.findViewById(R.id.imgClose);
                tv_close.setOnClickListener(v ->{
                    dialogPlus.dismiss();
                });
                // A day of today with state 0 or 1 counts as unsigned; any other state is treated
                // as signed. Tomorrow wraps with a modulo: with 7 items and today at index 6,
                // (6+1)%7 = 0 reads the first item.
                for (int i = 0; i < dayList.size(); i++) {
                    SignDailyBean bean = dayList.get(i);
                    if (new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(bean.getDay())) {
                        signCurrentIndex = i;
                        if(bean.getState()==2){
                            isSign=true;
                        }
                        if(bean.getState()==1|| bean.getState() == 0){
                            tv_sign.setText("立即签到+"+bean.getPoint()+"金币");
                            tv_sign_sum.setText("已签到+"+bean.getNum()+"天");
                        }else{
                            tv_sign_sum.setText("已签到+"+bean.getNum()+"天");
                            tv_title.setText("明日签到+"+dayList.get((signCurrentIndex+1)%dayList.size()).getPoint());
                            tv_sign.setText("看视频最高得1000金币");
                            // Signed days get a close button instead of a sign button.
                            tv_sign.setOnClickListener(v -> dialogPlus.dismiss());
                        }
                    }
                }
                for (int i = 0; i < dayList.size(); i++) {
                    SignDailyBean bean = dayList.get(i);
                    // Only these positions have tvDayPointN and imgDayN views in the layout (days
                    // 1–7, 14, 21 and 30), so other items are skipped.
                    if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 13 || i == 20 || i == 29) {
                        String pointId="tvDayPoint"+(i+1);
                        int resId=activity.getResources().getIdentifier(pointId, "id", activity.getPackageName());
                        TextView tv_point=view.findViewById(resId);
                        tv_point.setText(""+dayList.get(i).getPoint());
                        int imgDayId = activity.getResources().getIdentifier("imgDay"+(i+1), "id", activity.getPackageName());
                        // Days before today are marked whatever their state; today and later days
                        // are marked only when their state is 2.
                        if(i<signCurrentIndex){
                            ImageView imgDay=view.findViewById(imgDayId);
                            imgDay.setVisibility(View.VISIBLE);
                        }else{
                            ImageView imgDay=view.findViewById(imgDayId);
                            imgDay.setVisibility((bean.getState()==2)?View.VISIBLE:View.INVISIBLE);
                        }
                    }
                }
                // When today is already signed the dialog is built but never shown, and deal is
                // not called.
                if(!isSign) {
                        dialogPlus.show();
                }
            }
            Log.e("test", "每日签到:" + s);
        });
    }
    public interface  SignDailyDeal{
        void onSuccess();
    }
}
