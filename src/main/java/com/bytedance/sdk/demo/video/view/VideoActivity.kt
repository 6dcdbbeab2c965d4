/*
 * Shows one page of video cards from VideoCardPresenter in a RecyclerView. onCreate first
 * configures the presenter: the scene, the ad code id, the same AdConfig passed twice to
 * setAdConfig, and the category from the intent extra. It then calls AdStore.a().load with
 * AD_COUNT and AD_LOAD_DELAY and starts loadVideoCards. The callback replaces cards wholesale and
 * updates tvStatus. The adapter draws VideoItem entries as titled cards and every other entry as
 * an ad row.
 */
package com.bytedance.sdk.demo.video.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.djxdemo.R
import com.bytedance.sdk.dp.DPWidgetVideoCardParams
import com.bytedance.sdk.dp.IDPWidgetFactory
import com.bytedance.sdk.dp.proguard.video.VideoCardPresenter
import com.bytedance.sdk.dp.proguard.ay.h as VideoItem
import com.bytedance.sdk.dp.proguard.i.b as AdConfig
import com.bytedance.sdk.dp.proguard.i.d as AdStore
import com.bytedance.sdk.dp.proguard.video.d as VideoCards

/**
 * 视频卡片示例：通过 VideoCardPresenter 加载卡片，一行一张，广告位显示为“广告”
 */
class VideoActivity : Activity() {
    companion object {
        const val EXTRA_CATEGORY = "category"
        const val AD_CODE_ID = "video_card_ad"
        const val SCENE = "video_card_demo"
        const val SCENE_TYPE = 1
        const val AD_COUNT = 3
        const val AD_LOAD_DELAY = 800L
    }

    private val presenter = VideoCardPresenter()
    /**
     * Typed Any because entries that are not VideoItem are kept too and shown as ad rows.
     */
    private val cards = ArrayList<Any>()
    private lateinit var tvStatus: TextView

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = cards.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_video_card, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val title = holder.itemView.findViewById<TextView>(R.id.tv_video_card_title)
            val info = holder.itemView.findViewById<TextView>(R.id.tv_video_card_info)
            // Any entry that is not a VideoItem shows the video_ad text with the info line hidden.
            // The else branch must set info back to VISIBLE because a recycled holder may still
            // carry GONE from an earlier ad row.
            val item = cards[position] as? VideoItem
            if (item == null) {
                title.setText(R.string.video_ad)
                info.visibility = View.GONE
            } else {
                title.text = item.O()
                info.visibility = View.VISIBLE
                // Z() is split by 60 into quotient and remainder for the format string, so 125
                // gives 2 and 5. A null from aj() or from i() gives an empty first argument.
                info.text = getString(R.string.video_card_info, item.aj()?.i() ?: "", item.Z() / 60, item.Z() % 60)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        tvStatus = findViewById(R.id.tv_video_status)
        findViewById<RecyclerView>(R.id.rv_video_cards).let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        val adConfig = AdConfig(AD_CODE_ID)
        presenter.setParams(DPWidgetVideoCardParams().apply {
            mScene = SCENE
            mVideoCardAdCodeId = AD_CODE_ID
        })
        presenter.setAdConfig(adConfig, adConfig)
        // getStringExtra returns null when the extra is absent, and that null is passed to
        // setCategory unchanged.
        presenter.setCategory(intent.getStringExtra(EXTRA_CATEGORY))
        // The first page is held until these ads arrive or the ad wait time runs out.
        AdStore.a().load(adConfig, AD_COUNT, AD_LOAD_DELAY)
        tvStatus.setText(R.string.video_loading)
        presenter.loadVideoCards(object : IDPWidgetFactory.Callback {
            override fun onSuccess(data: Any?) {
                // The cast throws when data is null or of another type.
                val result = data as VideoCards
                cards.clear()
                cards.addAll(result.cards)
                adapter.notifyDataSetChanged()
                // The count covers VideoItem entries only, so ad rows are left out: 8 entries of
                // which 2 are ads reports 6.
                tvStatus.text = getString(R.string.video_loaded, result.cards.count { it is VideoItem })
            }

            override fun onError(code: Int, msg: String?) {
                tvStatus.text = getString(R.string.video_error, code, msg)
                Toast.makeText(this@VideoActivity, msg, Toast.LENGTH_SHORT).show()
            }
        }, SCENE_TYPE)
    }
}
