/*
 * Wraps the novel SDK for one activity: bookshelf add and remove calls forwarded to a callback,
 * and openReader, which configures the reader with custom-mode reward ads, an unlock listener and
 * a reader listener. Chapter locks live in lockMap. The reader listener fills it with every
 * chapter locked on entry, the unlock listener marks a chapter unlocked after a successful unlock,
 * and the chapter and page hooks read it to report lock state. On exit, the seconds since entry go
 * to NovelReadTimeManager and are uploaded when logged in. The remaining factories build custom
 * views and ad providers for a menu dialog, locker, inline ads, page ads and a banner.
 */
package com.bytedance.djxdemo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bytedance.djxdemo.R;
import com.bytedance.sdk.demo.base.bus.utils.UIUtil;
import com.bytedance.sdk.demo.base.utils.CsjAdBannerUtil;
import com.bytedance.sdk.demo.base.utils.CsjAdFeedUtil;
import com.bytedance.sdk.demo.novel.story.StoryBannerView;
import com.bytedance.sdk.demo.novel.story.StoryLockerView;
import com.bytedance.sdk.demo.novel.story.StoryMenuDialogView;
import com.bytedance.sdk.demo.novel.story.StoryMiddleAdLine;
import com.bytedance.sdk.demo.novel.story.StoryMiddleAdPage;
import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.nov.api.INovCallback;
import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.NovSdk;
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor;
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider;
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;
import com.bytedance.sdk.nov.api.params.NovReaderConfig;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView;
import com.bytedance.sdk.nov.api.widget.AbsNovLineView;
import com.bytedance.sdk.nov.api.widget.AbsNovPageView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

public class NovelUtils {
    /**
     * Chapter id to locked flag, kept in insertion order so iteration runs from chapter 1 upward;
     * shared by all listeners this instance creates.
     */
    private LinkedHashMap<String,Boolean> lockMap=new LinkedHashMap<>();
    private String TAG="test";
    /**
     * Static, so every instance shares one enter/exit pair; values are seconds since the epoch.
     */
    private static long enterTime=0;
    private static long exitTime=0;
    private static long readTime=0;
    public interface IAddBookShelf{
        void onSuccess();
        void onError(DJXError error);
    }
    public interface IReadTime{
        void onReadTime(long readTime);
    }

