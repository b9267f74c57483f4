/*
 * Shows order-confirmation dialogs and drives payment. The new-order dialog creates a server order
 * through createOrder and passes its id to payOrder, while the unpaid-order dialog goes straight
 * to payOrder. payOrder fetches an order string from the server and hands it to pay, which runs
 * the Alipay PayTask on a worker thread and reports back on the UI thread. Each network step runs
 * on the io scheduler and delivers its result on the main thread, so the next step starts from the
 * UI thread. All steps share the one activity given to the constructor.
 */
package com.privitor.signature.helper;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.privitor.thllibrary.bean.ObjectEvent;
import com.privitor.thllibrary.bean.OrderModel;
import com.privitor.thllibrary.bean.base.BaseModel;
import com.privitor.thllibrary.bean.sign.Font;
import com.privitor.thllibrary.bean.sign.Option;
import com.privitor.thllibrary.bean.sign.SignDetailModel;
import com.privitor.thllibrary.mvp.base.model.BaseObserver;
import com.privitor.thllibrary.mvp.base.model.RetrofitHelper;
import com.privitor.thllibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 确认订单并支付: 先在服务器下单 (未支付), 再取支付串交给支付宝。
 * 支付成功发送事件 10, 否则提示订单已保存。
 */
public class PayDialogManager {
    /**
     * Used to build the dialogs, to construct the PayTask and to post the payment result back to
     * the UI thread.
     */
    private FragmentActivity activity;

    public PayDialogManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * 新订单
     */
    public void showPayDialog(SignDetailModel model, String msg, String phone, String sign_type) {
        // The positive button creates the order first, so cancelling here leaves no order on the
        // server.
        new AlertDialog.Builder(activity)
                .setTitle(model.getTitle())
                .setMessage("签名内容：" + msg + "\n联系电话：" + phone + "\n合计：¥" + model.getShow_price())
                .setNegativeButton("取消", null)
                .setPositiveButton("立即支付", (dialog, which) -> createOrder(model, msg, phone, sign_type))
                .show();
    }

    /**
     * 未支付的订单
     */
    public void showPayDialog(OrderModel order) {
        new AlertDialog.Builder(activity)
                .setTitle(order.getTitle())
                .setMessage("签名内容：" + order.getContent() + "\n合计：¥" + order.getPrice())
                .setNegativeButton("取消", null)
                .setPositiveButton("立即支付", (dialog, which) -> payOrder(order.getOrder_id()))
                .show();
    }

    /**
     * Font and option names are joined with commas, e.g. fonts "A" and "B" give "A,B"; a null or
     * empty list gives an empty string. The series name is sent as null when the model has no
     * series.
     */
    private void createOrder(SignDetailModel model, String msg, String phone, String sign_type) {
        List<String> fonts = new ArrayList<>();
        if (model.getFont() != null) {
            for (Font font : model.getFont()) {
                fonts.add(font.name);
            }
        }
        List<String> options = new ArrayList<>();
        if (model.getOption() != null) {
            for (Option option : model.getOption()) {
                options.add(option.name);
            }
        }
        RetrofitHelper.getInstance().createOrder(sign_type, model.getSeries_id(), model.getFont_id(),
                model.getSeries() == null ? null : model.getSeries().getName(),
                TextUtils.join(",", fonts), TextUtils.join(",", options), msg, phone, model.getOrder_note())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<OrderModel>>() {
                    @Override
                    public void success(BaseModel<OrderModel> orderModel) {
                        // Payment starts only on a successful response, using the order id the
                        // server assigned.
                        payOrder(orderModel.getData().getOrder_id());
                    }
                });
    }

    /**
     * Shared by new orders and reopened unpaid ones, so both reach the same payment path.
     */
    private void payOrder(String orderId) {
        RetrofitHelper.getInstance().payOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<BaseModel<String>>() {
                    @Override
                    public void success(BaseModel<String> orderString) {
                        pay(orderString.getData());
                    }
                });
    }

    /**
     * 支付宝要在子线程调用
     */
    private void pay(String orderString) {
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread rather than the
        // main one.
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderString, true);
            activity.runOnUiThread(() -> {
                // Any resultStatus other than "9000", including a missing one, takes the toast
                // branch, which tells the user the order is kept in their orders.
                if ("9000".equals(result.get("resultStatus"))) {
                    // Event 10 goes to whichever EventBus subscriber handles it.
                    EventBus.getDefault().post(new ObjectEvent(10));
                } else {
                    ToastUtil.showToastLong("支付未完成，订单已保存在我的订单");
                }
            });
        }).start();
    }
}
