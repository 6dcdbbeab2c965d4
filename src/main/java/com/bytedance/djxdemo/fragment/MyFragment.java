/*
 * Builds the profile page. Its entries open the history, favorite and settings activities, or web
 * pages formed from Constant.getHeadWeb() plus a path. It also fetches the user profile from
 * API.USER_INFO to fill the avatar, nickname, points, amount and VIP section. Login state gates
 * the flow: onCreate opens the login web page when logged out, and initData requests data only
 * when logged in. initData runs from onCreate, onCreateView, onResume and onHiddenChanged(false),
 * so opening the page can send several profile requests, each rewriting the same views.
 */
package com.bytedance.djxdemo.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.activity.DramaFavorateActivity;
import com.bytedance.djxdemo.activity.DramaHistoryActivity;
import com.bytedance.djxdemo.activity.NovelFavorateActivity;
import com.bytedance.djxdemo.activity.NovelHistoryActivity;
import com.bytedance.djxdemo.activity.SettingActivity;
import com.bytedance.djxdemo.bean.UserInfoBean;
import com.bytedance.djxdemo.config.ReleaseConfig;
import com.bytedance.djxdemo.databinding.FragmentMyBinding;
import com.bytedance.djxdemo.dialog.DialogInstance;
import com.bytedance.djxdemo.http.API;
import com.bytedance.djxdemo.http.DialogCallBack;
import com.bytedance.djxdemo.http.LzyResponse;
import com.bytedance.djxdemo.tobit.BannerAdHelper;
import com.bytedance.djxdemo.utils.CacheCleaner;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.webview.WebActivityTemple;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

public class MyFragment extends Fragment {
    private FragmentMyBinding binding;
    private ViewGroup bannerContainer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is assigned before initView and initData, which both use it.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
        initView();
        initData();
        // VIP status is read once when the view is created. Constant.setVip(true), called later
        // from the profile response, affects only views created after that.
        if (!Constant.isVip() && Constant.isAdDeviceCheck()) {
            BannerAdHelper bannerAdHelper = new BannerAdHelper(this);
            bannerAdHelper.loadAd(binding.bannerAdContainer);
        }

