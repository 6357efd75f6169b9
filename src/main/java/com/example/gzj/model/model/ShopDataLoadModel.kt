/*
 * Implemented by ShopDataModelImpl; answers arrive through the listener.
 */
package com.example.gzj.model.model

import com.example.gzj.model.entity.ShopDataBean
import com.example.gzj.presenter.OnLoadListener

interface ShopDataLoadModel {
    fun load(listener: OnLoadListener<ShopDataBean>)
}
