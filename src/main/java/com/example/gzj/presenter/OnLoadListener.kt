/*
 * This is the callback each presenter here hands its model; every outcome becomes one call on the
 * view.
 */
package com.example.gzj.presenter

/**
 * How a model answers its presenter: the data, the backend's error message, or no connection.
 */
interface OnLoadListener<T> {
    fun onSuccess(success: T)
    fun onError(msg: String)
    fun networkError()
}
