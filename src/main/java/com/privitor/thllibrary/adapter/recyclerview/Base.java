package com.privitor.thllibrary.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holder base with a row callback, and the callback itself.
 */
public class Base {

    /**
     * A data holder that hands row taps to its RecycleViewCallBack.
     */
    public abstract static class BaseRecyclerDataHolder<T> extends RecyclerDataHolder<T> {

        /**
         * Null until setCallBack is called.
         */
        private RecycleViewCallBack<T> callBack;

        public BaseRecyclerDataHolder(T mData) {
            super(mData);
        }

        public void setCallBack(RecycleViewCallBack<T> callBack) {
            this.callBack = callBack;
        }

        public RecycleViewCallBack<T> getCallBack() {
            return callBack;
        }

        /**
         * Inflates layoutRes as a row of parent (not attached).
         */
        protected View createView(Context context, ViewGroup parent, int layoutRes) {
            // Not attached, since RecyclerView adds rows itself; parent still supplies the layout
            // params.
            return LayoutInflater.from(context).inflate(layoutRes, parent, false);
        }
    }

    /**
     * state / isChecked tell which part of the row was used; each holder documents its values.
     */
    public interface RecycleViewCallBack<T> {

        void onItemClick(int position, T model, int state);

        void onItemCheck(int position, T model, boolean isChecked);
    }
}
