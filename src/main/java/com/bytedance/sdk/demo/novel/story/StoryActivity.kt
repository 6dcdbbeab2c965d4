/*
 * Entry screen for the story demos. Each of its four buttons starts a different demo activity with
 * an empty intent, so no data is passed between screens.
 */
package com.bytedance.sdk.demo.novel.story

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bytedance.sdk.demo.novel.R
import com.bytedance.sdk.demo.novel.login.StoryLoginActivity

/**
 * 故事各种示例入口
 */
class StoryActivity: Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.story_activity)
        findViewById<View>(R.id.btn_story_home).setOnClickListener {
            val intent = Intent(this, StoryHomeActivity::class.java)
            startActivity(intent)
        }
        findViewById<View>(R.id.btn_story_api).setOnClickListener {
            val intent = Intent(this, StoryApiActivity::class.java)
            startActivity(intent)
        }
        findViewById<View>(R.id.btn_story_login).setOnClickListener {
            val intent = Intent(this, StoryLoginActivity::class.java)
            startActivity(intent)
        }
        findViewById<View>(R.id.btn_reader).setOnClickListener {
            val intent = Intent(this, StoryReaderConfigActivity::class.java)
            startActivity(intent)
        }
    }
}
