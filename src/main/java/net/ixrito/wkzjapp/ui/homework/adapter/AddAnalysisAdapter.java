/*
 * Shows a list of Media items as tiles in a RecyclerView, followed by one trailing "add" tile.
 * getItemCount and getItemViewType together decide where the add tile sits, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder wires each tile: tapping its v_selected view
 * removes it from the list, tapping the tile opens QuestionVideoDetailActivity over all items, and
 * tapping the add label forwards to the listener set through setOnAddClickListener. The list is
 * held by reference, so removals made here change the caller's list too.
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
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * The caller's list itself, not a copy. Delete clicks remove from it directly, and any change
     * the caller makes needs a notify call before it shows.
     */
    private List<Media> photoPaths;
    private LayoutInflater inflater;

    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;

    /**
     * MAX and MAX_NUM cap the row count in getItemCount. With both at 10000, the add tile drops
     * out once the list holds 10000 items.
     */
    static final int MAX = 10000;
    static final int MAX_NUM = 10000;

    private View.OnClickListener onAddClickListener;
    /**
     * Called only when the removed item has type "03", and before the item leaves the list.
     */
    private View.OnClickListener onTinyClsDelListener;

    public AddAnalysisAdapter(Activity context, ArrayList<Media> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        // viewType comes from getItemViewType, which only returns TYPE_ADD or TYPE_PHOTO, so one
        // of the two cases always sets holder.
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
                    if (null != onTinyClsDelListener) {
                        // The delete listener hears only about type "03" items, and it runs while
                        // the item is still at position in the list.
                        if (photoPaths.get(position).getType().equals("03")) {
                            onTinyClsDelListener.onClick(v);
                        }
                    }
                    // position is the value captured at bind time. notifyDataSetChanged rebinds
                    // the visible holders, so each listener picks up its new index after the
                    // shift.
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            // Image loading is skipped entirely when canLoadImage reports false for the image
            // view's context.
            boolean canLoad = AndroidLifecycleUtils.canLoadImage(photoHolder.ivPhoto.getContext());
            if (canLoad) {
                String url = "";
                Media media = photoPaths.get(position);
                // Type "01" loads from getPath, while "02" and "03" load from getThumbsmall. Any
                // other type keeps url at its initial empty value.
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
            // The play overlay is hidden only for type "01"; every other type, including "02" and
            // "03", shows it.
            if (photoPaths.get(position).getType().equals("01")) {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.GONE);
            } else {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Filled by onNext on the main thread and handed to the detail screen once the
                    // stream completes.
                    final ArrayList<IMedia> medias = new ArrayList<>();
                    // Iterates a fresh copy of photoPaths on a new thread, so the background pass
                    // never walks the live list that delete clicks modify. Items come back on the
                    // main thread in list order.
                    Observable.from(new ArrayList<Media>(photoPaths)).map(new Func1<Media, IMedia>() {
                        @Override
                        public IMedia call(Media pic) {
                            return pic;
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    // Opens the detail screen at the tapped position with every
                                    // item. This runs only after all items have been added to
                                    // medias.
                                    QuestionVideoDetailActivity.startAction(AddAnalysisAdapter.this.mContext, "解析附件详情", position, medias);
                                }

                                // An error ends the stream without onCompleted, so no detail
                                // screen opens.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia media) {
                                    medias.add(media);
                                }
                            });

                }
            });
        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            if (getItemCount() >= MAX_NUM + 1) {
                //数据源的size + 1 大于最大数
                addViewHolder.tv_add.setVisibility(View.GONE);
            } else {
                addViewHolder.tv_add.setVisibility(View.VISIBLE);
            }
            // Tapping the label does nothing when no listener was set through
            // setOnAddClickListener.
            addViewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != onAddClickListener) {
                        onAddClickListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //多返回一个 用于铺满
        int count = photoPaths.size() + 1;
        // Example: 3 items give 4 rows, 3 photos and 1 add tile. 10000 items give 10001, which is
        // capped to 10000, so every row is a photo.
        if (count > MAX) {
            count = MAX_NUM;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add type goes only to the row just past the last item. With 9999 items, row 9999 is
        // the add tile.
        return (position == photoPaths.size() && position != MAX_NUM) ? TYPE_ADD : TYPE_PHOTO;
    }

    /**
     * Holder for an item tile: ivPhoto shows the image, vSelected is the remove target and iv_play
     * is the play overlay.
     */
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

    /**
     * Holder for the trailing add tile. Its click listener is set on tv_add, not on the whole row.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    /**
     * 设置添加点击事件
     *
     * @param onAddClickListener
     */
    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    /**
     * The stored listener is consulted only when a type "03" item is deleted. The removal happens
     * with or without it.
     */
    public void setOnDelClickListener(View.OnClickListener onDelClickListener) {
        this.onTinyClsDelListener = onDelClickListener;
    }
}
