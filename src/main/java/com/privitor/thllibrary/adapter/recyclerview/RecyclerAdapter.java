/*
 * Assigns view types lazily by holder class and delegates view creation and binding to the
 * RecyclerDataHolder rows. getItemViewType records each new holder class in holderTypes.
 * onCreateViewHolder maps the type back to a class and asks a row of that class to create the
 * view, and onBindViewHolder gives each row its own data. Every change to the rows triggers a full
 * notifyDataSetChanged.
 */
package com.privitor.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of RecyclerDataHolders; each holder class is one view type.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    private final List<RecyclerDataHolder> dataHolders = new ArrayList<>();
    /** Holder classes in the order they were first seen; the index is the view type. */
    private final List<Class<?>> holderTypes = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Replaces all rows.
     */
    public void setDataHolders(List<RecyclerDataHolder> holders) {
        // The rows are copied into dataHolders, so later changes to the caller's list do not reach
        // the adapter; null clears all rows.
        dataHolders.clear();
        if (holders != null) {
            dataHolders.addAll(holders);
        }
        notifyDataSetChanged();
    }

    public void addDataHolder(RecyclerDataHolder holder) {
        dataHolders.add(holder);
        notifyDataSetChanged();
    }

    public void removeDataHolder(int position) {
        // A position outside 0..size-1 throws IndexOutOfBoundsException from List.remove.
        dataHolders.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataHolders.size();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> cls = dataHolders.get(position).getClass();
        // Example: rows of classes A, B, A get types 0, 1, 0. holderTypes is never cleared, so a
        // class keeps its type across setDataHolders calls.
        int type = holderTypes.indexOf(cls);
        if (type == -1) {
            holderTypes.add(cls);
            type = holderTypes.size() - 1;
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Class<?> cls = holderTypes.get(viewType);
        // The first row of the matching class creates the view; if no row of that class remains,
        // the adapter throws.
        for (RecyclerDataHolder holder : dataHolders) {
            if (holder.getClass() == cls) {
                return holder.onCreateViewHolder(mContext, parent, viewType);
            }
        }
        throw new IllegalStateException("No data holder for view type " + viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecyclerDataHolder dataHolder = dataHolders.get(position);
        // The row's own data is passed in, so the holder gets it without reading it back from the
        // view holder.
        dataHolder.onBindViewHolder(mContext, position, holder, dataHolder.getData());
    }
}
