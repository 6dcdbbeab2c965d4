/*
 * Turns online or caller-supplied video-card items into one list with ad placeholders mixed in,
 * and delivers it to an IDPWidgetFactory.Callback. Online requests go through requestVideoCards;
 * when the first ad is still pending and the check on adConfig fails, the batch waits in
 * pendingAds. Either an az.a event matching adCodeId or a delayed MSG_REQUEST_TIMEOUT then
 * releases it through a(Message). The counters firstAdPending, secondAdPending, itemsSinceAd and
 * totalItems carry over between batches, so ad spacing continues across load-more pages. A refresh
 * resets every counter except totalItems.
 */
package com.bytedance.sdk.dp.proguard.video;

import android.os.Looper;
import android.os.Message;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.proguard.g.k;
import com.bytedance.sdk.dp.utils.LG;
import com.bytedance.sdk.dp.utils.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频卡片广告逻辑处理
 */
public class VideoCardPresenter implements u.a {

    // 是否正在请求中
    private boolean requesting = false;

    // 第一条广告
    private boolean firstAdPending = true;

    // 第二条广告
    private boolean secondAdPending = true;

    // 上一条广告之后，加载的普通数据条数
    private int itemsSinceAd = 0;

    // 当前数据位置（包含广告）
    private int totalItems = -1;

    /**
     * Compared with b() of incoming az.a events to decide whether a held batch can be released
     * early.
     */
    private String adCodeId;

    private DPWidgetVideoCardParams params;

    private IDPWidgetFactory.Callback callback;

    private int sceneType;

    // 加载广告信令
    private com.bytedance.sdk.dp.proguard.i.b adConfig;

    // 请求参数中附带的广告配置
    private com.bytedance.sdk.dp.proguard.i.b fallbackConfig;

    private com.bytedance.sdk.dp.proguard.ab.d.a adParams;

    private String category;

    // 等待广告时暂存的数据
    private PendingAds pendingAds;

    /**
     * Created on the main looper with this presenter as its u.a, so timeout messages reach
     * a(Message) below.
     */
    private u handler = new u(Looper.getMainLooper(), this);

    // 接收广告事件
    private com.bytedance.sdk.dp.proguard.by.c eventListener = new com.bytedance.sdk.dp.proguard.by.c() {
        // On a matching event it cancels the pending timeout, unregisters itself and sends the
        // timeout message with no delay, so the held batch is delivered at once through the same
        // path.
        @Override
        public void a(com.bytedance.sdk.dp.proguard.by.a event) {
            if (event instanceof com.bytedance.sdk.dp.proguard.az.a) {
                com.bytedance.sdk.dp.proguard.az.a cardEvent = (com.bytedance.sdk.dp.proguard.az.a) event;
                if (adCodeId != null && adCodeId.equals(cardEvent.b())) {
                    handler.removeMessages(MSG_REQUEST_TIMEOUT);
                    com.bytedance.sdk.dp.proguard.by.b.a().b(this);
                    handler.sendEmptyMessage(MSG_REQUEST_TIMEOUT);
                }
            }
        }
    };

    /**
     * Only the very first response of this presenter's life is tagged "open"; the success callback
     * clears it.
     */
    private boolean firstLoad = true;

    /**
     * 加载视频卡片数据
     *
     * @param callback  回调
     * @param sceneType 场景类型
     */
    public void loadVideoCards(IDPWidgetFactory.Callback callback, int sceneType) {
        requestVideoCards(true, callback, sceneType);
    }

