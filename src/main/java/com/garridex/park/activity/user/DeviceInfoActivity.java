/*
 * Shows the device info screen; on creation it only inflates its layout and holds no state or
 * click handlers.
 */
package com.garridex.park.activity.user;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garridex.park.R;

public class DeviceInfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
    }
}
