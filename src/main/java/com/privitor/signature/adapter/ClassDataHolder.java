/*
 * Holds one ClassModel as a RecyclerView entry in a menu grid. It inflates item_menu for its row,
 * loads the item's icon, shows its display name and picks a background drawable by row position. A
 * tap opens GoodsDetailActivity with the constructor's sign type plus the item's series and font
 * ids as extras.
 */
package com.privitor.signature.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privitor.signature.R;
import com.privitor.signature.ui.GoodsDetailActivity;
import com.privitor.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerViewHolder;
import com.privitor.thllibrary.bean.sign.ClassModel;

/**
 * 签购首页分类适配
 */
public class ClassDataHolder extends BaseRecyclerDataHolder<ClassModel> {

    /**
     * Sign type set once in the constructor and forwarded unchanged as the "sign_type" extra on
     * tap.
     */
    String type;

    public ClassDataHolder(ClassModel mData, String type) {
        super(mData);
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, leaving the RecyclerView to attach the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, ClassModel data) {
        View inflatedView = holder.itemView;

        TextView tvTitle = inflatedView.findViewById(R.id.tv_title);
        ImageView ivOption = inflatedView.findViewById(R.id.iv_option);
        ImageView ivBg = inflatedView.findViewById(R.id.iv_bg);
        Glide.with(context).load(data.getIcon()).into(ivOption);
        // Only positions 0 to 3 get a background. For position 5 no case matches, so
        // setImageResource is not called and ivBg is left as it was.
        switch (position) {
            case 0:
                ivBg.setImageResource(R.drawable.dashi_img_one);
                break;
            case 1:
                ivBg.setImageResource(R.drawable.dashi_img_two);
                break;
            case 2:
                ivBg.setImageResource(R.drawable.dashi_img_three);
                break;
            case 3:
                ivBg.setImageResource(R.drawable.dashi_img_four);
                break;
        }
        tvTitle.setText(data.getShow_name());
        // The listener is set again on every bind and captures the current data, so the extras
        // describe the item this row now shows.
        inflatedView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("sign_type", type);
            intent.putExtra("series_id", data.getSeries_id());
            intent.putExtra("font_id", data.getFont_id());
            context.startActivity(intent);
        });
    }

}
