package com.privitor.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a RecyclerAdapter: its data, and how it makes and fills its view. Rows of the same
 * holder class share one view type.
 */
public abstract class RecyclerDataHolder<T> {

    private T mData;

    public RecyclerDataHolder(T mData) {
        this.mData = mData;
    }

    public T getData() {
        return mData;
    }

    /**
     * viewType is the adapter's index for this holder class, not a layout id.
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType);

    /**
     * Rows are recycled, so set every view on each bind.
     */
    public abstract void onBindViewHolder(Context context, int position, RecyclerView.ViewHolder holder, T data);
}
