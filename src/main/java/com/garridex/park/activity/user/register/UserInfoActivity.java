/*
 * Collects gender, an age chosen through a birth year, height and weight through option pickers,
 * pre-selecting whatever the stored login info already holds, and sends them in an edit-user
 * request. Four fixed option lists are built in onCreate. showGenderDialog points the shared
 * beanList at one of them and records the picked index in the matching position field, where -1
 * means nothing chosen. saveTvBtn builds both the request and the in-memory login info from those
 * indices, not from the label texts, and the login info is saved only after the server answers
 * with result 0. The flag extra picks the next screen: 0 opens UserInfo2Activity, and 1 opens
 * StrengthActivity and closes this one.
 */
package com.garridex.park.activity.user.register;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.strength.StrengthActivity;
import com.garridex.park.api.model.EditUserRequest;
import com.garridex.park.api.model.EditUserResponse;
import com.garridex.park.order.ProvinceBean;
import com.garridex.park.repair.MyProgressDialog;
import com.garridex.park.utils.AppManager;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_title)
    TextView text_title;
    /**
     * Each of these four fields is bound to the id numbered one lower than its own name:
     * user_edit2 shows gender, user_edit3 the age, user_edit4 the height and user_edit5 the
     * weight.
     */
    @BindView(R.id.user_edit1)
    TextView user_edit2;
    @BindView(R.id.user_edit2)
    TextView user_edit3;
    @BindView(R.id.user_edit3)
    TextView user_edit4;
    @BindView(R.id.user_edit4)
    TextView user_edit5;
    @BindView(R.id.et_register)
    Button et_register;
    private Context context;
    private String TAG = getClass().getSimpleName();

    //性别
    private int gender = 0;
    /**
     * gender holds the stored code; 0 leaves the label empty, and 1 and 2 match the ids of the two
     * entries built in onCreate.
     */
    private List<ProvinceBean> genderList = new ArrayList<>();//性别选项
    /**
     * Each position field is an index into its list, with -1 meaning no value. getPosition fills
     * them from stored data, and a picker selection overwrites them.
     */
    private int genderPosition = -1;//默认性别

    //出生年份
    private List<ProvinceBean> yearList = new ArrayList<>();//年份选项
    private int yearPosition = -1;//默认年份

    //身高
    private List<ProvinceBean> heightList = new ArrayList<>();//身高
    private int heightPosition = -1;//默认身高
    /**
     * Default rows used when no height is stored: manHeight ends up at index 50 (170 cm) and
     * womanHeight at index 40 (160 cm) of the 120–200 list.
     */
    private int manHeight = 0;
    private int womanHeight = 0;

    //体重
    private List<ProvinceBean> weightList = new ArrayList<>();//体重
    private int weightPosition = -1;//默认体重
    /**
     * Same for weight in the 30–150 list: index 35 for 65 kg and index 20 for 50 kg.
     */
    private int manWeight = 0;
    private int womanWeight = 0;

    /**
     * Refers to, rather than copies, the list of the picker opened last; the selection listener
     * reads from it when the user confirms.
     */
    private List<ProvinceBean> beanList = new ArrayList<>();//选项数据
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        context = this;

        // 进度对话框
        mdialog = new MyProgressDialog(context, "", R.anim.animloading);

        // Must come before getPosition and the label texts further down, because all of them read
        // userInfo.
        userInfo = vendingServiceApi.getLoginInfo(context);

        /**
         * 检查读写sd卡权限
         */
        RxPermissions permissions = new RxPermissions(this);
        // Asks for storage write permission. If it is granted, the picture library's cache
        // directory is cleared; if it is refused, a toast is shown and the screen keeps working.
        // Errors are ignored.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // 用户同意，清除缓存目录
                        if (aBoolean) {

                            PictureFileUtils.deleteCacheDirFile(context);
                        } else {
                            // 用户拒绝
                            Constants.displayToast(getString(R.string.picture_jurisdiction), context);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


        // A missing extra keeps 0. Mode 1 retitles the screen, relabels the button and makes the
        // back layout visible.
        flag = getIntent().getIntExtra("flag", flag);// 0注册 1简单信息
        if (flag == 1) {
            text_title.setText("请补全信息");
            et_register.setText("提交");
            rela_back.setVisibility(View.VISIBLE);
        }

        //性别数据
        String[] names = {"男", "女"};
        // Each list is filled only while it is empty, so no entry is added twice. Gender ids start
        // at 1, so 男 is 1 and 女 is 2.
        if (genderList.size() == 0) {
            for (int i = 0; i < names.length; i++) {
                ProvinceBean bean = new ProvinceBean(i + 1, "" + names[i], "", "");
                genderList.add(bean);
            }
        }

        //出生年份
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        int cuYear = date.get(Calendar.YEAR);
        if (yearList.size() == 0) {
            // Adds one entry per year from 1918 to the current year inclusive. Id and name hold
            // the year, and the description holds the value from Constants.getAge, which
            // getPosition compares and saveTvBtn sends as the age.
            for (int i = 1918; i <= cuYear; i++) {
                ProvinceBean bean = new ProvinceBean(i, "" + i, "" + Constants.getAge(i), "");
                yearList.add(bean);
            }
        }

        //身高
        if (heightList.size() == 0) {
            // Builds 81 entries; size()-1 right after each add is that value's index, so 170 lands
            // at 170-120 = 50.
            for (int i = 120; i <= 200; i++) {
                ProvinceBean bean = new ProvinceBean(i, "" + i, "", "");
                heightList.add(bean);
                if (i == 170) {
                    manHeight = heightList.size() - 1;
                } else if (i == 160) {
                    womanHeight = heightList.size() - 1;
                }

            }
        }

        //体重
        if (weightList.size() == 0) {
            // Builds 121 entries; 65 lands at 65-30 = 35.
            for (int i = 30; i <= 150; i++) {
                ProvinceBean bean = new ProvinceBean(i, "" + i, "", "");
                weightList.add(bean);
                if (i == 65) {
                    manWeight = weightList.size() - 1;
                } else if (i == 50) {
                    womanWeight = weightList.size() - 1;
                }
            }
        }
        //修改前的信息
        gender = userInfo.getGender();
        // Runs after the lists are filled and gender is read, because it searches those lists
        // using userInfo's values.
        getPosition();

        // The other three labels always get non-empty text here, at least the unit suffix, so the
        // gender label is the one that can start empty.
        if (gender != 0) {
            user_edit2.setText(Constants.getGenderName(gender));// 性别 1 男 2 女
        }
        user_edit3.setText("" + userInfo.getAge());
        user_edit4.setText(userInfo.getHeight() + "厘米");
        user_edit5.setText(userInfo.getWeight() + "公斤");
        // Registers this activity with AppManager; UserInfo2Activity later calls AppManager's
        // finishActivity with this class.
        AppManager.getAppManager().addActivity((Activity) context);
    }

    @OnClick({R.id.rela_back, R.id.text_rela1, R.id.text_rela2, R.id.text_rela3, R.id.text_rela4, R.id.et_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rela_back:
                try {
                    AppManager.getAppManager().finishActivity(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.text_rela1://性别
                showGenderDialog(1);
                break;
            case R.id.text_rela2://出生年份
                showGenderDialog(2);
                break;
            case R.id.text_rela3://身高
                showGenderDialog(3);
                break;
            case R.id.text_rela4://体重
                showGenderDialog(4);
                break;
            case R.id.et_register:
                saveTvBtn();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In mode 1, back closes the screen through AppManager. Because false is returned without
        // calling the superclass, default Activity key handling never runs in either mode.
        if (keyCode == KeyEvent.KEYCODE_BACK && flag == 1) {
            try {
                AppManager.getAppManager().finishActivity(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Maps stored values to list indices by comparing strings: gender by id, age by description,
     * height and weight by name. A value with no match leaves its position at -1. For example, a
     * stored height of 175 gives index 55, and 210 gives -1.
     */
    private void getPosition() {
        for (int i = 0; i < genderList.size(); i++) {
            if (genderList.get(i).getId() == gender) {
                genderPosition = i;
                break;
            }
        }
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).getDescription().equals("" + userInfo.getAge())) {
                yearPosition = i;
                break;
            }
        }
        for (int i = 0; i < heightList.size(); i++) {
            if (heightList.get(i).getName().equals("" + userInfo.getHeight())) {
                heightPosition = i;
                break;
            }
        }
        for (int i = 0; i < weightList.size(); i++) {
            if (weightList.get(i).getName().equals("" + userInfo.getWeight())) {
                weightPosition = i;
                break;
            }
        }
    }

    /**
     * Opens the picker for type 1 gender, 2 age, 3 height or 4 weight. The pre-selected row is the
     * known position if there is one. Otherwise gender starts at the first entry, age at the last
     * (the current year), and height and weight at the default for the chosen gender, e.g. index
     * 50 when genderPosition is 0. With no gender chosen either, select stays 0, the first entry.
     */
    private void showGenderDialog(final int type) {
        String title = "";
        int select = 0;
        switch (type) {
            case 1:
                beanList = genderList;
                title = "性别";
                if (genderPosition == -1) {
                    select = 0;
                } else {
                    select = genderPosition;
                }
                break;
            case 2:
                beanList = yearList;
                title = "年龄（选择出生年份）";
                if (yearPosition == -1) {
                    select = yearList.size() - 1;
                } else {
                    select = yearPosition;
                }
                break;
            case 3://身高 单位 厘米

                beanList = heightList;
                title = "身高（厘米）";
                if (heightPosition == -1) {//默认
                    if (genderPosition == 0) {
                        select = manHeight;
                    } else if (genderPosition == 1) {
                        select = womanHeight;
                    }

                } else {
                    select = heightPosition;
                }
                break;
            case 4://体重 单位 公斤
                beanList = weightList;
                title = "体重（公斤）";
                if (weightPosition == -1) {//默认
                    if (genderPosition == 0) {
                        select = manWeight;
                    } else if (genderPosition == 1) {
                        select = womanWeight;
                    }
                } else {
                    select = weightPosition;
                }
                break;
            default:
                break;
        }

        // beanList can be empty only for an unknown type before any picker has been opened,
        // because the four built lists are never empty.
        if (beanList.size() <= 0) {
            return;
        }

        OptionsPickerView pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProvinceBean province = beanList.get(options1);
                // Only the first level is used: options1 indexes beanList, and option2 and
                // options3 are ignored.
                switch (type) {
                    case 1:
                        genderPosition = options1;
                        user_edit2.setText(province.getName());
                        break;
                    case 2:
                        yearPosition = options1;
                        // The age label shows the entry's description, not the year itself.
                        user_edit3.setText(province.getDescription());
                        break;
                    case 3:
                        heightPosition = options1;
                        user_edit4.setText(province.getName() + "厘米");
                        break;
                    case 4:
                        weightPosition = options1;
                        user_edit5.setText(province.getName() + "公斤");
                        break;
                }
                checkBtn();//验证按钮
            }
        }).setTitleText(title)
                .setContentTextSize(20)
                .setSelectOptions(select)//默认选项
                .isCenterLabel(false)
                .build();
        pickerView.setPicker(beanList);

        pickerView.show();
    }


    /**
     * Turns the submit button blue only when all four labels hold text, and grey otherwise. It
     * changes only the look; saveTvBtn runs its own checks on the positions.
     */
    private void checkBtn() {
        et_register.setBackgroundResource(R.drawable.bg_round_rect_grey7);

        String name = user_edit2.getText().toString(); // 性别
        String id = user_edit3.getText().toString();// 年龄
        String text = user_edit4.getText().toString(); // 身高
        String code = user_edit5.getText().toString();// 体重

        if (name.equals("")) {
            return;
        }
        if (id.equals("")) {
            return;
        }
        if (text.equals("")) {
            return;
        }
        if (code.equals("")) {
            return;
        }
        et_register.setBackgroundResource(R.drawable.bg_round_rect_blue);
    }

    private void saveTvBtn() {
        String sex_name = user_edit2.getText().toString();
        String age_name = user_edit3.getText().toString();
        String height_name = user_edit4.getText().toString();
        String weight_name = user_edit5.getText().toString();

        EditUserRequest editUserRequest = new EditUserRequest();
        // A non-empty user id is sent as an integer; a non-numeric id makes Integer.parseInt throw
        // NumberFormatException out of the click handler.
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            editUserRequest.setUser_id(Integer.parseInt(userInfo.getUserId()));
        }
        // All four positions must be set, or the method returns with no request and no message.
        // Values are copied into userInfo as each check passes, so a later return leaves the
        // earlier ones already changed on the in-memory object, though saveLoginInfo is not
        // reached.
        if (genderPosition > -1) {
            int gender = (int) genderList.get(genderPosition).getId();
            userInfo.setGender(gender);//保存性别
            editUserRequest.setGender(gender);
        } else {
            return;
        }
        if (yearPosition > -1) {
            // The age stored and sent is the parsed description of the chosen entry, i.e. the
            // Constants.getAge value for that row, not the year.
            int year = Integer.parseInt(yearList.get(yearPosition).getDescription());
            userInfo.setAge(year);//保存年份
            editUserRequest.setAge(year);
        } else {
            return;
        }
        if (heightPosition > -1) {
            // Height and weight are sent as the entry's name string, e.g. "170", without the unit
            // shown in the label.
            String height = heightList.get(heightPosition).getName();
            userInfo.setHeight(height);//保存身高
            editUserRequest.setHeight(height);
        } else {
            return;
        }
        if (weightPosition > -1) {
            String weight = weightList.get(weightPosition).getName();
            userInfo.setWeight(weight);//保存体重

            editUserRequest.setWeight(weight);
        } else {
            return;
        }
        Call<EditUserResponse> call = vendingServiceApi.editUser(context, editUserRequest);
        call.enqueue(new Callback<EditUserResponse>() {

            // Retrofit delivers these callbacks on the main thread, so views and activities can be
            // used directly.
            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {

                //请求处理,输出结果
                LogUtils.d("GetInstallInfoRespons", "--->：查询成功");
                // 关闭进度对话框
                mdialog.dismiss();
                if (response.isSuccessful()) {
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    EditUserResponse result = response.body();
                    int errorcode = result.getResult();
                    if (errorcode == 0) {
                        // userInfo already holds the picked values, so they are saved only once
                        // the server has accepted the edit.
                        vendingServiceApi.saveLoginInfo(context, userInfo);
                        // Mode 0 leaves this activity open beneath UserInfo2Activity, which later
                        // finishes it through AppManager. Mode 1 passes flag 1 to StrengthActivity
                        // and closes this screen.
                        if (flag == 0) {//完善信息
                            Intent intent = new Intent(context, UserInfo2Activity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, StrengthActivity.class);
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                            try {
                                AppManager.getAppManager().finishActivity((Activity) context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // A non-zero result shows the server's error text; the picked values stay
                        // in userInfo but are not saved.
                        String errormsg = result.getError().toString();
                        LogUtils.d(TAG, "EditUserResponse", "--error--->：" + errormsg);
                        Constants.displayToast(errormsg, context);
                    }
                } else {
                    // A non-2xx reply and a failed call both end in the same generic toast, and
                    // the screen stays as it was.
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {

                // 关闭进度对话框
                mdialog.dismiss();
                LogUtils.d(TAG, "--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                Constants.displayToast("", context, 1);

            }

        });

    }
}
