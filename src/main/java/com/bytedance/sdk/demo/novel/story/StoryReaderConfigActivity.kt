/*
 * Collects short-story reader options from switches, spinners and text fields, then requests the
 * story for the entered id and opens the reader with a NovReaderConfig built from the current
 * widget state. Entry is gated on isSdkInit, which is set either when the screen is created or
 * later by a bus event, so the bus listener is added in onCreate and removed in onDestroy. The
 * spinners write pageTurnMode and myEndPageCardStyle, and openReader reads them together with the
 * switches at launch time. lockMap is shared by the reader listener, the unlock listener and the
 * locker interceptor: onEnter fills it, onUnlockEnd clears entries, and the interceptor and
 * onChapterSelected read it. The ad providers read their text fields each time the SDK calls them,
 * so edits made after launch still take effect.
 */
package com.bytedance.sdk.demo.novel.story

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bytedance.sdk.demo.base.bus.Bus
import com.bytedance.sdk.demo.base.bus.BusEvent
import com.bytedance.sdk.demo.base.bus.IBusListener
import com.bytedance.sdk.demo.base.bus.event.DJXStartEvent
import com.bytedance.sdk.demo.base.bus.utils.DemoLog
import com.bytedance.sdk.demo.base.bus.utils.UIUtil
import com.bytedance.sdk.demo.base.utils.CsjAdBannerUtil
import com.bytedance.sdk.demo.base.utils.CsjAdFeedUtil
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.INovWidgetFactory
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider
import com.bytedance.sdk.nov.api.iface.INovLockerInterceptor
import com.bytedance.sdk.nov.api.iface.INovLockerViewProvider
import com.bytedance.sdk.nov.api.iface.INovMenuDialogViewProvider
import com.bytedance.sdk.nov.api.iface.INovMiddleLineAdProvider
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider
import com.bytedance.sdk.nov.api.iface.INovReaderListener
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory
import com.bytedance.sdk.nov.api.params.NovReaderConfig
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams
import com.bytedance.sdk.nov.api.widget.AbsNovBannerView
import com.bytedance.sdk.nov.api.widget.AbsNovLineView
import com.bytedance.sdk.nov.api.widget.AbsNovLockerView
import com.bytedance.sdk.nov.api.widget.AbsNovMenuDialogView
import com.bytedance.sdk.nov.api.widget.AbsNovPageView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.kyleduo.switchbutton.SwitchButton

class StoryReaderConfigActivity : AppCompatActivity() {
    /**
     * Only ever set to true in this class. The enter button refuses to request anything until it
     * becomes true.
     */
    var isSdkInit = false

    /**
     * Maps a chapter id string to whether that chapter is still locked. Readers compare with `==
     * true`, so an id that is missing from the map counts as unlocked.
     */
    private val lockMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * 末页卡片的展示样式，为空时不设置
     */
    private var myEndPageCardStyle: NovReaderConfig.NovEndPageCardStyle? = null

    /**
     * 可设置的翻页模式，可选择的有上下翻页，全覆盖仿真翻页，左右平移翻页，左右滑覆盖翻页
     */
    private var pageTurnMode: NovReaderConfig.NovPageTurnMode? = null

    /**
     * Covers an SDK start that finishes after this screen is created. A failed DJXStartEvent is
     * ignored, so isSdkInit stays false and the enter button keeps showing its toast.
     */
    private val busListener = object : IBusListener {
        override fun onBusEvent(event: BusEvent) {
            if (event is DJXStartEvent && event.isSuccess) {
                isSdkInit = true
            }
        }
    }

