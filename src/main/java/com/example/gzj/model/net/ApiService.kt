package com.example.gzj.model.net

import com.example.gzj.model.entity.BaseBean
import com.example.gzj.model.entity.QuestionListBean
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The backend's requests, one a model.
 */
interface ApiService {
    @GET("api/exam/questions")
    fun examQuestions(@Query("id") id: Int, @Query("is_parse") isParse: Int): Call<BaseBean<QuestionListBean>>
}
