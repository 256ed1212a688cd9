/*
 * Screen that shows a title taken from the launching Intent's "name" extra and closes itself when
 * the back area is tapped.
 */
package com.garridex.park.main;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;

/**
 * 暂未开放的功能页：只显示标题（extra "name"）和提示
 */
public class EmptyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before setContentView, because Android accepts window features only
        // before the content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_empty);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // A missing extra makes getStringExtra return null, and the TextView then shows an empty
        // title.
        tv_title.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.rela_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
