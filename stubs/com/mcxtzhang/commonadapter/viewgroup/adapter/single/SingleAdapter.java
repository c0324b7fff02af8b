// Stand-in for all-base-adapter (JitPack only): gives VGUtil one view per item, inflated from one layout and
// filled in onBindViewHolder.
package com.mcxtzhang.commonadapter.viewgroup.adapter.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.viewgroup.adapter.cache.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class SingleAdapter<T> {
    protected final Context mContext;
    protected final List<T> mDatas;
    protected final int mItemLayoutId;

    public SingleAdapter(Context context, List<T> datas, int itemLayoutId) {
        mContext = context;
        mDatas = datas == null ? new ArrayList<T>() : datas;
        mItemLayoutId = itemLayoutId;
    }

    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /** Inflates and fills the view of the item at this position (not yet added to parent). */
    public ViewHolder getViewHolder(ViewGroup parent, int position) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false));
        onBindViewHolder(parent, holder, mDatas.get(position), position);
        return holder;
    }

    public abstract void onBindViewHolder(ViewGroup parent, ViewHolder holder, T data, int position);
}
