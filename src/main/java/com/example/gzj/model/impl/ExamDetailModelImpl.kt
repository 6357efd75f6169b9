/*
 * Loads an exam's questions from api/exam/questions. is_parse is sent as 1 or 0 because the query
 * takes an int, so true sends is_parse=1.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.model.model.ExamDetailLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class ExamDetailModelImpl : ExamDetailLoadModel {
    override fun load(listener: OnLoadListener<QuestionListBean>, id: Int, is_parse: Boolean) {
        RetrofitClient.api().examQuestions(id, if (is_parse) 1 else 0).enqueue(NetCallback(listener))
    }
}
