/*
 * Lists the signed-in user's orders. onCreate builds the list, then get_order_list sends the
 * stored uid through mController with request id 1. findSuccess turns the reply into OrderListBean
 * and keeps its content only on code "200". Otherwise it clears the list and toasts any server
 * message. Either way it then refreshes the adapter and shows tv_empty when nothing is left.
 * Tapping a row opens OrderActivity with that order's id as the "orderID" extra.
 */
package com.telvato.name.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvato.name.BaseActivity;
import com.telvato.name.R;
import com.telvato.name.bean.OrderContentBean;
import com.telvato.name.bean.OrderListBean;
import com.telvato.name.ui.home.OrderActivity;
import com.telvato.name.utils.GsonUtil;
import com.telvato.name.utils.SPUtils;
import com.telvato.name.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单：登录用户的订单列表，点一项打开订单详情。
 */
public class OrderListActivity extends BaseActivity {

    private TextView tvEmpty;
    private List<OrderContentBean> data = new ArrayList<>();
    private MyAdapter adapter = new MyAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tn_activity_order_list);
        // initView must run after setContentView, because it looks up tv_empty and the list in the
        // inflated layout. findSuccess later relies on tvEmpty being set.
        initView();
        setTitleText("我的订单");
        get_order_list();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initView() {
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void get_order_list() {
        Map<String, String> prams = new HashMap<>();
        // SPUtils returns an empty string when no uid has been stored, so the request still goes
        // out with uid set to "".
        prams.put("uid", SPUtils.getInstance().getString("uid"));
        mController.base(prams, "https://sign.example/home/ceshi/get_order_list", 1);
    }

    @Override
    public void findSuccess(String response, int id) {
        if (id == 1) {
            OrderListBean bean = GsonUtil.GsonToBean(response, OrderListBean.class);
            if (StringUtils.isMessageOk(bean.getCode()) && bean.getContent() != null) {
                data = bean.getContent();
            } else {
                // A new empty list replaces the old one, so a failed refresh shows the empty view
                // instead of stale orders.
                data = new ArrayList<>();
                if (!StringUtils.isTrimEmpty(bean.getMessage())) {
                    toast(bean.getMessage());
                }
            }
            adapter.notifyDataSetChanged();
            // Evaluated after data is replaced on both branches. For example, an OK code with an
            // empty array still shows tv_empty.
            tvEmpty.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(OrderListActivity.this).inflate(R.layout.tn_item_order, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            OrderContentBean bean = data.get(position);
            holder.name.setText("设计姓名：" + bean.getDil_name());
            holder.price.setText("￥" + bean.getPrice());
            holder.time.setText("下单时间：" + bean.getCreate_time());
            // The lambda captures this row's bean, so a recycled holder gets a fresh listener with
            // the right id on every bind.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(OrderListActivity.this, OrderActivity.class);
                intent.putExtra("orderID", bean.getId());
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView price;
            TextView time;

            MyViewHolder(View view) {
                super(view);
                name = view.findViewById(R.id.tv_name);
                price = view.findViewById(R.id.tv_price);
                time = view.findViewById(R.id.tv_time);
            }
        }
    }
}
