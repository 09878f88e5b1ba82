/*
 * Builds one shared OkHttp and Retrofit stack the first time the object is touched, then sends
 * every API call through the private request helper. Each public method trims its string
 * arguments, gets an Rx Single from NetService and hands it to request. request shows a progress
 * dialog, runs the call on an IO thread and reports the outcome on the main thread through
 * NetCallback. Failed calls are turned into a BaseResp, so callers get a response object rather
 * than an exception. ReqInterceptor reads the saved login from prefs on every request, so the
 * session token is sent only after a login has been stored there.
 */
package com.quaretia.gassafe.network

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import com.quaretia.gassafe.GasSafeApp
import com.quaretia.gassafe.common.Keys
import com.quaretia.gassafe.dto.AuthLogin
import com.quaretia.gassafe.network.req.auth.AuthLoginReq
import com.quaretia.gassafe.network.req.auth.AuthSignUpReq
import com.quaretia.gassafe.network.req.config.ConfigInfoReq
import com.quaretia.gassafe.network.req.customer.CustomerInfoReq
import com.quaretia.gassafe.network.req.meters.MetersCheckInfoReq
import com.quaretia.gassafe.network.req.meters.MetersCheckStatusSearchKeywordReq
import com.quaretia.gassafe.network.req.meters.MetersCheckStatusSearchLocationReq
import com.quaretia.gassafe.network.req.meters.MetersCustomerSearchKeywordReq
import com.quaretia.gassafe.network.req.meters.MetersCustomerSearchLocationReq
import com.quaretia.gassafe.network.req.meters.MetersInfoReq
import com.quaretia.gassafe.network.req.safety.SafetyCustomerSearchKeywordReq
import com.quaretia.gassafe.network.req.safety.SafetyCustomerSearchLocationReq
import com.quaretia.gassafe.network.req.safety.SafetyEquipReq
import com.quaretia.gassafe.network.req.safety.SafetySavingReq
import com.quaretia.gassafe.network.req.safety.SafetyStatusSearchKeywordReq
import com.quaretia.gassafe.network.req.safety.SafetyStatusSearchLocationReq
import com.quaretia.gassafe.network.req.safety.SafetyTankReq
import com.quaretia.gassafe.network.resp.BaseResp
import com.quaretia.gassafe.ui.widget.CustomProgress

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.HttpException
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * As a Kotlin object, the init block runs once on first access, so both lateinit fields are set
 * before any public method can reach request.
 */
object NetManager {
    /**
     * Used only to build the Retrofit instance below, so it carries the timeouts and both
     * interceptors.
     */
    private lateinit var mClient: OkHttpClient
    /**
     * Generated from the NetService interface; every public method gets its Single from this
     * single instance.
     */
    private lateinit var mNetService: NetService

