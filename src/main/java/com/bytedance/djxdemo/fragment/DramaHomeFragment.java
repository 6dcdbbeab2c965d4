/*
 * Embeds a drama home widget from DJXSdk as a child fragment and opens its gallery, but only if
 * the SDK reports a successful start when the view is created. onCreateView inflates the layout
 * and calls initView, which checks the SDK. init then builds the widget through initWidget and
 * swaps the widget's fragment into fl_container. It opens the gallery and tries to hide the
 * widget's header. The isInited flag keeps this setup from running twice on one instance.
 */
package com.bytedance.djxdemo.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.djxdemo.R;
import com.bytedance.sdk.demo.djx.utils.DefaultDramaUnlockListener;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXWidget;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaDetailConfig;
import com.bytedance.sdk.djx.model.DJXDramaUnlockAdMode;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

import java.util.Map;

public class DramaHomeFragment extends Fragment {
    /**
     * Set only after the widget fragment has been committed. If the SDK had not started, it stays
     * false.
     */
    private boolean isInited = false;
    private IDJXWidget dpWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drama_home, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // When the SDK has not started yet, nothing is added and the container stays empty.
        if (DJXSdk.isStartSuccess()) {
            init();
        }
    }

    private void init() {
        if (isInited) {
            return;
        }
        initWidget();
        // If dpWidget is still null after initWidget, setup is skipped and isInited stays false,
        // so a later init call would try again.
        if (dpWidget != null) {
            //这里是在一个FragmentLayout中加载的页面
            getChildFragmentManager().beginTransaction().replace(R.id.fl_container, dpWidget.getFragment()).commit();
            isInited = true;

            dpWidget.openDramaGallery();

            // commit() only schedules the transaction, so the widget fragment may have no view yet
            // at this point; getView() then returns null and the header is left as it is.
            View fragmentView = dpWidget.getFragment().getView();
            if (fragmentView != null) {
                //隐藏头部
                View viewHead = fragmentView.findViewById(R.id.djx_drama_home_title_layout);
                viewHead.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The unlock config uses the common ad mode. The back button and page title are turned off,
     * the top offset is 50, and a click listener is attached; the widget built from these params
     * goes into dpWidget.
     */
    private void initWidget() {
        //设置广告逻辑
        DJXWidgetDramaHomeParams homeParams = DJXWidgetDramaHomeParams.obtain(DJXDramaDetailConfig.obtain(
                DJXDramaUnlockAdMode.MODE_COMMON, 5, new DefaultDramaUnlockListener(2, null)));
        //设置是否显示返回按钮（针对集合类型）
        homeParams.showBackBtn(false);
        //设置是否显示title(针对集合类型）
        homeParams.showPageTitle(false);

        //设置页面顶部偏移，用来适配开发者自己的页面顶部布局（针对集合类型有效）
        homeParams.setTopOffset(50);
        dpWidget = DJXSdk.factory().createDramaHome(
                homeParams.listener(new IDJXDramaHomeListener() {
                    @Override
                    public void onItemClick(DJXDrama djxDrama, Map<String, Object> extraData) {
                        super.onItemClick(djxDrama, extraData);
                        // Clicks with a missing drama or missing extra data are dropped before
                        // logging.
                        if (djxDrama == null || extraData == null) {
                            return;
                        }
                        Log.d("test", "onItemClick Drama = " + djxDrama + ", CommonParams = " + extraData);

                    }
                })
        );

    }


}
