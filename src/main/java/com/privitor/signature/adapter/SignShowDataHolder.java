/*
 * Presents one HomeFontData.HomeFont as a product-style row from item_sign_show. It reads the
 * item's public fields directly: sign and display names, price, a struck-through original price, a
 * paid-buyer count, a goods image and an icon. SignView binds these views once, when the holder is
 * created, and each bind fills them. A tap opens GoodsDetailActivity with the constructor's sign
 * type and the item's font id.
 */
package com.privitor.signature.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.privitor.thllibrary.bean.sign.HomeFontData;

public class SignShowDataHolder extends BaseRecyclerDataHolder<HomeFontData.HomeFont> {

    /**
     * Passed through as the "sign_type" extra, and not read anywhere else in this holder.
     */
    String type;

    public SignShowDataHolder(HomeFontData.HomeFont mData, String type) {
        super(mData);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new SignView(createView(context, parent, R.layout.item_sign_show));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, HomeFontData.HomeFont data) {
        SignView signViewHolder = (SignView) holder;
        signViewHolder.tv_content.setText(data.sign_name);
        signViewHolder.tv_title.setText(data.show_name);
        signViewHolder.tv_goods_price.setText(data.price);
        signViewHolder.tv_goods_price1.setText(data.fake_price);
        // setFlags replaces all of the paint's flags with just strike-through and anti-aliasing;
        // it does not add them to the existing flags.
        signViewHolder.tv_goods_price1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);// 设置中划线并加清晰
        // buy_amount is joined with a suffix meaning "people have paid", so 128 becomes "128人已付款".
        signViewHolder.tv_sales_volume.setText(data.buy_amount + "人已付款");
        Glide.with(context).load(data.img).into(signViewHolder.iv_goods_pic);
        Glide.with(context).load(data.icon).into(signViewHolder.iv_option);
        // The listener is replaced on every bind, so a recycled row always opens the font of the
        // item it currently shows.
        signViewHolder.rootView.setOnClickListener(view -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", type);
            intent.putExtra("font_id", data.font_id);
            context.startActivity(intent);
        });
    }


    static class SignView extends RecyclerViewHolder {

        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_goods_price)
        TextView tv_goods_price;
        @BindView(R.id.tv_goods_price1)
        TextView tv_goods_price1;
        @BindView(R.id.tv_sales_volume)
        TextView tv_sales_volume;
        @BindView(R.id.iv_goods_pic)
        ImageView iv_goods_pic;
        @BindView(R.id.iv_option)
        ImageView iv_option;

        View rootView;

        /**
         * The row view is kept as rootView for the click listener before ButterKnife.bind fills
         * the seven annotated fields from it.
         */
        SignView(View view) {
            super(view);
            this.rootView = view;
            ButterKnife.bind(this, view);
        }

    }

}
