/*
 * Hosts a two-page ViewPager with a sliding tab bar: a drama draw feed at index 0 and
 * DramaHomeFragment at index 1. onCreateView runs initView, which finds views, builds the page
 * list and adapter, and links the tabs. It then runs initData for the lucky bag, the login dialogs
 * and the ads. That order matters because initData hands bannerContainer, found in initView, to
 * the banner loader. Page selection starts or pauses the lucky bag. This fragment's resume, pause,
 * hidden and visible-hint callbacks are passed on to the draw feed page.
 */
package com.bytedance.djxdemo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.dialog.GiftNewUserDialog;
import com.bytedance.djxdemo.dialog.SignDailyDialog;
import com.bytedance.djxdemo.tobit.BannerAdHelper;
import com.bytedance.djxdemo.tobit.InterstitialHelper;
import com.bytedance.djxdemo.utils.Constant;
import com.bytedance.djxdemo.widget.LuckyBag;
import com.bytedance.sdk.demo.djx.mian.MyDramaDrawFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private MyPagerAdapter mAdapter;
    SlidingTabLayout tabLayout;
    /**
     * Titles match mFragments by index. getPageTitle reads mTitles[position], so a page added
     * without a title throws ArrayIndexOutOfBoundsException.
     */
    private final String[] mTitles = {
            "推荐", "追剧"
    };
    /**
     * Filled in initView. The order of adds fixes each page's position and tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ViewGroup bannerContainer;
    private ProgressBar progressBar;
    private View root;
    /**
     * Created in initData, after the pager listener is registered, so the listener checks it for
     * null.
     */
    LuckyBag luckyBag;
    private int progress = 0;
    /**
     * Kept as a field so the lifecycle overrides below can reach the draw feed page.
     */
    private MyDramaDrawFragment myDramaDrawFragment;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_home, container, false);

        initView();
        // initData must follow initView, since the banner loader needs bannerContainer to be
        // looked up first.
        initData();
        return root;
    }

    private void initData() {
        luckyBag = new LuckyBag(this);
        luckyBag.show();
        // For a logged-in user, the daily sign dialog is created only in the gift dialog's dismiss
        // callback, so the two dialogs come one after the other.
        if (Constant.isLogin()) {
            GiftNewUserDialog dialog = new GiftNewUserDialog(getActivity());
            dialog.show(new OnDismissListener() {
                @Override
                public void onDismiss(DialogPlus dialogPlus) {
                    SignDailyDialog signDailyDialog = new SignDailyDialog(getActivity());
                    signDailyDialog.showDailySign(new SignDailyDialog.SignDailyDeal() {
                        @Override
                        public void onSuccess() {
                        }
                    });
                }
            });
        }

        // Banner and interstitial ads load only for non-VIP users whose device check passes.
        if (!Constant.isVip() && Constant.isAdDeviceCheck()) {
            BannerAdHelper bannerAdHelper = new BannerAdHelper(this);
            bannerAdHelper.loadAd(bannerContainer);
            InterstitialHelper interstitialHelper = new InterstitialHelper(this);
            interstitialHelper.loadAd();
        }
    }


    private void initView() {
        bannerContainer = root.findViewById(R.id.banner_ad_container);
        progressBar = root.findViewById(R.id.progressBar);


        tabLayout = root.findViewById(R.id.tl_3);
        tabLayout.setIndicatorWidth(25);
        myDramaDrawFragment = new MyDramaDrawFragment();
        mFragments.add(myDramaDrawFragment);
        mFragments.add(new DramaHomeFragment());

        // The child fragment manager ties the pages to this fragment rather than to the activity.
        mAdapter = new MyPagerAdapter(getChildFragmentManager());
        final ViewPager vp = root.findViewById(R.id.vp);
        vp.setAdapter(mAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // ViewPager does not call onPageSelected for the page shown at first, so the
                // starting state comes from luckyBag.show(). Returning to page 0 restarts the bag
                // and moving to page 1 pauses it.
                if (position == 0 && luckyBag != null) {
                    luckyBag.startLuckyBag();
                }
                if (position == 1 && luckyBag != null) {
                    luckyBag.pauseLuckyBag();
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The tab labels come from mTitles, and the tab count follows the adapter's getCount,
        // which is mFragments.size().
        tabLayout.setViewPager(vp, mTitles);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the draw feed page gets these forwarded calls; DramaHomeFragment at index 1 gets
        // none from here.
        if (myDramaDrawFragment != null) {
            myDramaDrawFragment.onResume();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (myDramaDrawFragment != null) {
            myDramaDrawFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (myDramaDrawFragment != null) {
            myDramaDrawFragment.onPause();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (myDramaDrawFragment != null) {
            myDramaDrawFragment.setUserVisibleHint(isVisibleToUser);
        }
     }


    /**
     * getItem hands back the instance already built in mFragments instead of creating one per
     * call.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}
