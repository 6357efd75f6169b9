/*
 * Contract for StartAgainPresenter: load by id, answered with a string.
 */
package com.example.gzj.ui.contract

interface StartAgainContract {
    interface View : BaseView {
        fun clearSuccess(data: String)
    }

    interface Presenter {
        fun load(id: Int)
    }
}
