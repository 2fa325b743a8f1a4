/*
 * Declares the HTTP endpoints the app calls through Retrofit, which builds an implementation of
 * the interface from these annotations. Each method returns an unexecuted Call that the caller
 * runs with execute or enqueue. A Call runs only once unless cloned. Form-encoded methods send
 * their arguments as named fields in a form body, and the multipart method sends named parts.
 * Methods typed ResponseBody hand back the raw body, which the caller must parse and close.
 */
package com.welmenix.service;

import com.welmenix.Model.Dashboard;
import com.welmenix.Model.Login;
import com.welmenix.Model.UploadResult;
import com.welmenix.Model.User;
import com.welmenix.Model.WeekChart;
import com.welmenix.Model.addconsent;
import com.welmenix.Model.alert;
import com.welmenix.Model.consentinfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Paths without a leading slash resolve against the path of the configured base URL. The three
 * paths that start with a slash resolve from the host root and drop that base path.
 */
public interface ApiService {

    /**
     * Sends the token, username, password and device details as form fields and parses the reply
     * into Login.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Login> login(@Field("token") String token,
                      @Field("device_type") String device_type,
                      @Field("username") String username,
                      @Field("password") String password,
                      @Field("mobile_os") String mobile_os,
                      @Field("os_version") String os_version,
                      @Field("mobile_model") String mobile_model,
                      @Field("app_version") String app_version);

    /**
     * Reports device and app details for a known user id. The reply parses into the same Login
     * model that login and logout use.
     */
    @FormUrlEncoded
    @POST("user_app_os_details")
    Call<Login> user_app_os_details(@Field("token") String token,
                                    @Field("user_id") String user_id,
                                    @Field("mobile_os") String mobile_os,
                                    @Field("os_version") String os_version,
                                    @Field("mobile_model") String mobile_model,
                                    @Field("app_version") String app_version);

    @FormUrlEncoded
    @POST("logout")
    Call<Login> logout(@Field("token") String token,
                       @Field("user_id") String user_id,
                       @Field("mobile_os") String mobile_os,
                       @Field("os_version") String os_version,
                       @Field("mobile_model") String mobile_model,
                       @Field("app_version") String app_version);

    /**
     * These list calls name their fields user_key and user_id, not token as the session calls
     * above do.
     */
    @FormUrlEncoded
    @POST("patient_list")
    Call<Dashboard> getPatientList(@Field("user_key") String user_key,
                                   @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("sensor_list")
    Call<alert> sensor_list(@Field("user_key") String user_key,
                            @Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("consent_details")
    Call<consentinfo> getConsentDetails(@Field("user_id") String user_id, @Field("consent_type") String consent_type);

    @FormUrlEncoded
    @POST("get_online_users")
    Call<User> getOnlineUserList(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("get_ma_physician")
    Call<User> getOnlineHelpUserList(@Field("user_id") String user_id);

    /**
     * Each text value goes as a RequestBody part named by its annotation. The signature annotation
     * carries no name, so the MultipartBody.Part passed in must hold its own form name and file
     * data.
     */
    @Multipart
    @POST("consent_sign_upload")
    Call<ResponseBody> consent_sign_upload(
            @Part("user_id") RequestBody user_id,
            @Part("consent_type") RequestBody consent_type,
            @Part("name_authorized_party") RequestBody name_authorized_party,
            @Part("title_authorized_party") RequestBody title_authorized_party,
            @Part MultipartBody.Part signature);

    @FormUrlEncoded
    @POST("forgot_password")
    Call<Login> forgot(@Field("username") String username);


    /**
     * A plain GET with no parameters, whose body is returned unparsed.
     */
    @GET("android_current_version")
    Call<ResponseBody> android_current_version();

    /**
     * FieldMap sends every map entry as a form field, so the caller chooses the field names.
     * Retrofit rejects a null key or value in the map.
     */
    @FormUrlEncoded
    @POST("send_qc_request")
    Call<ResponseBody> sendQcRequest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("call_status_update")
    Call<ResponseBody> call_status_update(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("status_qc_request")
    Call<ResponseBody> status_qc_request(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("complete_qc")
    Call<ResponseBody> completeQc(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("call_refresh_update")
    Call<ResponseBody> call_refresh_update(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("add_patient_consult")
    Call<addconsent> add_patient_consult(@Field("user_id") String user_id,
                                         @Field("patient_id") String patient_id,
                                         @Field("org_id") String org_id,
                                         @Field("time_taken") String time_taken,
                                         @Field("note") String note);

    /**
     * The metrics travel as a single string in the data field, so the caller serialises them
     * before the call. The reply parses into a list of UploadResult.
     */
    @FormUrlEncoded
    @POST("/api/store")
    Call<List<UploadResult>> uploadMetrics(@Field("key") String apiDataKey,
                                    @Field("data") String data);

    /**
     * The boolean hires is sent as the text true or false.
     */
    @FormUrlEncoded
    @POST("/main/charts/table")
    Call<WeekChart> getChartData(@Field("date_from") String date_from, @Field("sensor_type") String sensor_type, @Field("days") String days, @Field("key") String key, @Field("hires") boolean hires);

    /**
     * Posts the same five fields to the same path as getChartData and parses the reply into the
     * same WeekChart type.
     */
    @FormUrlEncoded
    @POST("/main/charts/table")
    Call<WeekChart> getPttChartData(@Field("date_from") String date_from, @Field("sensor_type") String sensor_type, @Field("days") String days, @Field("key") String key, @Field("hires") boolean hires);
}
