/*
 * Reads the goods number and open type from the intent, shows the number, and on tapping pay hands
 * both to PayService.pay. A true result posts the event, returns RESULT_OK to the caller and
 * closes. A false result only shows a toast and leaves the screen open.
 */
package com.example.gzj.ui.activity

import android.app.Activity
import billing.PayService
import com.example.gzj.R
import com.example.gzj.base.BaseActivity
import com.example.gzj.model.entity.PaySuccessBean
import com.example.gzj.util.ToastUtil
import kotlinx.android.synthetic.main.activity_confirm_order.*
import org.greenrobot.eventbus.EventBus

/**
 * The order of one goods ("good_sn"); paying posts PaySuccessBean and closes with RESULT_OK.
 */
class ConfirmOrderActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_confirm_order

    override fun initView() {
        setToolBarTitle("确认订单")
        // A missing good_sn becomes an empty string, so neither the label nor the pay call ever
        // gets null.
        val goodSn = intent.getStringExtra("good_sn") ?: ""
        val openType = intent.getIntExtra("open_type", 100)
        tv_goods.text = "商品编号：$goodSn"
        tv_pay.setOnClickListener {
            if (PayService.pay(goodSn, openType)) {
                EventBus.getDefault().post(PaySuccessBean())
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastUtil.showShortToast(context, "支付失败")
            }
        }
    }
}
