/*
 * Holds app-wide mutable static state: preference file names, server response codes, scan-code
 * prefixes, the current location, the connected BLE device, step settings and shared date formats.
 * It also offers static helpers for toasts, number and time formatting, the soft keyboard,
 * connectivity, and sizing list and grid views nested in other scrolling views. Local sport
 * records are stored as JSON strings in one SharedPreferences file. Walk/run records are keyed by
 * user id and type2 and parsed with Gson into PostUserWalkrunRequest lists. Device records are
 * keyed by user id and kept as a raw JsonArray so an extra localStatus field can be carried. Every
 * public record method reads the whole list, changes it and writes it back; they are static
 * synchronized, so these read-modify-write cycles do not interleave.
 */
package com.garridex.park.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.clj.fastble.data.BleDevice;
import com.garridex.park.api.model.GetSportScanningRequest;
import com.garridex.park.api.model.PostUserWalkrunRequest;
import com.garridex.park.api.model.Walkrun;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.imagepicker.bean.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 全局常量与通用方法
 */
public class Constants {

    /** 用户信息存储文件名 */
    public static String shareString = "sharedUserInfo";
    /** token 存储文件名 */
    public static String shareString1 = "sharedAccessToken";
    /** 本地运动记录存储文件名 */
    private static String shareSportString = "sharedSportData";

    /** SD卡上的根目录与图片目录 */
    public static String root_file_name = "garridexpark";
    public static String child_file_name = "images";

    /** 设备号，获取token时作为code */
    public static String IMEI = "";
    /** 登录方式 */
    public static int loginType = 0;

    /** token 失效、过期的返回码 */
    public static int tokenResultCode1 = 401;
    public static int tokenResultCode2 = 402;

    /** 二维码前缀 */
    public static String code_key = "parkdevice:";
    /**
     * Two URL forms that differ only in scheme, so a scanned code can be matched whether it uses
     * http or https.
     */
    public static String code_url_key = "http://park.example/device?code=";
    public static String code_url_key1 = "https://park.example/device?code=";

    /** 地图 web 服务 key */
    public static String web_baidu_key = "YOUR_BAIDU_WEB_KEY";
    public static String web_gaode_key = "YOUR_GAODE_WEB_KEY";

    /** 当前城市与位置 */
    public static String cityName = "";
    public static String cityCorpId = "";
    /**
     * Both start at 0 and hold 0 until something assigns a location.
     */
    public static double nowLongitude = 0;
    public static double nowLatitude = 0;
    public static int app_park_id = 0;

    /** 扫码连接上的蓝牙设备 */
    public static BleDevice bleDevice;

    /** 运动时长少于此秒数不记录 */
    public static int minStepTime = 60;
    /** 步长（厘米） */
    public static double stepLendth = 70;

    /** 图表各页是否需要刷新，1 需要 */
    public static Integer[] chart_select_status = new Integer[]{0, 0, 0, 0};

    /** 朋友圈发图：拍照路径与选中的图片 */
    public static String friend_image_path = "";
    /**
     * Shared static list, so selected images stay here for the life of the process until something
     * clears it.
     */
    public static ArrayList<ImageItem> friend_image_items = new ArrayList<ImageItem>();

    /**
     * Shared formatter instances; none is given a locale or time zone, so each uses the device
     * defaults.
     */
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static DateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static DateFormat dateFormat2 = new SimpleDateFormat("yyyy.MM.dd");
    public static DateFormat dateFormat3 = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Zero-padded month and day, e.g. March 5 renders as "03月05日".
     */
    public static DateFormat dateFormat4 = new SimpleDateFormat("MM月dd日");
    public static DateFormat dateFormat5 = new SimpleDateFormat("HH:mm");
    public static DateFormat dateFormat6 = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat dateFormat7 = new SimpleDateFormat("yyyy年MM月dd日");
    public static DateFormat dateFormat8 = new SimpleDateFormat("yyyy-MM-dd");
    public static DateFormat dateFormat9 = new SimpleDateFormat("MM-dd");
    /**
     * A single "M" gives the month without padding, e.g. "3" for March and "11" for November.
     */
    public static DateFormat dateFormat10 = new SimpleDateFormat("M");
    public static DateFormat dateFormat11 = new SimpleDateFormat("yyyy");
    public static DateFormat dateFormat12 = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * Always exactly one decimal digit, e.g. 3.456 gives "3.5" and 12 gives "12.0".
     */
    public static DecimalFormat dfkm = new DecimalFormat("0.0");

