package com.privitor.thllibrary.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.privitor.thllibrary.R;
import com.privitor.thllibrary.adapter.recyclerview.Base.BaseRecyclerDataHolder;
import com.privitor.thllibrary.adapter.recyclerview.RecyclerViewHolder;

/**
 * Cell of the feedback image grid. An empty path is the "add image" cell (tap: onItemCheck(pos,
 * "", true)); otherwise the picked image, removed by a tap (onItemClick(pos, path, 0)).
 */
public class ImgDataHolder extends BaseRecyclerDataHolder<String> {

    public ImgDataHolder(String path) {
        super(path);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(createView(context, parent, R.layout.item_img));
    }

    @Override
    public void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, String path) {
        View itemView = holder.itemView;
        ImageView ivImg = itemView.findViewById(R.id.iv_img);
        View tvAdd = itemView.findViewById(R.id.tv_add);
        View tvDelete = itemView.findViewById(R.id.tv_delete);
        // Both null and empty mark the add cell.
        boolean isAdd = TextUtils.isEmpty(path);
        tvAdd.setVisibility(isAdd ? View.VISIBLE : View.GONE);
        tvDelete.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        // All three views are set on every bind because holders are recycled between add cells and
        // image cells.
        ivImg.setVisibility(isAdd ? View.GONE : View.VISIBLE);
        if (!isAdd) {
            Glide.with(context).load(path).into(ivImg);
        }
        itemView.setOnClickListener(v -> {
            if (getCallBack() == null) {
                return;
            }
            if (isAdd) {
                // Passes "" and true to mark an add request. An image's path is sent only through
                // onItemClick.
                getCallBack().onItemCheck(position, "", true);
            } else {
                // Removing the image is left to the callback; this cell does not change the list
                // itself.
                getCallBack().onItemClick(position, path, 0);
            }
        });
    }
}
