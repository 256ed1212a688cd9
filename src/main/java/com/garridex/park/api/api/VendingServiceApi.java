/*
 * Wraps a signed remote API for a park and sports app, plus local helpers for images, list sizing,
 * dialogs and the saved user profile. Each method here that returns a Call serializes its request
 * object to JSON with Gson and passes it with a method name to BuildApiUrl or BuildApiSign. It
 * hands the resulting query string to a VendingServiceApiInterface method and returns the Retrofit
 * Call for the caller to run. The builders share the serial counter and the token held in Config,
 * which setToken and GetAccessToken load from SharedPreferences. Downloaded images and video
 * frames are cached as files on external storage and decoded at reduced size.
 */
package com.garridex.park.api.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.garridex.park.api.common.Config;
import com.garridex.park.api.model.BindUserRequest;
import com.garridex.park.api.model.EditUserRequest;
import com.garridex.park.api.model.EditUserResponse;
import com.garridex.park.api.model.GetAbstractDetailsRequest;
import com.garridex.park.api.model.GetAbstractDetailsResponse;
import com.garridex.park.api.model.GetAbstractRequest;
import com.garridex.park.api.model.GetAbstractResponse;
import com.garridex.park.api.model.GetAccessTokenRequest;
import com.garridex.park.api.model.GetAccessTokenResponse;
import com.garridex.park.api.model.GetActivityApplyRequest;
import com.garridex.park.api.model.GetActivityDetailsRequest;
import com.garridex.park.api.model.GetActivityDetailsResponse;
import com.garridex.park.api.model.GetActivitydataReportRequest;
import com.garridex.park.api.model.GetActivitydataReportResponse;
import com.garridex.park.api.model.GetCommentRequest;
import com.garridex.park.api.model.GetCommentResponse;
import com.garridex.park.api.model.GetCorpListRequest;
import com.garridex.park.api.model.GetCorpListResponse;
import com.garridex.park.api.model.GetCpntTypeRequest;
import com.garridex.park.api.model.GetCpntTypeResponse;
import com.garridex.park.api.model.GetDailygoalsRequest;
import com.garridex.park.api.model.GetDailygoalsResponse;
import com.garridex.park.api.model.GetDailysportRequest;
import com.garridex.park.api.model.GetDailysportResponse;
import com.garridex.park.api.model.GetDeviceListRequest;
import com.garridex.park.api.model.GetDeviceListResponse;
import com.garridex.park.api.model.GetDeviceQcodeRequest;
import com.garridex.park.api.model.GetDeviceQcodeResponse;
import com.garridex.park.api.model.GetFootpathAbstractRequest;
import com.garridex.park.api.model.GetFootpathAbstractResponse;
import com.garridex.park.api.model.GetFootpathDetailRequest;
import com.garridex.park.api.model.GetFootpathDetailResponse;
import com.garridex.park.api.model.GetFriendsFindRequest;
import com.garridex.park.api.model.GetFriendsFindResponse;
import com.garridex.park.api.model.GetFriendsRequest;
import com.garridex.park.api.model.GetFriendsResponse;
import com.garridex.park.api.model.GetFriendscircleRequest;
import com.garridex.park.api.model.GetFriendscircleResponse;
import com.garridex.park.api.model.GetImageRequest;
import com.garridex.park.api.model.GetInspectInfoRequest;
import com.garridex.park.api.model.GetInspectInfoResponse;
import com.garridex.park.api.model.GetInspectListRequest;
import com.garridex.park.api.model.GetInspectListResponse;
import com.garridex.park.api.model.GetInstallDetailRequest;
import com.garridex.park.api.model.GetInstallDetailResponse;
import com.garridex.park.api.model.GetInstallInfoRequest;
import com.garridex.park.api.model.GetInstallInfoResponse;
import com.garridex.park.api.model.GetInstallRequest;
import com.garridex.park.api.model.GetInstallResponse;
import com.garridex.park.api.model.GetInstallVenueInfoRequest;
import com.garridex.park.api.model.GetInstallVenueInfoResponse;
import com.garridex.park.api.model.GetInstallVenueRequest;
import com.garridex.park.api.model.GetInstallVenueResponse;
import com.garridex.park.api.model.GetLiveRequest;
import com.garridex.park.api.model.GetLiveResponse;
import com.garridex.park.api.model.GetLiveScoreRequest;
import com.garridex.park.api.model.GetLiveScoreResponse;
import com.garridex.park.api.model.GetMessagesRequest;
import com.garridex.park.api.model.GetMessagesResponse;
import com.garridex.park.api.model.GetNoticeRequest;
import com.garridex.park.api.model.GetNoticeResponse;
import com.garridex.park.api.model.GetParkAbstractVenuesRequest;
import com.garridex.park.api.model.GetParkAbstractVenuesResponse;
import com.garridex.park.api.model.GetParkDevicesRequest;
import com.garridex.park.api.model.GetParkDevicesResponse;
import com.garridex.park.api.model.GetParkFindRequest;
import com.garridex.park.api.model.GetParkFindResponse;
import com.garridex.park.api.model.GetParkListRequest;
import com.garridex.park.api.model.GetParkListResponse;
import com.garridex.park.api.model.GetParkRequest;
import com.garridex.park.api.model.GetParkResponse;
import com.garridex.park.api.model.GetParkVenuesRequest;
import com.garridex.park.api.model.GetParkVenuesResponse;
import com.garridex.park.api.model.GetRepairRequest;
import com.garridex.park.api.model.GetRepairResponse;
import com.garridex.park.api.model.GetSportLastscanningRequest;
import com.garridex.park.api.model.GetSportLastscanningResponse;
import com.garridex.park.api.model.GetSportScanningCataRequest;
import com.garridex.park.api.model.GetSportScanningCataResponse;
import com.garridex.park.api.model.GetSportScanningRequest;
import com.garridex.park.api.model.GetSportScanningResponse;
import com.garridex.park.api.model.GetStatisticalFormsResponse;
import com.garridex.park.api.model.GetStepRequest;
import com.garridex.park.api.model.GetStepResponse;
import com.garridex.park.api.model.GetStrengthCheckRequest;
import com.garridex.park.api.model.GetStrengthCheckResponse;
import com.garridex.park.api.model.GetStrengthtestRequest;
import com.garridex.park.api.model.GetStrengthtestResponse;
import com.garridex.park.api.model.GetSuggestRequest;
import com.garridex.park.api.model.GetSuggestResponse;
import com.garridex.park.api.model.GetTermsRequest;
import com.garridex.park.api.model.GetTermsResponse;
import com.garridex.park.api.model.GetUserQcodeRequest;
import com.garridex.park.api.model.GetUserQcodeResponse;
import com.garridex.park.api.model.GetUserRequest;
import com.garridex.park.api.model.GetUserResponse;
import com.garridex.park.api.model.GetUserSportLogRequest;
import com.garridex.park.api.model.GetUserSportLogResponse;
import com.garridex.park.api.model.GetUserSportRequest;
import com.garridex.park.api.model.GetUserSportResponse;
import com.garridex.park.api.model.GetUserWalkrunDetailRequest;
import com.garridex.park.api.model.GetUserWalkrunDetailResponse;
import com.garridex.park.api.model.GetUserWalkrunRequest;
import com.garridex.park.api.model.GetUserWalkrunResponse;
import com.garridex.park.api.model.GetWeatherRequest;
import com.garridex.park.api.model.GetWeatherResponse;
import com.garridex.park.api.model.LoginRequest;
import com.garridex.park.api.model.LoginResponse;
import com.garridex.park.api.model.PhotoImage;
import com.garridex.park.api.model.PostBleStrengthRequest;
import com.garridex.park.api.model.PostCommentRequest;
import com.garridex.park.api.model.PostCommentResponse;
import com.garridex.park.api.model.PostFriendscircleRequest;
import com.garridex.park.api.model.PostImageRequest;
import com.garridex.park.api.model.PostImageResponse;
import com.garridex.park.api.model.PostInspectRequest;
import com.garridex.park.api.model.PostInspectResponse;
import com.garridex.park.api.model.PostInstallRequest;
import com.garridex.park.api.model.PostInstallResponse;
import com.garridex.park.api.model.PostInstallVenueRequest;
import com.garridex.park.api.model.PostParkRequest;
import com.garridex.park.api.model.PostParkResponse;
import com.garridex.park.api.model.PostPointRequest;
import com.garridex.park.api.model.PostPointResponse;
import com.garridex.park.api.model.PostRepairRequest;
import com.garridex.park.api.model.PostSuggestRequest;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.api.model.PostUserWalkrunResponse;
import com.garridex.park.api.model.PostVenueRequest;
import com.garridex.park.api.model.PostVenueResponse;
import com.garridex.park.api.model.Request;
import com.garridex.park.api.model.SendFriendRequest;
import com.garridex.park.api.model.SetDailygoalsRequest;
import com.garridex.park.api.model.SmsCodeSendRequest;
import com.garridex.park.api.model.SmsCodeSendResponse;
import com.garridex.park.api.model.SmsCodeVerifyRequest;
import com.garridex.park.api.model.SmsCodeVerifyResponse;
import com.garridex.park.api.model.UserInfo;
import com.garridex.park.api.model.UserLogin2Request;
import com.garridex.park.api.model.UserLogin2Response;
import com.garridex.park.api.model.UserLoginRequest;
import com.garridex.park.api.model.UserLoginResponse;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One shared object, obtained through Instance(), carries the signing credentials and the request
 * serial number. The token lives in Config, and the preference handles are static fields, so all
 * of these are shared process-wide. Only the three URL builders are synchronized. The image and
 * file helpers do blocking I/O, so they belong off the main thread.
 */