    /**
     * 弹出泡泡，可在任意线程调用
     */
    public static void displayToast(final String msg, final Context context) {
        // A null context returns silently, so callers need not check it first.
        if (context == null) {
            return;
        }
        // A toast must be shown from a thread with a Looper; off the main thread, the call is
        // posted to the main looper instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 弹出泡泡，code 1 为网络或服务器错误，msg 为空时显示通用提示
     */
    public static void displayToast(String msg, Context context, int code) {
        // Only code 1 with a null or empty msg gets the generic network-failure text; other codes
        // pass msg through unchanged, even when it is null.
        if (code == 1 && (msg == null || msg.equals(""))) {
            msg = "网络连接失败，请稍后重试";
        }
        displayToast(msg, context);
    }

    /**
     * Uses the same path as displayToast, so it may be called from any thread.
     */
    public static void showMsg(String msg, Context context) {
        displayToast(msg, context);
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void showMsg(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        // Unlike displayToast, this shows directly with no switch to the main thread; any duration
        // other than LENGTH_LONG falls back to short.
        Toast.makeText(context, msg, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * 普通图片的加载配置
     */
    public static DisplayImageOptions getImageLoader() {
        // The same placeholder drawable is used for loading, empty URI and failure; images are
        // cached in memory and on disk and rotated by their EXIF data.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131165496)
                .showImageForEmptyUri(2131165496)
                .showImageOnFail(2131165496)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * 圆形头像的加载配置
     */
    public static DisplayImageOptions getCircleImageLoader() {
        // Same caching and placeholder scheme as getImageLoader, with one difference:
        // CircleBitmapDisplayer crops each bitmap to a circle.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(2131165540)
                .showImageForEmptyUri(2131165540)
                .showImageOnFail(2131165540)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    /**
     * 手机号中间四位显示为 *
     */
    public static String getPhoneFormat(String phone) {
        // Null gives "", and a string shorter than 11 characters comes back unchanged. Otherwise
        // the first 3 and last 4 characters are kept, e.g. "13812345678" gives "138****5678".
        if (phone == null) {
            return "";
        }
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isMobileNO(String mobile) {
        // Requires exactly 11 digits, starting with 1 and then a digit from 3 to 9, e.g.
        // "13912345678" passes and "12912345678" fails.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 由出生年份计算年龄
     */
    public static int getAge(int year) {
        // Plain difference of years with no check of the birthday, so someone born late in the
        // year is counted a full year older from January.
        return Calendar.getInstance().get(Calendar.YEAR) - year;
    }

    /**
     * 1 男 2 女
     */
    public static String getGenderName(int gender) {
        if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        // Any value other than 1 or 2 gives an empty string.
        return "";
    }

    /**
     * 由身高（厘米）计算步长（厘米）并保存到 stepLendth
     */
    public static double getStepLength(int height) {
        // A positive height overwrites the shared stepLendth, e.g. 170 gives 76.5. Zero or a
        // negative height keeps the previous value.
        if (height > 0) {
            stepLendth = height * 0.45;
        }
        return stepLendth;
    }

    /**
     * value / divisor，保留 scale 位小数
     */
    public static double div(int value, int divisor, int scale) {
        // Rounds half up, e.g. div(10, 3, 2) gives 3.33 and div(2, 3, 1) gives 0.7. A divisor of 0
        // makes BigDecimal throw ArithmeticException.
        return new BigDecimal(value).divide(new BigDecimal(divisor), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 秒数格式化为 H:mm:ss
     */
    public static String formatMillisecond3(long seconds) {
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        // Minutes and seconds are zero-padded but hours are not, and hours are not capped at 24,
        // e.g. 3725 gives "1:02:05".
        return h + ":" + (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
    }

    /**
     * 秒数格式化为 x小时x分 / x分x秒 / x秒
     */
    public static String formatMillisecond4(int seconds) {
        // Once an hour is reached, seconds are dropped: 3725 gives "1小时2分", 125 gives "2分5秒" and
        // 45 gives "45秒".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return h + "小时" + m + "分";
        } else if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }

    /**
     * 秒数中的整小时数
     */
    public static String formatHours(long seconds) {
        // Whole hours only, e.g. 3725 gives "1".
        return "" + seconds / 3600;
    }

    /**
     * 秒数去掉整小时后的分钟数
     */
    public static String formatMinutes(long seconds) {
        // Minutes left after removing whole hours, e.g. 3725 gives "2".
        return "" + (seconds % 3600) / 60;
    }

    /**
     * 秒数换算为分钟，保留 scale 位小数
     */
    public static String getMinuteString(double seconds, int scale) {
        // Rounds half up and toPlainString avoids exponent notation, e.g. 90 seconds at scale 1
        // gives "1.5".
        return new BigDecimal(seconds).divide(new BigDecimal(60), scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static void hideSoftKeyboard(View view, Context context) {
        if (view == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Works from the view's window token, so any view in the same window can be passed,
            // not only the focused one.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftKeyboard(EditText editText, Context context) {
        if (editText == null || context == null) {
            return;
        }
        // The field is made focusable before requestFocus, because focus cannot be taken otherwise
        // and the keyboard would have no target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 只允许输入可见的 ASCII 字符（不含空格、中文和表情），保留输入框原来的输入类型
     */
    public static void setKeyListener(final EditText editText) {
        // Read before the listener is replaced, because setKeyListener makes the field adopt the
        // new listener's input type.
        final int inputType = editText.getInputType();
        // Codes 0x21 to 0x7e inclusive make 94 characters: printable ASCII without the space.
        final char[] accepted = new char[0x7e - 0x21 + 1];
        for (int i = 0; i < accepted.length; i++) {
            accepted[i] = (char) (0x21 + i);
        }
        editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return accepted;
            }

            @Override
            public int getInputType() {
                // TYPE_NULL would bring up no soft keyboard, so in that case plain text is
                // reported instead.
                return inputType != InputType.TYPE_NULL ? inputType : InputType.TYPE_CLASS_TEXT;
            }
        });
    }

    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Returns false when there is no manager, no active network, or the active network is not
        // connected.
        return info != null && info.isConnected();
    }

    /**
     * 是否安装了指定包名的应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags of 0 only test whether the package exists; NameNotFoundException turns into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 按所有行的高度设置 listview 的高度（用于嵌在 ScrollView 或列表项中的列表）
     */
    public static void setListViewHeight(Context context, ListView listView) {
        // A list with no adapter keeps its current height.
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Each row is measured up to the full screen width, not the list's own width, with
        // unspecified height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, e.g. 3 rows of 100 px with a 2 px divider give 304. An
        // empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * type 大于 0 时按第一行的高度乘以行数计算，否则逐行累加
     */
    public static void setListViewHeight(Context context, ListView listView, int type) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A positive type measures only row 0 and multiplies its height by the count, so it fits
        // lists whose rows are all the same height, e.g. 5 rows of 80 px with a 1 px divider give
        // 404.
        if (type > 0) {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context), View.MeasureSpec.AT_MOST);
            int count = adapter.getCount();
            int totalHeight = 0;
            if (count > 0) {
                View listItem = adapter.getView(0, null, listView);
                listItem.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight = listItem.getMeasuredHeight() * count;
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
            listView.setLayoutParams(params);
        } else {
            setListViewHeight(context, listView);
        }
    }

    /**
     * 按行数设置 gridview 的高度，每行取该行第一项的高度
     */
    public static void setGridViewHeight(Context context, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A non-positive column count, as with AUTO_FIT, falls back to 1.
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int count = adapter.getCount();
        // Ceiling division, e.g. 7 items in 3 columns make 3 rows.
        int rows = (count + columns - 1) / columns;
        // Each cell is measured at most at the screen width divided by the number of columns.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(getScreenWidth(context) / columns, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            // Only the first item of each row is measured, e.g. indices 0, 3 and 6 for 3 columns.
            View item = adapter.getView(i * columns, null, gridView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Vertical spacing is added between rows only, not above or below them.
        params.height = totalHeight + gridView.getVerticalSpacing() * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    private static int getScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Full display width in pixels.
        return dm.widthPixels;
    }

    // ------------------------- 本地步行/跑步记录 -------------------------

    private static String walkrunKey(String userId, int type2) {
        // One stored list per user and type2 pair, e.g. user "12" with type2 1 uses
        // "walkrun_12_1".
        return "walkrun_" + userId + "_" + type2;
    }

    /**
     * A missing or empty string, or a null result from Gson, gives a new empty list, so callers
     * never receive null.
     */
    private static List<PostUserWalkrunRequest> readWalkruns(Context context, String userId, int type2) {
        SharedPreferences sp = context.getSharedPreferences(shareSportString, Context.MODE_PRIVATE);
        String json = sp.getString(walkrunKey(userId, type2), null);
        List<PostUserWalkrunRequest> list = null;
        if (json != null && !json.equals("")) {
            list = new Gson().fromJson(json, new TypeToken<List<PostUserWalkrunRequest>>() {
            }.getType());
        }
        if (list == null) {
            list = new ArrayList<PostUserWalkrunRequest>();
        }
        return list;
    }

    private static void writeWalkruns(Context context, String userId, int type2, List<PostUserWalkrunRequest> list) {
        SharedPreferences sp = context.getSharedPreferences(shareSportString, Context.MODE_PRIVATE);
        // The whole list is re-serialized each time, and commit writes synchronously on the
        // calling thread.
        sp.edit().putString(walkrunKey(userId, type2), new Gson().toJson(list)).commit();
    }

    /**
     * 保存本地运动记录：状态 1（开始）新增一条记录，其余状态更新最后一条记录；每次都追加一个轨迹点
     */
    public static synchronized void saveUserSportData(Context context, String userId, int type2,
                                                      PostUserWalkrunRequest request, Walkrun walkrun) {
        List<PostUserWalkrunRequest> list = readWalkruns(context, userId, type2);
        // A new record is created for status 1, or when nothing is stored yet, so the first save
        // for a key always appends even if its status is not 1.
        if (request.getSportStatus() == 1 || list.isEmpty()) {
            if (request.getWalk() == null) {
                request.setWalk(new ArrayList<Walkrun>());
            }
            request.getWalk().add(walkrun);
            // The index equals the record's position in the list, e.g. the third record gets 2,
            // matching the index updateWalkrunByIndex takes.
            request.setSportIndex(list.size());
            list.add(request);
        } else {
            // Every other status copies progress onto the last record. End is replaced only when
            // non-null, so an earlier end survives updates that carry none.
            PostUserWalkrunRequest last = list.get(list.size() - 1);
            last.setDuration(request.getDuration());
            last.setStep(request.getStep());
            last.setKilo(request.getKilo());
            last.setSportStatus(request.getSportStatus());
            if (request.getEnd() != null) {
                last.setEnd(request.getEnd());
            }
            if (last.getWalk() == null) {
                last.setWalk(new ArrayList<Walkrun>());
            }
            // Both branches append exactly one track point per call.
            last.getWalk().add(walkrun);
        }
        writeWalkruns(context, userId, type2, list);
    }

    /**
     * 更新一条本地运动记录的提交状态
     *
     * @param index          记录索引，-1 为最后一条
     * @param code           1 记录作废（时间太短），2 截图已上传，3 已提交到服务器
     * @param localImagePath 本地截图路径，空则不改
     * @param imageId        服务器图片 id，0 则不改
     */
    public static synchronized void updateWalkrunByIndex(Context context, String userId, int type2, int index,
                                                         int code, String localImagePath, int imageId) {
        List<PostUserWalkrunRequest> list = readWalkruns(context, userId, type2);
        // Any negative index selects the last record; an empty list or an out-of-range index
        // returns without writing.
        int i = index < 0 ? list.size() - 1 : index;
        if (i < 0 || i >= list.size()) {
            return;
        }
        PostUserWalkrunRequest record = list.get(i);
        // The commit code is always replaced; the image path and cover change only when a value is
        // supplied.
        record.setSportcommit(code);
        if (localImagePath != null && !localImagePath.equals("")) {
            record.setLocalImagePath(localImagePath);
        }
        if (imageId > 0) {
            record.setCover(imageId);
        }
        writeWalkruns(context, userId, type2, list);
    }

    /**
     * 读取本地运动记录
     *
     * @param flag 0 全部；1 已结束、未作废且未提交到服务器的记录
     */
    public static synchronized List<PostUserWalkrunRequest> getUserSportData(Context context, String userId,
                                                                             int type2, int flag) {
        List<PostUserWalkrunRequest> list = readWalkruns(context, userId, type2);
        // Flag 0 returns everything; any other flag applies the filter below.
        if (flag == 0) {
            return list;
        }
        List<PostUserWalkrunRequest> result = new ArrayList<PostUserWalkrunRequest>();
        for (PostUserWalkrunRequest record : list) {
            // Keeps finished records (status 4) whose commit code is neither 1 (discarded) nor 3
            // (submitted), so records with code 0 or 2 still count as pending.
            if (record.getSportStatus() == 4 && record.getSportcommit() != 1 && record.getSportcommit() != 3) {
                result.add(record);
            }
        }
        return result;
    }

    // ------------------------- 本地器械运动记录 -------------------------

    private static String deviceSportKey(String userId) {
        // Unlike walk/run records, there is one list per user with no type dimension.
        return "device_" + userId;
    }

    private static JsonArray readDeviceSports(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences(shareSportString, Context.MODE_PRIVATE);
        String json = sp.getString(deviceSportKey(userId), null);
        if (json != null && !json.equals("")) {
            JsonElement element = new JsonParser().parse(json);
            if (element.isJsonArray()) {
                return element.getAsJsonArray();
            }
        }
        // An empty string, a missing key or JSON that is not an array all give a new empty array.
        return new JsonArray();
    }

    private static void writeDeviceSports(Context context, String userId, JsonArray array) {
        SharedPreferences sp = context.getSharedPreferences(shareSportString, Context.MODE_PRIVATE);
        sp.edit().putString(deviceSportKey(userId), array.toString()).commit();
    }

    /**
     * 保存本地器械运动记录：type 1（开始）新增一条记录，其余替换最后一条（保留开始时间）。
     * 每条记录带 localStatus，0 为待提交。
     */
    public static synchronized void saveUserDeviceSportData(Context context, String userId, GetSportScanningRequest request) {
        JsonArray array = readDeviceSports(context, userId);
        // The request becomes a JSON tree so localStatus can be attached; every save resets it to
        // 0, meaning pending.
        JsonObject record = new Gson().toJsonTree(request).getAsJsonObject();
        record.addProperty("localStatus", 0);
        // A missing type counts as 0, which replaces the last record.
        int type = record.has("type") ? record.get("type").getAsInt() : 0;
        if (type == 1 || array.size() == 0) {
            array.add(record);
        } else {
            JsonObject last = array.get(array.size() - 1).getAsJsonObject();
            // A replacement with no start_time inherits it from the record it replaces; by default
            // Gson leaves out null fields, so a null start time is absent here.
            if (!record.has("start_time") && last.has("start_time")) {
                record.add("start_time", last.get("start_time"));
            }
            // The last record is replaced whole rather than merged, so any field held only by the
            // old record, other than start_time, is lost.
            array.set(array.size() - 1, record);
        }
        writeDeviceSports(context, userId, array);
    }

    /**
     * 设置一条本地器械运动记录的状态
     *
     * @param index -1 为最后一条
     * @param value 1 已处理（已提交或不记录）
     */
    public static synchronized void updateDeviceSportByIndex(Context context, String userId, int index, int value) {
        JsonArray array = readDeviceSports(context, userId);
        // Same index rules as updateWalkrunByIndex: a negative index selects the last record, and
        // out-of-range does nothing.
        int i = index < 0 ? array.size() - 1 : index;
        if (i < 0 || i >= array.size()) {
            return;
        }
        // addProperty overwrites any existing localStatus.
        array.get(i).getAsJsonObject().addProperty("localStatus", value);
        writeDeviceSports(context, userId, array);
    }

    /**
     * 读取本地器械运动记录
     *
     * @param flag 0 全部；其它 只返回待提交的记录
     */
    public static synchronized List<GetSportScanningRequest> getUserDeviceSportData(Context context, String userId, int flag) {
        JsonArray array = readDeviceSports(context, userId);
        List<GetSportScanningRequest> list = new ArrayList<GetSportScanningRequest>();
        Gson gson = new Gson();
        for (JsonElement element : array) {
            JsonObject record = element.getAsJsonObject();
            // Records without localStatus are treated as pending (0).
            int status = record.has("localStatus") ? record.get("localStatus").getAsInt() : 0;
            if (flag == 0 || status == 0) {
                // Gson maps the record back into the model; the localStatus key is dropped unless
                // the class declares a matching field.
                list.add(gson.fromJson(record, GetSportScanningRequest.class));
            }
        }
        return list;
    }
}
