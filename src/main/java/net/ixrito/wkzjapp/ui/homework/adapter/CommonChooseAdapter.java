/*
 * Shows a list of IMedia items as tiles plus a trailing add tile, with at most maxCount rows in
 * total. Binding wires three actions: the v_selected view removes a tile after telling
 * OnOptionsListener.onRemove, the tile itself opens QuestionVideoDetailActivity over the whole
 * list, and the add label calls OnOptionsListener.onAdd. The list passed in is the same one getAll
 * returns and removals change, so the caller and the adapter share it.
 */
package net.ixrito.wkzjapp.ui.homework.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;

public class CommonChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<IMedia> medias;
    private LayoutInflater inflater;

    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;
    private OnOptionsListener onOptionsListener;
    /**
     * Overwritten by both constructors. It caps the total row count, add tile included.
     */
    private int maxCount=5;

    /**
     * Without an OnOptionsListener, removal still happens but the add label does nothing.
     */
    public CommonChooseAdapter(Activity context, List<IMedia> medias,int maxCount) {
        this.medias = medias;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.maxCount=maxCount;
    }

    public CommonChooseAdapter(Activity context, List<IMedia> medias,int maxCount,OnOptionsListener onOptionsListener) {
        this.medias = medias;
        this.mContext = context;
        this.onOptionsListener=onOptionsListener;
        inflater = LayoutInflater.from(mContext);
        this.maxCount=maxCount;
    }

    //设置回调，接管点击事件
    public interface OnOptionsListener{
        void onAdd(View view);
        void onRemove(View view,int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                holder = new AddViewHolder(itemView);
                break;
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.item_add_analysis, parent, false);
                holder = new PhotoViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            //点击移出
            photoHolder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onOptionsListener) {
                        // Called before the removal, with the index captured at bind time.
                        onOptionsListener.onRemove(v,position);
                    }
                    // getAll() returns medias itself, so this edits the shared list. The full
                    // refresh then rebinds the visible holders with their new indexes.
                    getAll().remove(position);
                    notifyDataSetChanged();
                }
            });
            boolean canLoad = AndroidLifecycleUtils.canLoadImage(photoHolder.ivPhoto.getContext());
            if (canLoad) {
                String url = "";
                IMedia media = medias.get(position);
                // Type "01" loads getPath, while "02" and "03" load getThumbsmall. Other types
                // keep the empty initial url.
                switch (media.getType()) {
                    case "01":
                        url = media.getPath();
                        break;
                    case "02":
                        url = media.getThumbsmall();
                        break;
                    case "03":
                        url = media.getThumbsmall();
                        break;
                }
                ImageLoaderUtils.display(mContext, photoHolder.ivPhoto, url);
            }
            // Only type "01" hides the play overlay; all other types show it.
            if (medias.get(position).getType().equals("01")) {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.GONE);
            } else {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the adapter's own list, not a copy. The cast requires the list given
                    // to the constructor to be an ArrayList, or this click throws
                    // ClassCastException.
                    QuestionVideoDetailActivity.startAction(CommonChooseAdapter.this.mContext, "解析附件详情", position, (ArrayList<IMedia>) medias);
                }
            });
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            if (getItemCount() >= maxCount + 1) {
                //数据源的size + 1 大于最大数
                addViewHolder.tv_add.setVisibility(View.GONE);
            } else {
                addViewHolder.tv_add.setVisibility(View.VISIBLE);
            }
            addViewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onOptionsListener) {
                        onOptionsListener.onAdd(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //多返回一个 用于铺满
        int count = medias.size() + 1;
        // Example with maxCount 5: 3 items give 4 rows ending in the add tile, and 4 items give 5
        // rows still ending in it. 5 items give 6, capped to 5, so all five rows are photos and no
        // add tile shows. With more than maxCount items, only the first maxCount are shown.
        if (count > maxCount) {
            count = maxCount;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Because getItemCount never exceeds maxCount, the add type can only land on index
        // medias.size() while that index is below maxCount.
        return (position == medias.size() && position != maxCount) ? TYPE_ADD : TYPE_PHOTO;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View vSelected;
        private ImageView iv_play;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * Returns the backing list itself, so edits made through it affect what the adapter shows
     * after a notify call.
     */
    public List<IMedia> getAll() {
        return medias;
    }
}
