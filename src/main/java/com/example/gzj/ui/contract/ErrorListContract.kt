/*
 * This contract covers a question list loaded by limit and subject, which is delivered to
 * errorListSuccess.
 */
package com.example.gzj.ui.contract

import com.example.gzj.model.entity.QuestionListBean

interface ErrorListContract {
    interface View : BaseView {
        fun errorListSuccess(data: QuestionListBean)
    }

    interface Presenter {
        /** subjectId -1 asks for every subject. */
        fun load(limit: Int, subjectId: Int)
    }
}
