package com.bytedance.sdk.demo.djx.drama

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.djxdemo.R
import com.bytedance.djxdemo.fragment.DramaHomeFragment

/**
 * 短剧 demo：shows the drama home in its container.
 */
class DramaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drama)
        findViewById<View>(R.id.tv_back)?.setOnClickListener { finish() }
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fl_drama_container, DramaHomeFragment()).commit()
        }
    }
}
