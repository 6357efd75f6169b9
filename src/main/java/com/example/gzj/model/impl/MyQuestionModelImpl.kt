/*
 * Fetches the question bank from api/question/my_bank with no parameters; NetCallback delivers the
 * bean or the failure to the listener.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.entity.MyQuestionBankBean
import com.example.gzj.model.model.MyQuestionLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class MyQuestionModelImpl : MyQuestionLoadModel {
    override fun load(listener: OnLoadListener<MyQuestionBankBean>) {
        RetrofitClient.api().myQuestionBank().enqueue(NetCallback(listener))
    }
}
