/*
 * RetrofitClient builds the calls for this interface. Every reply is the BaseBean envelope around
 * the model type, parsed by Gson.
 */
package com.example.gzj.model.net

import com.example.gzj.model.entity.BaseBean
import com.example.gzj.model.entity.ExamListPageBean
import com.example.gzj.model.entity.MyQuestionBankBean
import com.example.gzj.model.entity.QuestionListBean
import com.example.gzj.model.entity.ShopDataBean
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend's requests, one a model.
 */
interface ApiService {
    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's own path
     * rather than the host root.
     */
    @GET("api/exam/questions")
    fun examQuestions(@Query("id") id: Int, @Query("is_parse") isParse: Int): Call<BaseBean<QuestionListBean>>

    @GET("api/shop/data")
    fun shopData(): Call<BaseBean<ShopDataBean>>

    /**
     * The query parameter names are the backend's snake_case names, not the Kotlin names.
     */
    @GET("api/exam/list")
    fun examList(
        @Query("mode") mode: Int, @Query("page") page: Int, @Query("limit") limit: Int,
        @Query("subject_id") subjectId: Int, @Query("menu_id") menuId: Int
    ): Call<BaseBean<ExamListPageBean>>

    /**
     * Form-encoded, so id goes in the request body as a form field instead of the query string.
     */
    @FormUrlEncoded
    @POST("api/exam/start_again")
    fun startAgain(@Field("id") id: Int): Call<BaseBean<String>>

    @GET("api/question/my_bank")
    fun myQuestionBank(): Call<BaseBean<MyQuestionBankBean>>

    @GET("api/question/error_list")
    fun errorList(@Query("limit") limit: Int, @Query("subject_id") subjectId: Int): Call<BaseBean<QuestionListBean>>
}
