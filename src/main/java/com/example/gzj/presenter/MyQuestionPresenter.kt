/*
 * Loads the user's question bank data. init stores the view and creates a MyQuestionModelImpl.
 * load then hands the model a listener that passes success, the error message or a network failure
 * to the matching view method. Call init before load, because both fields stay null until then and
 * are read with !!.
 */
package com.example.gzj.presenter

import com.example.gzj.model.entity.MyQuestionBankBean
import com.example.gzj.model.impl.MyQuestionModelImpl
import com.example.gzj.model.model.MyQuestionLoadModel
import com.example.gzj.ui.contract.MyQuestionContract

class MyQuestionPresenter() : MyQuestionContract.Presenter {

    private var view: MyQuestionContract.View? = null
    private var loadModel: MyQuestionLoadModel? = null

    fun init(view: MyQuestionContract.View) {
        this.view = view
        loadModel = MyQuestionModelImpl()
    }

    override fun load() {
        loadModel!!.load(object : OnLoadListener<MyQuestionBankBean> {
            override fun onSuccess(success: MyQuestionBankBean) {
                view!!.success(success)
            }

            override fun onError(msg: String) {
                view!!.error(msg)
            }

            override fun networkError() {
                view!!.networkError()
            }
        })
    }
}
