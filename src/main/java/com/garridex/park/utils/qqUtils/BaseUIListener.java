/*
 * Implements the Tencent SDK's IUiListener. Non-empty JSONObject responses go to doComplete, which
 * does nothing unless a subclass overrides it; any other response is only logged. Errors and
 * cancellations show a toast through Constants.displayToast, which moves to the main thread and
 * does nothing for a null context.
 */
package com.garridex.park.utils.qqUtils;

import android.content.Context;

import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ 接口回调的基类：返回 JSON 时交给 doComplete，出错和取消时提示
 */
public class BaseUIListener implements IUiListener {

    private static final String TAG = "BaseUIListener";
    private Context mContext;

    public BaseUIListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onComplete(Object response) {
        if (response instanceof JSONObject && ((JSONObject) response).length() > 0) {
            doComplete((JSONObject) response);
        } else {
            LogUtils.e(TAG, "onComplete: 返回为空");
        }
    }

    protected void doComplete(JSONObject values) {
    }

    @Override
    public void onError(UiError e) {
        LogUtils.e(TAG, "onError: " + e);
        // errorDetail is preferred, with errorMessage as the fallback; a null error gives empty
        // text.
        String why = e == null ? "" : e.errorDetail != null ? e.errorDetail : e.errorMessage;
        Constants.displayToast("onError: " + why, mContext);
    }

    @Override
    public void onCancel() {
        Constants.displayToast("onCancel", mContext);
    }
}