    /**
     * Context for dialogs, inflated views, toasts and the ad loader.
     */
    Activity activity;
    public NovelUtils(Activity activity) {
        this.activity = activity;
    }
    /**
     * The SDK's Boolean result is ignored; any SDK success is reported as success.
     */
    public void addBookShelf(int bookId, IAddBookShelf addBookShelfImp){
        NovSdk.service().storyFavorite(bookId, new INovCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, DJXOthers others) {
                addBookShelfImp.onSuccess();
            }

            @Override
            public void onError(DJXError djxError) {
                addBookShelfImp.onError(djxError);
            }
        });
    }

    /**
     * Same callback shape as addBookShelf, so one IAddBookShelf implementation can serve both
     * directions.
     */
    public void removeBookShelf(int bookId, IAddBookShelf addBookShelfImp){
        NovSdk.service().storyFavoriteCancel(bookId, new INovCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data, DJXOthers others) {
                addBookShelfImp.onSuccess();
            }

            @Override
            public void onError(DJXError djxError) {
                addBookShelfImp.onError(djxError);
            }
        });
    }

    /**
     * codeId becomes the reward ad code id; the unlock listener set here carries onShowCustomAd,
     * which loads and shows the reward video itself. When the SDK factory is null the reader is
     * not opened and nothing is reported.
     */
    public void openReader(String  codeId,NovStory novStory){
        NovReaderConfig config = new NovReaderConfig();
        config.setRewardCodeId(codeId);//您的激励广告代码位id
        config.setRewardAdMode(NovReaderConfig.NovRewardAdMode.MODE_CUSTOM);//激励广告调用模式
        config.setUnlockListener(createUnlockListener());//解锁监听
        //添加监听
        config.setReaderListener(createReaderListener());
        config.setDefaultPageTurnMode(NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_TRANSLATE);
        NovWidgetReaderParams params=new NovWidgetReaderParams(novStory,config);
        if (NovSdk.factory() != null){
            NovSdk.factory().openReader(params);
        }
    }

    public INovReaderListener createReaderListener() {
        return new INovReaderListener() {
            @Override
            public void onEnter(Map<String, ?> params) {
                Log.d(TAG, "onEnter map=" + params);
                // Seconds, matching the exit time, so their difference is the read duration.
                enterTime=System.currentTimeMillis()/1000;
                NovStory novStory = (NovStory) params.get("storyInfo");
                // Keys "1" to total are put as locked, e.g. total 3 gives {1:true,2:true,3:true}.
                // put overwrites, so entering again re-locks chapters unlocked earlier.
                for (int i = 1; i <= novStory.getTotal(); i++) {
                    lockMap.put(String.valueOf(i), true);
                }
            }

            @Override
            public void onExit(Map<String, ?> params) {
                Log.d(TAG, "onExit map=" + params);
                exitTime=System.currentTimeMillis()/1000;
                // Example: entering at 1000 s and exiting at 1300 s adds 300 seconds.
                readTime=exitTime-enterTime;
                Log.d(TAG, "onReadTime: "+readTime);
                NovelReadTimeManager.addReadTime(readTime);//添加阅读时间
                // Time is stored even when logged out and goes up with the next logged-in exit,
                // since uploadReadTime sends the whole stored total.
                if(Constant.isLogin()) {
                    NovelReadTimeManager.uploadReadTime();
                }
                // Cleared so the shared static holds no finished span.
                readTime=0;//阅读完成归0
            }

            @Override
            public void onPageSelected(Map<String, ?> params) {
                Log.d(TAG, "onPageSelected map=" + params);
            }

            @Override
            public Pair<Boolean, String> onChapterSelected(Map<String, ?> params) {
                Log.d(TAG, "onChapterSelected map=" + params);
                //自定义逻辑处理锁章：返回当前章节的锁定状态和第一个仍锁定的章节

                String currentChapterId = (String) params.get("chapterId");
                String chapterId = null;
                // Finds the first chapter still locked, in insertion order. Example:
                // {1:false,2:true,3:true} with current chapterId "3" returns (true, "2").
                for (Map.Entry<String, Boolean> entry:lockMap.entrySet())
                {
                    if (entry.getValue())
                    {
                        chapterId = entry.getKey();
                        break;
                    }
                }
                // With no locked chapter left or an empty map, null is returned instead of a pair;
                // a current id missing from the map gives a null first value.
                if (chapterId != null)
                {
                    return new Pair<>(lockMap.get(currentChapterId), chapterId);
                }
                return null;
            }

            @Override
            public void onBookEnd(Map<String, ?> params) {
                Log.d(TAG, "onBookEnd map=" + params);
            }

            @Override
            public void onBackPressed(Activity activity, NovStory novStory, INovBackCallback callback) {
                // Stories already on the shelf finish at once; otherwise the dialog decides.
                if(!novStory.isFavorite()){
                    new AlertDialog.Builder(activity)
                            .setTitle("要加入书架吗")
                            .setMessage("加入书架，方便下次查看哦。")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Confirm adds to the shelf and then finishes; cancel only
                                    // finishes.
                                    callback.onShelf();
                                    callback.onFinished();
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    callback.onFinished();
                                }
                            })
                            .show();
                }else {
                    callback.onFinished();
                }


            }

            @Override
            public boolean isDelegateBackPressed() {
                return true;
            }
        };
    }


    /**
     * Full-size menu dialog built from a layout whose two buttons only show toasts.
     */
    private StoryMenuDialogView createCustomDialogView() {
        StoryMenuDialogView customMenuDialog = new StoryMenuDialogView(activity);
        customMenuDialog.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View view = View.inflate(activity, R.layout.story_view_reader_custom_dialog, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Button button1 = view.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "进入广告1", Toast.LENGTH_SHORT).show();
            }
        });

        Button button2 = view.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "进入广告2", Toast.LENGTH_SHORT).show();
            }
        });
        customMenuDialog.addView(view);
        return customMenuDialog;
    }

    /**
     * Intercepts only the first page (index 0) of a chapter whose entry is locked. The null check
     * avoids unboxing a missing entry, so chapters absent from lockMap are never intercepted.
     */
    private INovLockerInterceptor createLockerInterceptor() {
        return new INovLockerInterceptor() {
            @Override
            public boolean onInterceptPage(NovPage novPage) {
                return lockMap.get(novPage.getChapterId()) != null
                        && lockMap.get(novPage.getChapterId())
                        && novPage.getPageIndex() == 0;
            }
        };
    }

    private INovUnlockListener createUnlockListener() {
        return new INovUnlockListener() {
            @Override
            public void onUnlockStart(NovStory novStory, NovPage novPage) {
                //可更新业务数据UI，避免因为网络问题，导致弹窗加载中。
                Log.d(TAG, "onUnlockStart story=" + novStory + ", page=" + novPage);
            }

            @Override
            public void onUnlockEnd(boolean isSuccess, UnlockErrorStatus unlockErrorStatus, NovStory novStory, NovPage novPage) {
                Log.d(TAG, "onUnlockEnd isSuccess=" + isSuccess +
                        " status=" + unlockErrorStatus + " story=" + novStory + ", page=" + novPage);
                // Only a successful unlock with a page marks its chapter unlocked, which the
                // interceptor and onChapterSelected then read.
                if (isSuccess && novPage != null) {
                    lockMap.put(novPage.getChapterId(), false);
                }
            }

            // Loads a reward video and reports the outcome through the callback: a load error
            // reports a failed reward, and onRewardArrived passes the ad's validity flag. If the
            // loaded ad is null, the callback is never called.
            @Override
            public void onShowCustomAd(CustomAdCallback callback) {
                Log.d(TAG,"onShowCustomAd");
                //接入CSJ
                AdSlot mAdSlot = new AdSlot.Builder()
                        .setCodeId("YOUR_REWARD_CODE_ID")
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .build();
                // Loading is asynchronous; results arrive on the listener below.
                TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(mAdSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        callback.onRewardVerify(new NovRewardAdResult(false, null));
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        if (ad != null) {
                            //此方法可选
                            ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                                @Override
                                public void onAdShow() {
                                    Toast.makeText(activity,"自定义广告展示",Toast.LENGTH_LONG).show();
                                    // Tells the reader the ad is on screen.
                                    callback.onShow("");
                                }

                                @Override
                                public void onAdVideoBarClick() {
                                }

                                @Override
                                public void onAdClose() {
                                }

                                @Override
                                public void onVideoComplete() {
                                }

                                @Override
                                public void onVideoError() {

                                }

                                @Override
                                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                                }

                                @Override
                                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                                    // This event alone reports the outcome; the ad SDK's
                                    // onRewardVerify above does nothing.
                                    NovRewardAdResult result=new NovRewardAdResult(isRewardValid,null);
                                    callback.onRewardVerify(result);
                                }

                                @Override
                                public void onSkippedVideo() {
                                }
                            });
                            // The interaction listener is attached before showing, so events from
                            // the first frame reach the callback.
                            ad.showRewardVideoAd(activity);

                        }
                    }
                });
            }
        };
    }


    /**
     * Full-size locker view whose btn_locker is registered as the unlock button; its measured
     * height is fixed at 550 dp converted to pixels.
     */
    private StoryLockerView createCustomLockerView() {
            StoryLockerView storyLockerView = new StoryLockerView(activity);
            storyLockerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            View view = View.inflate(activity, R.layout.story_view_reader_locker, null);
            storyLockerView.addView(view);
            storyLockerView.setUnlockButton(view.findViewById(R.id.btn_locker));
            storyLockerView.setRealMeasureHeight(UIUtil.dp2px(550));
            return storyLockerView;
    }

    /**
     * Each getView call builds a new inline ad view with fixed title, description, source and
     * action texts.
     */
    private INovMiddleLineAdProvider createMiddleLineAdProvider() {
            return new INovMiddleLineAdProvider() {
                @Override
                public AbsNovLineView getView() {
                    StoryMiddleAdLine storyMiddleAdLine = new StoryMiddleAdLine(activity);
                    storyMiddleAdLine.setTitle("不要再玩假传奇了！今日霸气公测 💥");
                    storyMiddleAdLine.setDesc("跟天南海北的人一起打怪！升级！爆装备！别提多爽了！🐶");
                    storyMiddleAdLine.setAdFrom("真·传奇游戏");
                    storyMiddleAdLine.setActionText("立即下载");
                    return storyMiddleAdLine;
                }

                // lineIndex is ignored, so the interval is the same at every position.
                @Override
                public Integer getInsertInterval(int lineIndex) {
                    //每5行插一次广告
                    return 5;
                }

                @Override
                public int getStartLineNumber() {
                    //从第3行开始插入广告
                    return 3;
                }
            };
    }

    /**
     * Each getView call creates a page ad view and fills its content layout through CsjAdFeedUtil.
     */
    private INovMiddlePageAdProvider createMiddlePageAdProvider() {
            return new INovMiddlePageAdProvider() {
                @Override
                public AbsNovPageView getView() {
                    StoryMiddleAdPage storyMiddleAdPage = new StoryMiddleAdPage(activity);
                    CsjAdFeedUtil.inflateAdView(storyMiddleAdPage.getContentLayout());
                    return storyMiddleAdPage;
                }

                @Override
                public int getPageInterval() {
                    //每最多3页插1次广告
                    return 3;
                }
            };
    }

    /**
     * Full-size banner view; a banner ad is loaded into fl_banner_container and the measured
     * height is set to 50 dp converted to pixels.
     */
    private AbsNovBannerView createReaderBanner() {
        StoryBannerView storyBannerView = new StoryBannerView(activity,null);

        storyBannerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        View view = LayoutInflater.from(activity).inflate(R.layout.story_view_reader_banner, null);
        storyBannerView.addView(view);
        FrameLayout bannerContainer = view.findViewById(R.id.fl_banner_container);
        CsjAdBannerUtil.load(bannerContainer);

        storyBannerView.setRealMeasureHeight(UIUtil.dp2px(50));
        return storyBannerView;
    }

}
