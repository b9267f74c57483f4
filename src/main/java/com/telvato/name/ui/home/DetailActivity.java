/*
 * Runs the signature order screen. The style id from the intent drives two requests: one loads
 * that style's details and packages, and one loads all styles. findSuccess routes each response by
 * the request id that was passed as the third argument to mController.base. Picking a style
 * reloads its details, and picking a package changes the price and the tid/mid sent with the
 * order. The total is a string that moves by 5 when the insurance box is ticked or cleared, and
 * showPrice displays it. An order needs a non-blank name and a stored uid, otherwise login runs
 * first and pay resumes in onActivityResult.
 */
package com.telvato.name.ui.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.AppData;
import com.telvato.name.bean.DetailBean;
import com.telvato.name.bean.TypeBean;
import com.telvato.name.ui.LoginActivity;
import com.telvato.name.ui.PlayActivity;
import com.telvato.name.utils.AlipayUtil;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.SPUtils;
import com.telvato.name.utils.StringUtils;
import com.telvato.name.utils.UiUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailActivity extends BaseActivity {

    private ImageView ivalert;
    private ImageView mIv;
    private ImageView iv_play;
    private TextView mTv;
    private CheckBox mCheckbox;
    private TextView mTime;
    private EditText mEdtname;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerView2;
    private TextView mP1;
    private TextView mP2;
    private TextView mTvDetail;
    /**
     * Styles from request 2, shown by typeAdapter; the ischeck flag marks the one whose id matches
     * tid.
     */
    private List<TypeBean.Content> typeList=new ArrayList<>();
    /**
     * Replaced by the package list of each request-1 response; initData preselects element 0 and
     * taocanAdapter binds from this field.
     */
    private List<DetailBean.Taocan> taocanList=new ArrayList<>();
    /**
     * Stays null until the first request-1 response succeeds, so the video click checks it.
     */
    private DetailBean.Content data;
    private MyAdapter typeAdapter=new MyAdapter();
    private MyAdapter2 taocanAdapter=new MyAdapter2();
    /**
     * Taken from the pay response and handed to OrderActivity when the payment succeeds.
     */
    private String orderID="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        initView();
        // Read before both requests because get_about_qianming sends it and the style list marks
        // the item whose id equals it.
        tid=getIntent().getStringExtra("id");
        get_about_qianming();
        get_qianming_list();
        setTitleText("签名订单");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is only used by the login launch in widgetClick, so a successful login
        // goes straight on to pay with the name and total already on screen.
        if(resultCode==Activity.RESULT_OK && requestCode==1) {
            pay();
        }
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){
            case R.id.tv_detail:
                String name = mEdtname.getText().toString();
                // The checks run in order: a blank name stops here and focuses the field, then a
                // missing uid sends the user to login, and only then does pay run.
                if(StringUtils.isTrimEmpty(name)){
                    toast("请输入姓名");
                    mEdtname.requestFocus();
                }else if(StringUtils.isTrimEmpty(SPUtils.getInstance().getString("uid"))){//登录
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent,1);
                }else {
                    pay();
                }
                break;
            case R.id.iv_play://播放视频
                if(data==null){//详情未返回
                    break;
                }
                Intent intent = new Intent(this, PlayActivity.class);
                intent.putExtra("URL",data.getMealvideo());
                startActivity(intent);
                break;
            case R.id.ivalert://保险提示框
                dialog();
                break;
        }
    }

    @Override
    public void initView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView2 = findViewById(R.id.recyclerView2);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(typeAdapter);

        mRecyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView2.setNestedScrollingEnabled(false);
        mRecyclerView2.setAdapter(taocanAdapter);

        ivalert = findViewById(R.id.ivalert);
        mIv = findViewById(R.id.iv);
        iv_play = findViewById(R.id.iv_play);
        mTv = findViewById(R.id.tv);
        mCheckbox = findViewById(R.id.checkbox);
        mTime = findViewById(R.id.time);
        mEdtname = findViewById(R.id.edtname);
        mP1 = findViewById(R.id.p1);
        mP2 = findViewById(R.id.p2);
        mTvDetail = findViewById(R.id.tv_detail);


        mTvDetail.setOnClickListener(this);
        iv_play.setOnClickListener(this);
        ivalert.setOnClickListener(this);
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // total stays empty until the details arrive, and initData then reads the box
                // state itself; returning here also avoids parsing an empty string.
                if(StringUtils.isTrimEmpty(total)){//详情未返回，initData 按勾选状态计价
                    return;
                }
                if(isChecked){
                    // For example, a total of "20" becomes "25.0", because the double is
                    // concatenated into a string.
                    total=""+(Double.parseDouble(total)+5);
                }else {
                    // The value is rounded to two places before 5 is subtracted, which drops the
                    // binary tail of the double. For example, 19.9 gives 19.90 and then "14.9",
                    // and "25.0" gives "20.0".
                    BigDecimal totalValue = new BigDecimal(Double.parseDouble(total));
                    totalValue = totalValue.setScale(2, RoundingMode.HALF_DOWN);
                    total=""+totalValue.subtract(new BigDecimal(Double.parseDouble("5"))).doubleValue();
                }
                showPrice();
            }
        });
        // Prefills the name with the intent's "name" extra; a missing extra leaves the field
        // empty.
        mEdtname.setText(getIntent().getStringExtra("name"));
    }

    /**
     * Both prices are display strings; pay sends total as the price, including the 5 when
     * insurance is ticked.
     */
    private String total="";
    private String prePrice="";
    private String tid="";
    /**
     * Package id, set from the selected package and sent as mid.
     */
    private String mid="";
    /**
     * Needs data and a non-empty taocanList from request 1, since get(0) throws on an empty list.
     * It selects the first package, prices it, shows the photo and computes the completion date.
     */
    void initData() throws ParseException {
        DetailBean.Taocan taocan = taocanList.get(0);
        // tid is overwritten with the package's own tid, which is the value pay then sends.
        tid = taocan.getTid();
        mid = taocan.getId();
        taocan.setIscheck(true);

        //拿到总价
        if(mCheckbox.isChecked()){
            // With the box ticked, an mprice of "30" gives a total of "35.0"; with it cleared,
            // total stays "30".
            total=""+(Double.parseDouble(taocan.getMprice())+5);
        }else {
            total=taocan.getMprice();
        }
        prePrice=taocan.getMpreprice();
        showPrice();
        taocanAdapter.notifyDataSetChanged();
        UiUtils.setImageToView(this,data.getPhoto(),mIv);
        // Only the leading yyyy-MM-dd part of create_time is parsed, so trailing text is ignored.
        // If parsing fails, the price and photo are already shown and the ParseException is caught
        // in findSuccess.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = dateFormat.parse(data.getCreate_time());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adding two calendar days rolls over month and year ends, so the 30th of a 31-day month
        // becomes the 1st of the next month.
        calendar.add(Calendar.DATE,2);
        date = calendar.getTime();
        mTime.setText("完成时间："+dateFormat.format(date)+"之前完成");
    }

    private void get_about_qianming() {
        Map<String,String> prams=new HashMap<>();
        prams.put("id",tid);
        // Request id 1: the details and packages for the style in tid.
        mController.base(prams,"https://sign.example/home/ceshi/get_about_qianming",1);
    }

    private void get_qianming_list() {
        // Request id 2: the full style list, sent with no parameters.
        mController.base(null,"https://sign.example/home/ceshi/get_qianming_list",2);
    }

    //创建订单之后进行支付
    private void pay() {
        Map<String,String> prams=new HashMap<>();
        prams.put("uid",SPUtils.getInstance().getString("uid"));
        prams.put("price",""+total);
        prams.put("tid",tid);
        prams.put("type","2");
        prams.put("mid",mid);
        // baoxian mirrors the checkbox, so the server gets 5 exactly when total includes the extra
        // 5.
        if(mCheckbox.isChecked()){
            prams.put("baoxian","5");
        }else {
            prams.put("baoxian","0");
        }
        prams.put("dil_name",mEdtname.getText().toString());
        mController.base(prams,"https://sign.example/home/ceshi/pay",3);
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id){
            case 1:{
                DetailBean detailBean = GsonUtil.GsonToBean(response, DetailBean.class);
                // A response that is not ok leaves the earlier data and packages on screen.
                if(StringUtils.isMessageOk(detailBean.getCode())){
                    data = detailBean.getContent();
                    // The list field is replaced rather than refilled; taocanAdapter reads the
                    // field, so the notify in initData shows the new packages.
                    taocanList = data.getTaocan();
                    try {
                        initData();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
                break;
            case 2:{
                TypeBean typeBean = GsonUtil.GsonToBean(response, TypeBean.class);
                if(StringUtils.isMessageOk(typeBean.getCode())){
                    typeList = typeBean.getContent();
                    for (TypeBean.Content con : typeList) {
                        // tid may already hold the first package's tid if the details response
                        // arrived first, because the two requests are sent back to back.
                        if(tid.equals(con.getId())){
                            con.setIscheck(true);
                        }
                    }
                    typeAdapter.notifyDataSetChanged();
                }
            }
                break;
            case 3:
                AppData appData = GsonUtil.GsonToBean(response, AppData.class);
                if(StringUtils.isMessageOk(appData.getCode())){
                    // The response content is the order string handed to the payment helper, and
                    // orderID is kept for the success screen.
                    doAlipay(appData.getContent());//调用支付宝
                    orderID = appData.getOrder_id();
                }
                break;
        }
    }

    //展示
    private void showPrice() {
        //中划线
        mP2.getPaint().setFlags(mP2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
        mP1.setText("总计：￥"+total);
        mP2.setText("￥"+prePrice);
    }

    //保险提示框
    protected void dialog() {

        // Only informs the user: its single button dismisses it, and the insurance checkbox is
        // left untouched.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 2. 设置标题
        builder.setTitle("不满意意外险");
        // 3. 设置内容
        builder.setMessage("购买后如对设计不满意，可再修改一次。  ￥5.00 ");
        // 4. 设置按钮1
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 5. 创建对话框
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Style grid. A click marks exactly one style and reloads the details for it.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(DetailActivity.this).inflate(R.layout.activity_check, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            TypeBean.Content content=typeList.get(position);
            holder.checkbox.setText(content.getColoum());
            if (content.ischeck()) {
                holder.checkbox.setBackgroundResource(R.drawable.shape_theme2);
                holder.checkbox.setTextColor(getColor(R.color.app_color));
            } else {
                holder.checkbox.setBackgroundResource(R.drawable.shape_theme3);
                holder.checkbox.setTextColor(getColor(R.color.text_gray));
            }
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Single selection: the clicked position is set and every other item is
                    // cleared before the grid redraws.
                    for (int i=0;i< typeList.size();i++){
                        if (i==position){
                            typeList.get(i).setIscheck(true);
                        }else {
                            typeList.get(i).setIscheck(false);
                        }
                    }
                    notifyDataSetChanged();
                    // Reloading resets the package list and price, because initData selects the
                    // new first package when request 1 returns.
                    tid=content.getId();
                    get_about_qianming();
                }
            });
        }

        @Override
        public int getItemCount() {
            return typeList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkbox;
            public MyViewHolder(View view) {
                super(view);
                checkbox=view.findViewById(R.id.checkbox);
            }
        }
    }

    /**
     * Package grid. A click marks one package and reprices at once, without a request.
     */
    class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyViewHolder(LayoutInflater.from(DetailActivity.this).inflate(R.layout.activity_check, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            DetailBean.Taocan bean = taocanList.get(position);
            holder.checkbox.setText(bean.getMname());
            if (bean.ischeck()) {
                holder.checkbox.setBackgroundResource(R.drawable.shape_theme2);
                holder.checkbox.setTextColor(getColor(R.color.app_color));
            } else {
                holder.checkbox.setBackgroundResource(R.drawable.shape_theme3);
                holder.checkbox.setTextColor(getColor(R.color.text_gray));
            }
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    for (int i=0;i< taocanList.size();i++){
                        if (i==position){
                            taocanList.get(i).setIscheck(true);
                        }else {
                            taocanList.get(i).setIscheck(false);
                        }
                    }
                    notifyDataSetChanged();
                    // 只有勾选保险时才加上保险费用
                    if (mCheckbox.isChecked()) {
                        // This is the same 5 as the checkbox adds, so a package at "30" shows
                        // "35.0" while insured.
                        total = "" + (Double.parseDouble(bean.getMprice()) + 5);
                    } else {
                        total = bean.getMprice();
                    }
                    prePrice = bean.getMpreprice();
                    showPrice();
                    // Updating tid and mid makes the next pay order this package.
                    tid = bean.getTid();
                    mid = bean.getId();
                }
            });
        }

        @Override
        public int getItemCount() {
            return taocanList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkbox;
            public MyViewHolder(View view) {
                super(view);
                checkbox=view.findViewById(R.id.checkbox);
            }
        }
    }


    /**
     * Runs the payment with the server's order string and reports each outcome in a toast. On
     * success it opens OrderActivity with orderID and finishes this screen, so back does not
     * return to the form.
     */
    private void doAlipay(String orderInfo) {
        new AlipayUtil(this, orderInfo, new AlipayUtil.AlipayResultCallBack() {
            @Override
            public void onSuccess(Map<String, String> result) {
                Toast.makeText(getApplication(), "支付成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(DetailActivity.this, OrderActivity.class);
                intent.putExtra("orderID",orderID);
                startActivity(intent);
                finish();
            }
            @Override
            public void onDealing() {
                Toast.makeText(getApplication(), "支付处理中...", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onError(int error_code) {
                // Error codes 1 to 3 get their own messages; any other code gets the generic one.
                switch (error_code) {
                    case 1:
                        Toast.makeText(getApplication(), "支付失败:支付结果解析错误", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(getApplication(), "支付错误:支付码支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(getApplication(), "支付失败:网络连接错误", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(getApplication(), "支付错误", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            @Override
            public void onCancel() {
                Toast.makeText(getApplication(), "支付取消", Toast.LENGTH_SHORT).show();
            }
        }).doPay();
    }

}