public class VendingServiceApi {

    final String TAG = this.getClass().getName();
    /**
     * Created by the first Instance() call and reused for the life of the process.
     */
    private static VendingServiceApi _instance = null;
    /**配置API**/
    private String _domain = "http://park.api.example/api/index/rest/";
    /**
     * Key and secret both feed the MD5 signature. The secret is placed at both ends of the signed
     * string but is never put into the returned query string or map, whereas the key is sent as
     * app_key. SetAppKey changes every signature built after it runs.
     */
    private String _app_key = "YOUR_APP_KEY";
    private String _app_secret = "YOUR_APP_SECRET";
    private String _version  = "1.0";
    /**
     * Request serial number. Each of the three builders increases it by one before signing, so the
     * first request after startup goes out with 1257. It lives only in this object and starts
     * again from 1256 when the process restarts.
     */
    private int _serialno = 1256;
    private String _access_token = "";
    private String _expiration_time = "";
    private int _terminal  = 0;
    private int _corp_id = 0;
    private GetAccessTokenResponse gatr;
    boolean post = false;//post请求还是get请求
    public String RequestUrl = "";//网络访问地址
    public String ResponseContent = "";//返回内容
    /**
     * Formats at second and minute precision for callers of this object. SimpleDateFormat keeps
     * mutable parsing state, so these shared public instances must not be used from several
     * threads at once.
     */
    public DateFormat df =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public DateFormat df1 =new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Two static preference handles for two files. sharedPreferences is opened on
     * Constants.shareString and holds the user profile; sharedPrefer is opened on
     * Constants.shareString1 and holds the token and its fetch time. Each is opened lazily from
     * whichever Context reaches it first, and saveLoginInfo reopens the profile handle every time
     * it runs.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences sharedPrefer;
    /**
     * The token and profile code in this class reads and writes literal keys such as
     * "access_token" and "expire_time" rather than these constants. Changing these values
     * therefore does not move any data stored by the methods here.
     */
    public static final String accessTokenKey ="accesstokenkey";
    public static final String expirationTime = "expirationtime";
    public static final String terminal = "terminal";
    public static final String corpId = "corpid";

    /**
     * Lazy creation without locking. If two threads make the first call together, each may get its
     * own object with its own serial counter, so the first call should come from a single thread,
     * for example during startup.
     */
    public static VendingServiceApi Instance(){
        if(_instance == null)
            _instance = new VendingServiceApi();
        return _instance;
    }

    /**
     * Call this before building requests. The builders read both values at signing time, so Calls
     * built earlier keep the old signature.
     */
    public void SetAppKey(String app_key, String app_secret){
        _app_key = app_key;
        _app_secret = app_secret;
    }

    /**
     * The builders return only the query part that starts with "?". This class never joins the
     * stored domain to that query; the domain is only stored here and read back through GetDomain.
     */
    public void SetDomain(String domain){
        _domain = domain;
    }

    public String GetDomain(){
        return _domain;
    }

//--- API tools functions --- >>>

    /**
     * 加载本地token
     * @param context
     */
    private void setToken(Context context){
        // Fills the in-memory token before a signature is built. The token file handle is opened
        // once and reused. The stored value is copied into Config only when Config holds no token
        // yet, so a token already set in memory, for example by GetAccessToken's callback, is not
        // overwritten. When nothing is stored, the token stays null.
        if (sharedPrefer == null){
          sharedPrefer = context.getSharedPreferences(Constants.shareString1,
                    context.MODE_PRIVATE);
        }
        if (Config._access_token == null || Config._access_token.equals("")){
            Config._access_token = sharedPrefer.getString("access_token",null);
        }
    }
    // 计算Api URL
    public synchronized String BuildApiUrl(Context context, String method,String params)
    {
        // Returns "?sign=...&access_token=...&...&v=..." with param_json carried in the query. The
        // method is synchronized so that one request's serial increment, timestamp and digest are
        // not interleaved with another thread's. Because setToken runs first, a stored token is in
        // Config before it is read. String concatenation turns a null token into the text "null"
        // in both the signed string and the URL, so the two still agree.
        setToken(context);
        String  url;
        // Incremented before use, so from the starting value 1256 the first URL carries
        // serialno=1257. The same value goes into the signed string and into the query.
        _serialno++;

        Calendar c = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatted to the second in the device's default time zone. The identical string is both
        // signed and sent.
        String currentTime = formatter.format(c.getTime());
        String sign="";
        String originalcode ="";
        LogUtils.d(TAG,"param->"+params);
        
            // The signed string is the secret, then each parameter name glued to its value in
            // alphabetical order of names, then the secret again, with no separators. For secret
            // S, token T, key K, method M, params {"a":1}, serial 1257, timestamp TS and version
            // 1.0, it reads S access_tokenT app_keyK methodM param_json{"a":1} serialno1257
            // timestampTS v1.0 S without the spaces. Any change to the order or to the exact text
            // of a value changes the digest.
            originalcode += _app_secret;
            originalcode += "access_token" + Config._access_token;
            originalcode += "app_key" + _app_key;
            originalcode += "method" + method;
            originalcode += "param_json" + params;
            originalcode += "serialno" + _serialno;
            originalcode += "timestamp" + currentTime;
            originalcode += "v" + _version;
            originalcode += _app_secret;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
        // characters in the JSON are hashed as their UTF-8 bytes.
        md.update(originalcode.getBytes());

        byte[] byteData = md.digest();
        StringBuffer sb = new StringBuffer();


        for (int i = 0; i < byteData.length; i++) {
            LogUtils.d(TAG,"before byteData[i] :- "+byteData[i]);
            // Each of the 16 digest bytes becomes two uppercase hex digits. "0x%02X" on a Byte
            // prints its unsigned value and substring(2) drops the "0x". For example, the byte -1
            // prints as 0xFF and contributes FF, the byte 10 contributes 0A, and the finished sign
            // is 32 characters long.
            sb.append(String.format("0x%02X", byteData[i]).substring(2));
            LogUtils.d(TAG," After sign :- "+sb);

        }

        sign =  sb.toString();
        LogUtils.d(TAG,"sign :- "+sign);
            LogUtils.d(TAG," ------------------------------------------------- param :- "+params);
        try {
            // Only the URL copy of param_json is percent-encoded, and only after the digest was
            // taken over the raw JSON, so the signature covers the unencoded text. With UTF-8,
            // {"a":1} becomes %7B%22a%22%3A1%7D. All other values go into the query as they are.
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Parameters appear in the same order as in the signed string, with sign placed first.
        url = "?sign="+sign+
                "&access_token="+Config._access_token+
                "&app_key="+_app_key+
                "&method="+method+
                "&param_json="+params+
                "&serialno="+_serialno+
                "&timestamp="+currentTime+
                "&v="+_version;
        

        LogUtils.d(TAG,"path :- "+url);
        return url;
    }

    // 计算Api URL
    public synchronized Map<String,Object> BuildApiUrl1(Context context, String method,String params)
    {
        // Signs the same way as BuildApiUrl but returns the fields as a map, for callers that send
        // them as separate parameters. Two rules differ from BuildApiUrl. An absent or empty token
        // is replaced by the text "1" in both the signed string and the map. When params is the
        // empty string, param_json is left out of both. params must not be null, since equals is
        // called on it.
        setToken(context);
        _serialno++;

        Calendar c = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = formatter.format(c.getTime());
        String sign="";
        String originalcode ="";
        LogUtils.d(TAG,"param->"+params);

        originalcode += _app_secret;
        // With Config._access_token null or empty, the signed string contains access_token1, and
        // the map entry chosen further down also holds "1", so digest and map stay consistent.
        originalcode += "access_token" + ((Config._access_token!=null&& !Config._access_token.equals("")) ? Config._access_token : "1");
        originalcode += "app_key" + _app_key;
        originalcode += "method" + method;
        // For params "", the digest input goes straight from the method value to the serialno
        // segment with no param_json segment, and the map below likewise gets no param_json key.
        if (!params.equals(""))
        originalcode += "param_json" + params;
        originalcode += "serialno" + _serialno;
        originalcode += "timestamp" + currentTime;
        originalcode += "v" + _version;
        originalcode += _app_secret;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        md.update(originalcode.getBytes());
        byte[] byteData = md.digest();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < byteData.length; i++) {
            LogUtils.d(TAG,"before byteData[i] :- "+ String.valueOf(byteData[i]));
            sb.append(String.format("0x%02X", byteData[i]).substring(2));
            LogUtils.d(TAG," After sign :- "+sb);
        }
        sign =  sb.toString();
        LogUtils.d(TAG,"sign :- "+sign);
       Map<String,Object> map = new HashMap<>();
        // The value under "sign" is the StringBuffer itself, not the String sign. Its toString
        // gives the same 32 hex digits, so consumers that convert values with toString see the
        // same text, but a cast of this value to String throws ClassCastException.
        map.put("sign", sb);
        if (Config._access_token!=null&& !Config._access_token.equals("")){
            map.put("access_token", Config._access_token);
        }else {
            map.put("access_token", "1");
        }
        map.put("app_key",_app_key );
        map.put("method", method);
        // serialno is stored as a boxed Integer, while the other values are Strings.
        map.put("serialno", _serialno);
        map.put("timestamp", currentTime);
        map.put("v", _version);
        if (!params.equals(""))
        map.put("param_json", params);
        return map;
    }

