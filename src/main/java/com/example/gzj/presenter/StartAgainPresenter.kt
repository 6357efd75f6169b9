/*
 * Sends one id to a StartAgainModelImpl and hands the string it returns to the view's
 * clearSuccess. Failures go to error or networkError. init must run before load, since the model
 * and view are both null until then and are read with !!.
 */
package com.example.gzj.presenter

import com.example.gzj.model.impl.StartAgainModelImpl
import com.example.gzj.model.model.StartAgainLoadModel
import com.example.gzj.ui.contract.StartAgainContract

class StartAgainPresenter() : StartAgainContract.Presenter {

    private var view: StartAgainContract.View? = null
    private var loadModel: StartAgainLoadModel? = null

    fun init(view: StartAgainContract.View) {
        this.view = view
        loadModel = StartAgainModelImpl()
    }

    override fun load(id: Int) {
        loadModel!!.load(object : OnLoadListener<String> {
            override fun onSuccess(success: String) {
                view!!.clearSuccess(success)
            }

            override fun onError(msg: String) {
                view!!.error(msg)
            }

            override fun networkError() {
                view!!.networkError()
            }
        }, id)
    }
}
