/*
 * Builds the app's HTTP stack once in initialize and hands out Retrofit service proxies that are
 * created on first request and then reused. initialize must run before any service getter or
 * createService call, because retrofit is lateinit and reading it earlier throws. A later
 * initialize call replaces retrofit and the clients, but proxies already cached keep using the
 * Retrofit instance they were made from. Server-sent events use their own factory, and image
 * uploads go through a separate client that carries no interceptors.
 */
package com.brivetia.network

import retrofit2.Retrofit
import android.net.Uri
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.chuckerteam.chucker.api.ChuckerInterceptor
import cookies.CookieSupport
import com.brivetia.log.VLog
import com.brivetia.model.ImageInfo
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.AppInitializer
import com.brivetia.utils.getDefaultJson
import okhttp3.OkHttpClient
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.sse.EventSource
import okhttp3.sse.EventSources
import sellero.ActivityWorksApi
import sellero.CreditsApi
import java.io.IOException
import java.util.concurrent.TimeUnit

object RetrofitClient {

    lateinit var factory: EventSource.Factory
    /**
     * Each cache stays null until its getter first runs, and is then returned as is on every later
     * call.
     */
    private var _userService: ViduApiService? = null
    private var _accountService: ViduApi? = null
    private var _fileService: CreditsApi? = null
    private var _mainService: InspirationApi? = null
    private var _shareElementService: ShareElementService? = null
    private var _authService: ShareApi? = null
    private var _activityWorksService: ActivityWorksApi? = null
    
    /**
     * 获取文件上传服务
     */
    fun getFileService(): CreditsApi {
        if (_fileService == null) {
            _fileService = createService(CreditsApi::class.java)
        }
        return _fileService!!
    }
    
    /**
     * 获取主服务
     */
    fun getMainService(): InspirationApi {
        if (_mainService == null) {
            _mainService = createService(InspirationApi::class.java)
        }
        return _mainService!!
    }

    fun getShareElementService(): ShareElementService {
        if (_shareElementService == null) {
            _shareElementService = createService(ShareElementService::class.java)
        }
        return _shareElementService!!
    }

    fun getActivityWorksService(): ActivityWorksApi {
        if (_activityWorksService == null) {
            _activityWorksService = createService(ActivityWorksApi::class.java)
        }
        return _activityWorksService!!
    }

    // The services under the property names some callers use.
    val accountService: ViduApi @JvmName("accountServiceValue") get() = getAccountService()
    val userService: ViduApiService @JvmName("userServiceValue") get() = getUserService()
    val authService: ShareApi @JvmName("authServiceValue") get() = getAuthService()

    // The account service under the names that the ApiProvider callers use.
    fun getApi(): ViduApi = getAccountService()
    /**
     * getApi and createApi both return the cached account proxy, so createApi does not build a new
     * one.
     */
    fun createApi(): ViduApi = getAccountService()

    fun getAuthService(): ShareApi {
        if (_authService == null) {
            _authService = createService(ShareApi::class.java)
        }
        return _authService!!
    }
    
    private lateinit var retrofit: Retrofit
    /**
     * These three fields are filled only by initialize and stay null before it runs.
     */
    var headers: Headers? = null
        private set
    var baseUrl: String? = null
        private set
    var commonHeaders: Map<String, String>? = null
        private set

    /**
     * 获取基础地址
     */
    fun currentBaseUrl(): String? = baseUrl

    /**
     * 获取账户服务
     */
    fun getAccountService(): ViduApi {
        if (_accountService == null) {
            _accountService = createService(ViduApi::class.java)
        }
        return _accountService!!
    }

    /**
     * 获取用户服务
     */
    fun getUserService(): ViduApiService {
        if (_userService == null) {
            _userService = createService(ViduApiService::class.java)
        }
        return _userService!!
    }

    /**
     * 创建服务接口的代理对象
     */
    fun <T> createService(service: Class<T>?): T {
        // A null class fails here with a RuntimeException.
        if (service == null) {
            throw RuntimeException("The Api InterfaceServer is null!")
        }
        // Every call builds a new proxy, so only the getters above reuse them.
        return retrofit.create(service)
    }

