/*
 * Shows one page of dramas in a list. onCreate wires the back button, title, list and an empty
 * adapter, and sets a row tap to open the detail of the tapped drama. Each onResume fetches the
 * list through request() and replaces the adapter's contents. Subclasses change only the title and
 * the source by overriding getPageTitle and request. The adapter built in onCreate is what the
 * resume callback fills, and onCreate runs before onResume.
 */
package com.bytedance.djxdemo.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.djxdemo.R;
import com.bytedance.djxdemo.adapter.DramaHistoryAdapter;
import com.bytedance.djxdemo.utils.DramaUtils;
import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

import java.util.ArrayList;
import java.util.List;

/**
 * Watched dramas from the drama SDK, with the episode reached; a tap opens the detail there. The list
 * reloads on every resume, so it shows what was watched in the detail.
 */
public class DramaHistoryActivity extends AppCompatActivity {
    /**
     * Only page 1 is requested, so at most 100 dramas are shown however many the SDK holds.
     */
    protected static final int PAGE_SIZE = 100;
    private DramaHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_history);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getPageTitle());
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DramaHistoryAdapter(new ArrayList<>());
        // The item is looked up when the tap happens, so it follows the list most recently passed
        // to setList.
        adapter.setOnItemClickListener((a, view, position) ->
                new DramaUtils().enterDramaDetail(this, adapter.getItem(position)));
        rvList.setAdapter(adapter);
    }

    protected String getPageTitle() {
        return "观看历史";
    }

    /**
     * Override point for the data source; the callback gets the whole page at once.
     */
    protected void request(IDJXService.IDJXCallback<List<DJXDrama>> callback) {
        DJXSdk.service().getDramaHistory(1, PAGE_SIZE, callback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the SDK has not started, no request is made and the list keeps whatever it showed
        // before.
        if (!DJXSdk.isStartSuccess()) {
            Toast.makeText(this, "sdk还未初始化", Toast.LENGTH_SHORT).show();
            return;
        }
        request(new IDJXService.IDJXCallback<List<DJXDrama>>() {
            @Override
            public void onSuccess(List<DJXDrama> data, DJXOthers other) {
                // setList replaces rather than appends, so resuming again does not duplicate rows.
                adapter.setList(data);
            }

            @Override
            public void onError(DJXError error) {
                // On failure the adapter is left as it was, so the previous list stays visible.
                Toast.makeText(DramaHistoryActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
