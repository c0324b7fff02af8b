// Stand-in for the IRecyclerView library's sectioned adapter
// (com.aspsine.irecyclerview.universaladapter.recyclerview.support.SectionAdapter): puts a header row
// (view type 0) before each run of rows that share a SectionSupport title.
package com.aspsine.irecyclerview.universaladapter.recyclerview.support;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.List;

public abstract class SectionAdapter<T> extends MultiItemRecycleViewAdapter<T> {

    public static final int TYPE_SECTION = 0;
    /** View type of the rows when there is one row layout. */
    private static final int TYPE_ROW = 1;

    private final SectionSupport<T> mSectionSupport;
    private final SectionMixSupport<T> mSectionMixSupport;
    /** Adapter positions of the header rows, ascending. */
    private final List<Integer> mSectionPositions = new ArrayList<>();
    /** For each header row, the index in the data of the first row under it. */
    private final List<Integer> mSectionFirstRows = new ArrayList<>();

    public SectionAdapter(Context context, int layoutId, List<T> datas, SectionSupport<T> sectionSupport) {
        this(context, layoutId, null, datas, sectionSupport, null);
    }

    public SectionAdapter(Context context, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> datas, SectionSupport<T> sectionSupport) {
        this(context, -1, multiItemTypeSupport, datas, sectionSupport, null);
    }

    public SectionAdapter(Context context, final int layoutId, MultiItemTypeSupport<T> multiItemTypeSupport, List<T> datas,
                          SectionSupport<T> sectionSupport, SectionMixSupport<T> sectionMixSupport) {
        super(context, datas, multiItemTypeSupport != null ? multiItemTypeSupport : new MultiItemTypeSupport<T>() {
            @Override
            public int getLayoutId(int itemType) {
                return layoutId;
            }

            @Override
            public int getItemViewType(int position, T t) {
                return TYPE_ROW;
            }
        });
        mSectionSupport = sectionSupport;
        mSectionMixSupport = sectionMixSupport;
        findSections();
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                findSections();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                findSections();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                findSections();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                findSections();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                findSections();
            }
        });
    }

    private void findSections() {
        mSectionPositions.clear();
        mSectionFirstRows.clear();
        String last = null;
        for (int i = 0; i < mDatas.size(); i++) {
            String title = mSectionSupport.getTitle(mDatas.get(i));
            if (i == 0 || (title == null ? last != null : !title.equals(last))) {
                mSectionPositions.add(i + mSectionPositions.size());
                mSectionFirstRows.add(i);
            }
            last = title;
        }
    }

    /** The index in the data of the row at an adapter position (not a header). */
    private int dataIndex(int position) {
        int before = 0;
        for (int p : mSectionPositions) {
            if (p < position) {
                before++;
            } else {
                break;
            }
        }
        return position - before;
    }

    @Override
    public int getItemCount() {
        return mDatas.size() + mSectionPositions.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mSectionPositions.contains(position)) {
            return TYPE_SECTION;
        }
        int index = dataIndex(position);
        return mMultiItemTypeSupport.getItemViewType(index, mDatas.get(index));
    }

    @Override
    public ViewHolderHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION) {
            return createHolder(parent, mSectionSupport.sectionHeaderLayoutId());
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper holder, int position) {
        holder.updatePosition(position);
        int section = mSectionPositions.indexOf(position);
        if (section >= 0) {
            T first = mDatas.get(mSectionFirstRows.get(section));
            holder.setText(mSectionSupport.sectionTitleTextViewId(), mSectionSupport.getTitle(first));
            if (mSectionMixSupport != null) {
                int[] ids = mSectionMixSupport.sectionIdArray();
                String[] values = mSectionMixSupport.sectionReference(first);
                int[] types = mSectionMixSupport.sectionTypeArray();
                for (int i = 0; i < ids.length && i < values.length; i++) {
                    if (types[i] == 1) {
                        ImageView iv = holder.getView(ids[i]);
                        iv.setImageResource(Integer.parseInt(values[i]));
                    } else {
                        TextView tv = holder.getView(ids[i]);
                        tv.setText(values[i]);
                    }
                }
            }
            return;
        }
        convert(holder, mDatas.get(dataIndex(position)));
    }
}
