/*
 * Shows the user's fitness-test results as a list of test categories, each with a grid of measured
 * items. From this screen the user can also scan a code, check whether a full report is ready, or
 * open the find screen. onCreate binds the views, reads the login info and an optional "flag"
 * extra, and attaches MyListAdapter to dataLists. It then calls getData, which fetches results
 * asynchronously, refills dataLists in place and posts message 1 so the list redraws. Activities
 * are launched with request code 1, and onActivityResult reloads through getData whenever one
 * returns. Tapping a grid item opens a detail dialog through showDialogPopupView.
 */
package com.garridex.park.activity.main.strength;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garridex.park.R;
import com.garridex.park.activity.base.BaseActivity;
import com.garridex.park.activity.main.CaptureActivity;
import com.garridex.park.api.model.GetStrengthCheckRequest;
import com.garridex.park.api.model.GetStrengthCheckResponse;
import com.garridex.park.api.model.GetStrengthtestRequest;
import com.garridex.park.api.model.GetStrengthtestResponse;
import com.garridex.park.api.model.Norm;
import com.garridex.park.api.model.Normparameter;
import com.garridex.park.utils.ApplyUtils;
import com.garridex.park.utils.Constants;
import com.garridex.park.utils.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StrengthActivity extends BaseActivity {

    /**
     * Taken from the runtime class name, so log lines carry the class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private MyListAdapter listAdapter;

    @BindView(R.id.rela_back)
    RelativeLayout relaBack;

    @BindView(R.id.tv_btn)
    TextView tvBtn;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_img)
    ImageView tvImg;

    @BindView(R.id.scroll_view)
    ScrollView scroll_view;

    @BindView(R.id.list_view)
    ListView list_view;

    @BindView(R.id.find_comment)
    TextView find_comment;

    @BindView(R.id.find_layout)
    LinearLayout find_layout;

    @BindView(R.id.find_text)
    TextView find_text;

    private AlertDialog myAlertDialog;

    /**
     * The adapter holds this same list reference, so callbacks must change it in place and notify;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<Norm> dataLists = new ArrayList<Norm>();

    /**
     * Defaults to 2; only the value 1 from the launching intent reveals the scan button and the
     * find_text link.
     */
    private int flag=2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_strength);
        ButterKnife.bind(this);

        tvTitle.setText( getResources().getString(R.string.strength_title) );
        tvBtn.setVisibility(View.GONE);
        tvImg.setVisibility(View.GONE);
        context = this;
        // userInfo and vendingServiceApi are not declared here, so they are inherited from
        // BaseActivity; getStrengthCheck and getData later parse the user id from userInfo.
        userInfo = vendingServiceApi.getLoginInfo(context);

        // If the extra is absent, the current default of 2 is passed back, so the extra views stay
        // hidden.
        flag = getIntent().getIntExtra("flag",flag);
        if( flag == 1 ){
            tvImg.setVisibility(View.VISIBLE);
            find_text.setVisibility(View.VISIBLE);
        }

        listAdapter = new MyListAdapter( context, dataLists );
        // The adapter is attached before getData runs, so the refresh message posted by the
        // callback has a list to notify.
        list_view.setAdapter(listAdapter);

        getData();
    }

    /**
     * Appends four fixed categories to dataLists without clearing it first, so a second call would
     * add the categories again, then posts message 1 to redraw.
     */
    private void getTestData(){
        List<Normparameter> lis = new ArrayList<Normparameter>();
        lis.add( new Normparameter(1,"身高","163","厘米"));
        lis.add( new Normparameter(2,"体重","52","千克"));
        Norm norm = new Norm("体型测试",2,lis);
        dataLists.add( norm );
        lis = new ArrayList<Normparameter>();
        lis.add( new Normparameter(3,"安静心率","98","次/分"));
        lis.add( new Normparameter(4,"台阶实验","4.1",""));
        norm = new Norm("机能测试",2,lis);
        dataLists.add( norm );
        lis = new ArrayList<Normparameter>();
        lis.add( new Normparameter(5,"一分钟仰卧起坐","77","次/分"));
        lis.add( new Normparameter(6,"捏力","20","千克"));
        lis.add( new Normparameter(7,"纵跳","48","厘米"));
        lis.add( new Normparameter(8,"俯卧撑","8","次"));
        lis.add( new Normparameter(9,"闭眼单脚站立","30","秒"));
        lis.add( new Normparameter(10,"选择反应时","0.12","秒"));
        norm = new Norm("素质测试",2,lis);
        dataLists.add( norm );
        lis = new ArrayList<Normparameter>();
        lis.add( new Normparameter(11,"体重指数（BMI）","21","千克/米²"));
        lis.add( new Normparameter(12,"体脂肪含量","20","%"));
        norm = new Norm("其他测试",2,lis);
        dataLists.add( norm );
        sendMessage( 1,0 );
    }

    /**
     * One handler for four views; each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.rela_back, R.id.tv_img, R.id.find_comment,R.id.find_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_back:
                finish();
                break;
            case R.id.tv_img:
                //android 6.0之后,动态权限分配
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showContactsSao();
                }

                Intent intent = new Intent(context, CaptureActivity.class);
                intent.putExtra("type", 1);
                // Request code 1 makes onActivityResult reload the results when the scanner
                // returns.
                startActivityForResult(intent, 1);
                break;
            case R.id.find_comment://查看评定报告
                getStrengthCheck();
                break;
        case R.id.find_text:
            Intent intent2 = new Intent(context, FindStrengthActivity.class);
            intent2.putExtra("type", 1);
            startActivityForResult(intent2,1);
            break;
        }
    }

    /**
     * Asks the server whether a full assessment report is available. With result 0, type 1 opens
     * StrengthCommendActivity. Any other type shows a dialog listing the test items that have not
     * been done today.
     */
    private void getStrengthCheck(){
        GetStrengthCheckRequest request = new GetStrengthCheckRequest();
        request.setUser_id(Integer.parseInt(userInfo.getUserId()));
        Call<GetStrengthCheckResponse> call = vendingServiceApi.getStrengthCheck(context, request);
        call.enqueue(new Callback<GetStrengthCheckResponse>() {
            @Override
            public void onResponse(Call<GetStrengthCheckResponse> call, Response<GetStrengthCheckResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetStrengthCheckResponse data = response.body();

                    if( data.getResult()==0 ) {
                        if( data.getType() == 1 ){
                            Intent strenintent = new Intent(context, StrengthCommendActivity.class);
                            startActivityForResult(strenintent, 1);
                        }else{
                            // Each comma-separated name gets its own line, e.g. "A,B" becomes
                            // "\nA\nB", and the result fills the third text of the type-2 dialog.
                            String strname[] = data.getNorm_name().split(",");
                            String norm_name="";
                            for(int i=0;i<strname.length;i++){
                                norm_name += "\n"+strname[i];
                            }
                            showDialogPopupView(2, "", "评定报告标准：", "您需要在一天内完成所有测试项目即可查看体质评定报告。\n今日未完成的测试项目如下：", norm_name);
                        }
                        sendMessage( 2,0 );
                    }else{
                        // A nonzero result is logged and the list redrawn. The code is then passed
                        // to queryCode, which is inherited from BaseActivity.
                        String error= data.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        sendMessage( 1,1 );
                        queryCode(data.getResult());
                    }
                }else{
                    // A non-2xx HTTP response only triggers a redraw of the current list contents.
                    sendMessage( 1,1 );
                }
            }

            @Override
            public void onFailure(Call<GetStrengthCheckResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // something went completely south (like no internet connection)
                sendMessage( 1,1 );
            }
        });
    }

    /**
     * type 1 shows the single-text section with cont, type 2 shows the three-text section with
     * text1 to text3, and any other value leaves the inflated layout as it is.
     */
    public void showDialogPopupView( int type,String cont,String text1,String text2,String text3 ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        LayoutInflater inflater = LayoutInflater.from( context );
        View layout = inflater.inflate( R.layout.text_alertdialog_view,null );
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.layout1);
        LinearLayout layout2 = (LinearLayout) layout.findViewById(R.id.layout2);
        TextView layout1_text_view = (TextView) layout.findViewById(R.id.layout1_text_view);
        TextView layout2_text_view1 = (TextView) layout.findViewById(R.id.layout2_text_view1);
        TextView layout2_text_view2 = (TextView) layout.findViewById(R.id.layout2_text_view2);
        TextView layout2_text_view3 = (TextView) layout.findViewById(R.id.layout2_text_view3);

        if( type ==1 ){
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
            layout1_text_view.setText(cont);
        }else if( type==2 ){
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            layout2_text_view1.setText(text1);
            layout2_text_view2.setText(text2);
            layout2_text_view3.setText(text3);
        }
        // Each call creates a new dialog and overwrites this reference, so the field only ever
        // points to the most recent dialog.
        myAlertDialog = builder.create();
        myAlertDialog.show();
        // The custom layout is set on the window after show(), replacing the content the dialog
        // installs when it is shown.
        myAlertDialog.getWindow().setContentView( layout );
        /**
         * 监听弹出框取消
         */
        myAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                myAlertDialog.dismiss();
            }
        });
    }

    /**
     * One row per Norm: the row shows the category name and a nested GridView of that category's
     * parameters.
     */
    class MyListAdapter extends BaseAdapter{
        public List<Norm> listItem = new ArrayList();
        private DisplayImageOptions options;
        private LayoutInflater mInflater;

        public MyListAdapter(Context context, List<Norm> listItems) {
            this.mInflater = LayoutInflater.from( context );
            // Keeps the caller's list reference rather than a copy, which is what lets dataLists
            // updates appear after notifyDataSetChanged.
            this.listItem = listItems;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty rather than throwing.
            if (this.listItem == null) return 0;
            return this.listItem.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return listItem.get(paramInt);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates and caches the child lookups only for a new row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.strength_listitem, null);
                holder = new ViewHolder();
                holder.itemText=(TextView)convertView.findViewById(R.id.item_text);
                holder.gridView=(GridView)convertView.findViewById(R.id.grid_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Norm norm = listItem.get(position);
            holder.itemText.setText( norm.getName() );
            // A fresh grid adapter is built on every bind because a recycled row may now show a
            // different Norm.
            ListItemAdapter adapter = new ListItemAdapter( norm.getParameter() );
            holder.gridView.setAdapter( adapter );
            ApplyUtils.setGridViewHeight( context,holder.gridView,2 );
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public GridView gridView;
        }
    }

    /**
     * An inner, non-static class, so it reads the activity's context field and calls
     * showDialogPopupView directly.
     */
    class ListItemAdapter extends BaseAdapter{
        public List listItem = new ArrayList();
        private DisplayImageOptions options;
        private LayoutInflater mInflater;

        public ListItemAdapter( List listItems) {
            // Uses the outer context field, so it must only be built after onCreate has assigned
            // it.
            this.mInflater = LayoutInflater.from( context );
            this.listItem = listItems;
        }

        @Override
        public int getCount() {
            if (this.listItem == null) return 0;
            return this.listItem.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return listItem.get(paramInt);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.strength_listitem_item, null);
                holder = new ViewHolder();
                holder.itemText=(TextView)convertView.findViewById(R.id.item_text);
                holder.itemText2=(TextView)convertView.findViewById(R.id.item_text2);
                holder.itemText3=(TextView)convertView.findViewById(R.id.item_text3);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The raw list is cast per item, so anything other than a Normparameter throws
            // ClassCastException; the item is final so the click listener can capture it.
            final Normparameter nopar = (Normparameter) listItem.get(position);
            holder.itemText.setText( nopar.getName() );
            // Value and unit are joined with no separator, e.g. "52" and "千克" give "52千克", while
            // an empty unit leaves just the value, such as "4.1".
            holder.itemText2.setText( nopar.getValue()+nopar.getUnit() );
            // The listener is set again on every bind, so a recycled cell opens the dialog for the
            // item it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialogPopupView( 1,"测试时间："+nopar.getDate()+"\n"+nopar.getName() + "评分为：" + nopar.getScore() + "分，" + nopar.getComment(),"","","" );
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView itemText;
            public TextView itemText2;
            public TextView itemText3;
        }
    }


    /**
     * Routes list refreshes through the handler, so adapter notifications run on the thread that
     * owns the handler.
     */
    private void sendMessage( int type ,Object obj ){
        Message message = new Message();
        message.what = type;
        message.obj = obj;
        handler.sendMessage( message );
    }

    /**
     * Built in a field initializer with the no-argument constructor, so it is tied to the looper
     * of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Ignores messages that arrive before onCreate has assigned context.
            if( context==null )return;
            switch (msg.what) {
                // Message 1 redraws the list whether obj is 0 for success or 1 for failure, so on
                // failure the current contents are drawn again.
                case 1:
                    listAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /*
    查询用户体测
     */
    private void getData() {
        // The stored user id is a string; a non-numeric value makes parseInt throw before any
        // request is sent.
        GetStrengthtestRequest request = new GetStrengthtestRequest();
        request.setUser_id( Integer.parseInt(userInfo.getUserId()) );
        Call<GetStrengthtestResponse> call = vendingServiceApi.getStrengthtest(context, request);
        call.enqueue(new Callback<GetStrengthtestResponse>() {
            @Override
            public void onResponse(Call<GetStrengthtestResponse> call, Response<GetStrengthtestResponse> response) {
                LogUtils.syso(TAG, call.request().url());
                LogUtils.d(TAG, "--->", "response.isSuccessful() :- " + response.isSuccessful());
                if (response.isSuccessful()) {
                    GetStrengthtestResponse data = response.body();
                    if(data.getResult()==0) {
                        // Cleared before refilling, so a successful response with no norms leaves
                        // the list empty.
                        dataLists.clear();
                        if(data.getNorm()!=null && data.getNorm().size() >0 ){
                            for( Norm norm:data.getNorm() ){
                                // Only categories with a positive total are shown, so categories
                                // with a total of zero are dropped.
                                if( norm.getTotal()>0 ){
                                    dataLists.add( norm );
                                }
                            }
                        }
                        sendMessage( 1,0 );
                    }else{
                        String error= data.getError().toString();
                        LogUtils.e(TAG, "error", error);
                        sendMessage( 1,1 );
                        queryCode(data.getResult());
                    }
                }else{
                    sendMessage( 1,1 );
                }
            }

            @Override
            public void onFailure(Call<GetStrengthtestResponse> call, Throwable t) {
                LogUtils.syso(TAG, call);
                LogUtils.syso(TAG, call.request().url());
                LogUtils.syso(TAG, t);
                LogUtils.d(TAG, "--->", "查询失败");
                // something went completely south (like no internet connection)
                sendMessage( 1,1 );
            }
        });
    }

    //判断是否需要申请,权限申请
    public void showContactsSao() {
        //通过checkSelfPermission()方法判断是否获取了指定权限
        int permission_camera = ActivityCompat.checkSelfPermission( this, Manifest.permission.CAMERA );
        // Only asks when the camera permission is not yet granted. Request code 1 is the value
        // checked in onRequestPermissionsResult.
        if( permission_camera != PackageManager.PERMISSION_GRANTED ) {
            Constants.displayToast( "请开启相机权限",context );
            //requestPermissions()方法申请指定权限
            ActivityCompat.requestPermissions( this, new String[]{Manifest.permission.CAMERA}, 1 );
        }
    }

    //权限返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if( requestCode == 1 ) {
            // Android delivers an empty result array when the request is interrupted, so index 0
            // is only read when at least one result exists.
            if( grantResults.length == 0 ) return;
            int grantResult = grantResults[ 0 ];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch( requestCode ){
            // Every activity launched here uses request code 1, so returning from the scanner, the
            // report screen or the find screen reloads the results whatever the resultCode.
            case 1:getData();break;
        }
    }
}