    /**
     * The listener is registered before the isStartSuccess check, so a start that completes
     * between the two steps is still caught by one of them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_reader_config)
        Bus.getInstance().addListener(busListener)
        if (DJXSdk.isStartSuccess()) {
            isSdkInit = true
        }
        initView()
    }

    private fun initView() {
        // These switch listeners only change the label next to each switch. openReader reads
        // isChecked directly, so the labels have no effect on the config.
        findViewById<SwitchButton>(R.id.item_btn_ad_mode).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_ad_mode)
            tvDesc.text = if (isCheck) "自定义" else "默认"
        }

        findViewById<SwitchButton>(R.id.item_btn_use_custom_locker).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_use_custom_locker)
            tvDesc.text = if (isCheck) "自定义" else "默认"
        }
        findViewById<SwitchButton>(R.id.item_btn_use_custom_dialog).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_use_custom_dialog)
            tvDesc.text = if (isCheck) "自定义" else "默认"
        }
        findViewById<SwitchButton>(R.id.item_btn_insert_locker).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_insert_locker)
            tvDesc.text = if (isCheck) "开启" else "关闭"
        }
        // Besides the label, this shows or hides the start-line and interval rows. The line-ad
        // provider is attached only when the switch is on, so values typed into hidden rows are
        // ignored.
        findViewById<SwitchButton>(R.id.item_btn_insert_middle_ad_line).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_insert_middle_ad_line)
            tvDesc.text = if (isCheck) "开启" else "关闭"
            val tvCountLayout = findViewById<RelativeLayout>(R.id.layout_middle_ad_line_count)
            tvCountLayout.visibility = if (isCheck) View.VISIBLE else View.GONE

            val tvStartLayout = findViewById<RelativeLayout>(R.id.layout_middle_ad_line_start)
            tvStartLayout.visibility = if (isCheck) View.VISIBLE else View.GONE
        }
        // Shows the interval row only while page ads are enabled. The interval is read by
        // getPageInterval at reading time, not here.
        findViewById<SwitchButton>(R.id.item_btn_insert_middle_ad_page).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_insert_middle_ad_page)
            tvDesc.text = if (isCheck) "开启" else "关闭"
            val tvIntervalLayout =
                findViewById<RelativeLayout>(R.id.layout_middle_ad_page_interval)
            tvIntervalLayout.visibility = if (isCheck) View.VISIBLE else View.GONE
        }
        findViewById<SwitchButton>(R.id.item_btn_add_reader_banner).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_add_reader_banner)
            tvDesc.text = if (isCheck) "开启" else "关闭"
        }

        findViewById<SwitchButton>(R.id.item_btn_show_exit_dialog).setOnCheckedChangeListener { _, isCheck ->
            val tvDesc = findViewById<TextView>(R.id.item_tv_show_exit_dialog)
            tvDesc.text = if (isCheck) "开启" else "关闭"
        }

        val spPageTurnMode = findViewById<Spinner>(R.id.item_sp_page_turn_mode)
        val cPageTurnMode = ArrayAdapter.createFromResource(
            this,
            R.array.story_page_turn_mode_array, R.layout.drama_spinner_item
        )
        cPageTurnMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spPageTurnMode.adapter = cPageTurnMode
        // Positions must match the order of story_page_turn_mode_array. Position 0, and any index
        // outside 1 to 4, gives null, which leaves the reader's default mode in place. For
        // example, position 2 maps to TURN_LEFT_RIGHT_SIMULATE.
        spPageTurnMode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                pageTurnMode = when (position) {
                    1 -> NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_TRANSLATE
                    2 -> NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SIMULATE
                    3 -> NovReaderConfig.NovPageTurnMode.TURN_LEFT_RIGHT_SLIP
                    4 -> NovReaderConfig.NovPageTurnMode.TURN_UP_DOWN
                    else -> null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                pageTurnMode = null
            }
        }

        val spEndPageCardStyle = findViewById<Spinner>(R.id.item_sp_endpage_card_style)
        val cEndPageCardStyle = ArrayAdapter.createFromResource(
            this,
            R.array.story_endpage_card_style_array, R.layout.drama_spinner_item
        )
        cEndPageCardStyle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spEndPageCardStyle.adapter = cEndPageCardStyle
        // Same scheme as the page-turn spinner: position 1 is text only, position 2 is the mixed
        // style, and position 0 gives null, so openReader leaves endPageCardStyle unset.
        spEndPageCardStyle.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                myEndPageCardStyle = when (position) {
                    1 -> NovReaderConfig.NovEndPageCardStyle.STYLE_ONLY_TEXT
                    2 -> NovReaderConfig.NovEndPageCardStyle.STYLE_MIX
                    else -> null
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                myEndPageCardStyle = null
            }
        }

        // The flow is: check SDK init, parse the book id, request that single story, and on
        // success hand it to openReader. Each failure ends with a toast and nothing opens.
        findViewById<Button>(R.id.btn_enter_reader).setOnClickListener {
            if (!isSdkInit) {
                Toast.makeText(this, "SDK 未完成初始化", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // An empty or non-numeric book id is refused with a toast instead of being requested.
            val bookId = findViewById<EditText>(R.id.item_et_book_id).text.toString().toIntOrNull()
            if (bookId == null) {
                Toast.makeText(this, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }

            // 请求短故事详情
            NovSdk.service()?.requestStoryByIds(
                listOf(bookId),
                1,
                20,
                object : INovCallback<List<NovStory>> {
                    // Only one id is requested, so the first element of the list is taken as the
                    // story to open.
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        // 取返回列表中的第一个故事
                        val story = data.first()
                        // 打开阅读器
                        openReader(story)
                    }

                    // A failed request shows the error code to the user and logs both the code and
                    // the message under TAG.
                    override fun onError(error: DJXError) {
                        Toast.makeText(
                            this@StoryReaderConfigActivity,
                            "短故事请求失败，code=${error.code}",
                            Toast.LENGTH_SHORT
                        ).show()
                        DemoLog.e(
                            TAG,
                            "requestStoryByIds error code=${error.code}, msg=${error.msg}"
                        )
                    }
                }
            )
        }
    }

    /**
     * Builds a fresh config on every call from the widgets' state at that moment. Optional
     * providers and listeners are attached only when their switch is on, so switches that are off
     * keep the SDK's built-in behaviour.
     */
    fun openReader(story: NovStory) {
        // 创建配置项
        val config = NovReaderConfig()
        // 配置激励视频广告ID，用于章节解锁触发广告时使用
        config.rewardCodeId = "your_reward_code_id"
        // 广告模式，SDK内部广告或自定义广告，用于章节解锁触发广告时使用
        val isCustomAd = findViewById<SwitchButton>(R.id.item_btn_ad_mode).isChecked
        // With MODE_CUSTOM, the unlock listener's onShowCustomAd is the hook that loads and shows
        // a reward video itself. MODE_SDK leaves the unlock ad to the SDK using rewardCodeId.
        config.rewardAdMode = if (isCustomAd) {
            NovReaderConfig.NovRewardAdMode.MODE_CUSTOM
        } else {
            NovReaderConfig.NovRewardAdMode.MODE_SDK
        }
        // 配置解锁事件监听器
        config.unlockListener = createUnlockListener()
        // 配置阅读器事件监听器
        config.readerListener = createReaderListener()
        // 使用自定义Locker
        val isCustomLocker = findViewById<SwitchButton>(R.id.item_btn_use_custom_locker).isChecked
        if (isCustomLocker) {
            // getView calls createCustomLockerView each time it runs, so each request gets a newly
            // built locker view.
            config.customLockerViewProvider = object : INovLockerViewProvider {
                override fun getView(): AbsNovLockerView {
                    return createCustomLockerView()
                }
            }
        }
        // 使用自定义Dialog
        val isCustomDialog = findViewById<SwitchButton>(R.id.item_btn_use_custom_dialog).isChecked
        if (isCustomDialog) {
            config.customMenuDialogViewProvider = object : INovMenuDialogViewProvider {
                override fun getView(): AbsNovMenuDialogView {
                    return createCustomDialogView()
                }
            }
        }
        // 插入自定义解锁条
        val isInsertLocker = findViewById<SwitchButton>(R.id.item_btn_insert_locker).isChecked
        // The interceptor and onChapterSelected both depend on this same switch. onChapterSelected
        // reads it again at call time instead of using this snapshot.
        if (isInsertLocker) {
            config.lockerInterceptor = createLockerInterceptor()
        }
        // 插入文中广告
        val isInsertMiddleAdLine =
            findViewById<SwitchButton>(R.id.item_btn_insert_middle_ad_line).isChecked
        if (isInsertMiddleAdLine) {
            config.middleLineAdProvider = createMiddleLineAdProvider()
        }
        // 插入全屏广告
        val isInsertMiddlePage =
            findViewById<SwitchButton>(R.id.item_btn_insert_middle_ad_page).isChecked
        if (isInsertMiddlePage) {
            config.middlePageAdProvider = createMiddlePageAdProvider()
        }
        // 设置阅读器下方的banner广告
        val addReaderBanner =
            findViewById<SwitchButton>(R.id.item_btn_add_reader_banner).isChecked
        if (addReaderBanner) {
            // Like the locker provider, each getView call builds and loads a new banner view.
            config.bannerViewAdProvider = object : INovBannerAdProvider {
                override fun getView(): AbsNovBannerView {
                    return createReaderBanner()
                }
            }
        }
        // 默认翻页模式
        config.defaultPageTurnMode = pageTurnMode
        // 配置正文默认字号
        val textSize = findViewById<EditText>(R.id.item_et_default_para_text_size).text.toString()
        // As with the end-page count below, an empty or invalid field keeps the config's default.
        val size = textSize.toIntOrNull()
        if (size != null) {
            config.defaultTextSize = size
        }
        // 末页卡片推荐展示的数量
        val endRecSize = findViewById<EditText>(R.id.item_et_reader_end_rec_size).text.toString()
        val recSize = endRecSize.toIntOrNull()
        if (recSize != null) {
            // An empty or non-numeric field leaves endPageRecSize at the config's default.
            config.endPageRecSize = recSize
        }
        // 末页卡片的展示样式
        val endPageCardStyle = myEndPageCardStyle
        // Copied to a local first so the smart cast to non-null holds for the assignment.
        if (endPageCardStyle != null) {
            config.endPageCardStyle = endPageCardStyle
        }
        // 进入阅读器
        val readerParams = NovWidgetReaderParams(story, config)
        // If factory() returns null, the safe call skips opening and no message is shown.
        NovSdk.factory()?.openReader(readerParams)
    }

