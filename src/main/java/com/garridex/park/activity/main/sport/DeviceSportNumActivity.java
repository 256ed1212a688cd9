/*
 * Shows a countdown, then opens DeviceSportActivity with the extras this screen received and
 * finishes itself. A Runnable reposts itself every second on handler. On each tick where num is
 * above 1, it queues a message and decrements num, and the handler then writes num into text_num.
 */
package com.garridex.park.activity.main.sport;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;

public class DeviceSportNumActivity extends BaseActivity {
    @BindView(R.id.text_num)
    TextView text_num;

    /**
     * Starts at 3. The message is handled after num-- has run, so the ticks at 1 s and 2 s show 2
     * and 1, and the tick at 3 s, with num at 1, launches the next screen.
     */
    private int num = 3;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The text is only written while context is non-null.
            if (context != null) {
                text_num.setText(num+"");
            }
        }
    };
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_device_sport_num);
        ButterKnife.bind(this);

        runnable = new Runnable() {
            @Override
            public void run() {
                if (num>1) {
                    // The message carries nothing the handler reads; it only schedules the redraw
                    // on a later pass of the main loop.
                    DeviceSportNumActivity.this.sendMessage(1, 0);
                    num--;
                    handler.postDelayed(this,1000);
                } else {
                    Intent intent = new Intent(context,DeviceSportActivity.class);
                    // If the starting intent lacks these extras, the int extras fall back to 0 and
                    // the string extras come through as null.
                    intent.putExtra("cat_id", getIntent().getIntExtra("cat_id",0));
                    intent.putExtra("device_id", getIntent().getIntExtra("device_id",0));
                    intent.putExtra("device_id_code", getIntent().getStringExtra("device_id_code"));
                    intent.putExtra("device_name", getIntent().getStringExtra("device_name"));
                    intent.putExtra("ble_id", getIntent().getIntExtra("ble_id",0));
                    startActivity(intent);
                    // Finishing here keeps the spent countdown off the back stack.
                    DeviceSportNumActivity.this.finish();
                }
            }
        };
        handler.postDelayed(runnable,1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the countdown cancels it, so no session starts.
        handler.removeCallbacks(runnable);
    }

    /**
     * 自定义handle
     * @param what
     * @param obj
     */
    private void sendMessage(int what, Object obj) {
        // The only call sends what 1 with obj 0, and the handler reads neither field.
        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }
}
