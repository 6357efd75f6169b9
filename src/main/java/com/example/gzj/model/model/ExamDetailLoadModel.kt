/*
 * Declares the contract for loading a question list by id, reporting the result through a
 * listener.
 */
package com.example.gzj.model.model

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.presenter.OnLoadListener

interface ExamDetailLoadModel {
    fun load(listener: OnLoadListener<QuestionListBean>, id: Int, is_parse: Boolean)
}
