/*
 * Declares the Retrofit endpoints the app calls on its server, each returned as an RxJava Single
 * that emits one decoded response or an error. Paths are relative to the Retrofit base URL;
 * placeholders such as {AREA_CODE} and {ANZ_CU_CODE} are filled from @Path arguments, and request
 * objects go out as the body through @Body. The endpoints fall into auth, config, customers,
 * meters and safetycheck groups, where one path is often reused with POST to insert, PUT to update
 * and DELETE to remove. DELETE calls use @HTTP with hasBody = true because Retrofit rejects @Body
 * on a plain @DELETE.
 */
package com.quaretia.gassafe.network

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
import com.quaretia.gassafe.network.resp.auth.AuthLoginResp
import com.quaretia.gassafe.network.resp.auth.AuthLogoutResp
import com.quaretia.gassafe.network.resp.auth.AuthSignUpResp
import com.quaretia.gassafe.network.resp.config.ConfigAllResp
import com.quaretia.gassafe.network.resp.config.ConfigAreaResp
import com.quaretia.gassafe.network.resp.config.ConfigGubunResp
import com.quaretia.gassafe.network.resp.config.ConfigInfoResp
import com.quaretia.gassafe.network.resp.customer.CustomerInfoResp
import com.quaretia.gassafe.network.resp.customer.CustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckInfoResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckStatusSearchKeywordResp
import com.quaretia.gassafe.network.resp.meters.MetersCheckStatusSearchLocationResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchKeywordResp
import com.quaretia.gassafe.network.resp.meters.MetersCustomerSearchLocationResp
import com.quaretia.gassafe.network.resp.meters.MetersInfoResp
import com.quaretia.gassafe.network.resp.safety.SafetyCustomerSearchConditionResp
import com.quaretia.gassafe.network.resp.safety.SafetyCustomerSearchKeywordResp
import com.quaretia.gassafe.network.resp.safety.SafetyCustomerSearchLocationResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipResp
import com.quaretia.gassafe.network.resp.safety.SafetyEquipSaveResp
import com.quaretia.gassafe.network.resp.safety.SafetyHistoryResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingResp
import com.quaretia.gassafe.network.resp.safety.SafetySavingSaveResp
import com.quaretia.gassafe.network.resp.safety.SafetySmsResp
import com.quaretia.gassafe.network.resp.safety.SafetyStatusSearchKeywordResp
import com.quaretia.gassafe.network.resp.safety.SafetyStatusSearchLocationResp
import com.quaretia.gassafe.network.resp.safety.SafetyTankResp
import com.quaretia.gassafe.network.resp.safety.SafetyTankSaveResp

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit generates the implementation at runtime, and each call only builds a cold Single, so no
 * request is sent until it is subscribed. Two names are overloaded by path length: rxConfigAll
 * with one argument fills config/all/{AREA_CODE}, while with two it fills
 * config/{GUBUN}/{AREA_CODE}. rxSafetySms likewise adds an {SMS_DIV} segment. The safety equip,
 * saving and tank lookups come in pairs: the three-argument form names an ANZ_SNO, and the ...Last
 * form leaves that segment out. The _NEW variants send the same SafetyEquipReq to
 * safetycheck/Newequips instead of safetycheck/equips.
 */
interface NetService {

    /**
     * 로그인 API ***********************************************************************
     **/
    @POST("auth/login")
    fun rxAuthLogin(@Body req: AuthLoginReq): Single<AuthLoginResp>

    /**
     * 회원가입 API ***********************************************************************
     **/
    @POST("auth/signup")
    fun rxAuthSignUp(@Body req: AuthSignUpReq): Single<AuthSignUpResp>

    /**
     * 로그아웃 API **********************************************************************
     **/
    @GET("auth/logout")
    fun rxAuthLogout(): Single<AuthLogoutResp>

    /**
     * 관리코드 조회 API *****************************************************************
     **/
    @GET("config/area")
    fun rxConfigArea(): Single<ConfigAreaResp>

