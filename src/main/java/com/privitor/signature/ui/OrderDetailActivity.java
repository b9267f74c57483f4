/*
 * Shows one order's details: header texts and a two-column grid of the order's media files, each
 * of which can be downloaded on tap. initializeView reads the order_id extra that OrderActivity
 * puts into its intent and asks the presenter for getOrderInfo. The answer arrives in
 * showOrderDetail, which fills the @BindView fields set by OrderDetailActivity_ViewBinding and
 * builds GoodsDataHolder items. A tap on an item runs through createHolder's callback to
 * requestStoragePermission. Once the permission is granted, downloadFile passes the file's md5,
 * its url and the media folder to the inherited downLoadFile.
 */
package com.privitor.signature.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.feichongtech.permissions.manager.PermissionsManager;

import com.privitor.signature.R;
import com.privitor.thllibrary.adapter.recyclerview.Base.RecycleViewCallBack;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerAdapter;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerDataHolder;
import com.privitor.thllibrary.bean.OrderDetailModel;
import com.privitor.thllibrary.bean.OrderModel;
import com.privitor.thllibrary.config.AppFileConfig;
import com.privitor.thllibrary.holder.GoodsDataHolder;
import com.privitor.thllibrary.mvp.base.BaseAppActivity;
import com.privitor.thllibrary.mvp.presenter.OrderContract;
import com.privitor.thllibrary.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseAppActivity<OrderContract.OrderView, OrderContract.OrderPresentImpl> implements OrderContract.OrderView {

    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.rv_pics)
    RecyclerView rvPics;

    private RecyclerAdapter mPicAdapter;
    private String orderId;



    @Override
    protected void initializeView(Bundle savedInstanceState) {
        super.initToolbar("订单详情", true);

        initViews();

        // 获取订单ID
        orderId = getIntent().getStringExtra("order_id");
        // A missing or empty id shows a toast and finishes the activity, so the presenter is never
        // asked for an order without an id.
        if (orderId != null && !orderId.isEmpty()) {
            getPresenter().getOrderInfo(orderId);
        } else {
            ToastUtil.showToastLong("订单信息无效");
            finish();
        }
    }

    private void initViews() {
        // 初始化附件列表
        mPicAdapter = new RecyclerAdapter(this);
        // Two columns, so media items fill the grid in pairs, left then right.
        rvPics.setLayoutManager(new GridLayoutManager(this, 2));
        rvPics.setAdapter(mPicAdapter);
        // Tells RecyclerView that adapter changes don't alter the list's own size, so updates need
        // not re-measure its bounds.
        rvPics.setHasFixedSize(true);
    }


    @Override
    protected OrderContract.OrderPresentImpl buildPresent() {
        return new OrderContract.OrderPresentImpl();
    }

    @Override
    protected int thisLayoutResourceId() {
        return R.layout.activity_order_detail;
    }


    @Override
    public void showOrderDetail(OrderDetailModel orderDetailModel) {
        // Skips the update when there is no model or the activity is finishing or destroyed, since
        // its views may no longer be usable.
        if (orderDetailModel == null || isFinishing() || isDestroyed()) {
            return;
        }

        try {
            // 显示订单基本信息
            tvOrderNumber.setText("订单编号：" + (orderDetailModel.getTrade_no() != null ? orderDetailModel.getTrade_no() : ""));
            tvOrderStatus.setText("交易状态：" + "已支付");
            tvOrderTime.setText("下单时间：" + (orderDetailModel.getPay_time() != null ? orderDetailModel.getPay_time() : ""));

            // 准备RecyclerView数据
            List<RecyclerDataHolder> dataHolders = new ArrayList<>();

            // 添加图片文件
            addMediaToHolders(dataHolders, orderDetailModel.getImgs(), 0);
            // PNG entries are appended after the images with the same type 0, and videos follow
            // with type 1; for example 2 images, 1 png and 1 video give four holders, and only the
            // last one has type 1.
            addMediaToHolders(dataHolders, orderDetailModel.getPng(), 0);

            // 添加视频文件
            addMediaToHolders(dataHolders, orderDetailModel.getVideo(), 1);

            // Reached only when all three lists were added without error; on an exception the
            // adapter keeps its earlier items and a toast reports the failure.
            mPicAdapter.setDataHolders(dataHolders);

        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastLong("数据加载失败");
        }
    }

    @Override
    public void refreshOrder() {
    }

    @Override
    public void showOrders(List<OrderModel> orderModels) {

    }

    /**
     * 添加媒体文件到holders列表
     * @param holders holders列表
     * @param mediaModels 原始媒体数据
     */
    private void addMediaToHolders( List<RecyclerDataHolder> holders, List<OrderDetailModel.MediaModel> mediaModels, int type) {
        // Null or empty lists add nothing, and null entries inside a list are skipped, so every
        // holder gets a non-null model.
        if (mediaModels == null || mediaModels.isEmpty()) {
            return;
        }
        for (OrderDetailModel.MediaModel mediaModel : mediaModels) {
            if (mediaModel != null) {
                GoodsDataHolder holder = createHolder(mediaModel, type);
                holders.add(holder);
            }
        }
    }

    private GoodsDataHolder createHolder(OrderDetailModel.MediaModel mediaModel, int type) {
        GoodsDataHolder holder = new GoodsDataHolder(mediaModel, type);
        holder.setCallBack(new RecycleViewCallBack<OrderDetailModel.MediaModel>() {
            @Override
            public void onItemClick(int position, OrderDetailModel.MediaModel model, int state) {
                // A download needs both url and md5; if either is missing, or the model is null,
                // only a toast is shown.
                if (model != null && model.url!=null && model.md5!=null) {
                    requestStoragePermission(model);
                } else {
                    ToastUtil.showToastLong("文件信息不完整");
                }
            }

            @Override
            public void onItemCheck(int position, OrderDetailModel.MediaModel model, boolean isChecked) {

            }
        });
        return holder;
    }

    /**
     * 请求存储权限
     * @param mediaModel 媒体信息
     */
    private void requestStoragePermission(OrderDetailModel.MediaModel mediaModel) {
        // The permission result comes back through the lambda: granted starts the download into
        // the folder from AppFileConfig.getMediaFileS(), refused shows a toast.
        PermissionsManager.INSTANCE.init()
                .setPermissionsData("下载签名到本地，我们需要您的存储权限。", new ArrayList<>())
                .setPermissionsSdList(true)
                .request(this, isSuccess -> {
                    if (isSuccess) {
                        downloadFile(mediaModel.md5, mediaModel.url,AppFileConfig.getMediaFileS());
                    } else {
                        ToastUtil.showToastLong("您拒绝了存储权限，无法下载文件");
                    }
                    // The callback type requires a return value, so null is returned after either
                    // branch.
                    return null;
                });
    }

    /**
     * Downloads url into the folder fPath and checks it against md5.
     */
    private void downloadFile(String md5, String url, String fPath) {
        // Catches only exceptions thrown while downLoadFile is being called; in that case a
        // failure toast follows the start toast that was already shown.
        try {
            ToastUtil.showToastLong("开始下载文件");
            downLoadFile(md5, url, new java.io.File(fPath));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastLong("下载失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
