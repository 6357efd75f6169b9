/*
 * Shows a JavaScript-enabled web page whose title and URL depend on the "type" extra.
 */
package com.example.gzj.ui.activity

import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import kotlinx.android.synthetic.main.activity_user_agreement.*
import kotlinx.android.synthetic.main.layout_toolbar.*

class UserAgreementActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_user_agreement
    }

    override fun initView() {
        var type=intent.getIntExtra("type",0)
        web_view.settings.javaScriptEnabled=true
        // A missing extra defaults to 0 and opens the user agreement; any non-zero value opens the
        // privacy policy.
        if(type==0){
            toolbar_title.text="用户协议"
            web_view.loadUrl("https://agreement.example/user.html")
        }else{
            toolbar_title.text="隐私政策"
            web_view.loadUrl("https://agreement.example/privacy.html")
        }
    }
}
