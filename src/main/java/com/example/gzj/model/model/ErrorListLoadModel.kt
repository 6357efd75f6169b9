/*
 * Implemented by ErrorListModelImpl; results come back through the listener, not a return value.
 */
package com.example.gzj.model.model

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.OnLoadListener

interface ErrorListLoadModel {
    fun load(listener: OnLoadListener<QuestionListBean>, limit: Int, subjectId: Int)
}
