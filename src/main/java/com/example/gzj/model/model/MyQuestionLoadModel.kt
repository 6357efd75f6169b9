/*
 * Implemented by MyQuestionModelImpl; the bank arrives later through the listener.
 */
package com.example.gzj.model.model

import com.example.gzj.model.entity.MyQuestionBankBean
import com.example.gzj.presenter.OnLoadListener

interface MyQuestionLoadModel {
    fun load(listener: OnLoadListener<MyQuestionBankBean>)
}
