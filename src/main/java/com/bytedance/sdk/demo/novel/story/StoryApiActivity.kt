/*
 * A test screen that sends each story request of the NovSdk service from its own button and shows
 * the outcome in one shared text view. A handler may read an input field and check it. It then
 * calls a service method with an anonymous callback. On success the data is printed through
 * JsonFormat, and on failure the error code and message are shown. All callbacks write to the same
 * view, so whichever result arrives last is the one on screen. When NovSdk.service() gives null,
 * the safe call sends nothing and the view keeps whatever the handler left there.
 */
package com.bytedance.sdk.demo.novel.story

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.bus.utils.JsonFormat
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk
import com.bytedance.sdk.nov.api.model.NovCategory
import com.bytedance.sdk.nov.api.model.NovStory

/**
 * Besides the lazily found text view it keeps no state of its own, so a result lives only in that
 * view's text.
 */
class StoryApiActivity : AppCompatActivity() {

    /**
     * The lookup runs on first access, and that first access only happens inside click handlers,
     * which cannot fire before setContentView has inflated the layout.
     */
    private val tvInfo by lazy { findViewById<TextView>(R.id.tv_story_api_info) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity_api)

        // The safe call means a button missing from the layout simply gets no listener, and
        // nothing is thrown.
        findViewById<View>(R.id.btn_story_api_category)?.setOnClickListener {
            // Clearing first makes it visible that a new request is under way, and leaves the view
            // blank if the service is null.
            tvInfo.text = ""
            NovSdk.service()?.requestCategoryList(object : INovCallback<List<NovCategory>> {
                override fun onSuccess(data: List<NovCategory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    // An error with code 5 and message timeout is shown as "5, timeout", the same
                    // format used by every handler below.
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_search)?.setOnClickListener { v ->
            tvInfo.text = ""
            val input = findViewById<EditText>(R.id.et_story_api_search_input).text.toString()
            // Only a truly empty field is rejected. Input made only of spaces gets through, while
            // the numeric buttons reject it with their own toast.
            if (input.isEmpty()) {
                Toast.makeText(v.context, "搜索关键词为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // The keyword is passed exactly as typed, leading and trailing spaces included; the
            // other arguments are fixed literals, so every search sends the same values apart from
            // the keyword.
            NovSdk.service()?.searchStory(
                input, true, 1, 20, object : INovCallback<List<NovStory>> {
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_query_cate)?.setOnClickListener { v ->
            tvInfo.text = ""
            // Text that is not digits, or a number beyond the Int range, gives null and is
            // rejected with the same toast as an empty field.
            val cate = findViewById<EditText>(R.id.et_story_api_query_cate).text.toString().toIntOrNull()
            // When the id cannot be parsed the handler returns before any request is made, so the
            // view stays cleared.
            if (cate == null) {
                Toast.makeText(v.context, "类目id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            NovSdk.service()?.requestStoryByCategory(
                cate, 1, 1, 20, object : INovCallback<List<NovStory>> {
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_query_ids)?.setOnClickListener { v ->
            tvInfo.text = ""
            val ids = findViewById<EditText>(R.id.et_story_api_query_ids).text.toString()
            // This early check only shows the toast sooner: an empty string would split into one
            // empty piece, map to an empty list and be rejected below anyway.
            if (ids.isEmpty()) {
                Toast.makeText(v.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Splits on commas and trims each piece, so "1, 2,3" gives [1, 2, 3]. A piece that is
            // not a number, such as the empty piece after "1,2,", is skipped; when none is left
            // the input is rejected below.
            val idList = ids.split(",").mapNotNull { it.trim().toIntOrNull() }
            // Input such as "a,b" gets past the emptiness check above but leaves no numbers, so it
            // ends here with the same toast.
            if (idList.isEmpty()) {
                Toast.makeText(v.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            // Only the parsed ids are sent, in the order they were typed; duplicates are kept as
            // they are.
            NovSdk.service()?.requestStoryByIds(
                idList, 1, 20, object : INovCallback<List<NovStory>> {
                    override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                        tvInfo.text = JsonFormat.format(data)
                    }

                    override fun onError(error: DJXError) {
                        tvInfo.text = "${error.code}, ${error.msg}"
                    }
                })
        }

        findViewById<View>(R.id.btn_story_api_feed)?.setOnClickListener {
            // Unlike the other handlers, this one does not clear the view first, so the previous
            // output stays visible until this callback replaces it.
            NovSdk.service()?.requestStoryFeed(1, 20, 1, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_history)?.setOnClickListener {
            tvInfo.text = ""
            // No input is read here; the request always uses the same fixed arguments.
            NovSdk.service()?.getStoryHistory(1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_fav_list)?.setOnClickListener {
            tvInfo.text = ""
            NovSdk.service()?.getStoryFavorite(1, 20, object : INovCallback<List<NovStory>> {
                override fun onSuccess(data: List<NovStory>, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        findViewById<View>(R.id.btn_story_api_fav_yes)?.setOnClickListener { v ->
            tvInfo.text = ""
            // As with the category id, non-numeric text is rejected like an empty field.
            val storyId = findViewById<EditText>(R.id.et_story_api_fav_yes).text.toString().toIntOrNull()
            if (storyId == null) {
                Toast.makeText(v.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            NovSdk.service()?.storyFavorite(storyId, object : INovCallback<Boolean> {
                override fun onSuccess(data: Boolean, others: DJXOthers?) {
                    // The result is a single Boolean, which is printed through the same formatter
                    // as the lists.
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }

        // This handler mirrors the favorite handler above but reads its own field, so the two ids
        // are entered separately.
        findViewById<View>(R.id.btn_story_api_fav_no)?.setOnClickListener { v ->
            tvInfo.text = ""
            val storyId = findViewById<EditText>(R.id.et_story_api_fav_no).text.toString().toIntOrNull()
            if (storyId == null) {
                Toast.makeText(v.context, "短故事id为空", Toast.LENGTH_LONG).show()
                return@setOnClickListener
            }
            NovSdk.service()?.storyFavoriteCancel(storyId, object : INovCallback<Boolean> {
                override fun onSuccess(data: Boolean, others: DJXOthers?) {
                    tvInfo.text = JsonFormat.format(data)
                }

                override fun onError(error: DJXError) {
                    tvInfo.text = "${error.code}, ${error.msg}"
                }
            })
        }
    }

    companion object {
        private const val TAG = "StoryApiActivity"
    }
}
