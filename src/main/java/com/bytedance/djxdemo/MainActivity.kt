/*
 * Hosts the main screen, where each tab of a bottom tab bar maps by index to one fragment inside a
 * single frame. initTabs builds the fragment, title and icon lists in parallel, routes both the
 * tab bar and the web tab's TabListener to switchPages, and opens tab 0. switchPages keeps every
 * visited fragment attached, hiding the others and then showing or adding the chosen one, so each
 * tab keeps its state. The activity also discards its saved state and ends the whole process on a
 * second back press within two seconds.
 */
package com.bytedance.djxdemo

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ThreadUtils
import com.bytedance.djxdemo.R.mipmap
import com.bytedance.djxdemo.config.ReleaseConfig
import com.bytedance.djxdemo.fragment.HomeFragment
import com.bytedance.djxdemo.fragment.MyFragment
import com.bytedance.djxdemo.fragment.TheatreFragment
import com.bytedance.djxdemo.listener.TabListener
import com.bytedance.djxdemo.main.MoreFragment
import com.bytedance.djxdemo.utils.Constant
import com.bytedance.djxdemo.utils.NovelUtils
import com.bytedance.djxdemo.webview.WebFragmentTemple
import com.bytedance.sdk.demo.novel.main.MyStoryHomeFragment
import com.bytedance.sdk.djx.utils.StatusBarUtil
import com.kongzue.tabbar.Tab
import com.kongzue.tabbar.TabBarView
import com.kongzue.tabbar.interfaces.OnTabChangeListener

class MainActivity : AppCompatActivity() {
    /**
     * Replaced as a whole by initTabs; switchPages indexes into it, so it must be filled before
     * any tab switch.
     */
    private var mFragments: MutableList<Fragment> = ArrayList()
    private val mTitles: MutableList<String> = ArrayList()
    /**
     * Each pair is (selected icon, normal icon).
     */
    private val mRes: MutableList<Pair<Int, Int>> = ArrayList()
    val frameContent: FrameLayout by lazy {
        findViewById(R.id.frame_content)
    }
    val tabLayout: TabBarView by lazy {
        findViewById(R.id.tabs)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.black))
        initTabs()
    }

    /**
     * mTitles, mRes and fragments must be appended in the same order, because index i in each list is tab
     * i and switchPages uses that same index. With the novel tab off, "我的" is index 3; with it on,
     * it is index 4.
     */
    private fun initTabs() {
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(HomeFragment())
        mTitles.add("首页")
        mRes.add(Pair(mipmap.icon_home_selected, mipmap.icon_home))
        fragments.add(TheatreFragment())
        mTitles.add("剧场")
        mRes.add(Pair(mipmap.icon_theatre_selected, mipmap.icon_theatre))

        var weburl = Constant.getHeadWeb() + "reward"
        Log.e("test", "weburl:" + weburl)
        val webFragment=WebFragmentTemple(weburl)
        // Lets the web page switch tabs itself: the content switches at once, and the bar's
        // highlight moves 100 ms later through setNormalFocusIndex so the bar matches; type must
        // be a valid tab index, or switchPages throws.
        webFragment.setTabListener(object : TabListener {
            override fun selectTab(type: Int) {
                if(tabLayout != null){
                    switchPages(type)
                    ThreadUtils.runOnUiThreadDelayed(Runnable() {
                        tabLayout.setNormalFocusIndex(type)
                    },100)
                }
            }
        })
        fragments.add(webFragment)
        // The same icon is used for both states, so this tab looks the same whether or not it is
        // selected.
        mRes.add(Pair(mipmap.icon_make_money, mipmap.icon_make_money))
        mTitles.add("赚钱")

        // When enabled, the novel tab is inserted before 我的, shifting both 我的 and 更多 up by one
        // index.
        if (ReleaseConfig.isShowNovel) {
            val readerListener = NovelUtils(this).createReaderListener()
            fragments.add(MyStoryHomeFragment(readerListener))
            mRes.add(Pair(mipmap.icon_novel_selected, mipmap.icon_novel))
            mTitles.add("小说")
        }
        fragments.add(MyFragment())
        mTitles.add("我的")
        mRes.add(Pair(mipmap.icon_my_selected, mipmap.icon_my))
        fragments.add(MoreFragment())
        mTitles.add("更多")
        mRes.add(Pair(mipmap.icon_more_selected, mipmap.icon_more))
        mFragments = fragments
        val tabs: MutableList<Tab> = ArrayList()
        // Tab takes the normal icon before the selected one, hence second and then first.
        for (i in mTitles.indices) {
            tabs.add(
                Tab(
                    this, mTitles[i],
                    mRes[i].second,
                    mRes[i].first,
                )
            )
        }
        tabLayout.setOnTabChangeListener(object : OnTabChangeListener {
            override fun onTabChanged(v: View, index: Int): Boolean {

                switchPages(index)
                return false
            }
        })
        tabLayout.setTab(tabs)
        switchPages(0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Clearing after super removes the fragment state it just saved, so a recreated activity
        // starts with an empty FragmentManager and initTabs adds fresh fragments instead of
        // stacking them on restored ones.
        outState.clear()
    }

    private fun switchPages(position: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        var i = 0
        val length = mFragments.size
        while (i < length) {
            // Only fragments already added can be hidden; tabs never visited are left untouched.
            if (i != position && mFragments[i].isAdded) {
                transaction.hide(mFragments[i])
            }
            i++
        }
        val fragment = mFragments[position]
        if (fragment.isAdded) {
            transaction.show(fragment)
        } else {
            // The first visit adds the fragment and later visits only show it, so each one is
            // created once and keeps its views; for example, going 0 → 2 → 0 adds 0, then adds 2
            // while hiding 0, then hides 2 and shows 0.
            transaction.add(R.id.frame_content, fragment)
        }
        // Permits the commit even after onSaveInstanceState, for example from the delayed web-tab
        // callback.
        transaction.commitAllowingStateLoss()
    }

    // 上次双击退出按钮的时间
    private var backPressedTime: Long = 0

    // 双击退出的时间间隔，单位毫秒
    private val exitInterval = 2000

    // 显示Toast消息的提示
    private var exitToast: Toast? = null

    // 当按下返回键时，双击退出应用的功能
    override fun onBackPressed() {
        // With backPressedTime starting at 0, the first press always shows the toast; a press at
        // 10000 ms followed by one at 11500 ms exits because 12000 > 11500, while a second press
        // at 12500 ms shows the toast again and restarts the window.
        if (backPressedTime + exitInterval > System.currentTimeMillis()) {
            // 在两秒内再次点击返回键，取消显示的Toast，并退出应用程序
            exitToast?.cancel()
            finishAffinity()
            // After finishAffinity closes every activity in the task, this ends the process
            // itself.
            System.exit(0)
        } else {
            // 显示退出应用的Toast消息提示
            exitToast = Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).also { it.show() }
            backPressedTime = System.currentTimeMillis()
        }
    }
}
