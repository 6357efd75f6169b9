/*
 * Contract for MyQuestionPresenter: a load with no arguments, answered with a MyQuestionBankBean.
 */
package com.example.gzj.ui.contract

import com.example.gzj.model.entity.MyQuestionBankBean

interface MyQuestionContract {
    interface View : BaseView {
        fun success(data: MyQuestionBankBean)
    }

    interface Presenter {
        fun load()
    }
}
