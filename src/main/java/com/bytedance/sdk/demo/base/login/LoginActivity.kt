/*
 * Base screen for a login demo. Subclasses supply doLogin, logout and isLogin, while this class
 * wires the two buttons to them and shows the state in a tips view. The saved uid lives in a
 * private SharedPreferences file that is read and written through the companion helpers.
 * LoginDialog also uses those helpers, so they depend on BaseApplication.instance being set.
 */
package com.bytedance.sdk.demo.base.login

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.demo.base.R
import com.bytedance.sdk.demo.base.bus.BaseApplication

/**
 * 登录示例
 */
abstract class LoginActivity : AppCompatActivity() {

    /**
     * Resolved lazily on first use, so it works only after setContentView in onCreate.
     */
    private val tvTips: TextView by lazy {
        findViewById<TextView>(R.id.tv_login_tips)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<View>(R.id.btn_login_login)?.setOnClickListener {
            doLogin()
        }
        findViewById<View>(R.id.btn_login_logout)?.setOnClickListener {
            logout()
        }
        setTips()
    }

    protected fun setTips() {
        // isLogin alone decides the text; the uid shown is whatever was last saved and is not
        // checked against the login state.
        val uid = getUid()
        if (isLogin()) {
            tvTips.text = "已登录：$uid"
        } else {
            tvTips.text = "未登录"
        }
    }

    /**
     * Subclasses call this after a logout succeeds; it refreshes the tip through isLogin.
     */
    protected fun handleLogoutSuccess() {
        Toast.makeText(this, "注销成功", Toast.LENGTH_LONG).show()
        setTips()
    }

    protected fun handleLogoutError(errorCode: Int, errorMsg: String?) {
        Toast.makeText(this, "注销失败：$errorCode, $errorMsg", Toast.LENGTH_LONG).show()
    }

    /**
     * 执行登录请求
     */
    abstract fun doLogin()

    /**
     * 执行注销请求
     */
    abstract fun logout()

    /**
     * 是否处于登录状态
     */
    abstract fun isLogin(): Boolean

    companion object {

        private const val sp_file: String = "demo_login_ouid"

        /**
         * 获取已保存的uid
         */
        fun getUid(): String? {
            val sp = BaseApplication.instance.getSharedPreferences(sp_file, Context.MODE_PRIVATE)
            return sp.getString("uid", null)
        }

        /**
         * 保存uid
         */
        fun saveUid(uid: String) {
            val sp = BaseApplication.instance.getSharedPreferences(sp_file, Context.MODE_PRIVATE)
            sp.edit().putString("uid", uid).apply()
        }
    }
}
