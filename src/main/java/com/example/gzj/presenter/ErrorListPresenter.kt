/*
 * Connects an ErrorListContract view to ErrorListModelImpl: init stores the view and creates the
 * model, and load forwards each of the three outcomes to the matching view call. init must come
 * before load, or loadModel!! throws.
 */
package com.example.gzj.presenter

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.model.impl.ErrorListModelImpl
import com.example.gzj.model.model.ErrorListLoadModel
import com.example.gzj.ui.contract.ErrorListContract

class ErrorListPresenter() : ErrorListContract.Presenter {

    private var view: ErrorListContract.View? = null
    private var loadModel: ErrorListLoadModel? = null

    fun init(view: ErrorListContract.View) {
        this.view = view
        loadModel = ErrorListModelImpl()
    }

    override fun load(limit: Int, subjectId: Int) {
        loadModel!!.load(object : OnLoadListener<QuestionListBean> {
            override fun onSuccess(success: QuestionListBean) {
                // This runs on the main thread because RetrofitClient posts callbacks there, so
                // the view may touch its widgets.
                view!!.errorListSuccess(success)
            }

            override fun onError(msg: String) {
                view!!.error(msg)
            }

            override fun networkError() {
                view!!.networkError()
            }
        }, limit, subjectId)
    }
}