    init {
        // 인터셉터
        val interceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
        // Release builds log nothing, while other builds log whole request and response bodies,
        // session token included.
        if (Keys.RELEASE) interceptor.level = HttpLoggingInterceptor.Level.NONE

        // 오키에스
        mClient = OkHttpClient().newBuilder()
            // 연결 시간 잡는다(단위:ms)
            .connectTimeout(NetConfig.TIMEOUT_CONNECT, TimeUnit.MILLISECONDS)
            // 쓰기 시간 잡는다(단위:ms)
            .writeTimeout(NetConfig.TIMEOUT_WRITE, TimeUnit.MILLISECONDS)
            // 읽기 시간 잡는다(단위:ms)
            .readTimeout(NetConfig.TIMEOUT_READ, TimeUnit.MILLISECONDS)
            // 계층 설정
            .addInterceptor(ReqInterceptor())
            .addInterceptor(interceptor)
            .build()

        // 레트로핏
        mNetService = Retrofit.Builder()
            .client(mClient)
            .baseUrl(NetConfig.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(NetService::class.java)
    }

    /**
     * Rebuilds each outgoing request so that it carries the stored session token as a URL query
     * parameter instead of a header.
     */
    class ReqInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val urlBuilder = originalRequest.url.newBuilder()

            // With no saved login, the request goes out with its original URL, method and body.
            if (GasSafeApp.prefs.contains(Keys.PREF_LOGIN_USER)) {
                // Parses the stored JSON again on every request, so a token replaced in prefs
                // takes effect on the next call without rebuilding the client.
                val authLogin = GasSafeApp.gson.fromJson(GasSafeApp.prefs.getString(Keys.PREF_LOGIN_USER), AuthLogin::class.java)
                // addQueryParameter appends and does not replace, so a URL such as
                // config?areaCode=01 becomes config?areaCode=01&<session key>=<sToken>. If parsing
                // yields null, no parameter is added.
                authLogin?.apply { urlBuilder.addQueryParameter(Keys.SESSION_ID, sToken) }
            }

            val url = urlBuilder.build()
            // Only the URL changes; the method and body are carried over, and newBuilder keeps the
            // original headers.
            val requestBuilder = originalRequest.newBuilder().url(url).method(originalRequest.method, originalRequest.body)
            // The logging interceptor was added after this one, so the logged URL already contains
            // the token.
            return chain.proceed(requestBuilder.build())
        }
    }

    /**
     * 실제 네트워크 요청
     */
    @Suppress("UNCHECKED_CAST")
    private fun <Resp : BaseResp> request(context: Context, single: Single<Resp>, callback: NetCallback?) {
        // A new dialog is created for every call, and the subscriber below dismisses it whether
        // the call succeeds or fails.
        val progress = CustomProgress(context)
        // The dialog is shown only for a live AppCompatActivity; with any other Context the call
        // still runs, just without visible progress.
        if (context is AppCompatActivity && !context.isFinishing) progress.show()

        // subscribeOn makes the network call run on the IO scheduler, and observeOn moves the
        // error mapping and the callback onto the main thread, where the dialog can be dismissed.
        single.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError {}
            .unsubscribeOn(Schedulers.io())
            .onErrorReturn {
                // Turns every failure into a normal emission, so the subscriber always receives a
                // BaseResp. The unchecked cast to Resp does not fail at runtime because of
                // erasure, and callbacks only see BaseResp anyway.
                when (it) {
                    // HttpException 은 non 2xx http status 요청시 Retrofit 에서 발생시킨다
                    // A body that is no BaseResp (empty, or an HTML error page) is reported like any other failure.
                    is HttpException -> (runCatching { GasSafeApp.gson.fromJson(it.response()?.errorBody()?.string(), BaseResp::class.java) }.getOrNull()
                        ?: BaseResp().apply { resultCode = 9999; result = it.message }) as Resp
                    else -> BaseResp().apply { resultCode = 9999; result = it.message } as Resp
                }
            }
            .subscribe { it: Resp ->
                if (progress.isShowing) progress.dismiss()
                // Only resultCode decides the branch, not the HTTP status. Any non-zero code goes
                // to onError, including the 9999 built above for a timeout or for HTTP 404 with
                // message "HTTP 404 Not Found". An error body that parses with resultCode 0 goes
                // to onSuccess. With a null callback, the result is dropped but the dialog is
                // still closed.
                if (it.resultCode == 0) callback?.onSuccess(it) else callback?.onError(it)
            }
    }

    /**
     * 로그인 (사용자 정보 및 토큰)
     */
    fun authLogin(context: Context, req: AuthLoginReq, handleErr: Array<String>?, callback: NetCallback?) {
        // The login request has no token until the login result is saved under PREF_LOGIN_USER in
        // prefs, because the interceptor reads only that entry.
        request(context, mNetService.rxAuthLogin(req), callback)
    }

    /**
     * 로그아웃
     */
    fun authLogout(context: Context, handleErr: Array<String>?, callback: NetCallback?) {
        // The interceptor still attaches the token here, since the saved user stays in prefs until
        // it is removed there.
        request(context, mNetService.rxAuthLogout(), callback)
    }

    /**
     * 회원가입
     */
    fun authSignUp(context: Context, req: AuthSignUpReq, handleErr: Array<String>?, callback: NetCallback?) {
        // If a user is already saved, this request also carries that user's token, like every
        // other request.
        request(context, mNetService.rxAuthSignUp(req), callback)
    }

    /**
     * 고객 검색조건
     * @param areaCode 지역코드
     */
    fun customerSearchCondition(context: Context, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Trimming means an areaCode such as " 01 " is sent as "01"; this pattern repeats in every
        // method that takes string arguments.
        request(context, mNetService.rxCustomerSearchCondition(areaCode.trim()), callback)
    }

    /**
     * 고객정보 갱신
     */
    fun customerInfoUpdate(context: Context, req: CustomerInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxCustomerInfoUpdate(req), callback)
    }

    /**
     * 환경설정 지역 정보
     */
    fun configArea(context: Context, handleErr: Array<String>?, callback: NetCallback?) {
        // Takes no arguments, so the only query data it adds is the session token from the
        // interceptor.
        request(context, mNetService.rxConfigArea(), callback)
    }

    /**
     * 환경설정 전체
     * @param areaCode 지역코드
     */
    fun configAll(context: Context, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Sends only the area code; the overload below also narrows the result by gubun.
        request(context, mNetService.rxConfigAll(areaCode.trim()), callback)
    }

    /**
     * 환경설정 전체 (구분별)
     * @param gubun 구분
     * @param areaCode 지역코드
     */
    fun configAll(context: Context, gubun: String, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Both arguments are trimmed before they reach the service method.
        request(context, mNetService.rxConfigAll(gubun.trim(), areaCode.trim()), callback)
    }

    /**
     * 환경설정 정보 갱신
     */
    fun configInfoUpdate(context: Context, req: ConfigInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        // The whole ConfigInfoReq goes to the service as it is; request objects are never trimmed
        // or changed in this file.
        request(context, mNetService.rxConfigInfoUpdate(req), callback)
    }

    /**
     * 계량기 검색조건
     * @param areaCode 지역코드
     */
    fun metersCustomerSearchCondition(context: Context, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // The area code is trimmed the same way as in the other SearchCondition calls.
        request(context, mNetService.rxMetersCustomerSearchCondition(areaCode.trim()), callback)
    }

    /**
     * 계량기 검색 결과: GUM_TYPE = 0 키워드
     * 계량기 검색 결과: GUM_TYPE = 1 번호 (GUM_YMSNO)
     * 계량기 검색 결과: GUM_TYPE = 2 GUM_TURM
     */
    fun metersCustomerSearchKeyword(context: Context, req: MetersCustomerSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Chooses the endpoint from GUM_TYPE. "1" needs GUM_YMSNO and "2" needs GUM_TURM; if that
        // field is null, a NullPointerException is thrown to the caller before any dialog or
        // request. Any other value, such as "3", sends nothing and never calls the callback.
        when (req.GUM_TYPE) {
            "0" -> request(context, mNetService.rxMetersCustomerSearchKeyword(req), callback)
            "1" -> request(context, mNetService.rxMetersCustomerSearchKeywordSno(req.GUM_YMSNO?.trim() ?: throw NullPointerException(), req), callback)
            "2" -> request(context, mNetService.rxMetersCustomerSearchKeywordTerm(req.GUM_TURM?.trim() ?: throw NullPointerException(), req), callback)
        }
    }

    /**
     * 계량기 검색 결과: GUM_TYPE = 1 번호
     */
    fun metersCustomerSearchKeywordSno(context: Context, ymSno: String, req: MetersCustomerSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Calls the same endpoint as GUM_TYPE "1" above, but the caller passes the number
        // separately, so req.GUM_YMSNO is not read here.
        request(context, mNetService.rxMetersCustomerSearchKeywordSno(ymSno.trim(), req), callback)
    }

    /**
     * 계량기 검색 결과: GUM_TYPE = 2
     */
    fun metersCustomerSearchKeywordTerm(context: Context, term: String, req: MetersCustomerSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Calls the same endpoint as GUM_TYPE "2", with the term passed separately from req.
        request(context, mNetService.rxMetersCustomerSearchKeywordTerm(term.trim(), req), callback)
    }

    /**
     * 계량기 검색 결과: 위치
     */
    fun metersCustomerSearchLocation(context: Context, req: MetersCustomerSearchLocationReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Location searches pass their request object unchanged, unlike keyword type "1" and type
        // "2", which also add a path value.
        request(context, mNetService.rxMetersCustomerSearchLocation(req), callback)
    }

    /**
     * 검침정보입력
     */
    fun metersCheckInfoInsert(context: Context, req: MetersCheckInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Insert, update and delete of check info all take the same MetersCheckInfoReq type; only
        // the service method differs.
        request(context, mNetService.rxMetersCheckInfoInsert(req), callback)
    }

    /**
     * 검침정보수정
     */
    fun metersCheckInfoUpdate(context: Context, req: MetersCheckInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxMetersCheckInfoUpdate(req), callback)
    }

    /**
     * 검침정보삭제
     */
    fun metersCheckInfoDelete(context: Context, req: MetersCheckInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxMetersCheckInfoDelete(req), callback)
    }

    /**
     * 계량기 정보 변경
     */
    fun metersInfoUpdate(context: Context, req: MetersInfoReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxMetersInfoUpdate(req), callback)
    }

    /**
     * 검침 결과 검색: 키워드
     */
    fun metersCheckStatusSearchKeyword(context: Context, req: MetersCheckStatusSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        // The request object is forwarded unchanged, as in the location variant below.
        request(context, mNetService.rxMetersCheckStatusSearchKeyword(req), callback)
    }

    /**
     * 검침 결과 검색: 위치
     */
    fun metersCheckStatusSearchLocation(context: Context, req: MetersCheckStatusSearchLocationReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxMetersCheckStatusSearchLocation(req), callback)
    }

    /**
     * 안전점검 고객 검색조건
     * @param areaCode 지역코드
     */
    fun safetyCustomerSearchCondition(context: Context, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // The area code is trimmed before sending, as for meters and customers.
        request(context, mNetService.rxSafetyCustomerSearchCondition(areaCode.trim()), callback)
    }

    /**
     * 안전점검 고객 검색 결과: 키워드
     */
    fun safetyCustomerSearchKeyword(context: Context, req: SafetyCustomerSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyCustomerSearchKeyword(req), callback)
    }

    /**
     * 안전점검 고객 검색 결과: 위치
     */
    fun safetyCustomerSearchLocation(context: Context, req: SafetyCustomerSearchLocationReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyCustomerSearchLocation(req), callback)
    }

    /**
     * 안전점검 고객의 안전점검 수행 이력이 담긴 리스트
     */
    fun safetyHistory(context: Context, areaCode: String, cuCode: String, shDate: String, handleErr: Array<String>?, callback: NetCallback?) {
        // All three keys, including the date string, are trimmed before sending.
        request(context, mNetService.rxSafetyHistory(areaCode.trim(), cuCode.trim(), shDate.trim()), callback)
    }

    /**
     * 안전점검 고객의 가스계량기옥내배관 정보를 알려준다
     */
    fun safetyEquip(context: Context, areaCode: String, cuCode: String, sno: String, handleErr: Array<String>?, callback: NetCallback?) {
        // sno picks one stored record, while safetyEquipLast below takes no sno and asks for the
        // latest one.
        request(context, mNetService.rxSafetyEquip(areaCode.trim(), cuCode.trim(), sno.trim()), callback)
    }

    /**
     * 안전점검 고객의 가장 최근 가스계량기옥내배관 정보를 알려준다
     */
    fun safetyEquipLast(context: Context, areaCode: String, cuCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipLast(areaCode.trim(), cuCode.trim()), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 신규 입력
     */
    fun safetyEquipInsert(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        // The _NEW variants below take the same SafetyEquipReq type but call separate service
        // methods, so callers choose the endpoint by which method they call.
        request(context, mNetService.rxSafetyEquipInsert(req), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 신규 입력 (신규---)
     */
    fun safetyEquipInsert_NEW(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipInsert_NEW(req), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 수정
     */
    fun safetyEquipUpdate(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipUpdate(req), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 수정 (신규---)
     */
    fun safetyEquipUpdate_NEW(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipUpdate_NEW(req), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 삭제
     */
    fun safetyEquipDelete(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipDelete(req), callback)
    }

    /**
     * 안전점검 가스계량기옥내배관 정보 삭제 (신규---)
     */
    fun safetyEquipDelete_NEW(context: Context, req: SafetyEquipReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyEquipDelete_NEW(req), callback)
    }

    /**
     * 안전점검 고객의 가스 용기 정보를 알려준다
     */
    fun safetyTank(context: Context, areaCode: String, cuCode: String, sno: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Same key set as safetyEquip: area, customer and sno, all trimmed.
        request(context, mNetService.rxSafetyTank(areaCode.trim(), cuCode.trim(), sno.trim()), callback)
    }

    /**
     * 안전점검 고객의 가장 최근 가스 용기 정보를 알려준다
     */
    fun safetyTankLast(context: Context, areaCode: String, cuCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyTankLast(areaCode.trim(), cuCode.trim()), callback)
    }

    /**
     * 안전점검 가스 용기 정보 신규 입력
     */
    fun safetyTankInsert(context: Context, req: SafetyTankReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Tank insert, update and delete share SafetyTankReq and differ only in the service method
        // they call.
        request(context, mNetService.rxSafetyTankInsert(req), callback)
    }

    /**
     * 안전점검 가스 용기 정보 수정
     */
    fun safetyTankUpdate(context: Context, req: SafetyTankReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyTankUpdate(req), callback)
    }

    /**
     * 안전점검 가스 용기 정보 삭제
     */
    fun safetyTankDelete(context: Context, req: SafetyTankReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyTankDelete(req), callback)
    }

    /**
     * 안전점검 고객의 절약형 기기와 안전장치 정보를 알려준다
     */
    fun safetySaving(context: Context, areaCode: String, cuCode: String, sno: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Same key pattern as the equipment and tank lookups, with a Last variant below.
        request(context, mNetService.rxSafetySaving(areaCode.trim(), cuCode.trim(), sno.trim()), callback)
    }

    /**
     * 안전점검 고객의 가장 최근 절약형 기기와 안전장치 정보를 알려준다
     */
    fun safetySavingLast(context: Context, areaCode: String, cuCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetySavingLast(areaCode.trim(), cuCode.trim()), callback)
    }

    /**
     * 안전점검 절약기기 정보 신규
     */
    fun safetySavingInsert(context: Context, req: SafetySavingReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Saving insert, update and delete share SafetySavingReq and differ only in the service
        // method they call.
        request(context, mNetService.rxSafetySavingInsert(req), callback)
    }

    /**
     * 안전점검 절약기기 정보 수정
     */
    fun safetySavingUpdate(context: Context, req: SafetySavingReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetySavingUpdate(req), callback)
    }

    /**
     * 안전점검 절약기기 정보 삭제
     */
    fun safetySavingDelete(context: Context, req: SafetySavingReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetySavingDelete(req), callback)
    }

    /**
     * 안전점검 문자 보고서 템플릿 (문자 구분 "0")
     */
    fun safetySms(context: Context, areaCode: String, handleErr: Array<String>?, callback: NetCallback?) {
        // Fixed smsDiv "0"; calling the overload below with "0" sends the same request.
        request(context, mNetService.rxSafetySms(areaCode.trim(), "0"), callback)
    }

    /**
     * 안전점검 문자 보고서 템플릿
     * @param smsDiv 문자 구분
     */
    fun safetySms(context: Context, areaCode: String, smsDiv: String, handleErr: Array<String>?, callback: NetCallback?) {
        // areaCode is trimmed but smsDiv is passed as given, so " 0" stays " 0".
        request(context, mNetService.rxSafetySms(areaCode.trim(), smsDiv), callback)
    }

    /**
     * 안전점검 고객의 안전점검 수행 결과 리스트 (키워드 검색)
     */
    fun safetyStatusSearchKeyword(context: Context, req: SafetyStatusSearchKeywordReq, handleErr: Array<String>?, callback: NetCallback?) {
        // Keyword and location status searches differ only in request type and endpoint.
        request(context, mNetService.rxSafetyStatusSearchKeyword(req), callback)
    }

    /**
     * 안전점검 고객의 안전점검 수행 결과 리스트 (위치 검색)
     */
    fun safetyStatusSearchLocation(context: Context, req: SafetyStatusSearchLocationReq, handleErr: Array<String>?, callback: NetCallback?) {
        request(context, mNetService.rxSafetyStatusSearchLocation(req), callback)
    }

    /**
     * For each request that completes with a non-null callback, only one of these methods runs, on
     * the main thread. Both receive the same BaseResp type, so onError covers server errors as
     * well as the 9999 local failures.
     */
    interface NetCallback {
        /**
         * 네트워크 응답 성공시
         */
        fun onSuccess(resp: BaseResp)

        /**
         * 네트워크 응답 실패시
         */
        fun onError(resp: BaseResp)
    }
}
