/*
 * Posts the id as a form field to api/exam/start_again; on code 200 the listener gets the reply's
 * data string.
 */
package com.example.gzj.model.impl

import com.example.gzj.model.model.StartAgainLoadModel
import com.example.gzj.model.net.NetCallback
import com.example.gzj.model.net.RetrofitClient
import com.example.gzj.presenter.OnLoadListener

class StartAgainModelImpl : StartAgainLoadModel {
    override fun load(listener: OnLoadListener<String>, id: Int) {
        RetrofitClient.api().startAgain(id).enqueue(NetCallback(listener))
    }
}
