/*
 * Bottom-styled dialog that asks for a uid, prefilled with the last saved one, and hands it to the
 * subclass's handleLogin. The subclass reports back through handleLoginSuccess or
 * handleLoginError. Success saves the uid, runs the listener from setLoginListener and closes the
 * dialog; failure shows a toast and closes it.
 */
package com.bytedance.sdk.demo.base.login

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import com.bytedance.sdk.demo.base.R

/**
 * 登录弹窗
 */
abstract class LoginDialog(context: Context) : Dialog(context, R.style.media_BottomDialog) {

    /**
     * 登录响应后的后续业务处理
     */
    private var runnableListener: Runnable? = null

    private val etUid: EditText by lazy {
        findViewById<EditText>(R.id.et_login_uid)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the window throws.
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_login)
        setCanceledOnTouchOutside(false)
        findViewById<View>(R.id.iv_login_close)?.setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.tv_login_btn_login)?.setOnClickListener {
            login()
        }
        // Reads the same preferences file that LoginActivity writes, so reopening the dialog shows
        // the previous uid.
        val uid = LoginActivity.getUid()
        etUid.setText(uid ?: "")
    }

    /**
     * 登录
     */
    private fun login() {
        val uid = etUid.text.toString()
        // Only an empty field is rejected; whitespace-only input still goes to handleLogin.
        if (uid.isEmpty()) {
            Toast.makeText(context, "用户uid为空", Toast.LENGTH_LONG).show()
            return
        }
        handleLogin(uid)
    }

    /**
     * 执行登录请求
     */
    abstract fun handleLogin(uid: String)

    /**
     * 响应登录成功
     */
    protected fun handleLoginSuccess(uid: String) {
        LoginActivity.saveUid(uid)
        Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show()
        // The listener runs before dismiss, while the dialog is still showing.
        runnableListener?.run()
        dismiss()
    }

    /**
     * 响应登录失败
     */
    protected fun handleLoginError(errorCode:Int,errorMsg:String?) {
        Toast.makeText(context, "登录失败：$errorCode, $errorMsg", Toast.LENGTH_LONG).show()
        dismiss()
    }

    /**
     * 设置登录成功后的后续业务处理
     */
    fun setLoginListener(runnable: Runnable?): LoginDialog {
        this.runnableListener = runnable
        return this
    }

    override fun show() {
        // Layout changes come after super.show(), once the window exists, to make the dialog full
        // width and centered with no decor padding.
        super.show()
        val window = window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            window.setGravity(Gravity.CENTER)
            val attributes = window.attributes
            if (attributes != null) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
                window.attributes = attributes
            }
        }
    }
}
