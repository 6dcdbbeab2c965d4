/*
 * Implements LoginActivity's login hooks against the story SDK. doLogin shows a LoginDialog whose
 * handleLogin passes the entered uid to NovSdk.service().login, and logout calls the service's
 * logout. Each result goes to the base class's success or error handler. When NovSdk.service()
 * returns null, both report error code -1 without calling the SDK, and isLogin answers false.
 */
package com.bytedance.sdk.demo.novel.login

import com.bytedance.sdk.demo.base.login.LoginActivity
import com.bytedance.sdk.demo.base.login.LoginDialog
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.bytedance.sdk.nov.api.INovCallback
import com.bytedance.sdk.nov.api.NovSdk

/**
 * 故事登录示例：以 uid 登录、注销故事 SDK
 */
class StoryLoginActivity : LoginActivity() {

    override fun doLogin() {
        object : LoginDialog(this) {
            override fun handleLogin(uid: String) {
                val service = NovSdk.service()
                if (service == null) {
                    handleLoginError(-1, "SDK 未初始化")
                    return
                }
                // On success the uid the user typed is reported; the callback's Boolean data is
                // ignored.
                service.login(uid, object : INovCallback<Boolean> {
                    override fun onSuccess(data: Boolean, others: DJXOthers?) {
                        handleLoginSuccess(uid)
                    }

                    override fun onError(error: DJXError) {
                        handleLoginError(error.code, error.msg)
                    }
                })
            }
        }.setLoginListener { setTips() }.show()
    }

    override fun logout() {
        val service = NovSdk.service()
        if (service == null) {
            handleLogoutError(-1, "SDK 未初始化")
            return
        }
        service.logout(object : INovCallback<Boolean> {
            override fun onSuccess(data: Boolean, others: DJXOthers?) {
                handleLogoutSuccess()
            }

            override fun onError(error: DJXError) {
                handleLogoutError(error.code, error.msg)
            }
        })
    }

    override fun isLogin(): Boolean = NovSdk.service()?.isLogin() ?: false
}
