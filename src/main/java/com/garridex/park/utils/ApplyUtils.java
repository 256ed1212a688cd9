/*
 * Static helpers and shared data used across screens. It covers dp conversion and toasts,
 * installed-app checks by package name, trimming text to a line count, sizing a grid to its rows,
 * and facility types stored in SharedPreferences as JSON. It also covers event type and status
 * lookups, and a search history kept as a JSON array per preferences file and key. The lists and
 * arrays are public static fields, so any caller can replace or change them. Stored JSON is parsed
 * again on each call.
 */
package com.garridex.park.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.garridex.park.api.model.Abstract;
import com.garridex.park.api.model.AttrInfo;
import com.garridex.park.api.model.CorpInfo;
import com.garridex.park.api.model.CpntAttrBind;
import com.garridex.park.api.model.CpntMType;
import com.garridex.park.api.model.DataInfo3;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 应用里通用的数据与方法
 */
public class ApplyUtils {

    /** 场馆所属组织（城市）列表，由首页设置 */
    public static List<CorpInfo> stadiumCorpList = new ArrayList<CorpInfo>();
    /** 健身器材列表，由运动页设置 */
    public static List<DataInfo3> pDeviceInfos = new ArrayList<DataInfo3>();

    /** 赛事状态，状态值为下标加1 */
    public static String[] eventStatuss = new String[]{"报名中", "即将开始", "进行中", "已结束"};
    /** 赛事类型，类型值为下标加1 */
    public static String[] eventTypes = new String[]{"体育赛事", "健身活动", "运动培训", "其他"};

    /** 距开始不足这些天为“即将开始” */
    private static final int EVENT_SOON_DAYS = 3;

    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15.0 + 0.5, which is 15; 3dp
        // gives 4.5 + 0.5, which is 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void showMsg(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.qqlite");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only signal for not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 截取文字使其在 textView 中最多显示 lines 行，超出部分以“...”结尾
     *
     * @param margin textView 未布局时，屏幕宽度再减去的左右边距（dp）
     */
    public static String getLineString(Activity activity, TextView textView, String text, int lines, float margin) {
        if (text == null) {
            return "";
        }
        // Uses the laid-out content width. Before layout getWidth is 0, so the screen width minus
        // the given margin and the padding is used instead.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            width = dm.widthPixels - dip2px(activity, margin)
                    - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        // There is nothing to fit into, so the text is returned unchanged.
        if (width <= 0 || lines <= 0) {
            return text;
        }
        TextPaint paint = textView.getPaint();
        int start = 0;
        for (int line = 0; line < lines; line++) {
            if (start >= text.length()) {
                return text;
            }
            int count = paint.breakText(text, start, text.length(), true, width, null);
            // Zero fits when even one character is wider than the line; the text is then cut at
            // the end of the previous lines.
            if (count <= 0) {
                return text.substring(0, start);
            }
            int newline = text.indexOf('\n', start);
            // A newline inside the fitting span ends the line early, and count includes the
            // newline so the next line starts after it.
            if (newline >= 0 && newline < start + count) {
                count = newline - start + 1;
            }
            if (line == lines - 1 && start + count < text.length()) {
                String end = "...";
                int lastCount = paint.breakText(text, start, text.length(), true, width - paint.measureText(end), null);
                return text.substring(0, start + Math.max(lastCount, 0)) + end;
            }
            start += count;
        }
        // Reached when the text ends exactly at the end of the last allowed line.
        return text;
    }

