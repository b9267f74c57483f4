/*
 * Binds one order row and reports its three button clicks. Status 1 counts as paid and any other
 * value as unpaid; the paid flag picks the status text and decides which of the pay and detail
 * buttons is shown. The price is shown with a "¥" prefix. onCreateViewHolder inflates item_order,
 * and onBindViewHolder fills that view from the OrderModel it is given.
 */
package com.privitor.thllibrary.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privitor.thllibrary.R;
import com.privitor.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.privitor.thllibrary.bean.OrderModel;

/**
 * Row of the order list: title, status and price. Its buttons give onItemClick(pos, order, state)
 * with state 0 delete, 1 pay (unpaid orders only), 2 detail (paid orders only).
 */
public class OrderDataHolder extends BaseRecyclerDataHolder<OrderModel> {

    public OrderDataHolder(OrderModel mData) {
        super(mData);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createView(context, parent, R.layout.item_order));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, OrderModel data) {
        View itemView = holder.itemView;
        // status 1 = paid, anything else = unpaid
        boolean paid = data.getStatus() == 1;
        ((TextView) itemView.findViewById(R.id.tv_order_title)).setText(data.getTitle());
        ((TextView) itemView.findViewById(R.id.tv_order_state)).setText(paid ? "已支付" : "待支付");
        ((TextView) itemView.findViewById(R.id.tv_order_price)).setText("¥" + data.getPrice());
        // Recycled rows may come from an order with the other status, so both visibilities are set
        // on every bind; otherwise a reused row could keep a stale pay or detail button.
        View btPay = itemView.findViewById(R.id.tv_order_pay);
        View btDetail = itemView.findViewById(R.id.tv_order_detail);
        btPay.setVisibility(paid ? View.GONE : View.VISIBLE);
        btDetail.setVisibility(paid ? View.VISIBLE : View.GONE);
        // Listeners are replaced on each bind, so each lambda holds this bind's position and
        // order. The position is the one seen at bind time and stays the same until the row is
        // bound again.
        itemView.findViewById(R.id.tv_order_delete).setOnClickListener(v -> click(position, data, 0));
        btPay.setOnClickListener(v -> click(position, data, 1));
        btDetail.setOnClickListener(v -> click(position, data, 2));
    }

    /**
     * With no callback registered, a click is dropped silently instead of throwing.
     */
    private void click(int position, OrderModel data, int state) {
        if (getCallBack() != null) {
            getCallBack().onItemClick(position, data, state);
        }
    }
}