    /**
     * Wraps the inflated locker layout in a full-size StoryLockerView. unlockButton must point at
     * the button inside the inflated layout, not at the wrapper. realMeasureHeight is 550 dp
     * converted to pixels for the current screen.
     */
    private fun createCustomLockerView(): AbsNovLockerView {
        val view = StoryLockerView(this)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val lockerView = View.inflate(
            this@StoryReaderConfigActivity,
            R.layout.story_view_reader_locker, null
        )
        view.addView(
            lockerView
        )
        val unlockBtn = lockerView.findViewById<View>(R.id.btn_locker)
        // 需设置实际解锁按钮
        view.unlockButton = unlockBtn
        view.realMeasureHeight = UIUtil.dp2px(550f)
        return view
    }

    /**
     * Builds the custom menu dialog. Its two buttons only show a toast. Both the wrapper and the
     * inflated content fill their parent.
     */
    private fun createCustomDialogView(): AbsNovMenuDialogView {
        val view = StoryMenuDialogView(this)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val dialogView = View.inflate(
            this@StoryReaderConfigActivity,
            R.layout.story_view_reader_custom_dialog, null
        )
        dialogView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        dialogView.findViewById<Button>(R.id.button1).setOnClickListener {
            Toast.makeText(this@StoryReaderConfigActivity, "进入广告1", Toast.LENGTH_SHORT).show()
        }
        dialogView.findViewById<Button>(R.id.button2).setOnClickListener {
            Toast.makeText(this@StoryReaderConfigActivity, "进入广告2", Toast.LENGTH_SHORT).show()
        }
        view.addView(dialogView)
        return view
    }


