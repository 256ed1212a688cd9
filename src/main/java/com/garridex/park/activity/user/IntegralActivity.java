/*
 * Shows a titled screen with a back control. On creation it sets the title text and hides the
 * header's extra button and image. The screen closes only through the back view.
 */
package com.garridex.park.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;

public class IntegralActivity extends BaseActivity {

    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before setContentView, because Android rejects window
        // feature requests once content has been set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral);
        // Binding has to follow setContentView so that the layout's views exist to be looked up.
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.integral_title));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.GONE);
        context = this;
    }

    @OnClick(R.id.rela_back)
    public void onClick(View view) {
        if (view.getId() == R.id.rela_back) {
            finish();
        }
    }
}
