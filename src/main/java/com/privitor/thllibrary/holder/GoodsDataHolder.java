package com.privitor.thllibrary.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.privitor.thllibrary.bean.OrderDetailModel;

/**
 * Tile of an order's file: type 0 shows the image, type 1 a video mark. A tap gives
 * onItemClick(pos, model, 0).
 */
public class GoodsDataHolder extends BaseRecyclerDataHolder<OrderDetailModel.MediaModel> {

    /**
     * Fixed per item at construction. 1 means video, and any other value is shown as an image.
     */
    private final int type;

    public GoodsDataHolder(OrderDetailModel.MediaModel mData, int type) {
        super(mData);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createView(context, parent, R.layout.item_goods));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, OrderDetailModel.MediaModel data) {
        View itemView = holder.itemView;
        ImageView ivGoods = itemView.findViewById(R.id.iv_goods);
        View tvVideo = itemView.findViewById(R.id.tv_video);
        if (type == 1) {
            // A recycled view may still hold a picture from an earlier bind. Clearing it keeps a
            // stale image from showing behind the video mark.
            Glide.with(context).clear(ivGoods);
            tvVideo.setVisibility(View.VISIBLE);
        } else {
            tvVideo.setVisibility(View.GONE);
            Glide.with(context).load(data.url).into(ivGoods);
        }
        itemView.setOnClickListener(v -> {
            if (getCallBack() != null) {
                // The same call is made for images and videos, so the callback tells them apart by
                // the model.
                getCallBack().onItemClick(position, data, 0);
            }
        });
    }
}
