/*
 * Shows a horizontal row of drama categories above a three-column grid of dramas, with both filled
 * from the DJX SDK. onCreateView sends the category request and then builds both lists. The
 * category reply rebuilds mTabs, selects the first tab and requests that category's dramas. A tab
 * tap moves the selection and requests its category again, and each drama reply refills mContents
 * and djxDramas, which the grid reads by the same position. A grid tap opens, through DramaUtils,
 * the drama at the tapped position.
 */
package com.bytedance.djxdemo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.adapter.TheatreContentAdapter;
import com.bytedance.djxdemo.adapter.TheatreTabAdapter;
import com.bytedance.djxdemo.fragment.bean.TheatreContentBean;
import com.bytedance.djxdemo.fragment.bean.TheatreTabBean;
import com.bytedance.djxdemo.utils.DramaUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class TheatreFragment extends Fragment {

    RecyclerView tabLayout;
    RecyclerView rvContent;
    TheatreTabAdapter tabAdapter;
    TheatreContentAdapter contentAdapter;


    /**
     * Backs tabAdapter; once categories arrive, exactly one entry is selected, the one at
     * currentTabIndex.
     */
    private List<TheatreTabBean> mTabs = new ArrayList<TheatreTabBean>();
    /**
     * Backs contentAdapter; entry i is built from djxDramas entry i, so the two lists must change
     * together.
     */
    private List<TheatreContentBean> mContents = new ArrayList<TheatreContentBean>();
    private List<DJXDrama> djxDramas = new ArrayList<DJXDrama>();   // 存放请求到的短剧集合


    /**
     * Position in mTabs of the selected tab; it goes back to 0 whenever the categories are
     * reloaded.
     */
    private int currentTabIndex = 0;
    private DramaUtils dramaUtils = new DramaUtils();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_theatre, container, false);

        // The category request goes out before initView creates tabAdapter and contentAdapter, and
        // its reply uses both of them.
        initData();
        initView(view);

        return view;
    }


    /**
     * Tabs are set up first, then the grid; each finds its own RecyclerView in the inflated view.
     */
    private void initView(View view) {
        initTabView(view);
        initContentView(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initTabView(View view) {
        tabLayout = view.findViewById(R.id.rv_tab);

        // 创建适配器实例
        tabAdapter = new TheatreTabAdapter(mTabs);

        // set Click Listener for Item
        tabAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the already selected tab skips the selection change but still reloads
                // its dramas below. For example, with tab 0 selected, tapping tab 2 clears tab 0,
                // marks tab 2 and sets currentTabIndex to 2.
                if (currentTabIndex != position) {
                    mTabs.get(currentTabIndex).setSelected(false);
                    mTabs.get(position).setSelected(true);
                    currentTabIndex = position;
                    tabAdapter.notifyDataSetChanged();
                }

                // 根据所点击的分类发送请求获取短剧
                getContentsByCategory(mTabs.get(position).getTitle());
            }
        });

        // 设置布局管理器（ 列表显示样式 ）
        LinearLayoutManager manger = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        tabLayout.setLayoutManager(manger);

        // 给 列 设置适配器
        tabLayout.setAdapter(tabAdapter);
    }

    private void initContentView(View view) {
        rvContent = view.findViewById(R.id.rv_content);

        // 创建适配器
        contentAdapter = new TheatreContentAdapter(mContents);

        // 设置布局管理器（以表格形式显示，每行显示3个）
        GridLayoutManager manger = new GridLayoutManager(getContext(), 3);
        rvContent.setLayoutManager(manger);

        // 给表格设置适配器
        rvContent.setAdapter(contentAdapter);

        // adapter 设置监听器
        contentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The position indexes djxDramas directly; this works because mContents is built
                // from djxDramas in the same order.
                dramaUtils.enterDramaDetail(getActivity(), djxDramas.get(position));
            }
        });


    }

    private void initData() {
        // 获取分类
        getCategory();
    }

    /**
     * 从请求获取到的分类集合加到选择框中的分类集合中
     */
    private void getCategory() {
        // If the SDK has not started, no categories are requested and the user is told so.
        if (DJXSdk.isStartSuccess()) {
            DJXSdk.service().requestDramaCategoryList(new IDJXService.IDJXCallback<List<String>>() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onSuccess(List<String> data, @Nullable DJXOthers other) {
                    if (data != null) {
                        // 短剧分类展示
                        // A new view of the same fragment gets the categories again: start over.
                        mTabs.clear();
                        // The first tab is marked below, so the index must match it.
                        currentTabIndex = 0;
                        ListIterator<String> itr = data.listIterator();
                        while (itr.hasNext()) {
                            mTabs.add(new TheatreTabBean(itr.next(), false));
                        }

                        // An empty category list leaves no tab selected and requests no dramas.
                        if (mTabs.size() > 0) {
                            mTabs.get(0).setSelected(true);
                            tabAdapter.notifyDataSetChanged();
                            getContentsByCategory(mTabs.get(0).getTitle());
                        }
                    }
                }

                @Override
                public void onError(DJXError error) {
                    // On failure mTabs keeps its previous entries and selection.
                    Toast.makeText(getContext(), "请求失败", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getContext(), "sdk还未初始化", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * 通过分类获取短剧
     *
     * @param title（分类）
     */
    @SuppressLint("NotifyDataSetChanged")
    private void getContentsByCategory(String title) {
        // 调用 SDK，按分类请求短剧
        if (DJXSdk.isStartSuccess()) {
            // 开始请求短剧
            // 刷新短剧列表前，先清空原有集合中的数据
            mContents.clear();
            // Both lists are cleared together so they stay aligned, and the grid is told at once,
            // so no item of the old list can be tapped.
            djxDramas.clear();
            contentAdapter.notifyDataSetChanged();


            DJXSdk.service().requestDramaByCategory(title, 1, 20, 0, new IDJXService.IDJXCallback<List<? extends DJXDrama>>() {
                @Override
                public void onSuccess(List<? extends DJXDrama> data, @Nullable DJXOthers other) {
                    if (data != null) {
                        // 保存返回的短剧
                        djxDramas = (List<DJXDrama>) data;
                        // Only this reply is shown, also when an earlier request answers first.
                        mContents.clear();
                        for (DJXDrama drama : data) {
                            // Each bean copies the cover, title and type of its drama, keeping the
                            // order of data.
                            TheatreContentBean bean = new TheatreContentBean(drama.coverImage, drama.title, drama.type);
                            // 添加到适配器
                            mContents.add(bean);
                        }
                        // On an error or null data, both lists stay empty after the clear above.
                        contentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(DJXError error) {
                    Toast.makeText(getContext(), "按分类查询短剧失败", Toast.LENGTH_SHORT).show();
                    // The error object is logged in its string form under the tag test.
                    Log.d("test", "drama category: request failed, code = " + error);
                }
            });
        } else {
            Toast.makeText(getContext(), "sdk还未初始化", Toast.LENGTH_SHORT).show();
        }

    }
}
