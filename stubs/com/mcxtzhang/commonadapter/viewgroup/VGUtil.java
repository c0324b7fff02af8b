// Stand-in for all-base-adapter's VGUtil (com.github.mcxtzhang:all-base-adapter, JitPack only): fills a
// plain ViewGroup (no list view) with one view per adapter item and passes item clicks to the listener.
package com.mcxtzhang.commonadapter.viewgroup;

import android.view.View;
import android.view.ViewGroup;

import com.mcxtzhang.commonadapter.viewgroup.adapter.single.SingleAdapter;
import com.mcxtzhang.commonadapter.viewgroup.listener.OnItemClickListener;

public class VGUtil {
    private final ViewGroup parent;
    private final SingleAdapter<?> adapter;
    private final OnItemClickListener listener;

    private VGUtil(Builder builder) {
        parent = builder.parent;
        adapter = builder.adapter;
        listener = builder.listener;
    }

    /** Replaces the parent's children with the adapter's item views. */
    public VGUtil bind() {
        parent.removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            View itemView = adapter.getViewHolder(parent, i).getItemView();
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(parent, v, position);
                    }
                });
            }
            parent.addView(itemView);
        }
        return this;
    }

    public static class Builder {
        private ViewGroup parent;
        private SingleAdapter<?> adapter;
        private OnItemClickListener listener;

        public Builder setParent(ViewGroup parent) {
            this.parent = parent;
            return this;
        }

        public Builder setAdapter(SingleAdapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public VGUtil build() {
            return new VGUtil(this);
        }
    }
}
