/*
 * Checks how VideoCardPresenter builds a page of cards, video or ad, with the ads field cleared
 * and filled for each case. load sets up params whose listeners record failures and fill failures
 * in reports, loads one page, and records the result in got as a V/A string or as a code and
 * message. It then runs the main looper for 10 ms. Cases run in sequence within a test, so each
 * clears ads and removes the result it checks from got.
 */
package com.bytedance.sdk.dp.proguard.video;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.sdk.dp.DPWidgetVideoCardParams;
import com.bytedance.sdk.dp.IDPAdListener;
import com.bytedance.sdk.dp.IDPVideoCardListener;
import com.bytedance.sdk.dp.IDPWidgetFactory;
import com.bytedance.sdk.dp.proguard.aq.b;
import com.bytedance.sdk.dp.proguard.ay.i;
import com.bytedance.sdk.dp.proguard.i.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VideoCardPresenterTest {
    private static final String CODE = "card_ad";
    private final com.bytedance.sdk.dp.proguard.i.d ads = com.bytedance.sdk.dp.proguard.i.d.a();
    /** Cards as V (video) / A (ad) or "code msg"; what the params' listeners heard. */
    private final List<String> got = new ArrayList<>(), reports = new ArrayList<>();

    /**
     * Each load builds a new presenter with the scene, the category and the card_ad code, loads
     * with argument 1, and runs the looper for 10 ms so an immediate result lands before the
     * caller checks.
     */
    private void load(String scene, String category) {
        DPWidgetVideoCardParams params = new DPWidgetVideoCardParams();
        params.mScene = scene;
        params.mVideoCardAdCodeId = CODE;
        params.mListener = new IDPVideoCardListener() {
            @Override
            public void onDPRequestFail(int code, String msg, Map<String, Object> map) {
                reports.add("fail " + code + " " + (map != null && map.get("req_id") != null));
            }
        };
        params.mAdListener = new IDPAdListener() {
            @Override
            public void onDPAdFillFail(Map<String, Object> map) {
                reports.add("fill " + map.get("ad_first_pos"));
            }
        };
        VideoCardPresenter presenter = new VideoCardPresenter();
        presenter.setParams(params);
        presenter.setAdConfig(new com.bytedance.sdk.dp.proguard.i.b(CODE), null);
        presenter.setCategory(category);
        presenter.loadVideoCards(new IDPWidgetFactory.Callback() {
            @Override
            public void onSuccess(Object data) {
                StringBuilder s = new StringBuilder();
                // Each card is written as A when it is an i and as V otherwise, so the string
                // shows where the ads sit.
                for (Object card : ((d) data).cards) s.append(card instanceof i ? 'A' : 'V');
                got.add(s.toString());
            }

            @Override
            public void onError(int code, String msg) {
                got.add(code + " " + msg);
            }
        }, 1);
        idle(10);
    }

    /**
     * Advances the main looper's clock by ms and runs everything due, so timeouts are reached
     * without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void placesAdsAndHoldsFirstPageForAdOrTimeout() {
        b.a().setPositions(2, 3, 4);
        e.a().setWaitTime(1000);
        // Ads ready: first at slot 2, second 3 slots on, then every 4; the third ad is missing, so
        // each later slot reports the fill failure.
        ads.clear();
        ads.put(CODE, 2);
        load("s", null);
        // The 11 cards have ads at places 2 and 5; the third ad place found no ad, and the three
        // fill reports each carry ad_first_pos 2.
        assertEquals("VAVVAVVVVVV", got.remove(0));
        assertEquals("[fill 2, fill 2, fill 2]", reports.toString());

        // No ad yet: the page waits; another code's ad doesn't release it, this code's ad does.
        ads.clear();
        load("s", null);
        ads.put("other", 1);
        // 10 ms from load plus 1000 ms is still under the 1500 ms limit, so nothing has gone out;
        // the other code's ad did not release the page.
        idle(1000);
        assertTrue(got.isEmpty());
        ads.put(CODE, 3);
        // About 1020 ms in, before the limit, the page goes out with 12 cards and ads at places 2,
        // 5 and 9.
        idle(10);
        assertEquals("VAVVAVVVAVVV", got.remove(0));

        // No ad comes: the page goes out without ads once the wait time + 500 ms has passed.
        ads.clear();
        load("s", "funny");
        // At 1410 ms the page is still under 1000 + 500; the next 200 ms pass 1500, and the page
        // of 6 videos goes out.
        idle(1400);
        assertTrue(got.isEmpty());
        idle(200);
        assertEquals("VVVVVV", got.remove(0));
    }

    @Test
    public void reportsEmptyAndFailedRequests() {
        ads.clear();
        // An unknown category gives -3 and its message through the callback, with no listener
        // report.
        load("s", "no-such-category");
        assertEquals("[-3 暂无内容]", got.toString());

        // An empty scene gives -2 as the second result, and the request listener hears it with a
        // req_id in its map.
        load("", null);
        assertEquals("-2 请求缺少 scene", got.get(1));
        assertEquals("[fail -2 true]", reports.toString());
    }
}
