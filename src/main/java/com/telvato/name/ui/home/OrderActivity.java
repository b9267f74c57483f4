package com.telvato.name.ui.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.OrderContentBean;
import com.telvato.name.bean.OrderOkBean;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderActivity extends BaseActivity {

    private TextView mTv1;
    private TextView mTv2;
    private TextView mTv3;
    private TextView mTv4;
    private TextView mTv5;
    private TextView mTv6;
    private TextView mTv7;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void initView() {
        mTv3 = findViewById(R.id.tv3);
        mTv4 = findViewById(R.id.tv4);
        mTv5 = findViewById(R.id.tv5);
        mTv6 = findViewById(R.id.tv6);
        mTv7 = findViewById(R.id.tv7);
        mTv1 = findViewById(R.id.tv1);
        mTv2 = findViewById(R.id.tv2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        initView();
        setTitleText("签名订单");
        get_order_pay_detail();
    }

    @Override
    public void findSuccess(String response, int id) {
        switch (id){
            case 1:
                Log.e("签名订单",response);
                OrderOkBean orderOkBean = GsonUtil.GsonToBean(response, OrderOkBean.class);
                if(StringUtils.isMessageOk(orderOkBean.getCode())){
                    OrderContentBean content = orderOkBean.getContent();
                    try {
                        initData(content);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    private void get_order_pay_detail() {
        Map<String,String> prams=new HashMap<>();
        prams.put("id",getIntent().getStringExtra("orderID"));
        mController.base(prams,"https://sign.example/home/ceshi/get_order_pay_detail",1);
    }
    void initData(OrderContentBean bean) throws ParseException {
        mTv3.setText("设计姓名："+bean.getDil_name());
        mTv1.setText("签名样式："+bean.getType_name());
        mTv4.setText("选择套餐："+bean.getMname());
        mTv5.setText("设计费用："+bean.getPrice());
        mTv6.setText("购买保险："+bean.getBaoxian());
        mTv7.setText("联系电话："+bean.getTel());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        Date parse = simpleDateFormat1.parse(bean.getCreate_time());
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(parse);
        cal1.add(Calendar.DATE,2);
        parse = cal1.getTime();
        mTv2.setText("完成时间："+simpleDateFormat1.format(parse)+"之前完成");
    }
}
