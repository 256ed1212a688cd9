/*
 * Profile form for gender, age, height and weight, opened either during registration or, with
 * intent extra flag 1, to complete missing data. onCreate builds the four option lists, maps the
 * stored login info to list indexes through getPosition and fills the labels. Each row opens
 * showGenderDialog, which shows a wheel picker, records the chosen index and refreshes the submit
 * button's look. saveTvBtn turns the recorded indexes into an EditUserRequest, updates the stored
 * login info and sends it. On success, registration continues to UserInfo2Activity, while
 * completion mode opens StrengthActivity and closes this screen.
 */
package com.garridex.park.user.register;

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

/**注册完善信息
 */
public class UserInfoActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.rela_back)
    RelativeLayout rela_back;
    @BindView(R.id.text_title)
    TextView text_title;
    /**
     * Field names and view ids differ by one: user_edit2 holds gender, user_edit3 age, user_edit4
     * height and user_edit5 weight.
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

    /**
     * 性别，0为未设置，1为男，2为女
     */
    private int gender = 0;
    /**
     * Each option list pairs with a selected index; -1 means nothing is chosen or the stored value
     * matched no entry.
     */
    private List<ProvinceBean> genderList = new ArrayList<>();
    private int genderPosition = -1;
    private List<ProvinceBean> yearList = new ArrayList<>();
    private int yearPosition = -1;
    private List<ProvinceBean> heightList = new ArrayList<>();
    private int heightPosition = -1;
    /**
     * Default indexes into heightList, filled while the list is built and used when no height is
     * chosen: 170 cm sits at index 50 (170 - 120) and 160 cm at index 40.
     */
    private int manHeight = 0;
    private int womanHeight = 0;
    private List<ProvinceBean> weightList = new ArrayList<>();
    private int weightPosition = -1;
    /**
     * Same for weightList: 65 kg is at index 35 (65 - 30) and 50 kg at index 20.
     */
    private int manWeight = 0;
    private int womanWeight = 0;

    /**
     * The picker callback indexes into this field rather than the list it was shown with, so it
     * reads whichever list was set last.
     */
    private List<ProvinceBean> beanList = new ArrayList<>();

    private Context context;

    //flag为0时为注册流程，flag为1时为补全信息
    private int flag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);

        context = this;
        mdialog = new MyProgressDialog(context,"",R.anim.animloading);
        userInfo = vendingServiceApi.getLoginInfo(context);
        // Asks for storage write permission; when it is granted the picture library's cache
        // directory is emptied, otherwise a toast with the picture_jurisdiction string is shown.
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            PictureFileUtils.deleteCacheDirFile(context);
                        } else {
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

        // A missing extra keeps the default 0, the registration mode; 1 changes the title and
        // button text and shows the back row.
        flag = getIntent().getIntExtra("flag", flag);
        if (flag == 1) {
            text_title.setText("请补全信息");
            et_register.setText("提交");
            rela_back.setVisibility(View.VISIBLE);
        }

        String[] genderArray = {"男","女"};
        // Gender ids are 1 and 2, matching the gender field's values, so ids compare directly with
        // the stored gender.
        if (genderList.size() == 0) {
            for (int i = 0; i < genderArray.length; i++) {
                genderList.add(new ProvinceBean(i + 1, genderArray[i], "", ""));
            }
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        if (yearList.size() == 0) {
            // Years run from 1918 up to the current year; each entry's name is the year and its
            // description the age Constants.getAge gives for it, and that age is what is matched
            // and submitted.
            for (int i = 1918; i <= currentYear; i++) {
                yearList.add(new ProvinceBean(i, i + "", Constants.getAge(i) + "", ""));
            }
        }
        if (heightList.size() == 0) {
            // Height runs from 120 to 200 cm, 81 entries.
            for (int i = 120; i <= 200; i++) {
                heightList.add(new ProvinceBean(i, i + "", "", ""));
                if (i == 170) {
                    manHeight = heightList.size() - 1;
                } else if (i == 160) {
                    womanHeight = heightList.size() - 1;
                }
            }
        }
        if (weightList.size() == 0) {
            // Weight runs from 30 to 150 kg, 121 entries.
            for (int i = 30; i <= 150; i++) {
                weightList.add(new ProvinceBean(i, i + "", "", ""));
                if (i == 65) {
                    manWeight = weightList.size() - 1;
                } else if (i == 50) {
                    womanWeight = weightList.size() - 1;
                }
            }
        }

        // Needs the lists filled, userInfo loaded and gender read first, because it maps stored
        // values to list indexes.
        gender = userInfo.getGender();
        getPosition();

        // Gender 0 means unset, so its label stays empty; age, height and weight are always
        // written, with units appended.
        if (gender != 0) {
            user_edit2.setText(Constants.getGenderName(gender));
        }
        user_edit3.setText(userInfo.getAge() + "");
        user_edit4.setText(userInfo.getHeight() + "厘米");
        user_edit5.setText(userInfo.getWeight() + "公斤");

        // Registering here lets UserInfo2Activity close this screen later with
        // finishActivity(UserInfoActivity.class).
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen through AppManager only in completion mode; the method returns
        // false without calling the superclass either way, so in registration mode nothing here
        // closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && flag == 1) {
            try {
                AppManager.getAppManager().finishActivity(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Linear scans that stop at the first match. Gender matches on id, age on the entry
     * description, and height and weight on the entry name compared with the stored value as text.
     * For example, a stored height "175" gives index 55, while a value outside 120–200 or in
     * another format leaves -1.
     */
    private void getPosition() {
        for (int i = 0; i < genderList.size(); i++) {
            if (genderList.get(i).getId() == gender) {
                genderPosition = i;
                break;
            }
        }
        for (int i = 0; i < yearList.size(); i++) {
            if (yearList.get(i).getDescription().equals(userInfo.getAge() + "")) {
                yearPosition = i;
                break;
            }
        }
        for (int i = 0; i < heightList.size(); i++) {
            if (heightList.get(i).getName().equals(userInfo.getHeight() + "")) {
                heightPosition = i;
                break;
            }
        }
        for (int i = 0; i < weightList.size(); i++) {
            if (weightList.get(i).getName().equals(userInfo.getWeight() + "")) {
                weightPosition = i;
                break;
            }
        }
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
            case R.id.text_rela1:
                showGenderDialog(1);
                break;
            case R.id.text_rela2:
                showGenderDialog(2);
                break;
            case R.id.text_rela3:
                showGenderDialog(3);
                break;
            case R.id.text_rela4:
                showGenderDialog(4);
                break;
            case R.id.et_register:
                saveTvBtn();
                break;
        }
    }

    /**
     * 显示对话框
     */
    private void showGenderDialog(int type) {
        // Each type picks the list, title and starting wheel position: 1 gender, 2 year, 3 height,
        // 4 weight.
        String title = "";
        int position = 0;
        switch (type) {
            case 1:
                beanList = genderList;
                title = "性别";
                position = genderPosition == -1 ? 0 : genderPosition;
                break;
            case 2:
                beanList = yearList;
                title = "年龄（选择出生年份）";
                // With no age chosen the wheel starts on the last entry, the current year.
                position = yearPosition == -1 ? yearList.size() - 1: yearPosition;
                break;
            case 3:
                beanList = heightList;
                title = "身高（厘米）";
                // With no height chosen the start follows the chosen gender: index 0 (id 1) starts
                // at 170 cm, index 1 at 160 cm, and no gender at 120 cm, the first entry.
                if (heightPosition == -1) {
                    if (genderPosition == 0) {
                        position = manHeight;
                    } else if (genderPosition == 1) {
                        position = womanHeight;
                    } else {
                        position = 0;
                    }
                } else {
                    position = heightPosition;
                }
                break;
            case 4:
                beanList = weightList;
                title = "体重（公斤）";
                // Same rule for weight: 65 kg, 50 kg or 30 kg.
                if (weightPosition == -1) {
                    if (genderPosition == 0) {
                        position = manWeight;
                    } else if (genderPosition == 1) {
                        position = womanWeight;
                    } else {
                        position = 0;
                    }
                } else {
                    position = weightPosition;
                }
                break;
        }
        // An empty list shows no picker.
        if (beanList.size() <= 0) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                ProvinceBean bean = beanList.get(options1);
                switch (type) {
                    case 1:
                        genderPosition = options1;
                        user_edit2.setText(bean.getName());
                        break;
                    case 2:
                        yearPosition = options1;
                        user_edit3.setText(bean.getDescription());
                        break;
                    case 3:
                        heightPosition = options1;
                        user_edit4.setText(bean.getName() + "厘米");
                        break;
                    case 4:
                        weightPosition = options1;
                        user_edit5.setText(bean.getName() + "公斤");
                        break;
                }
                // Run after each choice so the submit button's background tracks whether all four
                // labels have text.
                checkBtn();
            }
        })
                .setTitleText(title)
                .setContentTextSize(20)
                .setSelectOptions(position)
                .isCenterLabel(false)
                .build();
        pvOptions.setPicker(beanList);
        pvOptions.show();
    }

    /**
     * Only the background changes: grey until all four labels are non-empty, then blue. The button
     * stays clickable and saveTvBtn does its own checks on the stored indexes.
     */
    private void checkBtn() {
        et_register.setBackgroundResource(R.drawable.bg_round_rect_grey7);
        String tt2 = user_edit2.getText().toString();
        String tt3 = user_edit3.getText().toString();
        String tt4 = user_edit4.getText().toString();
        String tt5 = user_edit5.getText().toString();
        if (tt2.equals("")) {
            return;
        }
        if (tt3.equals("")) {
            return;
        }
        if (tt4.equals("")) {
            return;
        }
        if (tt5.equals("")) {
            return;
        }
        et_register.setBackgroundResource(R.drawable.bg_round_rect_blue);
    }

    private void saveTvBtn() {
        String tt2 = user_edit2.getText().toString();
        String tt3 = user_edit3.getText().toString();
        String tt4 = user_edit4.getText().toString();
        String tt5 = user_edit5.getText().toString();

        EditUserRequest request = new EditUserRequest();
        // A non-empty user id is sent as an int; text that is not a number makes parseInt throw
        // NumberFormatException.
        if (userInfo.getUserId() != null && !userInfo.getUserId().equals("")) {
            request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        }
        // Checks run in the order gender, age, height, weight, and the method returns silently at
        // the first index still -1. Values from the checks that passed have already been written
        // into userInfo in memory but are not saved or sent.
        if (genderPosition <= -1) {
            return;
        }
        int genderId = (int)genderList.get(genderPosition).getId();
        userInfo.setGender(genderId);
        request.setGender(genderId);
        if (yearPosition <= -1) {
            return;
        }
        // The age sent is the entry's description, not the year, that is, the age Constants.getAge
        // gives for the chosen birth year.
        int age = Integer.parseInt(yearList.get(yearPosition).getDescription());
        userInfo.setAge(age);
        request.setAge(age);
        if (heightPosition <= -1) {
            return;
        }
        String height = heightList.get(heightPosition).getName();
        userInfo.setHeight(height);
        request.setHeight(height);
        if (weightPosition <= -1) {
            return;
        }
        String weight = weightList.get(weightPosition).getName();
        userInfo.setWeight(weight);
        request.setWeight(weight);

        // The callback runs on the main thread after the call completes; mdialog is dismissed
        // first on both the success and failure paths.
        vendingServiceApi.editUser(context, request).enqueue(new Callback<EditUserResponse>() {

            @Override
            public void onResponse(Call<EditUserResponse> call, Response<EditUserResponse> response) {
                LogUtils.d("GetInstallInfoRespons","--->：查询成功");
                mdialog.dismiss();
                if(response.isSuccessful()){
                    LogUtils.d("--->", "response.isSuccessful() :- " + response.isSuccessful());
                    EditUserResponse estateResponse = response.body();

                    if(estateResponse.getResult() == 0)   // 返回结果 0：成功；其他：失败
                    {
                        // userInfo already carries the new values, so the stored login info is
                        // saved only after the server accepts them.
                        vendingServiceApi.saveLoginInfo(context, userInfo);

                        // In registration mode this screen stays open and UserInfo2Activity closes
                        // it later through AppManager; in completion mode StrengthActivity gets
                        // flag 1 and this screen closes now.
                        if (flag == 0) {
                            Intent intent = new Intent(context,UserInfo2Activity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context,StrengthActivity.class);
                            intent.putExtra("flag", 1);
                            startActivity(intent);
                            try {
                                AppManager.getAppManager().finishActivity((Activity) context);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }else {
                        //返回的错误信息
                        Object error = estateResponse.getError();
                        // Non-zero result: the server's error object text is logged and shown as a
                        // toast, and nothing is saved.
                        String errorMsg = error.toString();
                        LogUtils.d(TAG, "EditUserResponse", "--error--->：" + errorMsg);
                        Constants.displayToast(errorMsg, context);
                    }
                }
                else {
                    // A non-2xx status and a network failure both show the same toast, with an
                    // empty message and mode 1.
                    Constants.displayToast("", context, 1);
                }
            }

            @Override
            public void onFailure(Call<EditUserResponse> call, Throwable t) {
                mdialog.dismiss();
                LogUtils.d(TAG, "--->", "查询失败");
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, t);
                Constants.displayToast("", context, 1);
            }
        });
    }

}
