/*
 * Shows MediaPic images as tiles with a trailing add tile, at most MAX rows in total. Tapping a
 * tile's v_selected view removes it from the list. Tapping the tile opens
 * QuestionVideoDetailActivity over a copy of all images, and tapping the add label starts the
 * image selector through MyUtils. The adapter has no listeners and reports nothing back, so new
 * selections must be added to the list from outside, followed by a notify call.
 */
package net.ixrito.wkzjapp.ui.homework.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;
import net.ixrito.wkzjapp.utils.MyUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * The caller's list, held by reference; removals made here change it directly.
     */
    private List<MediaPic> photoPaths;
    private LayoutInflater inflater;

    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;

    /**
     * Caps the total rows. 8 images give 9 rows with the add tile last, while 9 or more images
     * give 9 rows of images only.
     */
    static final int MAX = 9;

    public PhotoAdapter(Activity context, List<MediaPic> photoPaths) {
        this.photoPaths = photoPaths;
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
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
                // Photo rows use the item_question_img layout, whose holder binds only iv_photo
                // and v_selected.
                itemView = inflater.inflate(R.layout.item_question_img, parent, false);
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
                    // No callback is made. The removal plus full refresh rebinds the visible
                    // holders, so their captured positions match the shifted list.
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            boolean canLoad = AndroidLifecycleUtils.canLoadImage(photoHolder.ivPhoto.getContext());
            if (canLoad) {
                // TextUtils.isEmpty treats null and "" alike, so a path that is null or empty
                // falls back to getUri.
                String url = TextUtils.isEmpty(photoPaths.get(position).getPath()) ? photoPaths.get(position).getUri() : photoPaths.get(position).getPath();
                ImageLoaderUtils.display(mContext, photoHolder.ivPhoto, url);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final ArrayList<IMedia> medias = new ArrayList<>();
                    // A copy of photoPaths is iterated on a new thread, and each image is
                    // collected on the main thread. Only onCompleted opens the detail screen, so
                    // an error opens nothing.
                    Observable.from(new ArrayList<MediaPic>(photoPaths)).map(new Func1<MediaPic, IMedia>() {
                        @Override
                        public IMedia call(MediaPic pic) {
                            return pic;
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    QuestionVideoDetailActivity.startAction(PhotoAdapter.this.mContext, "试题图片详情", position, medias);
                                }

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
            // This checks the row count, not MAX. 4 images give 5 rows and the label shows. 5
            // images give 6 rows and the label is hidden, though the add row itself stays until
            // the count reaches MAX.
            if (getItemCount() >= 6) {
                //数据源的size + 1 大于最大数
                addViewHolder.tv_add.setVisibility(View.GONE);
            } else {
                addViewHolder.tv_add.setVisibility(View.VISIBLE);
            }
            addViewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selector is started with fixed arguments and returns nothing to this
                    // adapter.
                    MyUtils.startImgSelector(mContext, 10000, 0, 0, 0, 0);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        //多返回一个 用于铺满
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add type goes to index photoPaths.size(). Since getItemCount never exceeds MAX, that
        // index is reachable only while the list holds fewer than MAX images.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }


    /**
     * Holder for an image tile: ivPhoto shows the picture and vSelected is the remove target.
     */
    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivPhoto;
        private View vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
        }
    }

    /**
     * Holder for the trailing add tile. Only tv_add gets a click listener, and its visibility
     * depends on the row count.
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}
