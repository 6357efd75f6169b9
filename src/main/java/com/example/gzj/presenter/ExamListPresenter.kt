/*
 * Connects an ExamListContract view to ExamListModelImpl: init stores the view and creates the
 * model, and load asks for one page and forwards success, the backend's message or a network error
 * to the view. init must come before load, or loadModel!! throws.
 */
package com.example.gzj.presenter

import com.example.gzj.model.entity.ExamListPageBean
import com.example.gzj.model.impl.ExamListModelImpl
import com.example.gzj.model.model.ExamListLoadModel
import com.example.gzj.ui.contract.ExamListContract

class ExamListPresenter() : ExamListContract.Presenter {

    private var view: ExamListContract.View? = null
    private var loadModel: ExamListLoadModel? = null

    fun init(view: ExamListContract.View) {
        this.view = view
        loadModel = ExamListModelImpl()
    }

    override fun load(mode: Int, page: Int, limit: Int, subjectId: Int, menuId: Int) {
        loadModel!!.load(object : OnLoadListener<ExamListPageBean> {
            override fun onSuccess(success: ExamListPageBean) {
                // The page bean is split, so the view gets the rows and last_page as two
                // arguments.
                view!!.success(success.data, success.last_page)
            }

            override fun onError(msg: String) {
                view!!.error(msg)
            }

            override fun networkError() {
                view!!.networkError()
            }
        }, mode, page, limit, subjectId, menuId)
    }
}