    /**
     * 初始化Retrofit客户端
     * @param host 主机地址
     * @param commonHeaders 通用请求头
     */
    fun initialize(host: String, commonHeaders: Map<String, String>) {
        this.commonHeaders = commonHeaders
        // The host is given without a scheme, and https is always prefixed.
        this.baseUrl = "https://$host"
        VLog.d("RetrofitClient", "baseUrl: $baseUrl")
        
        // 构建请求头
        val headersBuilder = Headers.Builder()
        // Every common header is copied into one Headers value, which AuthInterceptor receives for
        // both the REST client and the event-source client.
        commonHeaders.forEach { (key, value) ->
            headersBuilder.add(key, value)
        }
        this.headers = headersBuilder.build()

        // 构建OkHttp客户端
        val okHttpClientBuilder = OkHttpClient.Builder()
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
            .callTimeout(30L, TimeUnit.SECONDS)
            .addInterceptor(ErrorInterceptor())
            .retryOnConnectionFailure(true)
            .addInterceptor(AuthInterceptor(headers))
            .addInterceptor(ChuckerInterceptor(AppInfoHelper.application))
            .cookieJar(CookieSupport.cookieJar)
        // 如果是海外版，添加WAF Cookie拦截器
        if (!AppInitializer.isDomestic()) {
            // The WAF cookie interceptor is added only when AppInitializer.isDomestic() returns
            // false.
            okHttpClientBuilder.addInterceptor(WafCookieInterceptor())
        }
        
        // OkHttp runs application interceptors in the order they were added. ApiLoggingInterceptor
        // is therefore innermost and runs after the error, auth, Chucker and any WAF interceptors.
        okHttpClient = okHttpClientBuilder.addInterceptor(ApiLoggingInterceptor())
            .build()

        // A timeout of 0 disables that timeout in OkHttp, so long-lived event streams are not cut
        // off after 30 seconds. This client carries only AuthInterceptor: no cookie jar, error
        // handling or logging.
        factory = EventSources.createFactory(
            OkHttpClient.Builder()
                .connectTimeout(0, TimeUnit.SECONDS)
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(0, TimeUnit.SECONDS)
                .callTimeout(0, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(AuthInterceptor(headers))
                .build()
        )
        // 构建Retrofit
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(getDefaultJson().asConverterFactory("application/json; charset=utf-8".toMediaType()))
            .client(okHttpClient)
            .build()
    }

    /**
     * 获取OkHttp客户端
     */
    lateinit var okHttpClient: OkHttpClient

    // 专用于 S3 上传的独立客户端，不添加拦截器
    private val s3UploadClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(30L, TimeUnit.SECONDS)
        .readTimeout(30L, TimeUnit.SECONDS)
        .writeTimeout(30L, TimeUnit.SECONDS)
        .callTimeout(30L, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .build()

    /**
     * The call uses the blocking execute, so it must run off the Android main thread. It returns
     * the ETag, returns null when there is none, and throws IOException on any non-2xx status.
     */
    public fun uploadImage(url: String, imageInfo: ImageInfo): String? {
        val uri = Uri.parse(url)
        val contentType = imageInfo.contentType
        val mediaType = contentType.toMediaType()
        // The request body streams the file, and its contentLength is the file size, which is
        // reused for the Content-Length header below.
        val requestBody = imageInfo.file.asRequestBody(mediaType)
        // The Host header comes from the parsed URL and is empty when the URL has no host. The
        // image dimensions travel as S3 user metadata headers.
        val request: Request = Request.Builder()
            .url(uri.toString())
            .put(requestBody)
            .header("Content-Type", contentType)
            .header("x-amz-meta-image-height", imageInfo.height.toString())
            .header("x-amz-meta-image-width", imageInfo.width.toString())
            .header("host", uri.host ?: "")
            .header("Content-Length", requestBody.contentLength().toString())
            .build()

        // 使用专门的 s3UploadClient
        s3UploadClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // The exception message is the response body text, which may be null.
                throw IOException(response.body?.string())
            }
            // Only the first ETag header is read, and its surrounding double quotes are trimmed,
            // so a value of "abc" in quotes becomes abc.
            return response.headers("ETag").firstOrNull()?.trim('"')
        }
    }
}

/**
 * ApiProvider is only another name for the same object, so callers of either name share one set of
 * clients and caches.
 */
typealias ApiProvider = RetrofitClient
