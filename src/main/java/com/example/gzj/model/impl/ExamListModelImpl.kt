/*
 * Requests one page of the exam list, passing all five values as query parameters. NetCallback
 * hands the unwrapped page, or the failure, to the listener.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.entity.ExamListPageBean
import com.example.gzj.model.model.ExamListLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class ExamListModelImpl : ExamListLoadModel {
    override fun load(listener: OnLoadListener<ExamListPageBean>, mode: Int, page: Int, limit: Int, subjectId: Int, menuId: Int) {
        RetrofitClient.api().examList(mode, page, limit, subjectId, menuId).enqueue(NetCallback(listener))
    }
}
