/*
 * Shows a screen titled with the integral_title string, hides the header's right-hand button and
 * image, and closes when the back area is tapped. ButterKnife fills the view fields right after
 * the layout is set, so any use of those fields has to come after bind.
 */
package com.garridex.park.user;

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
    private Context context;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_back)
    RelativeLayout relaBack;
    @BindView(R.id.tv_btn)
    TextView tvBtn;
    @BindView(R.id.tv_img)
    ImageView tvImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.integral_title));
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.GONE);
        context = this;
    }


    /**
     * Only rela_back is wired to this method, and finish removes the screen from the back stack.
     */
    @OnClick({R.id.rela_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
        }
    }
}