        return binding.getRoot();

    }

    private void initView() {
        binding.llDramaHistory.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), DramaHistoryActivity.class);
            getActivity().startActivity(intent);
        });

        binding.llDramaFavorate.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), DramaFavorateActivity.class);
            getActivity().startActivity(intent);
        });

        binding.llNovelFavorate.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), NovelFavorateActivity.class);
            getActivity().startActivity(intent);
        });

        binding.llNovelHistory.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), NovelHistoryActivity.class);
            getActivity().startActivity(intent);
        });

        // The settings row and the settings icon open the same screen.
        binding.llSetting.setOnClickListener(view -> ActivityUtils.startActivity(SettingActivity.class));
        binding.imgSetting.setOnClickListener(view -> ActivityUtils.startActivity(SettingActivity.class));

        // Each web entry passes the full URL to WebActivityTemple in the "weburl" extra. The paths
        // are withdraw, vip and customer-service.
        binding.imgWithdraw.setOnClickListener(view -> {
            String headUrl = Constant.getHeadWeb();
            String url = headUrl + "withdraw";
            //使用组件，跳新的webView页面
            Intent intent = new Intent(getActivity(), WebActivityTemple.class);
            intent.putExtra("weburl", url);
            startActivity(intent);
        });

        // gifImageView and rlVip open the same vip page. initData shows only one of them: the gif
        // for non-VIP users and rlVip for VIP users.
        binding.gifImageView.setOnClickListener(view -> {
            String headUrl = Constant.getHeadWeb();
            String url = headUrl + "vip";
            //使用组件，跳新的webView页面
            Intent intent = new Intent(getActivity(), WebActivityTemple.class);
            intent.putExtra("weburl", url);
            startActivity(intent);
        });

        binding.rlVip.setOnClickListener(view -> {
            String headUrl = Constant.getHeadWeb();
            String url = headUrl + "vip";
            //使用组件，跳新的webView页面
            Intent intent = new Intent(getActivity(), WebActivityTemple.class);
            intent.putExtra("weburl", url);
            startActivity(intent);
        });

        binding.llKefu.setOnClickListener(view -> {
            String headUrl = Constant.getHeadWeb();
            String url = headUrl + "customer-service";
            //使用组件，跳新的webView页面
            Intent intent = new Intent(getActivity(), WebActivityTemple.class);
            intent.putExtra("weburl", url);
            startActivity(intent);
        });

        // The cache is cleared only after the user confirms in the ask dialog; cancel does
        // nothing.
        binding.llClearCache.setOnClickListener(view -> {
            DialogInstance dialog = new DialogInstance(getActivity());
            dialog.showAskDialog("是否确认清除缓存", new DialogInstance.BookShelfDialog() {
                @Override
                public void confirm() {
                    CacheCleaner.clearAppCache(getActivity());
                    // The centered toast is posted to the UI thread 1000 ms after clearAppCache
                    // returns.
                    ThreadUtils.runOnUiThreadDelayed(() -> ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("已清理完毕"), 1000);
                }

                @Override
                public void cancel() {

                }
            });
        });

        //发布版本屏蔽小说
        if (!ReleaseConfig.isShowNovel) {
            // Both novel entries are removed from the layout when ReleaseConfig.isShowNovel is
            // false.
            binding.llNovelHistory.setVisibility(View.GONE);
            binding.llNovelFavorate.setVisibility(View.GONE);
        }
    }

    private void initData() {
        if (Constant.isLogin()) {
            // Logs only whether the h-token common header is present, not its value.
            Log.e("test", "ok h-token present:" + (OkGo.getInstance().getCommonHeaders().get("h-token") != null));
            // h-time is the current time in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            OkGo.<LzyResponse<String>>get(API.USER_INFO).headers("h-time", String.valueOf(System.currentTimeMillis() / 1000)).execute(new DialogCallBack<LzyResponse<String>>(false) {
                @Override
                public void onSuccess(Response<LzyResponse<String>> response) {
                    // Any exception while parsing or binding is caught and logged, and views not
                    // yet updated keep their earlier content.
                    try {
                        String data = response.body().getData();
                        JSONObject.parseObject(data);
                        UserInfoBean userInfoBean = JSONObject.parseObject(data, UserInfoBean.class);
                        Glide.with(getActivity()).load(userInfoBean.getAvatar()).transform(new CircleCrop()).into(binding.imgHead);
                        binding.tvNickname.setText(userInfoBean.getNickname());
                        binding.tvPoint.setText(String.valueOf(userInfoBean.getPoint()));
                        binding.tvAmount.setText(userInfoBean.getAmount());
                        // Any vip value above 0 counts as VIP; 0 or a negative value shows the
                        // upgrade gif and hides the VIP row. This branch never resets the flag set
                        // by Constant.setVip to false.
                        if (userInfoBean.getVip() > 0) {
                            Constant.setVip(true);
                            binding.gifImageView.setVisibility(View.GONE);


                            //更新vip分类的vip标签
                            binding.rlVip.setVisibility(View.VISIBLE);
                            binding.tvVipName.setText(userInfoBean.getVip_name());
                            // Below API 26, java.time is not used, so tvExpireDate keeps whatever
                            // text it had.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // vip_time is read as seconds since the epoch, converted in the
                                // device's default zone, and shown as year-month-day.
                                LocalDateTime dateTime = Instant.ofEpochSecond(userInfoBean.getVip_time())
                                        .atZone(ZoneId.systemDefault())
                                        .toLocalDateTime();
                                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                                binding.tvExpireDate.setText("到期日期: " + dateTime.format(formatter));
                            }
                        } else {
                            binding.gifImageView.setVisibility(View.VISIBLE);
                            binding.rlVip.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        Log.d("Test", "test/请求个人信息: ", e);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A logged-out user is sent to the login web page and no profile request is made here.
        if (!Constant.isLogin()) {
            //使用组件，跳新的webView页面
            Intent intent = new Intent(getActivity(), WebActivityTemple.class);
            intent.putExtra("weburl", Constant.getHeadWeb() + "login");
            startActivity(intent);
        } else {
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the profile on every resume, such as after coming back from the login or vip
        // web page.
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time the page becomes visible while logged out, the login page opens again.
            if (!Constant.isLogin()) {
                //使用组件，跳新的webView页面
                Intent intent = new Intent(getActivity(), WebActivityTemple.class);
                intent.putExtra("weburl", Constant.getHeadWeb() + "login");
                startActivity(intent);
            }
        }

        // initData checks login itself, so this call sends nothing when logged out.
        if (!hidden) {
            initData();
        }

    }
}
