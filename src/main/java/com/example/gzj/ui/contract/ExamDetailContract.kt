/*
 * This contract covers the questions of one paper by id, with an overload that also takes
 * is_parse.
 */
package com.example.gzj.ui.contract

import com.example.gzj.model.entity.QuestionListBean

interface ExamDetailContract {
    interface View : BaseView {
        fun success(data: QuestionListBean)
    }

    interface Presenter {
        fun load(id: Int)
        fun load(id: Int, is_parse: Boolean)
    }
}