    // 计算Api URL
    public synchronized String BuildApiSign(Context context, String method,String params)
    {
        // Computes the signature exactly as BuildApiUrl does, including the param_json segment,
        // but returns a query string without param_json. postInstall, postInstallVenue and
        // postUserWalkrun send the JSON separately in a map under "param_json". That map value has
        // to be the identical string passed here, or it no longer matches the digest.
        setToken(context);
        String  url = "";
        _serialno++;

        Calendar c = Calendar.getInstance();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = formatter.format(c.getTime());
        String sign="";
        String originalcode ="";
        LogUtils.d(TAG,"param->"+params);

        originalcode += _app_secret;
        originalcode += "access_token" + Config._access_token;
        originalcode += "app_key" + _app_key;
        originalcode += "method" + method;
        originalcode += "param_json" + params;
        originalcode += "serialno" + _serialno;
        originalcode += "timestamp" + currentTime;
        originalcode += "v" + _version;
        originalcode += _app_secret;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        md.update(originalcode.getBytes());

        byte[] byteData = md.digest();
        StringBuffer sb = new StringBuffer();


        for (int i = 0; i < byteData.length; i++) {
            LogUtils.d(TAG,"before byteData[i] :- "+byteData[i]);
            sb.append(String.format("0x%02X", byteData[i]).substring(2));
            LogUtils.d(TAG," After sign :- "+sb);
        }

        sign =  sb.toString();
        LogUtils.d(TAG,"sign :- "+sign);
        url = "?sign="+sign+
                "&access_token="+Config._access_token+
                "&app_key="+_app_key+
                "&method="+method+
                "&serialno="+_serialno+
                "&timestamp="+currentTime+
                "&v="+_version;


        LogUtils.d(TAG,"path :- "+url);
        return url;
    }

    /**
     * Reloads the token, its expiry text and its fetch time from the token file into Config. It
     * requests a new token only when no fetch time is stored or the stored one is not within
     * today. The request is asynchronous: the method returns before any new token arrives, so URLs
     * built right after it still sign with the old or null token. ParseException comes from
     * parsing the stored time, which must be in yyyy-MM-dd HH:mm:ss form.
     */
    public void GetAccessToken(final Context context,String openId) throws ParseException {
        LogUtils.syso(TAG,sharedPrefer);
        if (sharedPrefer==null) {
            sharedPrefer = context.getSharedPreferences(Constants.shareString1, context.MODE_PRIVATE);
        }
        if (sharedPrefer!=null) {

            // 获取token
            Config._access_token = sharedPrefer.getString("access_token", null);
            Config._expiration_time = sharedPrefer.getString("expire_time", null);
            String time = sharedPrefer.getString("get_token_time", null);
            LogUtils.e(TAG,"Config._expiration_time:-"+ Config._expiration_time+" time:-"+time);
            if(time!=null){
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String today = simpleDateFormat2.format(curDate);
                String minToday = today + " 00:00:00";
                // SimpleDateFormat is lenient by default, so "24:00:00" parses as midnight at the
                // start of tomorrow. The check below keeps a token only when its fetch time lies
                // strictly between the two bounds. Fetched today at 09:15:00, it is kept; fetched
                // yesterday at 23:59:59, or at exactly 00:00:00 today, it is discarded.
                String maxToday = today + " 24:00:00";
                Date min = simpleDateFormat.parse(minToday);
                Date max = simpleDateFormat.parse(maxToday);
                Date t = simpleDateFormat.parse(time);

                // 只有当天获取的token才继续使用
                if (t.getTime() <= min.getTime() || t.getTime() >= max.getTime()){
                    time = null;
                }
            }
            // Reaching here means a new token is needed. openId + "" turns a null openId into the
            // text "null" rather than throwing.
            if(time==null){
                GetAccessTokenRequest pre = new GetAccessTokenRequest();
                pre.setCode(openId + "");
             // getToken signs this request with whatever token Config holds at this moment,
             // possibly null or yesterday's.
             getToken(context,pre).enqueue(new Callback<GetAccessTokenResponse>() {
                 @Override
                 public void onResponse(Call<GetAccessTokenResponse> call, Response<GetAccessTokenResponse> response) {
                     LogUtils.e(TAG,"获取token--url-：" + call.request().url());
                     if (response.isSuccessful()) {
                         GetAccessTokenResponse gatr = response.body();
                         // The token is saved only for a successful HTTP status with result 0. The
                         // expire_time written back is the value loaded from the file above,
                         // because nothing from the response is put into Config._expiration_time.
                         // The fetch time is set to now, which makes any later call on the same
                         // day skip the request.
                         if (gatr.getResult() == 0) {

                             Config._access_token = gatr.getAccessToken();
                             SharedPreferences.Editor editor = sharedPrefer.edit();
                             editor.putString("access_token",
                                     Config._access_token);

                             editor.putString("expire_time",
                                     Config._expiration_time);

                             editor.putString(
                                     "get_token_time",
                                     new SimpleDateFormat(
                                             "yyyy-MM-dd HH:mm:ss")
                                             .format(new Date()));
                             // commit writes synchronously on the thread running this callback,
                             // and its boolean result is not checked.
                             editor.commit();
                         }
                     }
                 }

                 // A failed request changes nothing stored, so the fetch time stays stale and the
                 // next GetAccessToken call asks again.
                 @Override
                 public void onFailure(Call<GetAccessTokenResponse> call, Throwable t) {

                 }
             });
            }
        }
    }

    /**
     * 获取token
     * @param context
     * @param pre
     * @return
     */
    public Call<GetAccessTokenResponse> getToken(Context context, GetAccessTokenRequest pre){
        // Does not run the request. It only builds the signed query for the token method and
        // returns the Call, which GetAccessToken enqueues. The wrappers below follow this same
        // pattern, each with its own method name and interface method.
        LogUtils.d(TAG,"GetAccessTokenRequest   path :- "+pre);
        // A new service proxy is created from ApiClient.getClient() on every wrapper call. Which
        // HTTP verb and endpoint are used is decided by VendingServiceApiInterface, not by this
        // class.
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        // Gson leaves out null fields by default, so unset request fields do not appear in the
        // signed JSON or in the query.
        String path = BuildApiUrl(context, "sport.eztracking.accesstoken.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetAccessTokenRequest   path :- "+path);
        Call<GetAccessTokenResponse> getAccessTokenResponseCall = vsai.getAccessTokenMethod(path);

        return getAccessTokenResponseCall;
    }

    /**
     *  登录验证
     * @param context
     * @param pre
     * @return
     */
    public Call<LoginResponse> getLogin(Context context,LoginRequest pre){
        // Password login. bindUser and getPwd send their own method names through the same
        // getLoginMethod, so all three parse the reply as LoginResponse.
        LogUtils.d(TAG,"GetLoginRequest   path :- "+pre);
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.login.get", gson.toJson(pre));
        LogUtils.d(TAG,"LoginRequest   path :- "+path);
        return vsai.getLoginMethod(path);
    }

