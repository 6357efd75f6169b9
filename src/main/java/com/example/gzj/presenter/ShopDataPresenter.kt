/*
 * Loads the shop data for a ShopDataContract view. init stores the view and creates a
 * ShopDataModelImpl. load gives the model a listener that passes the bean, the error text or the
 * network failure on to the view. Call init first, because load reads both fields with !!.
 */
package com.example.gzj.presenter

import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.model.impl.ShopDataModelImpl
import com.example.gzj.model.model.ShopDataLoadModel
import com.example.gzj.ui.contract.ShopDataContract

class ShopDataPresenter() : ShopDataContract.Presenter {

    private var view: ShopDataContract.View? = null
    private var loadModel: ShopDataLoadModel? = null

    fun init(view: ShopDataContract.View) {
        this.view = view
        loadModel = ShopDataModelImpl()
    }

    override fun load() {
        loadModel!!.load(object : OnLoadListener<ShopDataBean> {
            override fun onSuccess(success: ShopDataBean) {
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
