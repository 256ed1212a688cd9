/*
 * Declares a Retrofit service in which every method substitutes one caller string into the
 * "{path}" template. The whole relative URL therefore comes from the caller and is resolved
 * against the Retrofit instance's base URL. Most methods are GETs, and these declarations add no
 * query or body parameters of their own. Four form-encoded POSTs add a field map, one multipart
 * POST adds file parts, and one POST goes out with no body. Each method only builds a lazy Call
 * whose body Retrofit converts into the declared model type, except the image download, which
 * yields the raw body.
 */
package com.garridex.park.api.api;

import com.garridex.park.api.model.EditUserResponse;
import com.garridex.park.api.model.GetAbstractDetailsResponse;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetActivityDetailsResponse;
import com.garridex.park.api.model.GetActivitydataReportResponse;
import com.garridex.park.api.model.GetCommentResponse;
import com.garridex.park.api.model.GetCorpListResponse;
import com.garridex.park.api.model.GetCpntTypeResponse;
import com.garridex.park.api.model.GetDailygoalsResponse;
import com.garridex.park.api.model.GetDailysportResponse;
import com.garridex.park.api.model.GetDeviceListResponse;
import com.garridex.park.api.model.GetDeviceQcodeResponse;
import com.garridex.park.api.model.GetFootpathAbstractResponse;
import com.garridex.park.api.model.GetFootpathDetailResponse;
import com.garridex.park.api.model.GetFriendsFindResponse;
import com.garridex.park.api.model.GetFriendsResponse;
import com.garridex.park.api.model.GetFriendscircleResponse;
import com.garridex.park.api.model.GetInspectInfoResponse;
import com.garridex.park.api.model.GetInspectListResponse;
import com.garridex.park.api.model.GetInspectRobResponse;
import com.garridex.park.api.model.GetInstallDetailResponse;
import com.garridex.park.api.model.GetInstallInfoResponse;
import com.garridex.park.api.model.GetInstallResponse;
import com.garridex.park.api.model.GetInstallVenueInfoResponse;
import com.garridex.park.api.model.GetInstallVenueResponse;
import com.garridex.park.api.model.GetLiveResponse;
import com.garridex.park.api.model.GetLiveScoreResponse;
import com.garridex.park.api.model.GetMessagesResponse;
import com.garridex.park.api.model.GetNoticeResponse;
import com.garridex.park.api.model.GetOfflineDownloadResponse;
import com.garridex.park.api.model.GetParkAbstractVenuesResponse;
import com.garridex.park.api.model.GetParkDevicesResponse;
import com.garridex.park.api.model.GetParkFindResponse;
import com.garridex.park.api.model.GetParkListResponse;
import com.garridex.park.api.model.GetParkResponse;
import com.garridex.park.api.model.GetParkVenuesResponse;
import com.garridex.park.api.model.GetRepairResponse;
import com.garridex.park.api.model.GetScoreResponse;
import com.garridex.park.api.model.GetScrapListResponse;
import com.garridex.park.api.model.GetSportLastscanningResponse;
import com.garridex.park.api.model.GetSportScanningCataResponse;
import com.garridex.park.api.model.GetSportScanningResponse;
import com.garridex.park.api.model.GetStatisticalFormsResponse;
import com.garridex.park.api.model.GetStepResponse;
import com.garridex.park.api.model.GetStrengthCheckResponse;
import com.garridex.park.api.model.GetStrengthtestResponse;
import com.garridex.park.api.model.GetSuggestResponse;
import com.garridex.park.api.model.GetTermsResponse;
import com.garridex.park.api.model.GetUserQcodeResponse;
import com.garridex.park.api.model.GetUserResponse;
import com.garridex.park.api.model.GetUserSportLogResponse;
import com.garridex.park.api.model.GetUserSportResponse;
import com.garridex.park.api.model.GetUserWalkrunDetailResponse;
import com.garridex.park.api.model.GetUserWalkrunResponse;
import com.garridex.park.api.model.GetWeatherResponse;
import com.garridex.park.api.model.LoginResponse;
import com.garridex.park.api.model.PostCommentResponse;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.api.model.PostInspectResponse;
import com.garridex.park.api.model.PostInspectRobResponse;
import com.garridex.park.api.model.PostInstallResponse;
import com.garridex.park.api.model.PostParkResponse;
import com.garridex.park.api.model.PostPointResponse;
import com.garridex.park.api.model.PostUserWalkrunResponse;
import com.garridex.park.api.model.PostVenueResponse;
import com.garridex.park.api.model.Response;
import com.garridex.park.api.model.SmsCodeSendResponse;
import com.garridex.park.api.model.SmsCodeVerifyResponse;
import com.garridex.park.api.model.UserLogin2Response;
import com.garridex.park.api.model.UserLoginResponse;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Every endpoint takes its request path from the caller.
 */
