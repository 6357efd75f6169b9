/*
 * Sign-in checks only the length of the phone number and then keeps the number in
 * Constants.PHONE_NUM. No password is asked for and nothing is sent anywhere.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.util.Constants
import com.example.gzj.util.StartActivityUtil
import com.example.gzj.util.ToastUtil
import kotlinx.android.synthetic.main.activity_login.*

/** A plain stand-in for sign-in; with "type" 2 it changes the phone and goes back to the settings. */
class LoginActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_login

    override fun initView() {
        val type = intent.getIntExtra("type", 0)
        setToolBarTitle(if (type == 2) "更换手机号" else "登录")
        tv_confirm.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            // Only the trimmed length is checked: an 11-character entry passes, while a
            // 10-character one gets the toast and the screen stays open.
            if (phone.length != 11) {
                ToastUtil.showShortToast(context, "请输入11位手机号")
                return@setOnClickListener
            }
            Constants.PHONE_NUM = phone
            // Only type 2 opens a new SettingActivity; any other type just closes and returns to
            // the screen beneath.
            if (type == 2) StartActivityUtil.start(this, SettingActivity::class.java)
            finish()
        }
    }
}
