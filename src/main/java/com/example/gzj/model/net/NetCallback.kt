/*
 * Retrofit runs both methods on RetrofitClient's callback executor, so the listener is always
 * called on the main thread.
 */
package com.example.gzj.model.net

import com.example.gzj.model.entity.BaseBean
import com.example.gzj.presenter.OnLoadListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Unwraps the envelope for a model's listener: code 200 is success, another code the backend's
 * message, and no answer at all a network error.
 */
class NetCallback<T>(private val listener: OnLoadListener<T>) : Callback<BaseBean<T>> {
    override fun onResponse(call: Call<BaseBean<T>>, response: Response<BaseBean<T>>) {
        val body = response.body()
        // Retrofit gives no body for a non-2xx reply, so the HTTP reason phrase is reported
        // instead.
        if (body == null) {
            listener.onError(response.message())
        } else if (body.code == 200) {
            listener.onSuccess(body.data)
        } else {
            listener.onError(body.msg)
        }
    }

    override fun onFailure(call: Call<BaseBean<T>>, t: Throwable) {
        // This covers I/O and parse failures; the Throwable is not passed on.
        listener.networkError()
    }
}
