// Stand-in for the story content SDK (com.bytedance.sdk.nov), which is not served: the reader. Plain text pages
// with previous / next buttons; calls the config's listeners and providers (locks, unlock, ads, menu, banner).
package com.bytedance.sdk.nov.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider;
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovLockerViewProvider;
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView;
import com.bytedance.sdk.nov.api.widget.AbsNovLineView;
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView;
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView;
import com.bytedance.sdk.nov.api.widget.AbsNovPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

public class NovReaderActivity extends Activity {
    private static final SparseArray<NovWidgetReaderParams> PENDING = new SparseArray<>();
    private static int nextKey;
    private static final int TEXT = 0, AD = 1, END = 2;
    private static final int DAY_BG = 0xFFF6F1E7, DAY_FG = 0xFF333333, NIGHT_BG = 0xFF1F1F1F, NIGHT_FG = 0xFF9A9A9A;
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT, WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    private int key;
    private NovStore store;
    private NovStore.Book book;
    private NovStory story;
    private NovReaderConfig config;
    private INovReaderListener listener;
    /** Pages in reading order: {type, chapter (1-based), page in chapter, first line, end line}. */
    private final List<int[]> entries = new ArrayList<>();
    private int[] chapterPages;
    private final Set<Integer> unlockedNow = new HashSet<>();
    private int pos, chapter, textSize;
    private boolean night, chapterLocked, lockerShown, entered;
    private LinearLayout root, pageBox, menuPanel;
    private ScrollView scroll;
    private TextView pageLabel;
    private AbsNovBannerView banner;
    private AbsNovMenuDialogView customMenu;