    /**
     * 전체 설정 정보 API ***************************************************************
     **/
    @GET("config/all/{AREA_CODE}")
    fun rxConfigAll(@Path("AREA_CODE") areaCode: String): Single<ConfigAllResp>

    /**
     * 구분별 설정 정보 API ***************************************************************
     **/
    @GET("config/{GUBUN}/{AREA_CODE}")
    fun rxConfigAll(@Path("GUBUN") gubun: String, @Path("AREA_CODE") areaCode: String): Single<ConfigGubunResp>

    /**
     * 설정 정보 수정 API ****************************************************************
     **/
    @PUT("config")
    fun rxConfigInfoUpdate(@Body req: ConfigInfoReq): Single<ConfigInfoResp>

    /**
     * 고객 조회 조건 API(고객정보 조회) ******************************************************
     **/
    @GET("customers/search/conditions/{AREA_CODE}")
    fun rxCustomerSearchCondition(@Path("AREA_CODE") areaCode: String): Single<CustomerSearchConditionResp>

    /**
     * 고객 정보 수정 API *****************************************************************
     **/
    @PUT("customers")
    fun rxCustomerInfoUpdate(@Body req: CustomerInfoReq): Single<CustomerInfoResp>

    /**
     * 질량유량계 고객 검색 조건 조회 API ***************************************
     * **/
    @GET("meters/customers/search/conditions/{AREA_CODE}")
    fun rxMetersCustomerSearchCondition(@Path("AREA_CODE") areaCode: String): Single<MetersCustomerSearchConditionResp>

    /**
     * 질량유량계 고객 키워드 검색 API ******************************************
     * **/
    @POST("meters/customers/search/keyword")
    fun rxMetersCustomerSearchKeyword(@Body req: MetersCustomerSearchKeywordReq): Single<MetersCustomerSearchKeywordResp>

    /**
     * 질량유량계 고객 키워드 + 차수 검색 API ************************************
     * **/
    @POST("meters/customers/search/keyword/sno/{GUM_YMSNO}")
    fun rxMetersCustomerSearchKeywordSno(@Path("GUM_YMSNO") ymSno: String, @Body req: MetersCustomerSearchKeywordReq): Single<MetersCustomerSearchKeywordResp>

    /**
     * 질량유량계 고객 키워드 + term 검색 API ***********************************
     * **/
    @POST("meters/customers/search/keyword/term/{GUM_TURM}")
    fun rxMetersCustomerSearchKeywordTerm(@Path("GUM_TURM") term: String, @Body req: MetersCustomerSearchKeywordReq): Single<MetersCustomerSearchKeywordResp>

    /**
     * 질량유량계 고객 위치 검색 API ****************************************************
     * **/
    @POST("meters/customers/search/location")
    fun rxMetersCustomerSearchLocation(@Body req: MetersCustomerSearchLocationReq): Single<MetersCustomerSearchLocationResp>

    /*********************************************************************************
     * 구기정보 관련 API
     * ********************************************************************************
     * **/

    /**
     * 구기 추가 API ****************************************************************
     * **/
    @POST("meters/customers")
    fun rxMetersCheckInfoInsert(@Body req: MetersCheckInfoReq): Single<MetersCheckInfoResp>

    /**
     * 구기 수정 API ****************************************************************
     * **/
    @PUT("meters/customers")
    fun rxMetersCheckInfoUpdate(@Body req: MetersCheckInfoReq): Single<MetersCheckInfoResp>

    /**
     * 구기 삭제 API ****************************************************************
     * **/
    @HTTP(method = "DELETE", path = "meters/customers", hasBody = true)
    fun rxMetersCheckInfoDelete(@Body req: MetersCheckInfoReq): Single<MetersCheckInfoResp>

    /**
     * 구기 고객 키워드 검색 API ******************************************
     * **/
    @POST("meters/checkstatus/search/keyword")
    fun rxMetersCheckStatusSearchKeyword(@Body req: MetersCheckStatusSearchKeywordReq): Single<MetersCheckStatusSearchKeywordResp>