    /**
     * Logs unlock start and end, and on a successful end marks the unlocked chapter in lockMap so
     * later checks treat it as open.
     */
    private fun createUnlockListener() = object : INovUnlockListener {
        override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
            DemoLog.d(TAG, "onUnlockStart story=$storyInfo, page=$pageInfo")
        }

        override fun onUnlockEnd(
            isSuccess: Boolean,
            status: INovUnlockListener.UnlockErrorStatus?,
            storyInfo: NovStory?,
            pageInfo: NovPage?
        ) {
            DemoLog.d(
                TAG,
                "onUnlockEnd isSuccess=$isSuccess status=${status} story=$storyInfo, page=$pageInfo"
            )
            // For example, a successful unlock of a page in chapter "3" sets lockMap["3"] to
            // false. The interceptor then stops locking that chapter's first page, and
            // onChapterSelected reports it as unlocked.
            if (isSuccess && pageInfo != null) {
                lockMap[pageInfo.chapterId] = false
            }
        }

        // Loads a reward video through the ad SDK and shows it once it is loaded. Display is
        // reported with callback.onShow, and the reward outcome with callback.onRewardVerify from
        // onRewardArrived. The other ad events are left empty.
        override fun onShowCustomAd(callback: INovUnlockListener.CustomAdCallback) {
            DemoLog.d(TAG, "onShowCustomAd")
            // 接入穿山甲SDK，拉起自定义广告
            val adSlot = AdSlot.Builder()
                .setCodeId("your_reward_code_id") // 替换成真实的代码位ID
                .setAdLoadType(TTAdLoadType.LOAD)
                .build()

            TTAdSdk.getAdManager().createAdNative(this@StoryReaderConfigActivity)
                .loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String?) {

                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                        // A null ad ends the flow here: nothing is shown and the callback is not
                        // called.
                        if (ad == null) {
                            return
                        }
                        ad.setRewardAdInteractionListener(object :
                            TTRewardVideoAd.RewardAdInteractionListener {
                            override fun onAdShow() {
                                Toast.makeText(
                                    this@StoryReaderConfigActivity,
                                    "自定义广告展示",
                                    Toast.LENGTH_LONG
                                ).show()
                                callback.onShow("")
                            }

                            override fun onAdVideoBarClick() {

                            }

                            override fun onAdClose() {

                            }

                            override fun onVideoComplete() {

                            }

                            override fun onVideoError() {

                            }

                            // Reward validity is wrapped in NovRewardAdResult and forwarded, so
                            // the reader's unlock outcome follows isRewardValid. rewardType and
                            // extraInfo are not used.
                            override fun onRewardArrived(
                                isRewardValid: Boolean,
                                rewardType: Int,
                                extraInfo: Bundle
                            ) {
                                val result = NovRewardAdResult(isRewardValid)
                                callback.onRewardVerify(result)
                            }

                            override fun onRewardVerify(
                                rewardVerify: Boolean,
                                rewardAmount: Int,
                                rewardName: String,
                                errorCode: Int,
                                errorMsg: String,
                            ) {

                            }

                            override fun onSkippedVideo() {
                            }

                        })
                        // Called only after the interaction listener is set, so onAdShow and
                        // onRewardArrived are delivered to the code above.
                        ad.showRewardVideoAd(this@StoryReaderConfigActivity);
                    }

