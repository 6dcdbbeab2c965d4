package com.bytedance.djxdemo.activity;

import com.bytedance.sdk.djx.DJXSdk;
import com.bytedance.sdk.djx.IDJXService;
import com.bytedance.sdk.djx.model.DJXDrama;

import java.util.List;

/**
 * Followed dramas from the drama SDK; the same screen as the history with the other list.
 */
public class DramaFavorateActivity extends DramaHistoryActivity {
    @Override
    protected String getPageTitle() {
        return "我的追剧";
    }

    @Override
    protected void request(IDJXService.IDJXCallback<List<DJXDrama>> callback) {
        DJXSdk.service().getFavoriteDramas(1, PAGE_SIZE, callback);
    }
}
