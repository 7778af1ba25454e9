package com.template.common.net

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.syrifen.template.R
import com.template.common.data.net.AntiqueCity
import com.template.common.data.net.AntiqueCityDetail
import com.template.common.data.net.AntiqueCityDetailRequest
import com.template.common.data.net.AntiqueCityRequest
import com.template.common.data.net.AntiqueCityResponse
import com.template.common.data.net.AntiqueShop
import com.template.common.data.net.AntiqueShopResponse
import com.template.common.data.net.AntiqueStall
import com.template.common.data.net.AntiqueStallDetail
import com.template.common.data.net.AntiqueStallDetailRequest
import com.template.common.data.net.AntiqueStallDetailResponse
import com.template.common.data.net.AntiqueStallResponse
import com.template.common.data.net.FuturesNews
import com.template.common.data.net.Product
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The app's data API at R.string.api_base_url; init(context) runs first (the App calls it).
 * Every answer reaches its callback on the main thread. List calls hand an empty list on a failure
 * or an error envelope (so list screens still end their refresh); detail calls are then not called.
 */
object RetrofitManager {
    /** One page size for every list call. */
    const val PAGE_SIZE = 10

    /**
     * lateinit: any call before init throws UninitializedPropertyAccessException.
     */
    private lateinit var api: Api

    internal interface Api {
        /**
         * No fixed path: the caller's string, relative to the base URL or absolute, is the whole
         * request URL.
         */
        @GET
        fun appConfig(@Url url: String): Call<AppConfig>

        @POST("antique/city")
        fun antiqueCity(@Body body: AntiqueCityRequest): Call<AntiqueResp<AntiqueCityResponse>>

        @POST("antique/city/detail")
        fun antiqueCityDetail(@Body body: AntiqueCityDetailRequest): Call<AntiqueResp<AntiqueCityDetail>>

        @POST("antique/city/shop")
        fun antiqueShop(@Body body: AntiqueCityDetailRequest): Call<AntiqueResp<AntiqueShopResponse>>

        @POST("antique/stall")
        fun antiqueStall(@Body body: AntiqueCityRequest): Call<AntiqueResp<AntiqueStallResponse>>

        @POST("antique/stall/detail")
        fun antiqueStallDetail(@Body body: AntiqueStallDetailRequest): Call<AntiqueResp<AntiqueStallDetailResponse>>

        /**
         * Paging goes in the query string here, while the antique lists send it in the POST body.
         */
        @GET("futures/news")
        fun futuresNews(@Query("type") type: String, @Query("page") page: Int, @Query("pagesize") pageSize: Int): Call<FutureResp<RespHelper<RespList<List<FuturesNews>>>>>

        @GET("products")
        fun products(@Query("keyword") keyword: String, @Query("page") page: Int, @Query("pagesize") pageSize: Int): Call<RespEntity<List<Product>>>

        @GET("gaoyong")
        fun gaoYong(@Query("tao_id") taoId: String): Call<RespEntity<String>>
    }

    fun init(context: Context) {
        val main = Handler(Looper.getMainLooper())
        api = Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_base_url))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            // Said outright: Retrofit picks the main thread only where it detects Android itself.
            .callbackExecutor { main.post(it) }
            .build()
            .create(Api::class.java)
    }

    /** The body of a good answer, or null when the call failed or the server answered an error. */
    private fun <T> Call<T>.answer(cb: (T?) -> Unit) = enqueue(object : Callback<T> {
        // A non-2xx answer has a null body, so it reaches cb as null, just like a failure.
        override fun onResponse(call: Call<T>, response: Response<T>) = cb(response.body())
        // Network errors and bodies Gson can't convert both end here.
        override fun onFailure(call: Call<T>, t: Throwable) = cb(null)
    })

    /** The payload of an AntiqueResp, null for its error form. */
    private fun <T> AntiqueResp<T>?.payload(): T? = if (this?.code == 200) data else null

    /** GET of the config path as given (relative to the base URL); null when it fails or can't be read. */
    fun loadAppConfig(url: String, cb: (AppConfig?) -> Unit) = api.appConfig(url).answer(cb)

    /**
     * The page is sent as given, with PAGE_SIZE items asked per page.
     */
    fun getAntiqueCity(page: Int, cb: (List<AntiqueCity>) -> Unit) =
        api.antiqueCity(AntiqueCityRequest(page, PAGE_SIZE)).answer { cb(it.payload()?.list ?: emptyList()) }

    /**
     * On any failure or non-200 code cb is never called, so a caller's loading state can't wait on
     * it.
     */
    fun getAntiqueCityDetail(id: String, cb: (AntiqueCityDetail) -> Unit) =
        api.antiqueCityDetail(AntiqueCityDetailRequest(id)).answer { it.payload()?.let(cb) }

    /** The shops of a city. */
    fun getAntiqueShop(id: String, cb: (List<AntiqueShop>) -> Unit) =
        api.antiqueShop(AntiqueCityDetailRequest(id)).answer { cb(it.payload()?.physical_list?.list ?: emptyList()) }

    /**
     * Same envelope rule as the city list: anything but code 200 gives an empty list.
     */
    fun getAntiqueStall(page: Int, cb: (List<AntiqueStall>) -> Unit) =
        api.antiqueStall(AntiqueCityRequest(page, PAGE_SIZE)).answer { cb(it.payload()?.list ?: emptyList()) }

    /**
     * A null id is sent as an empty string rather than left out of the body.
     */
    fun getAntiqueStallDetail(id: String?, cb: (AntiqueStallDetail) -> Unit) =
        api.antiqueStallDetail(AntiqueStallDetailRequest(id ?: "", 1, 1, PAGE_SIZE))
            .answer { it.payload()?.antiqueStall?.let(cb) }

    /**
     * A null at any level of the nested envelope gives an empty list.
     */
    fun loadFuturesNews(type: String, page: Int, cb: (List<FuturesNews>) -> Unit) =
        api.futuresNews(type, page, PAGE_SIZE).answer { cb(it?.messageHelper?.entity?.list ?: emptyList()) }

    /**
     * There is no code check here; any body whose result is null gives an empty list.
     */
    fun getProducts(keyword: String, page: Int, cb: (List<Product>) -> Unit) =
        api.products(keyword, page, PAGE_SIZE).answer { cb(it?.result ?: emptyList()) }

    /** The high-commission link of a product, null when it can't be had. */
    fun convertGaoYong(taoId: String, cb: (String?) -> Unit) = api.gaoYong(taoId).answer { cb(it?.result) }
}
