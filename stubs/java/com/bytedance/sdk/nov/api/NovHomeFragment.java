// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the story home widget's
// fragment, a plain list of the story feed loaded page by page; a tap opens the reader.
package com.bytedance.sdk.nov.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

import java.util.ArrayList;
import java.util.List;

public class NovHomeFragment extends Fragment {
    private static final int PAGE_SIZE = 10;

    NovReaderConfig config;
    private final List<NovStory> stories = new ArrayList<>();
    private ListView list;
    private TextView footer;
    private ArrayAdapter<NovStory> adapter;
    private int page;
    private boolean hasMore = true, loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(requireContext());
        footer = new TextView(requireContext());
        footer.setPadding(40, 40, 40, 40);
        footer.setOnClickListener(v -> load());
        list.addFooterView(footer);
        adapter = new ArrayAdapter<NovStory>(requireContext(), android.R.layout.simple_list_item_2, android.R.id.text1, stories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                NovStory s = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(s.getTitle());
                ((TextView) row.findViewById(android.R.id.text2)).setText(
                        s.getAuthor() + " · " + s.getCategoryName() + " · " + s.getTotal() + "章  " + s.getDesc());
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (position < stories.size()) {
                NovReaderActivity.open(requireActivity(), new NovWidgetReaderParams(stories.get(position), config));
            }
        });
        page = 0;
        hasMore = true;
        stories.clear();
        load();
        return list;
    }

    private void load() {
        INovService service = NovSdk.service();
        if (loading || !hasMore || service == null) return;
        loading = true;
        footer.setText("加载中…");
        service.requestStoryFeed(page + 1, PAGE_SIZE, 1, new INovCallback<List<NovStory>>() {
            @Override
            public void onSuccess(List<NovStory> data, DJXOthers others) {
                loading = false;
                page++;
                stories.addAll(data);
                hasMore = others != null && others.hasMore;
                adapter.notifyDataSetChanged();
                footer.setText(hasMore ? "加载更多" : "没有更多了");
            }

            @Override
            public void onError(DJXError error) {
                loading = false;
                footer.setText("加载失败，点击重试：" + error.msg);
            }
        });
    }

    void scrollToTop() {
        if (list != null) list.setSelection(0);
    }
}
