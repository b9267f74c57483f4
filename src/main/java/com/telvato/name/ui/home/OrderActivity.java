/*
 * Shows the summary of a placed order. onCreate binds the views and requests the order detail
 * using the orderID extra; on request id 1 with an ok code, findSuccess passes the content to
 * initData, which fills the labels. The completion date is create_time plus two days, computed the
 * same way as in DetailActivity.
 */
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

    private TextView mTvType;
    private TextView mTvFinishTime;
    private TextView mTvName;
    private TextView mTvTaocan;
    private TextView mTvPrice;
    private TextView mTvBaoxian;
    private TextView mTvTel;

    @Override
    public void widgetClick(View v) {
        switch (v.getId()){

        }
    }

    @Override
    public void initView() {
        // The layout's tv1 to tv7 hold the style, finish time, name, package, price, insurance and
        // phone lines.
        mTvName = findViewById(R.id.tv3);
        mTvTaocan = findViewById(R.id.tv4);
        mTvPrice = findViewById(R.id.tv5);
        mTvBaoxian = findViewById(R.id.tv6);
        mTvTel = findViewById(R.id.tv7);
        mTvType = findViewById(R.id.tv1);
        mTvFinishTime = findViewById(R.id.tv2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        // Views are bound after setContentView and before the request, so they exist when the
        // response arrives.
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
                // A response that is not ok leaves the labels with their layout text.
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
        // The orderID extra is set by DetailActivity after a successful payment.
        prams.put("id",getIntent().getStringExtra("orderID"));
        mController.base(prams,"https://sign.example/home/ceshi/get_order_pay_detail",1);
    }
    void initData(OrderContentBean bean) throws ParseException {
        mTvName.setText("设计姓名："+bean.getDil_name());
        mTvType.setText("签名样式："+bean.getType_name());
        mTvTaocan.setText("选择套餐："+bean.getMname());
        mTvPrice.setText("设计费用："+bean.getPrice());
        mTvBaoxian.setText("购买保险："+bean.getBaoxian());
        mTvTel.setText("联系电话："+bean.getTel());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, the six labels above are already filled; only the finish time is left
        // unset, and the exception is caught in findSuccess.
        Date date = dateFormat.parse(bean.getCreate_time());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE,2);
        date = calendar.getTime();
        mTvFinishTime.setText("完成时间："+dateFormat.format(date)+"之前完成");
    }
}