    /**
     *  绑定用户
     * @param context
     * @param pre
     * @return
     */
    public Call<LoginResponse> bindUser(Context context,BindUserRequest pre){
        LogUtils.d(TAG,"GetBindUserRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.binding", gson.toJson(pre));
        LogUtils.d(TAG,"BindUserRequest   path :- "+path);
        return vsai.getLoginMethod(path);
    }

    /**
     *  修改密码
     * @param context
     * @param pre
     * @return
     */
    public Call<LoginResponse> getPwd(Context context,LoginRequest pre){
        LogUtils.d(TAG,"LoginRequest   path :- "+pre);
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.password.get", gson.toJson(pre));
        LogUtils.d(TAG,"LoginRequest   path :- "+path);
        return vsai.getLoginMethod(path);
    }


    /**
     *  获取区域列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetCorpListResponse> GetCorplist(Context context,GetCorpListRequest pre){
        LogUtils.d(TAG,"GetCorpListRequest   path :- "+pre);
        new GetCorpListResponse();
        new GetCorpListRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.area.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetCorpListRequest   path :- "+path);
        return vsai.getCorpListMethod(path);
}

    /**
     * 获取列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkListResponse> getParkList(Context context,GetParkListRequest pre){
        LogUtils.d(TAG,"GetParkListRequest   path :- "+pre);
        new GetParkListResponse();
        new GetParkListRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.parklist.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkListMethod(path);
    }

    /**
     * 设备二维码二次解析
     * @param context
     * @param pre
     * @return
     */
    public Call<GetDeviceQcodeResponse> getDeviceInfoQcode(Context context,GetDeviceQcodeRequest pre){
        // The JSON still travels inside the query built by BuildApiUrl, even though the interface
        // method is post-named; no body map is passed here.
        LogUtils.d(TAG,"GetDeviceQcodeRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.deviceinfo.qcode2", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postDeviceQcodeMethod(path);
    }

    /**
     * 获取自己的巡检列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInspectListResponse> getInspectList(Context context,GetInspectListRequest pre){
        LogUtils.d(TAG,"GetInspectListRequest   path :- "+pre);
        new GetInspectListResponse();
        new GetInspectListRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.inspectlist.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInspectListMethod(path);
    }

    /**
     * 获取巡检信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInspectInfoResponse> getInspectInfo(Context context,GetInspectInfoRequest pre){
        LogUtils.d(TAG,"GetInspectListRequest   path :- "+pre);
        new GetInspectInfoResponse();
        new GetInspectInfoRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.inspectinfo.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInspectInfoMethod(path);
    }

    /**
     * 提交巡检数据
     * @param context
     * @param pre
     * @return
     */
    public Call<PostInspectResponse> postInspect(Context context,PostInspectRequest pre){
        LogUtils.d(TAG,"PostInspectRequest   path :- "+pre);
        new PostInspectResponse();
        new PostInspectRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.inspect.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postInspectMethod(path);
    }

    /**
     * 获取指定巡检单的设备故障详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetRepairResponse> getRepair(Context context,GetRepairRequest pre){
        LogUtils.d(TAG,"GetRepairRequest   path :- "+pre);
        new GetRepairResponse();
        new GetRepairRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.repair.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getRepairMethod(path);
    }

    /**
     * 提交故障修复结果
     * @param context
     * @param pre
     * @return
     */
    public Call<com.garridex.park.api.model.Response> postRepair(Context context, PostRepairRequest pre){
        // The reply is parsed as the shared base Response type, as in the other wrappers here that
        // only report an outcome.
        LogUtils.d(TAG,"PostRepairRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.repair.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postRepairMethod(path);
    }

    /**
     * 获取指定巡检单的设备安装列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallResponse> getInstall(Context context,GetInstallRequest pre){
        LogUtils.d(TAG,"GetInstallRequest   path :- "+pre);
        new GetInstallResponse();
        new GetInstallRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInstallMethod(path);
    }

    /**
     * 获取指定安装单的设备安装详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallDetailResponse> getInstallDetail(Context context,GetInstallDetailRequest pre){
        LogUtils.d(TAG,"GetInstallDetailRequest   path :- "+pre);
        new GetInstallDetailResponse();
        new GetInstallDetailRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install.detail.get2", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInstallDetailMethod(path);
    }

    /**
     * 创建公园
     * @param context
     * @param pre
     * @return
     */
    public Call<PostParkResponse> postPark(Context context,PostParkRequest pre){
        LogUtils.d(TAG,"PostRepairRequest   path :- "+pre);
        new PostParkResponse();
        new PostParkRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postPostMethod(path);
    }

    /**
     * 提交安装位置
     * @param context
     * @param pre
     * @return
     */
    public Call<PostInstallResponse> postInstall(Context context,PostInstallRequest pre){
        // Sends param_json in a body map instead of the query. BuildApiSign signs the JSON but
        // leaves it out of the URL, and the same request string goes under "param_json", so the
        // transmitted text matches the signed text byte for byte.
        LogUtils.d(TAG,"PostInstallRequest   path :- "+pre);
        new PostInstallResponse();
        new PostInstallRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String request = gson.toJson(pre);
        LogUtils.d(TAG,"GetRequest   request :- "+request);
        String path = BuildApiSign(context, "sport.eztracking.install.post", request);
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        HashMap<String,Object> map = new HashMap<>();
        map.put("param_json", request);
        return vsai.postInstallMethod(path,map);
    }

    /**
     * 获取巡检单安装信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallInfoResponse> getInstallInfo(Context context,GetInstallInfoRequest pre){
        // getInstallInfo2 further down signs the same install.info method and calls the same
        // interface method, so the two return identical Calls apart from logging.
        new GetInstallInfoResponse();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install.info", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInstallInfoMethod(path);
    }

    /**
     * 获取摘要信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetAbstractResponse> getAbstract(Context context,GetAbstractRequest pre){
        LogUtils.d(TAG,"GetAbstractRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.abstract", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getAbstractMethod(path);
    }

    /**
     * 获取摘要详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetAbstractDetailsResponse> getAbstractDetails(Context context,GetAbstractDetailsRequest pre){
        LogUtils.d(TAG,"GetAbstractRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.details", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getAbstractDetailsMethod(path);
    }

    /**
     *  运动参与情况
     * @param context
     * @param pre
     * @return
     */
    public Call<GetUserSportResponse> getUserSport(Context context,GetUserSportRequest pre){
        LogUtils.d(TAG,"GetAbstractRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.sport.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getUserSportMethod(path);
    }

    /**
     *  科学运动详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetUserSportLogResponse> getUserSportLog(Context context,GetUserSportLogRequest pre){
        LogUtils.d(TAG,"GetAbstractRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.sport.log", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getUserSportLogMethod(path);
    }
    /**
     *  用户登录验证
     * @param context
     * @param pre
     * @return
     */
    public Call<UserLoginResponse> getUserLogin(Context context,UserLoginRequest pre){
        LogUtils.d(TAG,"GetLoginRequest   path :- "+pre);
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.login", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getUserLoginMethod(path);
    }

    /**
     *  发送短信验证码
     * @param context
     * @param pre
     * @return
     */
    public Call<SmsCodeSendResponse> getSmsCodeSend(Context context,SmsCodeSendRequest pre){
        LogUtils.d(TAG,"GetLoginRequest   path :- "+pre);
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.sms.code.send", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getSmsCodeSendMethod(path);
    }

    /**
     * verify code
     * @param context
     * @param pre
     * @return
     */
    public Call<SmsCodeVerifyResponse> getSmsCodeVerify(Context context,SmsCodeVerifyRequest pre){
        LogUtils.d(TAG,"GetLoginRequest   path :- "+pre);
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.sms.code.verify", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getSmsCodeVerifyMethod(path);
    }

    /**
     * 获取表单列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetStatisticalFormsResponse> getStatisticalForms(Context context, GetInstallInfoRequest pre){
        // Reuses GetInstallInfoRequest as its request, so the statistical forms method receives
        // whatever fields that class serializes.
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.statistical.forms", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getStatisticalFormsMethod(path);
    }

    /**
     * 获取园内设备
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkDevicesResponse> getParkDevices(Context context, GetParkDevicesRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.devices", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkDevicesMethod(path);
    }

    /**
     * 获取场馆项目
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkVenuesResponse> getParkVenues(Context context, GetParkVenuesRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.venues", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkVenuesMethod(path);
    }

    /**
     * 获取消息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetMessagesResponse> getMessages(Context context, GetMessagesRequest pre){
        // Signs the same method name, notice.get, as getNotice, but calls getMessagesMethod and
        // maps the reply to GetMessagesResponse; the two differ only in how the response is typed.
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.notice.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getMessagesMethod(path);
    }

    /**
     * 查询公园列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkFindResponse> getParkFind(Context context, GetParkFindRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.find", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkFindMethod(path);
    }

    /**
     * 获取设备列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetDeviceListResponse> getDeviceList(Context context, GetDeviceListRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.devicelist.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getDeviceListMethod(path);
    }

    /**
     * 获取评论信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetCommentResponse> getCommentList(Context context, GetCommentRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.comment.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getCommentMethod(path);
    }

    /**
     * 提交评论信息
     * @param context
     * @param pre
     * @return
     */
    public Call<PostCommentResponse> postComment(Context context, PostCommentRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.comment.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postCommentMethod(path);
    }

    /**
     * 提交定位信息
     * @param context
     * @param pre
     * @return
     */
    public Call<PostPointResponse> postPoint(Context context, PostPointRequest pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.point.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postPointMethod(path);
    }

    /**
     * 快速登录
     * @param context
     * @param pre
     * @return
     */
    public Call<UserLogin2Response> userLogin2(Context context, UserLogin2Request pre){
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.login2", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.userLogin2Method(path);
    }

    /**
     * 获取巡检单安装信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallInfoResponse> getInstallInfo2(Context context,GetInstallInfoRequest pre){
        // Same signed method and interface call as getInstallInfo; only the extra log line
        // differs.
        LogUtils.d(TAG,"GetCorpListRequest   path :- "+pre);
        new GetInstallInfoResponse();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install.info", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getInstallInfoMethod(path);
    }

    /**
     * 赛事详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetActivityDetailsResponse> getActivityDetails(Context context,GetActivityDetailsRequest pre){
        LogUtils.d(TAG,"GetActivityDetailsRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.activity.details", gson.toJson(pre));
        LogUtils.d(TAG,"GetActivityDetailsRequest   path :- "+path);
        return vsai.getActivityDetailsMethod(path);
    }

    /**
     * 申请
     * @param context
     * @param pre
     * @return
     */
    public Call<com.garridex.park.api.model.Response> getActivityApply(Context context, GetActivityApplyRequest pre){
        LogUtils.d(TAG,"GetActivityApplyRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.activity.apply", gson.toJson(pre));
        LogUtils.d(TAG,"GetActivityApplyRequest   path :- "+path);
        return vsai.getActivityApplyMethod(path);
    }

    /**
     * 器材
     * @param context
     * @param pre
     * @return
     */
    public Call<GetCpntTypeResponse> getCpntType(Context context, GetCpntTypeRequest pre){
        LogUtils.d(TAG,"GetCpntTypeRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.cpnt.type.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetCpntTypeRequest   path :- "+path);
        return vsai.getCpntTypeMethod(path);
    }

    /**
     * 安装图片
     * @param context
     * @param pre
     * @return
     */
    public Call<com.garridex.park.api.model.Response> postInstallVenue(Context context, PostInstallVenueRequest pre){
        // Uses the signed-query-plus-body-map scheme described at postInstall. The map value is
        // the very string that was signed.
        LogUtils.d(TAG,"PostInstallVenueRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String params = gson.toJson(pre);
        String path = BuildApiSign(context, "sport.eztracking.install.venue.post", params);
        LogUtils.d(TAG,"PostInstallVenueRequest   path :- "+path);
        HashMap<String,Object> map = new HashMap<>();
        map.put("param_json", params);
        return vsai.postInstallVenueMethod(path,map);
    }

    /**
     * 获取安装图片列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallVenueResponse> getInstallVenue(Context context, GetInstallVenueRequest pre){
        LogUtils.d(TAG,"GetInstallVenueRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install2.get", gson.toJson(pre));
        return vsai.getInstallVenueMethod(path);
    }

    /**
     * 获取安装图片详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetInstallVenueInfoResponse> getInstallVenueInfo(Context context, GetInstallVenueInfoRequest pre){
        LogUtils.d(TAG,"GetInstallVenueInfoRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.install2.detail.get", gson.toJson(pre));
        return vsai.getInstallVenueInfoMethod(path);
    }

    /**
     * 提交公园场馆项目
     * @param context
     * @param pre
     * @return
     */
    public Call<PostVenueResponse> postVenue(Context context, PostVenueRequest pre){
        LogUtils.d(TAG,"PostVenueRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.venue.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postVenueMethod(path);
    }

    /**
     * 获取条款信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetTermsResponse> getTerms(Context context, GetTermsRequest pre){
        LogUtils.d(TAG,"GetTermsRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.terms.get", gson.toJson(pre));
        return vsai.getTermsMethod(path);
    }

    /**
     * 公园管理
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkResponse> getPark(Context context, GetParkRequest pre){
        LogUtils.d(TAG,"GetParkRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.get", gson.toJson(pre));
        return vsai.getParkMethod(path);
    }

    /**
     * 获取天气
     * @param context
     * @param pre
     * @return
     */
    public Call<GetWeatherResponse> getWeather(Context context, GetWeatherRequest pre){
        LogUtils.d(TAG,"GetWeatherRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.weather.get", gson.toJson(pre));
        return vsai.getWeatherMethod(path);
    }

    public Call<GetUserResponse> getUser(Context context, GetUserRequest pre){
        LogUtils.d(TAG,"GetUserRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.get", gson.toJson(pre));
        return vsai.getUserMethod(path);
    }

    public Call<GetUserQcodeResponse> getUserQcode(Context context,GetUserQcodeRequest pre){
        LogUtils.d(TAG,"GetUserQcodeRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.qcode", gson.toJson(pre));
        return vsai.getUserQcodeMethod(path);
}

    /**
     * 用户编辑信息接口
     * @param context
     * @param pre
     * @return
     */
    public Call<EditUserResponse> editUser(Context context,EditUserRequest pre){
        LogUtils.d(TAG,"EditUserRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.edit", gson.toJson(pre));
        return vsai.editUserMethod(path);
}

    /**
     * 日常运动数据汇总接口
     * @param context
     * @param pre
     * @return
     */
    public Call<GetDailysportResponse> getDailysport(Context context, GetDailysportRequest pre){
        LogUtils.d(TAG,"GetDailysportRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.dailysport.get", gson.toJson(pre));
        return vsai.getDailysportMethod(path);
    }

    /**
     * 运动计数接口
     * @param context
     * @param pre
     * @return
     */
    public Call<GetStepResponse> getStep(Context context, GetStepRequest pre){
        LogUtils.d(TAG,"GetStepRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.step.get", gson.toJson(pre));
        return vsai.getStepMethod(path);
    }

    /**
     * 设置日常运动目标和当前进程接口
     * @param context
     * @param pre
     * @return
     */
    public Call<com.garridex.park.api.model.Response> setDailygoals(Context context, SetDailygoalsRequest pre){
        LogUtils.d(TAG,"SetDailygoalsRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.dailygoals.set", gson.toJson(pre));
        return vsai.setDailygoalsMethod(path);
    }

    /**
     * 获取日常运动目标和当前进程接口
     * @param context
     * @param pre
     * @return
     */
    public Call<GetDailygoalsResponse> getDailygoals(Context context, GetDailygoalsRequest pre){
        LogUtils.d(TAG,"GetDailygoalsRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.dailygoals.get", gson.toJson(pre));
        return vsai.getDailygoalsMethod(path);
    }

    /**
     * 提交意见反馈
     * @param context
     * @param pre
     * @return
     */
    public Call<com.garridex.park.api.model.Response> postSuggest(Context context, PostSuggestRequest pre){
        LogUtils.d(TAG,"PostSuggestRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.suggest.post", gson.toJson(pre));
        return vsai.postSuggestMethod(path);
    }

    /**
     * 获取意见反馈
     * @param context
     * @param pre
     * @return
     */
    public Call<GetSuggestResponse> getSuggest(Context context, GetSuggestRequest pre){
        LogUtils.d(TAG,"GetSuggestRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.suggest.get", gson.toJson(pre));
        return vsai.getSuggestMethod(path);
    }

    /**
     * 公告--活动信息接口
     * @param context
     * @param pre
     * @return
     */
    public Call<GetNoticeResponse> getNotice(Context context, GetNoticeRequest pre){
        LogUtils.d(TAG,"GetNoticeRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.notice.get", gson.toJson(pre));
        return vsai.getNoticeMethod(path);
    }

    /**
     * strength
     * @param context
     * @param pre
     * @return
     */
    public Call<GetStrengthtestResponse> getStrengthtest(Context context, GetStrengthtestRequest pre){
        LogUtils.d(TAG,"GetStrengthtestRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.strengthtest.get", gson.toJson(pre));
        return vsai.getStrengthtestMethod(path);
    }

    /**
     * 查询智慧公园列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkFindResponse> getParkFind2(Context context, GetParkFindRequest pre){
        // Shares getParkFindMethod and GetParkFindResponse with getParkFind. The two differ only
        // in the method name carried in the signed query, smartpark.find instead of park.find.
        new LoginResponse();
        new LoginRequest();
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.smartpark.find", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkFindMethod(path);
    }

    /**
     * 获取徒步等级汇总信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetUserWalkrunResponse> getUserWalkrun(Context context, GetUserWalkrunRequest pre){
        LogUtils.d(TAG,"GetUserWalkrunRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.walkrun.get", gson.toJson(pre));
        return vsai.getUserWalkrunMethod(path);
    }

    /**
     * 提交徒步等级结果
     * @param context
     * @param pre
     * @return
     */
    public Call<PostUserWalkrunResponse> postUserWalkrun(Context context, PostUserWalkrunRequest pre){
        // Uses the same scheme as postInstall. The request string logged below is exactly the text
        // that was signed and placed in the map.
        LogUtils.d(TAG,"PostUserWalkrunRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String request = gson.toJson(pre);
        String path = BuildApiSign(context, "sport.eztracking.user.walkrun.post", request);
        LogUtils.d(TAG,"PostUserWalkrunRequest   path :- "+path);
        LogUtils.d(TAG,"PostUserWalkrunRequest   request :- "+request);
        HashMap<String,Object> map = new HashMap<>();
        map.put("param_json", request);
        return vsai.postUserWalkrunMethod(path,map);
    }

    /**
     * 徒步运动详情信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetUserWalkrunDetailResponse> getUserWalkrunDetail(Context context, GetUserWalkrunDetailRequest pre){
        LogUtils.d(TAG,"GetUserWalkrunDetailRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.walkrun.detail", gson.toJson(pre));
        return vsai.getUserWalkrunDetailMethod(path);
    }

    /**
     * 提交运动识别数据
     * @param context
     * @param pre
     * @return
     */
    public Call<GetSportScanningResponse> postSportScanning(Context context, GetSportScanningRequest pre){
        LogUtils.d(TAG,"GetSportScanningRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.sport.scanning.post", gson.toJson(pre));
        return vsai.getSportScanningMethod(path);
    }

    /**
     * 上报运动数据
     * @param context
     * @param pre
     * @return
     */
    public Call<GetActivitydataReportResponse> postBleSport(Context context, GetActivitydataReportRequest pre){
        // Unlike the BuildApiSign callers, this builds the full URL, so param_json is carried
        // URL-encoded in the query and again raw in the body map. Both copies come from the same
        // params string.
        LogUtils.d(TAG,"GetActivitydataReportRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String params = gson.toJson(pre);
        String path = BuildApiUrl(context, "sport.eztracking.activitydata.report", params);
        HashMap<String,Object> map = new HashMap<>();
        map.put("param_json", params);
        return vsai.postBleSportMethod(path,map);
    }

    /**
     * 获取运动大类列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetSportScanningCataResponse> getSportScanningCata(Context context, GetSportScanningCataRequest pre){
        LogUtils.d(TAG,"GetSportScanningCataRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.sport.scanning.cata.get", gson.toJson(pre));
        return vsai.getSportScanningCataMethod(path);
    }

    /**
     * 获取上次识别结果
     * @param context
     * @param pre
     * @return
     */
    public Call<GetSportLastscanningResponse> getSportLastscanning(Context context, GetSportLastscanningRequest pre){
        LogUtils.d(TAG,"GetSportLastscanningRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.sport.lastscanning", gson.toJson(pre));
        return vsai.getSportLastscanningMethod(path);
    }

    /**
     * 获取步道列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetFootpathAbstractResponse> getFootpathAbstract(Context context, GetFootpathAbstractRequest pre){
        LogUtils.d(TAG,"GetFootpathAbstractRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.footpath.abstract", gson.toJson(pre));
        return vsai.getFootpathAbstractMethod(path);
    }

    /**
     * 获取指定步道详情
     * @param context
     * @param pre
     * @return
     */
    public Call<GetFootpathDetailResponse> getFootpathDetail(Context context, GetFootpathDetailRequest pre){
        LogUtils.d(TAG,"GetFootpathDetailRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.footpath.detail", gson.toJson(pre));
        return vsai.getFootpathDetailMethod(path);
    }

    /**
     * 获取场馆项目
     * @param context
     * @param pre
     * @return
     */
    public Call<GetParkAbstractVenuesResponse> getParkAbstractVenues(Context context, GetParkAbstractVenuesRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.park.abstract.venues", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getParkAbstractVenuesMethod(path);
    }

    /**
     * 直播列表
     * @param context
     * @param pre
     * @return
     */
    public Call<GetLiveResponse> getLive(Context context, GetLiveRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.live.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getLiveMethod(path);
    }

    /**
     * 比分信息
     * @param context
     * @param pre
     * @return
     */
    public Call<GetLiveScoreResponse> getLiveScore(Context context, GetLiveScoreRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.live.score.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getLiveScoreMethod(path);
    }

    /*
    好友管理
     */
    public Call<GetFriendsResponse> getFriends(Context context, GetFriendsRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friends.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getFriendsMethod(path);
    }

    public Call<GetFriendsFindResponse> getFriendsFind(Context context, GetFriendsFindRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friends.find", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getFriendsFindMethod(path);
    }

    /**
     * Takes the base Request type. Gson serializes the runtime class, so a subclass passed here
     * contributes its own fields to param_json. The reply shares GetFriendsFindResponse with
     * getFriendsFind.
     */
    public Call<GetFriendsFindResponse> getFriendsApplyList(Context context, Request pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friends.applylist", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getFriendsApplyListMethod(path);
    }

    public Call<com.garridex.park.api.model.Response> sendFriend(Context context, SendFriendRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friends.send", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.sendFriendMethod(path);
    }

    public Call<GetFriendscircleResponse> getFriendscircle(Context context, GetFriendscircleRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friendscircle.get", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getFriendscircleMethod(path);
    }
    public Call<com.garridex.park.api.model.Response> postFriendscircle(Context context, PostFriendscircleRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.friendscircle.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postFriendscircleMethod(path);
    }
    public Call<GetStrengthCheckResponse> getStrengthCheck(Context context, GetStrengthCheckRequest pre){
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.strength.norm.check", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.getStrengthCheckMethod(path);
    }
    public Call<com.garridex.park.api.model.Response> postBleStrength(Context context, PostBleStrengthRequest pre){
        LogUtils.d(TAG,"PostBleStrengthRequest   path :- "+pre);
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.user.strength.norm.post", gson.toJson(pre));
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postBleStrengthRequest(path);
    }


    /**
     * 上传图片
     * @param context
     * @param files
     * @return
     */
    public Call<PostImageResponse> uploadImage(Context context, List<File> files){
        // Uploads the given files as multipart parts on a signed URL whose param_json carries only
        // the fixed title "123". Each file becomes one part named "imagefile[]", typed image/jpeg
        // whatever its real format, in list order. An empty list yields an empty parts array. The
        // files are read when the Call runs, not here, so they must still exist then.
        new PostInstallResponse();
        PostImageRequest pre = new PostImageRequest();
        pre.setTitle("123");
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.image.up", gson.toJson(pre));
        //创建 RequestBody，用于封装 构建RequestBody
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];

        for (int i = 0; i < files.size(); i++) {
            RequestBody file = RequestBody.create(MediaType.parse("image/jpeg"), files.get(i));
            MultipartBody.Part part =
                    MultipartBody.Part.createFormData("imagefile[]", files.get(i).getName(), file);
            parts[i] = part;
        }
        LogUtils.d(TAG,"GetRequest   path :- "+path);
        return vsai.postImageMethod(path,parts);
    }

//---  API tools functions --- <<<

    /**
     * 获取SD卡空间
     * @return 返回卡的剩余空间
     */
    public long getSDFreeSize() {
        //取得SD卡文件路径
        File path = Environment.getExternalStorageDirectory();
        // Free space on the primary external storage in whole megabytes, truncated. Block count
        // and block size are already long before multiplying, so large volumes do not overflow.
        // For example, 1,000,000 free blocks of 4096 bytes give 4,096,000,000 bytes; divided by
        // 1024 twice that is 3906.25, returned as 3906.
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        long blockSize = sf.getBlockSize();
        //空闲的数据块的数量
        long freeBlocks = sf.getAvailableBlocks();
        //返回SD卡空闲大小
        return (freeBlocks * blockSize) / 1024 / 1024; //单位MB
    }

    //计算listview 的高度
    public static void setListViewHeight(Context context, ListView listView, int type) {

        // Sets the ListView's height to the total of its measured rows. A missing adapter leaves
        // the view untouched, and an empty adapter gives height 0. Divider heights and list
        // padding are not added. The view must already have layout params, since their height
        // field is assigned.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // A positive type measures only the first row and multiplies by the count, which fits only
        // rows of equal height: 5 rows whose first measures 80 px give 400. Otherwise every row is
        // built and measured, one getView call per row. measure(0, 0) passes UNSPECIFIED specs, so
        // each row reports its natural height regardless of the list's width.
        if (type>0) {
            int count = adapter.getCount();
            if (count > 0) {
                View listItem =  adapter.getView(0, null, listView);
                listItem.measure(0,0);
                totalHeight = listItem.getMeasuredHeight()*count;
            }
        }else {
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                listItem.measure(0, 0);
                // getMeasuredHeight 得到View组件测量得到的高度
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);

    }



    /**
     * 图片下载
     * @param context
     * @param pre
     * @return
     */
    public Call<ResponseBody> DownloadImage(Context context, GetImageRequest pre) {
        // The ResponseBody of this Call holds the raw downloaded bytes. It can be handed to
        // loadImageFromUrlByPath or saveImageThumb, which write it to a file and decode it.
        VendingServiceApiInterface vsai = ApiClient.getClient().create(VendingServiceApiInterface.class);
        Gson gson = new Gson();
        String path = BuildApiUrl(context, "sport.eztracking.image.dl", gson.toJson(pre));
        LogUtils.d(TAG,"DownloadImage   path :- "+path);
        return vsai.downloadImageMethod(path);
    }


    /**
     * 读取图片并按采样率解码
     * @param fileName
     * @param type 2 为原尺寸，其他为四分之一采样
     * @return
     */
    public Bitmap revitionImageSize(String fileName,int type) {
        // A bounds-only pass reads the dimensions, then a fresh stream decodes the pixels. The
        // shift loop stops at the first i where both sides shifted right by i are at most 256; i
        // only decides when to stop. The sample size is 1 for type 2 and 4 otherwise. For a
        // 1000x600 image the loop stops at i = 2, and with type 1 the result is about 250x150, a
        // sixteenth of the pixels. Any exception, including a missing file, returns null.
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, options);
            // The bounds pass consumed the stream, so it is closed here and a new one is opened
            // for the real decode.
            in.close();
            int i = 0;
            Bitmap bitmap = null;
            while (true) {
                // The loop ends in every case: shifting a positive side right eventually reaches
                // 0, and a failed bounds pass leaves both sides at -1, which passes on the first
                // test.
                if (options.outWidth >> i <= 256 && options.outHeight >> i <= 256) {
                    in = new BufferedInputStream(new FileInputStream(new File(fileName)));
                    int size = 4;
                    if (type==2){
                        size= 1;
                    }
                    options.inSampleSize = size;
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                    break;
                }
                i += 1;
            }
            return bitmap;
        } catch (Exception e) {
            LogUtils.e("System.out", e.getMessage());
            return null;
        }finally {
            // By now in usually refers to the second stream. If an exception came before that
            // stream was opened, this may close the first stream again, which a closed
            // BufferedInputStream tolerates.
            try {
                if(in!=null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据文件名生成本地图片路径
     * @param fileName
     * @return
     */
    public String getImagePath1(String fileName){
        // Builds external storage/root//child/IMAGENAMESTARTS plus fileName plus .png, creating
        // the two folders if needed but not the file. It returns the empty string when external
        // storage is not mounted. mkdir creates one level only, so the root folder has to be made
        // before the child. The doubled slash comes from appending "/" to a rootPath that already
        // ends in "/", and File accepts it.
        String path = "";

        String pName = "" ;
        pName = Config.IMAGENAMESTARTS + fileName+".png";
        if
        (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            // 创建文件夹
            String rootPath = Environment.
                    getExternalStorageDirectory()+ "/" + Constants. root_file_name + "/";
            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            String childPath = rootPath + "/" + Constants. child_file_name + "/";
            File childFile = new File(childPath);
            if (!childFile.exists()) {
                childFile.mkdir();
            }
            path = childPath + pName;

        }
        LogUtils.e("getImagePath","------------------->"+path);
        return path;

    }
    /**
     * 根据文件名生成本地图片路径，文件不存在时创建空文件
     * @param fileName
     * @return
     */
    public String getImagePath(String fileName){
        // Gives the same path as getImagePath1, but also creates an empty file when none exists.
        // Because of that placeholder, exists() alone cannot tell whether an image is present,
        // which is why isImage and the loaders also test for non-zero length.
        String path = "";
        String pName = "" ;
        pName = Config.IMAGENAMESTARTS + fileName+".png";
        if
        (Environment.getExternalStorageState().
                equals(Environment.MEDIA_MOUNTED)) {// 判断sd卡是否存在
            // 创建文件夹
            String rootPath = Environment.
                    getExternalStorageDirectory()+ "/" + Constants. root_file_name + "/";
            File rootFile = new File(rootPath);
            if (!rootFile.exists()) {
                rootFile.mkdir();
            }
            Environment.getExternalStorageDirectory();
            String childPath = rootPath + "/" + Constants. child_file_name + "/";
            File childFile = new File(childPath);
            if (!childFile.exists()) {
                childFile.mkdir();
            }
            path = childPath + pName;

            File f = new File(path);
            if (!f.exists()) {
                try {
                    f.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.e("getImagePath","------------------->"+path);
        return path;

    }

    /**
     * 判断是否存在图片，如果存在但是无法解析则会crash,所以需要进行验证是否存在图片
     * @param url
     * @return 返回空 图片不存在  否则图片存在
     */
    public String isImage(String url) {
        // Returns url when the file exists and available() reports at least one byte; otherwise
        // returns the empty string. The zero-length placeholders made by getImagePath therefore
        // count as absent. Open or read errors are logged and also give the empty string. A null
        // url throws from the File constructor.
        File f = new File(url);
        if (f.exists()) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(f);
                int length = is.available();
                LogUtils.syso(TAG,"f.length()--->"+f.length());
                if (length>0){
                    return url;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(is);
            }
        }
        return "";
    }

    /**
     * Closes c when it is non-null and logs any IOException instead of throwing. It can therefore
     * run in finally blocks without replacing an exception already in flight.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存图片到本地 分原图保存，压缩图片保存
     * @return
     */
    public PhotoImage loadImageFromUrlByPath(ResponseBody responseBody, String imageFile) throws IOException {
        // Returns null when responseBody is null, without touching the file. A non-empty file at
        // imageFile is treated as cached and decoded; the body is then neither read nor closed
        // here, so the caller must close it. Otherwise the body is copied to the file in 1 KB
        // chunks and decoded with type 1, which samples at 4. An IOException during the copy
        // propagates after the partial file is deleted.
        File f = null;
        DataInputStream in = null;
        FileOutputStream out = null;
        Bitmap bitmap = null;
        BitmapDrawable drawable;
        PhotoImage PhotoImage = null;

        if (responseBody!=null){
        f = new File(imageFile);

        if ( f!=null &&f.exists() && f.length()>0){
            bitmap = revitionImageSize(imageFile,1);

            drawable = new BitmapDrawable(bitmap);
            PhotoImage = new PhotoImage(drawable,imageFile,f.length());
        }else{
            InputStream responseBodyIn = responseBody.byteStream();
            in = new DataInputStream(responseBodyIn);
            // copied becomes true only after both streams closed without error. Any earlier
            // exception leaves it false, so the finally block deletes the partial file and a later
            // call cannot mistake it for a cached image.
            boolean copied = false;
            try {
            out =  new FileOutputStream(f);
            byte[] buffer = new byte[1024];


                int   count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
                copied = true;
            } finally {
                closeQuietly(in);
                closeQuietly(out);
                if (!copied) {
                    f.delete();
                }
            }

            // An empty body leaves a zero-length file, so this test fails and the method returns
            // null.
            if (f.exists() && f.length()>0){
                bitmap = revitionImageSize(imageFile,1);
                drawable = new BitmapDrawable(bitmap);
                PhotoImage = new PhotoImage(drawable,imageFile,f.length());
            }
            }

        }
        return PhotoImage;
}

    /**
     * 保存图片到本地 分原图保存，压缩图片保存
     * @return
     */
    public PhotoImage saveImageThumb(ResponseBody responseBody, String imageFile) throws IOException {
        // Same flow as loadImageFromUrlByPath, with two differences. Decoding uses type 2, so the
        // bitmap is not subsampled. A failed copy does not delete the file: bytes already written
        // stay, and because a non-empty file counts as cached, the next call decodes that file
        // instead of writing the body again.
        File f = null;
        DataInputStream in = null;
        FileOutputStream out = null;
        Bitmap bitmap = null;
        BitmapDrawable drawable;
        PhotoImage PhotoImage = null;

        if (responseBody!=null){
            f = new File(imageFile);
            if ( f!=null &&f.exists() && f.length()>0){
                bitmap = revitionImageSize(imageFile,2);
                drawable = new BitmapDrawable(bitmap);
                PhotoImage = new PhotoImage(drawable,imageFile,f.length());
            }else{
                InputStream responseBodyIn = responseBody.byteStream();
                in = new DataInputStream(responseBodyIn);
                try {
                out =  new FileOutputStream(f);
                byte[] buffer = new byte[1024];

                int   count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
                } finally {
                    closeQuietly(in);
                    closeQuietly(out);
                }

                if (f.exists() && f.length()>0){
                    bitmap = revitionImageSize(imageFile,2);
                    drawable = new BitmapDrawable(bitmap);
                    PhotoImage = new PhotoImage(drawable,imageFile,f.length());
                }
            }
        }
        return PhotoImage;
    }

    /**
     * 获取视频的第一张图片
     * @param response
     * @return
     */
    public PhotoImage loadVideoImageFromUrlByPath(String response,String imageFile) throws IOException {
        // response is the video location handed to MediaMetadataRetriever with an empty header
        // map, and imageFile is where the frame is cached as PNG. A non-empty cached file is
        // decoded with type 1. Otherwise the frame returned by getFrameAtTime() is written out and
        // returned at full size, without subsampling. The result is null when response is null or
        // nothing was written.
        File f = null;
        Bitmap bitmap = null;
        BitmapDrawable drawable;
        PhotoImage PhotoImage = null;

        if (response!=null){
            f = new File(imageFile);
            if ( f!=null &&f.exists() && f.length()>0){
                bitmap = revitionImageSize(imageFile,1);
                drawable = new BitmapDrawable(bitmap);
                PhotoImage = new PhotoImage(drawable,imageFile,f.length());
            }else{
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // Only IllegalArgumentException is caught here. Other runtime errors from the
                    // retriever propagate, after release runs in the finally block.
                    media.setDataSource(response, new HashMap());
                    bitmap =media.getFrameAtTime();
                    if (bitmap != null) {
                        FileOutputStream out = new FileOutputStream(f);
                        try {
                            // PNG is lossless, so the quality value 90 has no effect on the
                            // written file.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                            out.flush();
                        } finally {
                            out.close();
                        }
                    }

                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }finally{
                    media.release();
                }

            }

            // This check runs after both branches. In the cached case it builds a second
            // PhotoImage around the same bitmap, which replaces the first.
            if (f.exists() && f.length()>0){
                drawable = new BitmapDrawable(bitmap);
                PhotoImage = new PhotoImage(drawable,imageFile,f.length());
            }

        }
        return PhotoImage;
    }


    /**
     * 弹出提示框
     * @param msg
     * @param cx
     */
    public static void ShowMsg(String msg, Context cx){
        // Needs an Activity context and the main thread. The dialog has a fixed title and one
        // button with no listener, so pressing it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(cx);
        builder.setTitle("提示");
        builder.setMessage(msg);
        builder.setPositiveButton("确定",null);
        builder.show();
    }

    /**
     * 弹出泡泡
     * @param msg
     * @param cx
     */
    public static void DisplayToast(String msg, Context cx){
        // Shows a short toast. Like any toast, it has to be shown from a thread with a Looper,
        // normally the main thread.
        Toast.makeText(cx, msg, Toast.LENGTH_SHORT).show();
    }
    /**
     * 保存用户账号信息
      *
     * @param uuif2
     */
    public void saveLoginInfo( Context context,UserInfo uuif2) {
        // Replaces the whole profile file: clear runs first within the same editor, so any key not
        // written below, such as login_pwd, is removed. access_token and expire_time are saved
        // into this profile file. setToken and GetAccessToken read the token from the file named
        // by Constants.shareString1, so this copy reaches them only if both constants name the
        // same file.
        sharedPreferences = context
                .getSharedPreferences(Constants.shareString, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.putString("username",(uuif2.getUsername()));
        editor.putString("corpId", (uuif2.getCorpId()));
        editor.putString("userId", (uuif2.getUserId()));
        editor.putString("hosname", (uuif2.getHosname()));
        editor.putInt("type", uuif2.getType());
        editor.putString("mobile", (uuif2.getMobile()));
        editor.putString("corpstr", (uuif2.getCorpstr()));
        editor.putString("appurl", (uuif2.getAppurl()));
        editor.putString("login_id", uuif2.getLogin_id());
        editor.putString("access_token", uuif2.getAccess_token());
        editor.putString("expire_time", (uuif2.getExpire_time()));
        // 使用三方登录方式登录
        editor.putString("threeToken", uuif2.getThreeToken());
        editor.putString("threeUrl", uuif2.getThreeUrl());
        editor.putString("openId", uuif2.getOpenId());
        editor.putString("nickname", (uuif2.getNickname()));
        editor.putInt("gender", (uuif2.getGender()));
        editor.putInt("age", (uuif2.getAge()));
        editor.putString("height", uuif2.getHeight());
        editor.putString("weight", uuif2.getWeight());
        editor.putString("portrait_url", uuif2.getPortrait_url());
        editor.putString("qcode", uuif2.getQcode());

        LogUtils.d(TAG,"-----saveLoginInfo---->","userInfo :- "+uuif2);
        editor.commit();
        return;
    }
    /** 获取用户信息
     * @param context
     * @return
     */
    public UserInfo getLoginInfo(Context context){
        // Rebuilds a UserInfo from the profile file. Strings default to "", type defaults to 1,
        // and gender and age default to 0, so a fresh install gets an object with those defaults
        // rather than null. The saved access_token and expire_time are not copied back. login_pwd,
        // which saveLoginInfo clears, comes back empty unless something else wrote it.
        LogUtils.d("getLoginInfo","--->："+"获取用户信息");
        if (sharedPreferences==null)
            sharedPreferences =  context.getSharedPreferences(Constants.shareString,
                    context.MODE_PRIVATE);
        UserInfo uuif = new UserInfo();
        if (sharedPreferences!=null&&context!=null){
            uuif.setUsername(sharedPreferences.getString("username", ""));
            uuif.setCorpId(sharedPreferences.getString("corpId", ""));
            uuif.setUserId(sharedPreferences.getString("userId", ""));
            uuif.setHosname(sharedPreferences.getString("hosname", ""));
            uuif.setType(sharedPreferences.getInt("type", 1));
            uuif.setMobile(sharedPreferences.getString("mobile", ""));
            uuif.setCorpstr(sharedPreferences.getString("corpstr", ""));
            uuif.setAppurl(sharedPreferences.getString("appurl",""));
            uuif.setLogin_id(sharedPreferences.getString("login_id", ""));
            uuif.setLogin_pwd(sharedPreferences.getString("login_pwd", ""));
            // 使用三方登录方式登录
            uuif.setThreeToken(sharedPreferences.getString("threeToken", ""));
            uuif.setThreeUrl(sharedPreferences.getString("threeUrl", ""));
            uuif.setOpenId(sharedPreferences.getString("openId", ""));
            uuif.setNickname(sharedPreferences.getString("nickname", ""));
            uuif.setGender(sharedPreferences.getInt("gender", 0));
            uuif.setAge(sharedPreferences.getInt("age", 0));
            uuif.setHeight(sharedPreferences.getString("height", ""));
            uuif.setWeight(sharedPreferences.getString("weight", ""));
            uuif.setPortrait_url(sharedPreferences.getString("portrait_url", ""));
            uuif.setQcode(sharedPreferences.getString("qcode", ""));
        }
        return uuif;
    }
    /**
     * Logs out locally by clearing the profile file while keeping login_id, so getLoginInfo
     * afterwards returns only that value plus defaults. The token file and Config._access_token
     * are left as they are.
     */
    public void finishLogin(Context context) {
        if (sharedPreferences==null)
            sharedPreferences = context.getSharedPreferences(Constants.shareString,
                    context.MODE_PRIVATE);
        String login_id = sharedPreferences.getString("login_id","");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.putString("login_id",login_id);
        editor.commit();
    }
}