    /**
     * 按行数设置 gridview 的高度，每行取该行第一项的高度
     *
     * @param spacing 行间距（dp）
     */
    public static void setGridViewHeight(Context context, GridView gridView, int spacing) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null) {
            return;
        }
        // A non-positive column count is treated as one column.
        int columns = gridView.getNumColumns() > 0 ? gridView.getNumColumns() : 1;
        int count = adapter.getCount();
        // Ceiling division: 7 items in 3 columns gives (7 + 2) / 3 = 3 rows.
        int rows = (count + columns - 1) / columns;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each item is measured with at most an equal share of the screen width; the grid's
        // padding and spacing are not subtracted.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels / columns, View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < rows; i++) {
            // A new item view is built with no convertView only to be measured; it is never
            // attached to the grid.
            View item = adapter.getView(i * columns, null, gridView);
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Spacing goes only between rows: 3 rows with 8dp spacing at density 2 add 2 × 16 = 32 px.
        params.height = totalHeight + dip2px(context, spacing) * Math.max(rows - 1, 0);
        gridView.setLayoutParams(params);
    }

    // ------------------------- 设施类型 -------------------------

    /**
     * 登录时保存在本地的全部设施二级类型
     */
    public static List<CpntMType> getCpntMTypes(Context context) {
        SharedPreferences sp = context.getSharedPreferences("sharedCpntTypeText", Context.MODE_PRIVATE);
        String json = sp.getString("cpntmtypes", null);
        List<CpntMType> list = null;
        if (json != null && !json.equals("")) {
            list = new Gson().fromJson(json, new TypeToken<List<CpntMType>>() {
            }.getType());
        }
        // Gson returns null for JSON null, and the fallback makes sure callers always get a list.
        if (list == null) {
            list = new ArrayList<CpntMType>();
        }
        return list;
    }

    /**
     * 按二级类型id查设施类型，没有时返回 null
     */
    public static CpntMType getCpntMTypes(Context context, int cpnt_m_type) {
        for (CpntMType cpntMType : getCpntMTypes(context)) {
            // Stored ids are strings, so the int is compared as its decimal text, and the first
            // match wins.
            if (("" + cpnt_m_type).equals(cpntMType.getCpnt_m_type())) {
                return cpntMType;
            }
        }
        return null;
    }

    public static String getCpntMName(Context context, int cpnt_m_type) {
        CpntMType cpntMType = getCpntMTypes(context, cpnt_m_type);
        if (cpntMType == null || cpntMType.getCpnt_m_name() == null) {
            // An unknown type and a missing name both give an empty string, never null.
            return "";
        }
        return cpntMType.getCpnt_m_name();
    }

    /**
     * 标出属性选项中被选中的项，并把数值填入选中项的 value1 / value2。
     *
     * @param attrs     属性的全部选项（名称 + 含 "value" 占位的说明）
     * @param valueName 选中项的名称，以 "," 分隔
     * @param value     选中项依次对应的数值，以 "," 分隔；类型 4 的一项有两个数值，以 "、" 分隔
     * @param type      属性类型，4/5/6 为选项类型
     * @return 新的 CpntAttrBind：getAttr() 为带数值的选项，getCheckIds() 为选中项的下标
     */
    public static CpntAttrBind getCpntAttrCheckId(List<AttrInfo> attrs, String valueName, String value, int type) {
        CpntAttrBind bind = new CpntAttrBind();
        Set<Integer> checkIds = new HashSet<Integer>();
        bind.setCheckIds(checkIds);
        if (attrs == null) {
            return bind;
        }
        // Splitting with limit -1 keeps trailing empty fields, so "a,b," gives three entries and
        // names stay aligned by position with values.
        String[] names = (valueName == null || valueName.equals("")) ? new String[0] : valueName.split(",", -1);
        String[] values = (value == null || value.equals("")) ? new String[0] : value.split(",", -1);
        Gson gson = new Gson();
        List<AttrInfo> result = new ArrayList<AttrInfo>();
        for (int k = 0; k < attrs.size(); k++) {
            AttrInfo attrInfo = attrs.get(k);
            // Each option becomes a Gson JsonObject so value properties can be added, and it is
            // read back into a new AttrInfo; the objects in attrs are not changed.
            JsonObject obj = gson.toJsonTree(attrInfo).getAsJsonObject();
            for (int n = 0; n < names.length; n++) {
                // Names from valueName are trimmed but option names are not. The first matching
                // position n chooses which value is used.
                if (attrInfo.getName() != null && attrInfo.getName().equals(names[n].trim())) {
                    checkIds.add(k);
                    // Missing values become an empty string. Example with type 4, names "A,B" and
                    // values "1、2,3": A gets value1 1 and value2 2; B gets value1 3 and value2
                    // empty.
                    String v = n < values.length ? values[n].trim() : "";
                    if (type == 4) {
                        String[] two = v.split("、", -1);
                        obj.addProperty("value1", two[0].trim());
                        obj.addProperty("value2", two.length > 1 ? two[1].trim() : "");
                    } else {
                        obj.addProperty("value1", v);
                    }
                    break;
                }
            }
            // Unmatched options are copied too, so result keeps the size and order of attrs, and
            // checkIds index into it.
            result.add(gson.fromJson(obj, AttrInfo.class));
        }
        bind.setAttr(result);
        return bind;
    }

    // ------------------------- 赛事 -------------------------

    /**
     * 类型 1.. 对应 eventTypes
     */
    public static String getEventTypeName(int type) {
        // Type 2 gives eventTypes[1]; 0, negatives and values past the array give an empty string.
        if (type >= 1 && type <= eventTypes.length) {
            return eventTypes[type - 1];
        }
        return "";
    }

    /**
     * 由赛事开始时间得出状态：开始日在今天之前为 4（已结束），今天为 3（进行中），
     * 不足 EVENT_SOON_DAYS 天为 2（即将开始），其余为 1（报名中）
     */
    public static int getEventStatusName(Abstract abstractInfo) {
        if (abstractInfo == null || abstractInfo.getEvent_start_time() == null) {
            return 1;
        }
        Date start;
        try {
            // A parse failure is treated like a missing start time and gives status 1.
            start = Constants.dateFormat.parse(abstractInfo.getEvent_start_time());
        } catch (Exception e) {
            return 1;
        }
        // Midnight today in the default time zone is the base; tomorrow and soon are midnight one
        // day and EVENT_SOON_DAYS + 1 days later.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        Calendar tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DATE, 1);
        Calendar soon = (Calendar) today.clone();
        soon.add(Calendar.DATE, EVENT_SOON_DAYS + 1);
        // Example with today as day D: a start on D-1 gives 4, any hour of D gives 3, D+1 to D+3
        // give 2, and D+4 onward gives 1.
        if (start.getTime() < today.getTimeInMillis()) {
            return 4;
        } else if (start.getTime() < tomorrow.getTimeInMillis()) {
            return 3;
        } else if (start.getTime() < soon.getTimeInMillis()) {
            return 2;
        }
        return 1;
    }

    /**
     * 状态 1.. 对应 eventStatuss
     */
    public static String getEventStatusName(int status) {
        if (status >= 1 && status <= eventStatuss.length) {
            return eventStatuss[status - 1];
        }
        return "";
    }

    // ------------------------- 搜索历史 -------------------------

    /**
     * 把 keyword 加入搜索历史（已有则移到最后），返回全部历史，最早的在前
     */
    public static List<String> localPolicySearchText(Context context, String fileName, String key, String keyword) {
        // A stored value that is not a valid JSON array has its exception printed, and any strings
        // read before the failure stay in the list.
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        List<String> list = new ArrayList<String>();
        String json = sp.getString(key, null);
        if (json != null && !json.equals("")) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A blank keyword only reads. Otherwise the trimmed word is removed once and then
        // appended, so it moves to the end, and the list is written back.
        if (keyword != null && !keyword.trim().equals("")) {
            String word = keyword.trim();
            list.remove(word);
            list.add(word);
            JSONArray array = new JSONArray();
            for (String s : list) {
                array.put(s);
            }
            // commit writes synchronously before returning; the returned list is the same list
            // that was saved.
            sp.edit().putString(key, array.toString()).commit();
        }
        return list;
    }

    /**
     * 清除搜索历史
     */
    public static void localPolicySearchText(Context context, String fileName, String key) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Removing the key makes the next read start from an empty list.
        sp.edit().remove(key).commit();
    }
}
