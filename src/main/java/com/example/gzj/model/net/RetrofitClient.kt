/*
 * api() caches one ApiService and rebuilds it whenever Constants.BASE_URL differs from the URL it
 * was built with, so a changed base URL takes effect on the next call.
 */
package com.example.gzj.model.net

import android.os.Handler
import android.os.Looper
import com.example.gzj.util.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The backend's API at Constants.BASE_URL; answers are handed to the main thread.
 */
object RetrofitClient {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Empty until the first build records the URL it used.
     */
    private var baseUrl = ""
    private var service: ApiService? = null

    fun api(): ApiService {
        if (service == null || baseUrl != Constants.BASE_URL) {
            baseUrl = Constants.BASE_URL
            // Retrofit's baseUrl throws IllegalArgumentException unless the URL ends in a slash.
            service = Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor { mainHandler.post(it) }
                .build()
                .create(ApiService::class.java)
        }
        return service!!
    }
}