    /**
     * 구기 고객 위치 검색 API ****************************************************************
     * **/
    @POST("meters/checkstatus/search/location")
    fun rxMetersCheckStatusSearchLocation(@Body req: MetersCheckStatusSearchLocationReq): Single<MetersCheckStatusSearchLocationResp>

    /*********************************************************************************
     * End 구기정보 관련 API
     * ********************************************************************************
     * **/

    /**
     * 계량기 정보 수정 API *****************************************************************
     * **/
    @PUT("meters/info")
    fun rxMetersInfoUpdate(@Body req: MetersInfoReq): Single<MetersInfoResp>

    /**
     * 안전 조회 조건 API(설비명 조회) *****************************************************
     * **/
    @GET("safetycheck/customers/search/conditions/{AREA_CODE}")
    fun rxSafetyCustomerSearchCondition(@Path("AREA_CODE") areaCode: String): Single<SafetyCustomerSearchConditionResp>

    /**
     * 질량유량계 안전 고객 키워드 검색 API ************************************
     * **/
    @POST("safetycheck/customers/search/keyword")
    fun rxSafetyCustomerSearchKeyword(@Body req: SafetyCustomerSearchKeywordReq): Single<SafetyCustomerSearchKeywordResp>

    /**
     * 안전 고객 위치 검색 API *****************************************************************
     * **/
    @POST("safetycheck/customers/search/location")
    fun rxSafetyCustomerSearchLocation(@Body req: SafetyCustomerSearchLocationReq): Single<SafetyCustomerSearchLocationResp>

    /**
     * 안전 점검 설비 조회 API *****************************************************************
     * **/
    @GET("safetycheck/equips/{AREA_CODE}/{ANZ_CU_CODE}/{ANZ_SNO}")
    fun rxSafetyEquip(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String, @Path("ANZ_SNO") sno: String): Single<SafetyEquipResp>

    /**
     * 최종 안전 점검 설비 조회 API *****************************************************************
     * **/
    @GET("safetycheck/equips/{AREA_CODE}/{ANZ_CU_CODE}")
    fun rxSafetyEquipLast(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String): Single<SafetyEquipResp>



