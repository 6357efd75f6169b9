/*
 * Fetches the shop settings from api/shop/data with no parameters and reports through NetCallback
 * on the main thread.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.model.model.ShopDataLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class ShopDataModelImpl : ShopDataLoadModel {
    override fun load(listener: OnLoadListener<ShopDataBean>) {
        RetrofitClient.api().shopData().enqueue(NetCallback(listener))
    }
}
