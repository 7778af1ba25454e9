/*
 * Keeps the items in mDatas; getItemCount reports its size and subclasses read it in onBindView.
 * updateData swaps in a copy and redraws every row. Each holder gets one click listener when it is
 * created. That listener reads the adapter position at click time, so rows moved by later updates
 * report their current index.
 */
package com.template.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：子类给出条目布局并绑定数据，条目点击交给 OnItemClickListener。
 * Java on purpose: Kotlin callers use both {@code datas} and {@code getDatas()}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {

    protected Context mContext;
    /**
     * Starts empty, so a new adapter shows no rows. getDatas returns this list itself, and after
     * updateData replaces it, earlier returned references point to the old list.
     */
    protected List<T> mDatas = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        mContext = context;
    }

    public abstract int getItemLayoutId();

    public abstract void onBindView(BaseRecyclerHolder holder, int position);

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Keeps a copy, so later changes to the caller's list (or a subList view) do not reach the adapter.
     */
    public void updateData(List<T> datas) {
        mDatas = new ArrayList<>(datas);
        // Rebinds all rows without item animations. A null argument throws in the ArrayList copy
        // above.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final BaseRecyclerHolder holder = new BaseRecyclerHolder(
                LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // getAdapterPosition gives NO_POSITION while the row is being removed or the data has
            // changed since the last layout. Such clicks are dropped, as are all clicks made
            // before a listener is set.
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        onBindView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