    /**
     * 안전 점검 설비 추가 API *****************************************************************
     * **/
    @POST("safetycheck/equips")
    fun rxSafetyEquipInsert(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>

    /**
     * 안전 점검 설비 추가 API *****************************************************************
     * **/
    @POST("safetycheck/Newequips")
    fun rxSafetyEquipInsert_NEW(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>

    /**
     * 안전 점검 설비 수정 API *****************************************************************
     * **/
    @PUT("safetycheck/equips")
    fun rxSafetyEquipUpdate(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>

    /**
     * 안전 점검 설비 수정 API *****************************************************************
     * **/
    @PUT("safetycheck/Newequips")
    fun rxSafetyEquipUpdate_NEW(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>


    /**
     * 안전 점검 설비 삭제 API *****************************************************************
     * **/
    @HTTP(method = "DELETE", path = "safetycheck/equips", hasBody = true)
    fun rxSafetyEquipDelete(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>

    /**
     * 안전 점검 설비 삭제 API *****************************************************************
     * **/
    @HTTP(method = "DELETE", path = "safetycheck/Newequips", hasBody = true)
    fun rxSafetyEquipDelete_NEW(@Body req: SafetyEquipReq): Single<SafetyEquipSaveResp>

    /**
     * 안전 점검 히스토리 조회 API *****************************************************************
     * **/
    @GET("safetycheck/history/{AREA_CODE}/{ANZ_CU_CODE}/{SH_DATE}")
    fun rxSafetyHistory(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String, @Path("SH_DATE") shDate: String): Single<SafetyHistoryResp>

    /**
     * 안전 점검 저장정보 조회 API *****************************************************************
     * **/
    @GET("safetycheck/saving/{AREA_CODE}/{ANZ_CU_CODE}/{ANZ_SNO}")
    fun rxSafetySaving(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String, @Path("ANZ_SNO") sno: String): Single<SafetySavingResp>

    /**
     * 최종 안전 점검 저장정보 조회 API *****************************************************************
     * **/
    @GET("safetycheck/saving/{AREA_CODE}/{ANZ_CU_CODE}")
    fun rxSafetySavingLast(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String): Single<SafetySavingResp>

    /**
     * 안전 점검 저장정보 추가 API *****************************************************************
     * **/
    @POST("safetycheck/saving")
    fun rxSafetySavingInsert(@Body req: SafetySavingReq): Single<SafetySavingSaveResp>

    /**
     * 안전 점검 저장정보 수정 API *****************************************************************
     * **/
    @PUT("safetycheck/saving")
    fun rxSafetySavingUpdate(@Body req: SafetySavingReq): Single<SafetySavingSaveResp>

    /**
     * 안전 점검 저장정보 삭제 API *****************************************************************
     * **/
    @HTTP(method = "DELETE", path = "safetycheck/saving", hasBody = true)
    fun rxSafetySavingDelete(@Body req: SafetySavingReq): Single<SafetySavingSaveResp>

    /**
     * 안전 점검 검침SMS 조회 API *****************************************************************
     * **/
    @GET("safetycheck/sms/{AREA_CODE}")
    fun rxSafetySms(@Path("AREA_CODE") areaCode: String): Single<SafetySmsResp>

    /**
     * 안전 점검 검침SMS 조회 API *****************************************************************
     * **/
    @GET("safetycheck/sms/{AREA_CODE}/{SMS_DIV}")
    fun rxSafetySms(@Path("AREA_CODE") areaCode: String, @Path("SMS_DIV") smsDiv: String): Single<SafetySmsResp>

    /**
     * 안전 점검 설비명 검색 API ****************************************************************
     * **/
    @POST("safetycheck/status/search/keyword")
    fun rxSafetyStatusSearchKeyword(@Body req: SafetyStatusSearchKeywordReq): Single<SafetyStatusSearchKeywordResp>

    /**
     * 안전 점검 위치 검색 API ****************************************************************
     * **/
    @POST("safetycheck/status/search/location")
    fun rxSafetyStatusSearchLocation(@Body req: SafetyStatusSearchLocationReq): Single<SafetyStatusSearchLocationResp>

    /**
     * 안전 점검 탱크 조회 API *****************************************************************
     * **/
    @GET("safetycheck/tanks/{AREA_CODE}/{ANZ_CU_CODE}/{ANZ_SNO}")
    fun rxSafetyTank(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String, @Path("ANZ_SNO") sno: String): Single<SafetyTankResp>

    /**
     * 최종 안전 점검 탱크 조회 API *****************************************************************
     * **/
    @GET("safetycheck/tanks/{AREA_CODE}/{ANZ_CU_CODE}")
    fun rxSafetyTankLast(@Path("AREA_CODE") areaCode: String, @Path("ANZ_CU_CODE") customerCode: String): Single<SafetyTankResp>

    /**
     * 안전 점검 탱크 추가 API *****************************************************************
     * **/
    @POST("safetycheck/tanks")
    fun rxSafetyTankInsert(@Body req: SafetyTankReq): Single<SafetyTankSaveResp>

    /**
     * 안전 점검 탱크 수정 API *****************************************************************
     * **/
    @PUT("safetycheck/tanks")
    fun rxSafetyTankUpdate(@Body req: SafetyTankReq): Single<SafetyTankSaveResp>

    /**
     * 안전 점검 탱크 삭제 API *****************************************************************
     * **/
    @HTTP(method = "DELETE", path = "safetycheck/tanks", hasBody = true)
    fun rxSafetyTankDelete(@Body req: SafetyTankReq): Single<SafetyTankSaveResp>
}
