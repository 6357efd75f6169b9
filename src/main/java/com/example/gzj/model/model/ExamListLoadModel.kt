/*
 * Implemented by ExamListModelImpl; each call asks for one page and answers through the listener.
 */
package com.example.gzj.model.model

import com.example.gzj.model.entity.ExamListPageBean
import com.example.gzj.presenter.OnLoadListener

interface ExamListLoadModel {
    fun load(listener: OnLoadListener<ExamListPageBean>, mode: Int, page: Int, limit: Int, subjectId: Int, menuId: Int)
}
