/*
 * Connects an exam-detail view to a loader that fetches a question list by id. `init` stores the
 * view and creates an `ExamDetailModelImpl`, so it must be called before any `load`; otherwise the
 * `!!` dereferences throw. Each load result goes to the view's `success`, `error` or
 * `networkError` unchanged.
 */
package com.example.gzj.presenter

import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.model.impl.ExamDetailModelImpl
import com.example.gzj.model.model.ExamDetailLoadModel
import com.example.gzj.ui.contract.ExamDetailContract

class ExamDetailPresenter() : ExamDetailContract.Presenter {

    private var view: ExamDetailContract.View? = null
    private var loadModel: ExamDetailLoadModel? = null

    fun init(view: ExamDetailContract.View) {
        this.view = view
        loadModel = ExamDetailModelImpl()
    }

    /**
     * Same as `load(id, false)`, so `is_parse` is false unless given.
     */
    override fun load(id: Int) {
        load(id,false)
    }

    override fun load(id: Int, is_parse: Boolean) {
        // The anonymous listener reads `view` only when the loader calls back, so the view set by
        // `init` must still be present then.
        loadModel!!.load(object : OnLoadListener<QuestionListBean> {
            override fun onSuccess(success: QuestionListBean) {
                view!!.success(success)
            }

            override fun onError(msg: String) {
                view!!.error(msg)
            }

            override fun networkError() {
                view!!.networkError()
            }
        }, id,is_parse)
    }


}
