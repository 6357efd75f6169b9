/*
 * Sends limit and subjectId as query parameters to api/question/error_list. NetCallback turns the
 * reply into the listener's success, error or network-error call on the main thread.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.model.model.ErrorListLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class ErrorListModelImpl : ErrorListLoadModel {
    override fun load(listener: OnLoadListener<QuestionListBean>, limit: Int, subjectId: Int) {
        RetrofitClient.api().errorList(limit, subjectId).enqueue(NetCallback(listener))
    }
}
