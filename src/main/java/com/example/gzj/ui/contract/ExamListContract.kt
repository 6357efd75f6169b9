/*
 * This contract covers a paged list of exams, filtered by mode, subject and menu.
 */
package com.example.gzj.ui.contract

import com.example.gzj.model.entity.ExamListBean

interface ExamListContract {
    interface View : BaseView {
        /** total is the number of pages. */
        fun success(data: List<ExamListBean>, total: Int)
    }

    interface Presenter {
        fun load(mode: Int, page: Int, limit: Int, subjectId: Int, menuId: Int)
    }
}
