/*
 * Shows a screen built from the activity_device_info layout, with no views, listeners or data
 * loading of its own.
 */
package com.garridex.park.user;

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
