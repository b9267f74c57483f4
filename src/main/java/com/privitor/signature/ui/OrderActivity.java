/*
 * Shows the user's orders in a refreshable list and turns a tap on a row into a delete, pay or
 * detail step. onRefreshLoadData forwards the refresh type and page number to the presenter's
 * getOrders, and the results arrive in showOrders. showOrders wraps each OrderModel in an
 * OrderDataHolder with a click callback that branches on the row state. A confirmed delete goes to
 * the presenter's cancelOrder. refreshOrder, or an EventBus event with code 10, reloads from the
 * top, and an event with code 1 shows the interstitial advert dialog.
 */
package com.privitor.signature.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privitor.signature.R;
import com.privitor.signature.helper.PayDialogManager;
import com.privitor.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.OrderDetailModel;
import com.privitor.thllibrary.bean.OrderModel;
import com.privitor.thllibrary.helper.DialogMaker;
import com.privitor.thllibrary.holder.OrderDataHolder;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.privitor.thllibrary.mvp.presenter.OrderContract;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.thl.thl_advertlibrary.dialog.InteractionAdvertDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {

    XRecyclerView recyclerView;
    TextView tv_no_data;
    private RecyclerAdapter mAdapter;


    /**
     * Created once in initializeView and reused, so the event handler can check isShowing and
     * avoid stacking a second copy of the dialog.
     */
    private InteractionAdvertDialog mInteractionAdvertDialog;

    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("我的订单", true);
        mInteractionAdvertDialog = new InteractionAdvertDialog(this);
        recyclerView = findViewById(R.id.recycler_view);
        tv_no_data = findViewById(R.id.tv_no_data);
        super.initRefreshStyle(recyclerView, 1);
        mAdapter = new RecyclerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        // Adds a bottom gap equal to the y20 dimension under every row, the last one included.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = (int) getResources().getDimension(R.dimen.y20);
            }
        });

        // The first load is posted to the view's queue rather than called directly, so it runs
        // after initializeView has finished attaching the adapter and layout manager.
        recyclerView.post(() -> onRefreshTop());
    }

    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_orders;
    }


    @Override
    public void onRefreshLoadData(int type, int page_number) {
        // The base handler runs first, then the same type and page number go to the presenter,
        // whose answer comes back through showOrders.
        super.onRefreshLoadData(type, page_number);
        getPresenter().getOrders(type, page_number);
    }


    @Override
    public void showOrders(List<OrderModel> orderModels) {
        List<RecyclerDataHolder> dataHolders = new ArrayList();

        for (OrderModel orderModel : orderModels) {
            OrderDataHolder orderDataHolder = new OrderDataHolder(orderModel);

            // Each holder gets its own callback, so a click acts on that row's model, and the
            // state argument chooses the action.
            orderDataHolder.setCallBack(new RecycleViewCallBack<OrderModel>() {

                @Override
                public void onItemClick(int position, OrderModel model, int state) {
                    // States 0 and 3 both lead to a confirmation dialog, and only a confirm tap
                    // calls cancelOrder with the row's order id; any state outside 0 to 3 does
                    // nothing.
                    if (state == 0 || state == 3) {
                        DialogMaker.showAlterDialog(OrderActivity.this, "删除订单将无法恢复，请确认！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getPresenter().cancelOrder(model.getOrder_id());
                            }
                        });


                    } else if (state == 1) {
                        PayDialogManager dialogD = new PayDialogManager(OrderActivity.this);
                        dialogD.showPayDialog(model);
                    } else if (state == 2) {
                        // State 2 opens the detail screen and passes the order id under the key
                        // order_id, which OrderDetailActivity reads back in its initializeView.
                        Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
                        intent.putExtra("order_id", model.getOrder_id());
                        startActivity(intent);
                    }

                }

                @Override
                public void onItemCheck(int position, OrderModel model, boolean isChecked) {
                }
            });
            dataHolders.add(orderDataHolder);

        }

        // An empty result, for example a page with zero orders, shows the no-data text, and any
        // non-empty list hides it again.
        if (dataHolders.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }

        mAdapter.setDataHolders(dataHolders);
    }

    @Override
    public void showOrderDetail(OrderDetailModel orderDetailModel) {

    }

    @Override
    public void refreshOrder() {
        // Reloads from the top, so the list reflects whatever change the presenter reports.
        onRefreshTop();
    }


    /**
     * Delivered on the main thread, which the refresh and the dialog show require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ObjectEvent event) {

        // The two checks are independent: code 10 reloads the list, code 1 shows the advert dialog
        // only if it is not already visible, and every other code is ignored.
        if (event.eventCode == 10) {
            onRefreshTop();
        }

        if (event.eventCode == 1) {
            if (!mInteractionAdvertDialog.isShowing()) {
                mInteractionAdvertDialog.show();
            }
        }
    }

}