public interface VendingServiceApiInterface {

    /**
     * Retrofit throws IllegalArgumentException when the path argument is null. A value starting
     * with "/" resolves against the host root and drops any path segment of the base URL, while a
     * value without it is appended after the base URL's last "/". The returned Call sends nothing
     * until execute() or enqueue(), and it can run only once, so use clone() to retry.
     */
    @GET("{path}")
    Call<GetAccessTokenResponse> getAccessTokenMethod(@Path("path") String param);

    @GET("{path}")
    Call<UserLoginResponse> getUserLoginMethod(@Path("path") String param);

    @GET("{path}")
    Call<UserLogin2Response> userLogin2Method(@Path("path") String param);

    @GET("{path}")
    Call<GetUserResponse> getUserMethod(@Path("path") String param);

    /**
     * Editing is sent as a GET, so whatever is changed can only travel inside the path string, and
     * the reply decodes into EditUserResponse.
     */
    @GET("{path}")
    Call<EditUserResponse> editUserMethod(@Path("path") String param);

    @GET("{path}")
    Call<LoginResponse> getLoginMethod(@Path("path") String param);

    @GET("{path}")
    Call<SmsCodeSendResponse> getSmsCodeSendMethod(@Path("path") String param);

    @GET("{path}")
    Call<SmsCodeVerifyResponse> getSmsCodeVerifyMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetCpntTypeResponse> getCpntTypeMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetScrapListResponse> getScrapListMethod(@Path("path") String param);

    /**
     * Decodes into the shared Response model rather than a dedicated type, so the caller sees only
     * the fields that model declares; the same holds for every other method typed Call<Response>.
     */
    @GET("{path}")
    Call<Response> getActivityApplyMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetActivityDetailsResponse> getActivityDetailsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetLiveScoreResponse> getLiveScoreMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetStatisticalFormsResponse> getStatisticalFormsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetAbstractResponse> getAbstractMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkFindResponse> getParkFindMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetMessagesResponse> getMessagesMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetFriendsResponse> getFriendsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetFriendscircleResponse> getFriendscircleMethod(@Path("path") String param);

    /**
     * Despite the post prefix this is a GET with no request body, so whatever is submitted rides
     * in the path string.
     */
    @GET("{path}")
    Call<PostPointResponse> postPointMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetTermsResponse> getTermsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetDailysportResponse> getDailysportMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetFriendsFindResponse> getFriendsFindMethod(@Path("path") String param);

    /**
     * Shares GetFriendsFindResponse with getFriendsFindMethod, so changing that model changes how
     * both replies are parsed.
     */
    @GET("{path}")
    Call<GetFriendsFindResponse> getFriendsApplyListMethod(@Path("path") String param);

    @GET("{path}")
    Call<PostCommentResponse> postCommentMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetScoreResponse> getScoreMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetSportScanningCataResponse> getSportScanningCataMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetSportLastscanningResponse> getSportLastscanningMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetSportScanningResponse> getSportScanningMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetCommentResponse> getCommentMethod(@Path("path") String param);

    @GET("{path}")
    Call<Response> sendFriendMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetAbstractDetailsResponse> getAbstractDetailsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetLiveResponse> getLiveMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkResponse> getParkMethod(@Path("path") String param);

    /**
     * Sent as POST without any body parameter, so Retrofit attaches an empty request body, because
     * OkHttp requires one for POST.
     */
    @POST("{path}")
    Call<PostParkResponse> postPostMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkListResponse> getParkListMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetFootpathAbstractResponse> getFootpathAbstractMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetFootpathDetailResponse> getFootpathDetailMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetDailygoalsResponse> getDailygoalsMethod(@Path("path") String param);

    /**
     * A setter issued as GET: anything sent travels only inside the path string, and the reply is
     * the shared Response model.
     */
    @GET("{path}")
    Call<Response> setDailygoalsMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetUserWalkrunResponse> getUserWalkrunMethod(@Path("path") String param);

