/*
 * Implemented by StartAgainModelImpl; the listener gets the reply's data string.
 */
package com.example.gzj.model.model

import com.example.gzj.presenter.OnLoadListener

interface StartAgainLoadModel {
    fun load(listener: OnLoadListener<String>, id: Int)
}
