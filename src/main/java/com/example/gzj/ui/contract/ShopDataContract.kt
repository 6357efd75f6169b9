/*
 * Contract for ShopDataPresenter: a load with no arguments, answered with a ShopDataBean.
 */
package com.example.gzj.ui.contract

import com.example.gzj.model.entity.ShopDataBean

interface ShopDataContract {
    interface View : BaseView {
        fun success(data: ShopDataBean)
    }

    interface Presenter {
        fun load()
    }
}