    /**
     * Each map entry becomes one form field, and Retrofit's string converter turns its value into
     * text, by default with toString. A null map, a null key or a null value makes Retrofit throw
     * IllegalArgumentException while building the request. Example: the map {"k": 12} is sent as
     * the body k=12 with content type application/x-www-form-urlencoded.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<PostUserWalkrunResponse> postUserWalkrunMethod(@Path("path") String path, @FieldMap Map<String, Object> param);

    @GET("{path}")
    Call<GetUserWalkrunDetailResponse> getUserWalkrunDetailMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetUserSportResponse> getUserSportMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetUserSportLogResponse> getUserSportLogMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetStepResponse> getStepMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetStrengthCheckResponse> getStrengthCheckMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkAbstractVenuesResponse> getParkAbstractVenuesMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkVenuesResponse> getParkVenuesMethod(@Path("path") String param);

    @GET("{path}")
    Call<PostVenueResponse> postVenueMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetParkDevicesResponse> getParkDevicesMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetWeatherResponse> getWeatherMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetStrengthtestResponse> getStrengthtestMethod(@Path("path") String param);

    /**
     * Uses the same form-field encoding and null rules as postUserWalkrunMethod, but the reply
     * decodes into GetActivitydataReportResponse.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<GetActivitydataReportResponse> postBleSportMethod(@Path("path") String path, @FieldMap Map<String, Object> param);

    @GET("{path}")
    Call<ResponseBody> downloadImageMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetSuggestResponse> getSuggestMethod(@Path("path") String param);

    @GET("{path}")
    Call<Response> postBleStrengthRequest(@Path("path") String param);

    /**
     * Each non-null element of the array is added exactly as built, as one part with its own
     * headers and content type, and null elements or a null array are skipped. The body is
     * multipart/form-data; if no part is left, OkHttp throws IllegalStateException while the
     * request is built, because a multipart body needs at least one part.
     */
    @Multipart
    @POST("{path}")
    Call<PostImageResponse> postImageMethod(@Path("path") String path, @Part MultipartBody.Part[] requestBody);

    /**
     * Like the other post-named GETs that follow, this carries its submission only in the path and
     * decodes the reply into the shared Response model.
     */
    @GET("{path}")
    Call<Response> postRepairMethod(@Path("path") String param);


    @GET("{path}")
    Call<Response> postFriendscircleMethod(@Path("path") String param);

    @GET("{path}")
    Call<Response> postSuggestMethod(@Path("path") String param);

    /**
     * Issued as GET despite the post prefix; its reply model is GetDeviceQcodeResponse.
     */
    @GET("{path}")
    Call<GetDeviceQcodeResponse> postDeviceQcodeMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetUserQcodeResponse> getUserQcodeMethod(@Path("path") String param);



    @GET("{path}")
    Call<GetDeviceListResponse> getDeviceListMethod(@Path("path") String param);



    @GET("{path}")
    Call<GetRepairResponse> getRepairMethod(@Path("path") String param);


    @GET("{path}")
    Call<GetNoticeResponse> getNoticeMethod(@Path("path") String param);


    @GET("{path}")
    Call<Response> postScrapMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetOfflineDownloadResponse> getOfflineDownloadMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInstallResponse> getInstallMethod(@Path("path") String param);

    /**
     * Form-encoded POST with the same field-map rules as postUserWalkrunMethod; its reply decodes
     * into PostInstallResponse.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<PostInstallResponse> postInstallMethod(@Path("path") String path, @FieldMap Map<String, Object> param);

    /**
     * Uses the same form encoding, but only the shared Response model comes back, so the caller
     * gets no dedicated install-venue result type.
     */
    @FormUrlEncoded
    @POST("{path}")
    Call<Response> postInstallVenueMethod(@Path("path") String path, @FieldMap Map<String, Object> param);

    @GET("{path}")
    Call<GetInstallVenueResponse> getInstallVenueMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInstallInfoResponse> getInstallInfoMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInstallDetailResponse> getInstallDetailMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInstallVenueInfoResponse> getInstallVenueInfoMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetCorpListResponse> getCorpListMethod(@Path("path") String param);


    /**
     * Shares GetCorpListResponse with getCorpListMethod, so both replies must fit that one model.
     */
    @GET("{path}")
    Call<GetCorpListResponse> getDeviceInfoQcodeMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInspectListResponse> getInspectListMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInspectRobResponse> getInspectrobMethod(@Path("path") String param);

    @GET("{path}")
    Call<GetInspectInfoResponse> getInspectInfoMethod(@Path("path") String param);

    /**
     * This inspection submission and the next are GETs, so their data rides in the path string.
     * postInspectrobMethod decodes into PostInspectRobResponse and postInspectMethod into
     * PostInspectResponse.
     */
    @GET("{path}")
    Call<PostInspectRobResponse> postInspectrobMethod(@Path("path") String param);

    @GET("{path}")
    Call<PostInspectResponse> postInspectMethod(@Path("path") String param);

}