    static void open(Context context, NovWidgetReaderParams params) {
        int k = ++nextKey;
        PENDING.put(k, params);
        Intent intent = new Intent(context, NovReaderActivity.class).putExtra("key", k);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        key = getIntent().getIntExtra("key", 0);
        NovWidgetReaderParams params = PENDING.get(key);
        store = (NovStore) NovSdk.service();
        book = store == null || params == null || params.story == null ? null : store.book(params.story.getId());
        if (book == null) {
            Toast.makeText(this, "故事不存在", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        config = params.config != null ? params.config : new NovReaderConfig();
        listener = config.getReaderListener();
        story = store.story(book.id);
        textSize = config.getDefaultTextSize() > 0 ? config.getDefaultTextSize() : 18;
        buildViews();
        paginate();
        entered = true;
        if (listener != null) listener.onEnter(map(null, -1));
        int index = story.getIndex();
        show(firstEntryOf(index >= 1 && index <= book.chapters.size() ? index : 1));
    }

    private void buildViews() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout top = new LinearLayout(this);
        top.addView(button("返回", v -> onBackPressed()));
        TextView title = text(book.title, 18);
        title.setGravity(Gravity.CENTER);
        top.addView(title, new LinearLayout.LayoutParams(0, WRAP, 1f));
        top.addView(button("菜单", v -> toggleMenu()));
        root.addView(top);

        menuPanel = new LinearLayout(this);
        menuPanel.setVisibility(View.GONE);
        if (config.getCustomMenuDialogViewProvider() != null) customMenu = config.getCustomMenuDialogViewProvider().getView();
        if (customMenu != null) {
            menuPanel.addView(customMenu, new LinearLayout.LayoutParams(MATCH, WRAP));
        } else {
            menuPanel.addView(button("字号-", v -> setTextSize(textSize - 2)));
            menuPanel.addView(button("字号+", v -> setTextSize(textSize + 2)));
            menuPanel.addView(button("夜间", v -> {
                night = !night;
                ((Button) v).setText(night ? "日间" : "夜间");
                applyTheme();
            }));
        }
        root.addView(menuPanel);

        scroll = new ScrollView(this);
        pageBox = new LinearLayout(this);
        pageBox.setOrientation(LinearLayout.VERTICAL);
        pageBox.setPadding(40, 20, 40, 20);
        scroll.addView(pageBox);
        root.addView(scroll, new LinearLayout.LayoutParams(MATCH, 0, 1f));

        boolean byChapter = config.getDefaultPageTurnMode() == NovReaderConfig.NovPageTurnMode.TURN_UP_DOWN;
        LinearLayout nav = new LinearLayout(this);
        nav.addView(button(byChapter ? "上一章" : "上一页", v -> {
            if (pos > 0) show(pos - 1);
        }));
        pageLabel = text("", 14);
        pageLabel.setGravity(Gravity.CENTER);
        nav.addView(pageLabel, new LinearLayout.LayoutParams(0, WRAP, 1f));
        nav.addView(button(byChapter ? "下一章" : "下一页", v -> {
            if (lockerShown) Toast.makeText(this, "请先解锁本章", Toast.LENGTH_SHORT).show();
            else if (pos < entries.size() - 1) show(pos + 1);
        }));
        root.addView(nav);

        INovBannerAdProvider bannerProvider = config.getBannerViewAdProvider();
        banner = bannerProvider == null ? null : bannerProvider.getView();
        if (banner != null) {
            int h = banner.getRealMeasureHeight();
            root.addView(banner, new LinearLayout.LayoutParams(MATCH, h > 0 ? h : WRAP));
        }
        setContentView(root);
        applyTheme();
    }

    /** Splits the chapters into pages by a character budget that shrinks as the text grows; up-down mode keeps a chapter on one page. */
    private void paginate() {
        entries.clear();
        chapterPages = new int[book.chapters.size()];
        boolean byChapter = config.getDefaultPageTurnMode() == NovReaderConfig.NovPageTurnMode.TURN_UP_DOWN;
        int budget = Math.max(30, 1200 / textSize);
        int interval = config.getMiddlePageAdProvider() == null ? 0 : config.getMiddlePageAdProvider().getPageInterval();
        int textPages = 0;
        for (int c = 1; c <= book.chapters.size(); c++) {
            List<String> text = book.chapters.get(c - 1).text;
            int from = 0, page = 0;
            while (from < text.size()) {
                int to = from + 1, chars = text.get(from).length();
                while (to < text.size() && (byChapter || chars + text.get(to).length() <= budget)) chars += text.get(to++).length();
                if (interval > 0 && textPages > 0 && textPages % interval == 0) entries.add(new int[]{AD, c, 0, 0, 0});
                entries.add(new int[]{TEXT, c, page++, from, to});
                textPages++;
                from = to;
            }
            chapterPages[c - 1] = page;
        }
        entries.add(new int[]{END, book.chapters.size(), 0, 0, 0});
    }

    private int firstEntryOf(int c) {
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i)[0] == TEXT && entries.get(i)[1] == c) return i;
        }
        return 0;
    }

    /** Moves to a page: records the chapter reached, asks the chapter's lock, renders and reports. */
    private void show(int p) {
        pos = p;
        int[] e = entries.get(p);
        if (e[0] == TEXT && e[1] != chapter) {
            chapter = e[1];
            store.recordHistory(book.id, chapter);
            story.setIndex(chapter);
            Pair<Boolean, String> lock = listener == null ? null : listener.onChapterSelected(map(String.valueOf(chapter), -1));
            if (unlockedNow.contains(chapter)) chapterLocked = false;
            else if (lock != null) chapterLocked = Boolean.TRUE.equals(lock.getFirst());
            else chapterLocked = chapter > book.free && !store.isUnlocked(book.id, chapter);
        }
        render();
        if (listener == null) return;
        if (e[0] == TEXT) listener.onPageSelected(map(String.valueOf(e[1]), e[2]));
        else if (e[0] == END) listener.onBookEnd(map(null, -1));
    }

    private void render() {
        int[] e = entries.get(pos);
        int fg = night ? NIGHT_FG : DAY_FG;
        pageBox.removeAllViews();
        lockerShown = false;
        if (e[0] == AD) {
            AbsNovPageView ad = config.getMiddlePageAdProvider().getView();
            if (ad != null) pageBox.addView(ad, new LinearLayout.LayoutParams(MATCH, WRAP));
            pageLabel.setText("广告");
        } else if (e[0] == END) {
            renderEnd(fg);
        } else {
            NovStore.Chapter ch = book.chapters.get(e[1] - 1);
            if (e[2] == 0) pageBox.addView(text(ch.title, textSize + 4, fg));
            NovPage page = new NovPage(book.id, String.valueOf(e[1]), e[2]);
            INovLockerInterceptor interceptor = config.getLockerInterceptor();
            lockerShown = !unlockedNow.contains(e[1]) && (chapterLocked || interceptor != null && interceptor.onInterceptPage(page));
            if (lockerShown) {
                addLocker(page, fg);
            } else {
                for (int i = e[3]; i < e[4]; i++) {
                    pageBox.addView(text(ch.text.get(i), textSize, fg));
                    addLineAd(i + 1, e[1]);
                }
            }
            pageLabel.setText("第" + e[1] + "章 " + (e[2] + 1) + "/" + chapterPages[e[1] - 1]);
        }
        scroll.scrollTo(0, 0);
    }

    private void addLineAd(int line, int c) {
        INovMiddleLineAdProvider provider = config.getMiddleLineAdProvider();
        if (provider == null) return;
        int start = provider.getStartLineNumber();
        Integer step = provider.getInsertInterval(chapterPages[c - 1]);
        if (line == start || step != null && step > 0 && line > start && (line - start) % step == 0) {
            AbsNovLineView ad = provider.getView();
            if (ad != null) pageBox.addView(ad, new LinearLayout.LayoutParams(MATCH, WRAP));
        }
    }

    private void addLocker(NovPage page, int fg) {
        INovLockerViewProvider provider = config.getCustomLockerViewProvider();
        AbsNovLockerView custom = provider == null ? null : provider.getView();
        View unlock;
        if (custom != null) {
            custom.updateByTheme(themeColor());
            int h = custom.getRealMeasureHeight();
            pageBox.addView(custom, new LinearLayout.LayoutParams(MATCH, h > 0 ? h : WRAP));
            unlock = custom.getUnlockButton() != null ? custom.getUnlockButton() : custom;
        } else {
            pageBox.addView(text("第" + page.getChapterId() + "章需解锁后阅读", textSize, fg));
            unlock = button("看广告解锁本章", null);
            pageBox.addView(unlock);
        }
        unlock.setOnClickListener(v -> unlock(page));
    }

    /** SDK mode completes at once; custom mode waits for the host's reward ad. */
    private void unlock(NovPage page) {
        INovUnlockListener ul = config.getUnlockListener();
        if (ul != null) ul.onUnlockStart(story, page);
        if (ul == null || config.getRewardAdMode() != NovReaderConfig.NovRewardAdMode.MODE_CUSTOM) {
            unlockEnd(ul, true, page);
            return;
        }
        ul.onShowCustomAd(new INovUnlockListener.CustomAdCallback() {
            private boolean done;

            @Override
            public void onShow(String msg) {
                // The ad is on screen; the unlock waits for its reward.
            }

            @Override
            public void onRewardVerify(NovRewardAdResult result) {
                if (done) return;
                done = true;
                unlockEnd(ul, result != null && result.isValid(), page);
            }
        });
    }

    private void unlockEnd(INovUnlockListener ul, boolean success, NovPage page) {
        int c = Integer.parseInt(page.getChapterId());
        if (success) {
            unlockedNow.add(c);
            store.unlock(book.id, c);
        }
        if (ul != null) ul.onUnlockEnd(success, success ? null : INovUnlockListener.UnlockErrorStatus.REWARD_INVALID, story, page);
        if (isFinishing()) return;
        if (success && c == chapter) render();
        else if (!success) Toast.makeText(this, "解锁失败", Toast.LENGTH_SHORT).show();
    }

    private void renderEnd(int fg) {
        pageBox.addView(text("全书完", textSize + 4, fg));
        pageLabel.setText("全书完");
        List<NovStory> rec = store.recommend(book, config.getEndPageRecSize());
        if (rec.isEmpty()) return;
        pageBox.addView(text("为你推荐", textSize, fg));
        boolean textOnly = config.getEndPageCardStyle() == NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT;
        for (NovStory s : rec) {
            TextView card = text(textOnly ? s.getTitle() : s.getTitle() + "\n" + s.getAuthor() + " · " + s.getCategoryName()
                    + " · " + s.getTotal() + "章\n" + s.getDesc(), Math.max(12, textSize - 2), fg);
            card.setPadding(0, 20, 0, 20);
            card.setOnClickListener(v -> {
                open(this, new NovWidgetReaderParams(s, config));
                finish();
            });
            pageBox.addView(card);
        }
    }

    private void setTextSize(int size) {
        boolean atEnd = entries.get(pos)[0] == END;
        textSize = Math.max(12, Math.min(36, size));
        paginate();
        pos = atEnd ? entries.size() - 1 : firstEntryOf(chapter);
        render();
    }

    private void toggleMenu() {
        boolean show = menuPanel.getVisibility() != View.VISIBLE;
        menuPanel.setVisibility(show ? View.VISIBLE : View.GONE);
        if (customMenu == null) return;
        if (show) customMenu.onMenuDialogShow();
        else customMenu.onMenuDialogHide();
    }

    private int themeColor() {
        return night ? NIGHT_BG : DAY_BG;
    }

    private void applyTheme() {
        root.setBackgroundColor(themeColor());
        pageLabel.setTextColor(night ? NIGHT_FG : DAY_FG);
        if (banner != null) banner.updateByTheme(themeColor());
        if (customMenu != null) customMenu.updateByTheme(themeColor());
        if (!entries.isEmpty()) render();
    }

    @Override
    public void onBackPressed() {
        if (book == null) {
            super.onBackPressed();
        } else if (menuPanel.getVisibility() == View.VISIBLE) {
            toggleMenu();
        } else if (listener != null && listener.isDelegateBackPressed()) {
            listener.onBackPressed(this, story, new INovReaderListener.INovBackCallback() {
                @Override
                public void onShelf() {
                    store.setFavorite(book.id, true);
                    story.setFavorite(true);
                }

                @Override
                public void onFinished() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (entered && listener != null) listener.onExit(map(chapter > 0 ? String.valueOf(chapter) : null, -1));
        if (isFinishing()) PENDING.remove(key);
    }

    private Map<String, Object> map(String chapterId, int pageIndex) {
        Map<String, Object> m = new HashMap<>();
        m.put("storyInfo", story);
        if (chapterId != null) m.put("chapterId", chapterId);
        if (pageIndex >= 0) m.put("pageIndex", pageIndex);
        return m;
    }

    private TextView text(String s, int sp) {
        return text(s, sp, DAY_FG);
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(this);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setPadding(0, 8, 0, 8);
        return tv;
    }

    private Button button(String label, View.OnClickListener click) {
        Button b = new Button(this);
        b.setText(label);
        b.setOnClickListener(click);
        return b;
    }
}
