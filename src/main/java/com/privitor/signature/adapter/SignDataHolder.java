/*
 * Shows one SignModel as a RecyclerView row built from item_sign. SignView finds the row's text
 * and image views once, when the holder is created. Each bind then fills in the sign name, display
 * name, goods image and icon. Tapping the row opens GoodsDetailActivity with the constructor's
 * sign type and the item's font id.
 */
package com.privitor.signature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.ui.GoodsDetailActivity;
import com.privitor.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.privitor.thllibrary.bean.sign.SignModel;

public class SignDataHolder extends BaseRecyclerDataHolder<SignModel> {

    String type;

    public SignDataHolder(SignModel mData, String type) {
        super(mData);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // createView is inherited from the base class, and wrapping its view in SignView binds the
        // fields once per holder rather than on every bind.
        return new SignView(createView(context, parent, R.layout.item_sign));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, SignModel data) {
        // The cast holds because onCreateViewHolder here always returns a SignView.
        SignView signViewHolder = (SignView) holder;
        signViewHolder.tv_content.setText(data.getSign_name());
        signViewHolder.tv_title.setText(data.getShow_name());
        Glide.with(context).load(data.getImg()).into(signViewHolder.iv_goods_pic);
        Glide.with(context).load(data.getIcon()).into(signViewHolder.iv_option);
        // Only sign_type and font_id are sent; unlike the menu grid, no series_id extra is added.
        signViewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", type);
            intent.putExtra("font_id", data.getFont_id());
            context.startActivity(intent);
        });
    }


    static class SignView extends RecyclerViewHolder {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.iv_option)
        ImageView iv_option;

        View rootView;

        /**
         * rootView is stored before binding, and ButterKnife.bind then fills the four annotated
         * fields from the same view.
         */
        SignView(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

    }

}
