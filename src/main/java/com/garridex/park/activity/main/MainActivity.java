/*
 * Hosts four fragment pages in a ViewPager that is driven by a bottom NavigationTabBar. initUI
 * builds the fragment list and the tab models in the same order, so tab i shows page i. A
 * page-change listener refreshes FindFragment when the user arrives from page 0, and refreshes
 * UserFragment on every arrival at page 3. It keeps the previous page index in checkIndex. The
 * back key must be pressed twice within 2000 ms to finish the activity, and setSelected lets
 * callers switch pages by index.
 */
package com.garridex.park.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.find.fragment.FindFragment;
import com.garridex.park.activity.live.fragment.LiveFragment;
import com.garridex.park.activity.main.fragment.MainFragment;
import com.garridex.park.activity.user.fragment.UserFragment;
import com.garridex.park.adapter.FragmentAdapter;
import com.garridex.park.main.LoginActivity;
import com.garridex.park.main.NetConnectedReceiver;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.LogUtils;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:主界面及底部Tab布局
 */
public class MainActivity extends BaseActivity implements MainFragment.IAtSettingFragment {
    //支持Fragment的V4包
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
     * the first press always takes the toast branch, because currentTimeMillis minus 0 exceeds
     * 2000.
     */
    private long mExitTime;
    /**
     * 当前页面标识
     */
    private int checkIndex = 0;
    private NetConnectedReceiver netconnect = new NetConnectedReceiver();
    /**
     * The home page of the pager, added in initUI; its button callback is set in onCreate.
     */
    private MainFragment mainFragment = new MainFragment();
    /**
     * Filled by ButterKnife.bind in onCreate; it is null before that call.
     */
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.navigation_tab_bar)
    NavigationTabBar navigationTabBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this line
        // must stay above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        // Bind after setContentView so the layout's views exist, and before initUI, which
        // dereferences viewpager and navigationTabBar.
        ButterKnife.bind(this);
        initUI();
        //创建FragmentManager对象
        fragmentManager = getSupportFragmentManager();
        //创建开启事物
        fragmentTransaction = fragmentManager.beginTransaction();
        // The callback starts its own transaction and replaces the contents of the R.id.viewpager
        // container with a fresh MainFragment, then commits it immediately.
        mainFragment.setOnButtonClick(new MainFragment.OnButtonClick() {
            @Override
            public void onClick(View v) {
                fragmentManager.beginTransaction().replace(R.id.viewpager, new MainFragment()).commit();
            }
        });
        AppManager.getAppManager().addActivity(this);
        userInfo = vendingServiceApi.getLoginInfo(context);

    }

    private void intentlogin() {
        Intent intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
    }

    private void initUI() {

        // List order fixes the page indices: 0 main, 1 find, 2 live, 3 user. onPageSelected casts
        // adapter items by these indices, so reordering the list makes those casts throw
        // ClassCastException.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(mainFragment);
        fragments.add(new FindFragment());
        fragments.add(new LiveFragment());
        fragments.add(new UserFragment());
        final FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // One model per page, added in the same order as the fragments so each tab lines up with
        // its page. Every model is given white as its color.
        final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_main_grey),
                        Color.parseColor("#ffffff"))
                        .title(getString(R.string.frag_main_text1))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_find_grey),
                        Color.parseColor("#ffffff"))
                        .title(getString(R.string.frag_main_text2))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_live_grey),
                        Color.parseColor("#ffffff"))
                        .title(getString(R.string.frag_main_text3))
                        .build()
        );
        models.add(
                new NavigationTabBar.Model.Builder(
                        getResources().getDrawable(R.drawable.ic_user_grey),
                        Color.parseColor("#ffffff"))
                        .title(getString(R.string.frag_main_text4))
                        .build()
        );
        navigationTabBar.setModels(models);
        // Attaches the bar to the pager and starts on index 0, the same value checkIndex starts
        // with.
        navigationTabBar.setViewPager(viewpager, 0);
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                LogUtils.e(TAG, "--------------position:" + position);
                // Example: moving from page 0 to page 1 calls FindFragment.update(), but moving
                // from page 2 to page 1 does not, because checkIndex is then 2. Page 3 refreshes
                // on every arrival, whichever page came before.
                if (position == 1) {
                    LogUtils.e(TAG, "--------------checkIndex:" + checkIndex);
                    //从首页切换过来时更新
                    if (checkIndex == 0) {
                        ((FindFragment) adapter.getItem(position)).update();
                    }
                }
                if (position == 3) {
                    ((UserFragment) adapter.getItem(position)).update();
                }
                // Recorded after the checks so that the checks above see the page being left, not
                // the new one.
                checkIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Trace: a first press at time t shows the toast and sets mExitTime to t. A second
            // press at t+1500 gives a gap of 1500, which is not over 2000, so the activity
            // finishes. A press at t+2500 shows the toast again and restarts the window.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also close the
            // activity on the first press.
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // The menu key is consumed and does nothing.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onQuery(String name) {

    }

    /**
     * id is a page index in the initUI order (0 to 3), not a view id.
     */
    public void setSelected(int id) {
        viewpager.setCurrentItem(id);
    }


}