    /**
     * 请求在线视频卡片数据
     *
     * @param isRefresh true 刷新，false 加载更多
     * @param callback  回调
     * @param sceneType 场景类型
     */
    private void requestVideoCards(final boolean isRefresh, final IDPWidgetFactory.Callback callback, final int sceneType) {
        // The event listener is registered before the in-flight check, so a repeated call while a
        // request is running only updates sceneType and the callback field and returns.
        if (callback == null) {
            LG.d("VideoCardPresenter", "IDPWidgetFactory.Callback is null");
            return;
        }
        com.bytedance.sdk.dp.proguard.by.b.a().a(eventListener);
        this.sceneType = sceneType;
        this.callback = callback;
        if (requesting) {
            return;
        }
        requesting = true;
        // params must have been set before this runs, because the request builder below reads
        // params.mScene with no null check.
        if (params != null && params.mListener != null) {
            params.mListener.onDPRequestStart(null);
            LG.d("VideoCardPresenter", "onDPRequestStart");
        }

        String refreshType = firstLoad ? "open" : (isRefresh ? "refresh" : "loadmore");
        String adInfo = com.bytedance.sdk.dp.proguard.i.d.a().a(fallbackConfig);
        com.bytedance.sdk.dp.proguard.f.i request = com.bytedance.sdk.dp.proguard.f.i.a().e(refreshType).d(category).g(adInfo).c(params.mScene);
        com.bytedance.sdk.dp.proguard.d.a.a().a(new com.bytedance.sdk.dp.proguard.bb.c<k>() {
            // The success and failure paths here use the callback captured from this call, but a
            // held batch is delivered later through the callback field, which a later call may
            // have replaced.
            @Override
            public void a(k response) {
                firstLoad = false;
                List<com.bytedance.sdk.dp.proguard.ay.h> news = response.c();
                LG.d("VideoCardPresenter", "video card response: " + news.size());
                // An empty response ends the request as error -3 without touching the ad counters.
                if (news.size() == 0) {
                    requesting = false;
                    removeListenerAndMessages();
                    callback.onError(-3, com.bytedance.sdk.dp.proguard.bb.b.a(-3));
                    return;
                }
                if (isRefresh) {
                    firstAdPending = true;
                    secondAdPending = true;
                    itemsSinceAd = 0;
                    pendingAds = null;
                }

                // When the first ad is still due and the check on adConfig at index 0 fails, the
                // batch is held and requesting stays true. The timeout is e.a().d() plus 500 ms,
                // so a missing ad cannot block delivery forever.
                if (firstAdPending && !com.bytedance.sdk.dp.proguard.i.d.a().a(adConfig, 0)) {
                    pendingAds = new PendingAds(isRefresh, response.c());
                    handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, com.bytedance.sdk.dp.proguard.i.e.a().d() + 500L);
                } else {
                    removeListenerAndMessages();
                    requesting = false;
                    // The callback gets a copy of the raw items and, separately, the filtered list
                    // with placeholders.
                    callback.onSuccess(new d(new ArrayList<>(news), insertAds(filterValidItems(news)), params, sceneType, adConfig, category, adParams));
                }
                // The success report runs in both branches, even when delivery itself is deferred.
                reportRequestSuccess(response);
            }

            @Override
            public void a(int code, String msg, k response) {
                LG.d("VideoCardPresenter", "video card error: " + code + ", " + msg);
                requesting = false;
                removeListenerAndMessages();
                callback.onError(code, msg);
                reportRequestFail(code, msg, response);
            }
        }, request, null);
    }

    // 过滤掉不可用的条目
    private List<com.bytedance.sdk.dp.proguard.ay.h> filterValidItems(List<com.bytedance.sdk.dp.proguard.ay.h> items) {
        // Drops null items and items whose z() is true; a null or empty input is returned
        // unchanged.
        if (items != null && !items.isEmpty()) {
            List<com.bytedance.sdk.dp.proguard.ay.h> res = new ArrayList<>();
            for (com.bytedance.sdk.dp.proguard.ay.h item : items) {
                if (item != null && !item.z()) {
                    res.add(item);
                }
            }
            return res;
        }
        return items;
    }

    private final static int MSG_REQUEST_TIMEOUT = 1;

    @Override
    public void a(Message msg) {
        // requesting is cleared even if nothing is pending. The held batch is dropped without
        // delivery when no callback is set.
        if (msg.what == MSG_REQUEST_TIMEOUT) {
            handler.removeMessages(MSG_REQUEST_TIMEOUT);
            requesting = false;
            if (pendingAds != null) {
                LG.d("VideoCardPresenter", "video card msg: first ad come");
                if (callback != null) {
                    removeListenerAndMessages();
                    callback.onSuccess(new d(new ArrayList<>(pendingAds.items), insertAds(filterValidItems(pendingAds.items)), params, sceneType, adConfig, category, adParams));
                }
                pendingAds = null;
            }
        }
    }

    /**
     * 本地加载视频卡片数据
     *
     * @param items           数据
     * @param callback        相关回调
     * @param sceneType       场景类型
     * @param bindVideoDrawId 附加参数
     */
    public void loadFromList(List<com.bytedance.sdk.dp.proguard.ay.h> items, IDPWidgetFactory.Callback callback, int sceneType, com.bytedance.sdk.dp.proguard.ab.d.a bindVideoDrawId) {
        // Unlike requestVideoCards, this neither registers the event listener nor checks or sets
        // requesting, and it keeps the ad counters from earlier batches.
        this.callback = callback;
        this.sceneType = sceneType;
        this.adParams = bindVideoDrawId;
        if (!com.bytedance.sdk.dp.proguard.i.d.a().a(adConfig, 0)) {
            pendingAds = new PendingAds(true, items);
            handler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, com.bytedance.sdk.dp.proguard.i.e.a().d() + 500L);
        } else {
            removeListenerAndMessages();
            callback.onSuccess(new d(new ArrayList<>(items), insertAds(filterValidItems(items)), params, sceneType, adConfig, category, this.adParams));
        }
    }

    // 给数据中插入广告占位符
    private List<Object> insertAds(List<com.bytedance.sdk.dp.proguard.ay.h> news) {
        // Example with pos1 = 3 and pos2 = 4 and every ad check passing: items i1 to i6 become i1,
        // i2, ad, i3, i4, i5, ad, i6. The item right after an ad is counted before the reset,
        // hence pos2 - 1 and posInterval - 1.
        if (news == null) {
            return null;
        }
        int pos1 = com.bytedance.sdk.dp.proguard.aq.b.a().n();
        int posInterval = com.bytedance.sdk.dp.proguard.aq.b.a().o();
        int pos2 = com.bytedance.sdk.dp.proguard.aq.b.a().p();
        List<Object> res = new ArrayList<>();
        // Counts placeholders added in this batch only; it is passed as the index to each ad
        // check.
        int adCount = 0;
        for (com.bytedance.sdk.dp.proguard.ay.h item : news) {
            ++itemsSinceAd;
            // Starts from -1, so it becomes a zero-based position that also counts placeholders;
            // it is passed to the fill-failure report.
            ++totalItems;
            // A failed check still clears the flag but leaves itemsSinceAd unreset, so the next
            // rule is tested against the running count.
            if (firstAdPending && itemsSinceAd >= pos1) {
                firstAdPending = false;
                if (com.bytedance.sdk.dp.proguard.i.d.a().a(adConfig, adCount)) {
                    addAdPlaceholder(res);
                    ++adCount;
                    ++totalItems;
                } else {
                    reportAdFillFail(pos1, posInterval, pos2);
                }
            } else if (!firstAdPending && secondAdPending && itemsSinceAd >= pos2 - 1) {
                secondAdPending = false;
                if (com.bytedance.sdk.dp.proguard.i.d.a().a(adConfig, adCount)) {
                    addAdPlaceholder(res);
                    ++adCount;
                    ++totalItems;
                } else {
                    reportAdFillFail(pos1, posInterval, pos2);
                }
            } else if (!firstAdPending && !secondAdPending && itemsSinceAd >= posInterval - 1) {
                if (com.bytedance.sdk.dp.proguard.i.d.a().a(adConfig, adCount)) {
                    addAdPlaceholder(res);
                    ++adCount;
                    ++totalItems;
                } else {
                    reportAdFillFail(pos1, posInterval, pos2);
                }
            }
            // The placeholder, if any, is added before the item that triggered it.
            res.add(item);
        }
        return res;
    }

    //  添加广告占位符
    private void addAdPlaceholder(List<Object> res) {
        // Resetting here is what spaces the following ad from this one.
        itemsSinceAd = 0;
        res.add(new com.bytedance.sdk.dp.proguard.ay.i());
    }

    /**
     * 设置全局参数，不能为空
     */
    public void setParams(DPWidgetVideoCardParams params) {
        this.params = params;
        // adCodeId is taken from params so that event matching follows the current params.
        this.adCodeId = params == null ? "" : params.mVideoCardAdCodeId;
    }

    /**
     * 设置广告配置
     */
    public void setAdConfig(com.bytedance.sdk.dp.proguard.i.b adConfig, com.bytedance.sdk.dp.proguard.i.b fallbackConfig) {
        this.adConfig = adConfig;
        this.fallbackConfig = fallbackConfig;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Keeps a reference to the item list, not a copy, until a(Message) delivers it.
     */
    private static class PendingAds {

        PendingAds(boolean isRefresh, List<com.bytedance.sdk.dp.proguard.ay.h> items) {
            this.isRefresh = isRefresh;
            this.items = items;
        }

        boolean isRefresh;
        List<com.bytedance.sdk.dp.proguard.ay.h> items;
    }

    // 移除事件和消息
    private void removeListenerAndMessages() {
        LG.d("VideoCardPresenter", "removeListenerAndMsg");
        com.bytedance.sdk.dp.proguard.by.b.a().b(eventListener);
        // Passing null clears every queued message on this handler, including any pending timeout.
        handler.removeCallbacksAndMessages(null);
    }

    // 视频卡片请求错误上报
    private void reportRequestFail(int code, String msg, k response) {
        if (params == null || params.mListener == null) {
            return;
        }
        // req_id is added only when a response object exists.
        if (response == null) {
            params.mListener.onDPRequestFail(code, msg, null);
            LG.d("VideoCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg);
        } else {
            Map<String, Object> errMap = new HashMap<>();
            // 添加到 map 里面
            errMap.put("req_id", response.j());
            params.mListener.onDPRequestFail(code, msg, errMap);
            LG.d("VideoCardPresenter", "onDPRequestFail: code = " + code + ", msg = " + msg + ", map = " + errMap.toString());
        }
    }

    // 视频卡片成功上报
    private void reportRequestSuccess(k response) {
        if (params == null || params.mListener == null) {
            return;
        }
        // A null or empty response is reported to the listener as a failure with code -3, even on
        // the success path.
        if (response == null) {
            params.mListener.onDPRequestFail(-3, com.bytedance.sdk.dp.proguard.bb.b.a(-3), null);
            LG.d("VideoCardPresenter", "onDPRequestFail: code = -3, msg = " + com.bytedance.sdk.dp.proguard.bb.b.a(-3));
        } else {
            List<com.bytedance.sdk.dp.proguard.ay.h> news = response.c();
            if (news == null || news.isEmpty()) {
                params.mListener.onDPRequestFail(-3, com.bytedance.sdk.dp.proguard.bb.b.a(-3), null);
                LG.d("VideoCardPresenter", "onDPRequestFail: code = -3, msg = " + com.bytedance.sdk.dp.proguard.bb.b.a(-3));
                return;
            }
            List<Map<String, Object>> resultList = new ArrayList<>();
            // A new map is created for each item, and each map repeats the same req_id.
            Map<String, Object> map = new HashMap<>();
            for (com.bytedance.sdk.dp.proguard.ay.h n : news) {
                // 将数据添加到 map 里面
                map.put("req_id", response.j());
                map.put("group_id", n.J());
                map.put("title", n.O());
                map.put("video_duration", n.Z());
                map.put("video_size", n.ac());
                map.put("category", n.aa());
                // author_name is left out when the item has no aj() value.
                if (n.aj() != null) {
                    map.put("author_name", n.aj().i());
                }
                map.put("content_type", n.ay());
                map.put("is_stick", n.av());
                map.put("cover_list", n.ah());
                // 将 map 放入到 resultList 中
                resultList.add(map);
                map = new HashMap<>();
            }
            params.mListener.onDPRequestSuccess(resultList);
            for (int i = 0; i < resultList.size(); i++) {
                LG.d("VideoCardPresenter", "onDPRequestSuccess i = " + i + ", map = " + resultList.get(i).toString());
            }
        }
    }

    // 广告未填充时上报
    private void reportAdFillFail(int adFirstPos, int adFollowSep, int adFollowPos) {
        // The fill failure is always passed to i.c; the listener map is built only when params,
        // mAdListener and adConfig are all present.
        com.bytedance.sdk.dp.proguard.i.c.a().a(adConfig, adFirstPos, adFollowSep, adFollowPos, totalItems);
        if (params != null && params.mAdListener != null && adConfig != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("ad_id", adConfig.a());
            map.put("ad_first_pos", adFirstPos);
            map.put("ad_follow_sep", adFollowSep);
            map.put("ad_follow_pos", adFollowPos);
            params.mAdListener.onDPAdFillFail(map);
        }
    }


}
