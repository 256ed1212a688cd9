/*
 * Lets the user send a stored destination to one of two installed map apps. The constructor parses
 * the coordinate strings, dims the host Activity window and wires the items: the first starts the
 * Gaode flow, the second the Baidu flow, and the third dismisses. Each flow checks that the app's
 * package is installed. getLngLat then asks the matching web service to convert the lng and lat
 * fields. On success it launches that app with a driving-route intent. lng and lat are shared
 * state, read only when a request URL is built.
 */
package com.garridex.park.view.popupview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garridex.park.R;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.garridex.park.utils.StringUtils;

import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapPopupView extends PopupWindow {
    private View view;
    private LinearLayout dialog_linear;
    private TextView dialog_item1,dialog_item2,dialog_item3;
    private String TAG = getClass().getName();
    private Context mContext;
    private String address = "";
    /**
     * These stay 0.0 unless they are parsed in the constructor or set through setLng and setLat.
     */
    private double lng,lat;
    /**
     * One client per popup, and both service lookups go through it.
     */
    OkHttpClient mHttpClient = new OkHttpClient();
    public MapPopupView(Context context,String str_lng,String str_lat,String address){
        view = LayoutInflater.from(context).inflate(R.layout.map_layout_dialog,null);
        // A NumberFormatException is only printed. Because parsing runs in order, a bad str_lng
        // such as "abc" leaves both fields at 0.0, while a bad str_lat leaves only lat at 0.0; the
        // request later goes out with those values.
        try {
            lng = Double.parseDouble(str_lng);
            lat = Double.parseDouble(str_lat);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        this.address = address;
        this.mContext = context;
        dialog_item1 = view.findViewById(R.id.dialog_item1);
        dialog_item2 = view.findViewById(R.id.dialog_item2);
        dialog_item3 = view.findViewById(R.id.dialog_item3);
        // Both map flows are asynchronous, so the popup stays open while the request runs.
        dialog_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //goto GaoDeMap
                startGaoDeMap();
            }
        });
        dialog_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //goto BaiDuMap
                startBaiduMap();
            }
        });
        dialog_item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.setOutsideTouchable(true);
        // Returning true makes the content view claim every touch it receives.
        this.view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = view.findViewById(R.id.rel).getTop();
                int top = (int) event.getY();
                event.getAction();
                return true;
            }
        });

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
                layoutParams.alpha = 1f;
                ((Activity)context).getWindow().setAttributes(layoutParams);
            }
        });

        int height = StringUtils.dip2px(context, 200);

        this.setContentView(this.view);
        this.setHeight(height);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The host window is dimmed to 0.8 as soon as the popup is built; the onDismiss listener
        // above restores 1.
        WindowManager.LayoutParams layoutParams = ((Activity)context).getWindow().getAttributes();
        layoutParams.alpha = 0.8f;
        ((Activity)context).getWindow().setAttributes(layoutParams);

        this.setAnimationStyle(R.style.take_photo_anim);
    }

    /**
     * Replaces the longitude used by the next request URL, which can also cover a value the
     * constructor failed to parse.
     */
    public void setLng(double lng){
        this.lng = lng;
    }

    public void setLat(double lat){
        this.lat = lat;
    }

    /**
     * Returns the UTF-8 percent-encoded string, or the input unchanged if encoding throws.
     */
    private String urlEnodeUTF8(String str) {
        String result = str;
        try {
            result = URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Flag 1 yields the Baidu geoconv URL, flag 2 the AMap convert URL, and any other flag an
     * empty string. Both put longitude first: lng 116.4 and lat 39.9 give 116.4,39.9. The KEY
     * placeholder is swapped for the encoded key from Constants.
     */
    private String getAddressRequest(int flag) {
        String requestStr = "";
        if (flag == 1) {//baidu
            requestStr = "https://api.map.baidu.com/geoconv/v1/?coords=" + lng + "," + lat + "&from=1&to=5&ak=KEY";
            requestStr = requestStr.replace("KEY", urlEnodeUTF8(Constants.web_baidu_key));
        } else if (flag == 2) {//gaode
            requestStr = "https://restapi.amap.com/v3/assistant/coordinate/convert?locations=" + lng + "," +lat + "&coordsys=gps&output=json&key=KEY";
            requestStr = requestStr.replace("KEY", urlEnodeUTF8(Constants.web_gaode_key));
        }
        return requestStr;
    }

    /**
     * Sends the conversion request asynchronously, so both callbacks run on an OkHttp worker
     * thread rather than the caller's. A network failure ends with the generic error toast.
     */
    private void getLngLat(final int flag) {
        String requestStr = getAddressRequest(flag);
        Request request = new Request.Builder()
                .url(requestStr)
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Constants.displayToast("导航出错",mContext);

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Response responseTmp = response;
                if (response.isSuccessful()) {
                    // the request url carries the service key, so it is left out of the log
                    LogUtils.e(TAG,"--call.request().url()-----------"+call.request().url().newBuilder()
                            .removeAllQueryParameters("ak").removeAllQueryParameters("key").build());
                    // string() consumes and closes the body, so it is read once here, and the same
                    // text is parsed below.
                    String str = responseTmp.body().string();
                    LogUtils.e(TAG,"--str-----------"+str);
                    LogUtils.syso(TAG,str);
                    try {
                        if (flag == 1) {//baidu
                            JSONObject jsonObject = new JSONObject(str);
                            // Only status 0 proceeds; any other status ends without a toast or a
                            // launch.
                            if (jsonObject.getInt("status") == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                if (jsonArray.length() > 0) {
                                    JSONObject js = (JSONObject) jsonArray.get(0);
                                    // x carries the converted longitude and y the latitude,
                                    // matching the order sent. Both are narrowed to float.
                                    Float wd = Float.valueOf((float) js.getDouble("x"));
                                    Float jd = Float.valueOf((float) js.getDouble("y"));
                                    Intent intent = new Intent();
                                    address="目的地";
                                    // The URI takes latitude first, so the values are swapped: x
                                    // 116.4 and y 39.9 give latlng:39.9,116.4. The constructor's
                                    // address is overwritten with a fixed label just before this.
                                    intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:"+jd+","+wd+"|name:" + address + "&mode=driving"));
                                    mContext.startActivity(intent);
                                } else {
                                    Constants.displayToast("位置分析出错",mContext);
                                }
                            }
                        } else if (flag == 2) {//gaode
                            JSONObject jsonObject = new JSONObject(str);
                            // Only an info of exactly "ok" proceeds; anything else ends with no
                            // toast.
                            if (jsonObject.getString("info").equals("ok")) {
                                String locations = jsonObject.getString("locations");
                                LogUtils.e(TAG, "--locations-----------" + locations);
                                // locations comes back as "lng,lat", so "116.48,39.99" gives dlon
                                // 116.48 and dlat 39.99. Fewer than two parts gives the location
                                // error toast.
                                String[] locationsStr = locations.split(",");
                                if (locationsStr.length > 1) {
                                    address="目的地";
                                    Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://route?sourceApplication=appName&dlat=" + locationsStr[1] + "&dlon=" + locationsStr[0] + "&dname=" + address + "&dev=0&t=2"));
                                    // Pins the intent to the AMap package, whose presence
                                    // startGaoDeMap checked before the request.
                                    intent.setPackage("com.autonavi.minimap");
                                    mContext.startActivity(intent);
                                } else {
                                    Constants.displayToast("位置分析出错",mContext);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A missing key or malformed JSON ends here with the generic error toast.
                        e.printStackTrace();
                        Constants.displayToast("导航出错",mContext);
                    }
                } else {
                    // A response outside 2xx is closed unread before the error toast.
                    response.close();
                    Constants.displayToast("导航出错",mContext);
                }
            }
        });
    }

    private void startBaiduMap() {
        // The request is only sent when the Baidu app's package is installed; otherwise a toast is
        // shown.
        if (Constants.isAvilible(mContext, "com.baidu.BaiduMap")) {//传入指定应用包名
            getLngLat(1);
        } else {//没有安装
            Toast.makeText(mContext, "没有安装百度地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGaoDeMap() {
        if (Constants.isAvilible(mContext, "com.autonavi.minimap")) {//传入指定应用包名
            getLngLat(2);
        } else {//没有安装
            Toast.makeText(mContext, "没有安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
