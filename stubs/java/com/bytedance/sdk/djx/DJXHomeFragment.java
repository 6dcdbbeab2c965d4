// Stand-in for the drama content SDK (com.bytedance.sdk.djx), which is not served: the drama home widget.
// A header (id djx_drama_home_title_layout) over a list: the followed dramas, or after openDramaGallery()
// the whole catalog. A tap tells the home listener, then opens the detail.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.params.DJXWidgetDramaHomeParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DJXHomeFragment extends Fragment implements IDJXWidget {
    DJXWidgetDramaHomeParams params = DJXWidgetDramaHomeParams.obtain(null);
    private final List<DJXDrama> items = new ArrayList<>();
    private boolean gallery;
    private ArrayAdapter<DJXDrama> adapter;
    private ListView list;
    private TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context c = inflater.getContext();
        float density = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, (int) (params.topOffset * density), 0, 0);
        LinearLayout head = new LinearLayout(c);
        head.setId(c.getResources().getIdentifier("djx_drama_home_title_layout", "id", c.getPackageName()));
        int pad = (int) (12 * density);
        head.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(c);
        back.setText("返回  ");
        back.setVisibility(params.backBtn ? View.VISIBLE : View.GONE);
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        title = new TextView(c);
        title.setVisibility(params.pageTitle ? View.VISIBLE : View.GONE);
        head.addView(back);
        head.addView(title);
        root.addView(head);
        list = new ListView(c);
        // Rows are two plain text lines with no cover picture, though each drama carries a
        // coverImage, where the real drama home shows covers.
        adapter = new ArrayAdapter<DJXDrama>(c, android.R.layout.simple_list_item_2, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                DJXDrama d = items.get(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(d.title);
                ((TextView) row.findViewById(android.R.id.text2)).setText(d.type + " · 共" + d.total + "集"
                        + (d.index > 0 ? " · 看到第" + d.index + "集" : ""));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            DJXDrama d = items.get(position);
            Map<String, Object> extra = new HashMap<>();
            extra.put("position", position);
            extra.put("category", d.type);
            if (params.homeListener != null) params.homeListener.onItemClick(d, extra);
            DJXDramaDetailActivity.open(requireContext(), d, params.detailConfig);
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        DJXCatalog catalog = DJXSdk.catalog();
        if (adapter == null || catalog == null) return;
        title.setText(gallery ? "短剧广场" : "我的追剧");
        items.clear();
        items.addAll(gallery ? catalog.all() : catalog.follows());
        adapter.notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void openDramaGallery() {
        gallery = true;
        refresh();
    }

    @Override
    public void scrollToTop() {
        if (list != null) list.setSelection(0);
    }
}
