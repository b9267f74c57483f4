package com.privitor.thllibrary.adapter.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain view holder over a row view.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * For rows that keep no child views; look them up on itemView.
     */
    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