                    override fun onRewardVideoCached() {

                    }

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {

                    }

                })
        }
    }

    /**
     * Locks only the first page of a chapter that lockMap still marks as locked. For example, with
     * {"1": true, "2": false}, chapter "1" page 0 returns true, chapter "1" page 1 returns false,
     * chapter "2" returns false, and an absent chapter "9" returns false.
     */
    private fun createLockerInterceptor() = object : INovLockerInterceptor {
        override fun onInterceptPage(page: NovPage): Boolean {
            val pageNeedLock = lockMap[page.chapterId] == true
            return pageNeedLock && page.pageIndex == 0
        }
    }


    private fun createReaderListener() = object : INovReaderListener {
        // Taken once when the listener is created, which happens inside openReader. Toggling the
        // switch while the reader is open does not change back-press handling.
        val delegateBackPressed =
            findViewById<SwitchButton>(R.id.item_btn_show_exit_dialog).isChecked

        override fun onEnter(map: Map<String, Any>) {
            DemoLog.d(TAG, "onEnter map=$map")
            // Expects the enter map to carry a NovStory under "storyInfo". Any other value, or a
            // missing entry, makes this cast throw.
            val storyInfo = map["storyInfo"] as NovStory
            val chapterCount = storyInfo.total
            // Marks chapters "1" through total as locked. For example, total 3 gives keys "1", "2"
            // and "3", all true. Entering again resets every chapter to locked, including ones
            // unlocked earlier.
            for (index in 1 until chapterCount + 1) {
                lockMap[index.toString()] = true
            }
        }

        override fun onExit(map: Map<String, Any>) {
            DemoLog.d(TAG, "onExit map=$map")
        }

        override fun onPageSelected(map: Map<String, Any>) {
            DemoLog.d(TAG, "onPageSelected map=$map")
        }

        // lockChapterId is the first entry still true in insertion order. mutableMapOf keeps that
        // order, so it is the lowest chapter number that is still locked. With {"1": false, "2":
        // true, "3": true}, selecting "3" returns (true, "2") and selecting "1" returns (false,
        // "2"). If nothing is locked or the insert-locker switch is off, it returns null.
        override fun onChapterSelected(map: Map<String, Any>): Pair<Boolean, String>? {
            DemoLog.d(TAG, "onChapterSelected map=$map")
            val chapterId = map["chapterId"] as String
            val lockChapterId = lockMap.entries.firstOrNull { it.value }?.key
            return if (lockChapterId != null && findViewById<SwitchButton>(R.id.item_btn_insert_locker).isChecked) {
                Pair(
                    lockMap[chapterId] == true,
                    lockChapterId
                )
            } else {
                null
            }
        }

        override fun onBookEnd(map: Map<String, Any>) {
            DemoLog.d(TAG, "onBookEnd map=$map")
        }

        override fun isDelegateBackPressed(): Boolean {
            return delegateBackPressed
        }

        // Asks whether to add the story to the shelf only when it is not already a favourite.
        // Confirm calls onShelf and then onFinished; cancel calls only onFinished; a favourite
        // story finishes at once.
        override fun onBackPressed(
            context: Activity,
            story: NovStory,
            callback: INovReaderListener.INovBackCallback
        ) {
            if (!story.isFavorite) {
                val builder = AlertDialog.Builder(context)
                builder.setTitle("要加入书架吗")
                builder.setMessage("加入书架，方便下次查看哦。")
                builder.setPositiveButton("确认") { dialog, _ ->
                    dialog.dismiss()
                    callback.onShelf()
                    callback.onFinished()
                }
                builder.setNegativeButton("取消") { dialog, _ ->
                    dialog.dismiss()
                    callback.onFinished()
                }
                builder.show()
            } else {
                callback.onFinished()
            }
        }
    }

    /**
     * Provides in-text ad lines. The start line and interval come from the text fields on each
     * call.
     */
    private fun createMiddleLineAdProvider() = object : INovMiddleLineAdProvider {
        override fun getStartLineNumber(): Int {
            // The start line and the interval are read from the fields each time the SDK asks, not
            // copied when the reader opens. An empty or invalid start gives 0, so no line gets the
            // first ad; an empty or invalid interval gives null, so no later ads follow.
            val et = findViewById<EditText>(R.id.item_et_middle_ad_line_start)
            return et.text.toString().toIntOrNull() ?: 0
        }

        // originalPageSize is not used. The interval depends only on the text field.
        override fun getInsertInterval(originalPageSize: Int): Int? {
            val et = findViewById<EditText>(R.id.item_et_middle_ad_line_interval)
            return et.text.toString().toIntOrNull()
        }

        // Returns a new StoryMiddleAdLine on each call, filled with fixed title, description,
        // source and action texts.
        override fun getView(): AbsNovLineView {
            val view = StoryMiddleAdLine(this@StoryReaderConfigActivity)
            view.title = "不要再玩假传奇了！今日霸气公测 \uD83D\uDCA5"
            view.desc = "跟天南海北的人一起打怪！升级！爆装备！别提多爽了！\uD83D\uDC36"
            view.adFrom = "真·传奇游戏"
            view.actionText = "立即下载"
            return view
        }

    }

    private fun createMiddlePageAdProvider() = object : INovMiddlePageAdProvider {
        override fun getPageInterval(): Int {
            val et = findViewById<EditText>(R.id.item_et_middle_ad_page_interval)
            // Like the line-ad provider, this reads the field on every call. An empty or invalid
            // field gives 0, which inserts no ad pages.
            return et.text.toString().toIntOrNull() ?: 0
        }
        // Each call builds a new ad page and fills its contentLayout with a feed ad via
        // CsjAdFeedUtil.
        override fun getView(): AbsNovPageView {
            val view = StoryMiddleAdPage(this@StoryReaderConfigActivity)
            CsjAdFeedUtil.inflateAdView(view.contentLayout)
            return view
        }
    }

    /**
     * Wraps the banner layout in a full-size StoryBannerView and starts loading a banner ad into
     * its fl_banner_container. realMeasureHeight is set to 50 dp in pixels.
     */
    private fun createReaderBanner(): AbsNovBannerView {
        val view = StoryBannerView(this)
        view.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        val bannerView = View.inflate(this, R.layout.story_view_reader_banner, null)
        view.addView(bannerView)
        CsjAdBannerUtil.load(bannerView.findViewById<FrameLayout>(R.id.fl_banner_container))
        view.realMeasureHeight = UIUtil.dp2px(50f)
        return view
    }


    /**
     * Removes the listener added in onCreate, so bus events are no longer delivered to this
     * activity after it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Bus.getInstance().removeListener(busListener)
    }

    companion object {
        private const val TAG = "ReaderConfigFragment"
    }
}
