/*
 * Lists correction media in a strip with a trailing add tile. getItemCount reports one more than
 * the media count, capped at MAX_NUM, and getItemViewType gives the add type to the slot just past
 * the media. Photo slots choose how to show each item by its type string and either open a detail
 * screen or play inline as voice. Deleting one, by its corner view or the voice controller,
 * notifies the listener, removes the item and rebinds everything. replaceAll, add and addAll fill
 * the list, each followed by notifyDataSetChanged.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;
import net.ixrito.wkzjapp.widegt.SquareItemLayout;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;

public class CorrectMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by getItemViewType and the add tile's visibility check.
     */
    static final int MAX = 10000;

    private LayoutInflater inflater;
    private List<IMedia> photoPaths = new ArrayList<>();
    /**
     * Upper bound on getItemCount.
     */
    static final int MAX_NUM = 10000;

    private Context mContext;
    private OnDelClickListener onDelClickListener;
    private View.OnClickListener onAddClickListener;

    static final int TYPE_ADD = 1;
    static final int TYPE_PHOTO = 2;

    public CorrectMediaAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only TYPE_ADD and TYPE_PHOTO have layouts; any other type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case TYPE_ADD:
                view = inflater.inflate(R.layout.item_add, parent, false);
                viewHolder = new AddViewHolder(view);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.item_add_analysis, parent, false);
                viewHolder = new PhotoViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Voice items ("07") open nothing here, since they play inline; every other item opens the
     * detail screen with the whole list and the tapped index.
     */
    private void clickToDetail(int currentItem) {
        if(photoPaths.get(currentItem).getType().equals("07")){

        }else {
            QuestionVideoDetailActivity.startAction(mContext, "解析附件详情", currentItem, (ArrayList) photoPaths);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            final PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
            // The click listeners capture position at bind time. notifyDataSetChanged after each
            // removal rebinds every row, so the captured indices match the list again.
            photoViewHolder.vSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onDelClickListener != null){
                        // The listener gets the item before it is removed, because after the
                        // remove this index points to the next item.
                        onDelClickListener.onDel(v,photoPaths.get(position));
                    }
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });

            // Media loads only when canLoadImage allows it for the view's context; otherwise the
            // row keeps whatever it showed before.
            boolean loadImage = AndroidLifecycleUtils.canLoadImage(photoViewHolder.ivPhoto.getContext());
            if (loadImage) {
                IMedia media = photoPaths.get(position);
                photoViewHolder.sl_item.setVisibility(View.VISIBLE);
                photoViewHolder.player.setVisibility(View.GONE);

                                        Log.i("alexW", "type="+ media.getType() +"url="+ media.getPath());
                // "01" loads its path, "02" and "03" load their small thumbnail, and "07" becomes
                // a voice player; other types leave the image unset.
                switch (media.getType()) {
                    case "01":
                        String path = media.getPath();
                        ImageLoaderUtils.display(mContext, photoViewHolder.ivPhoto, path);
                        break;
                    case "02":
                        String uri = media.getThumbsmall();
                        ImageLoaderUtils.display(mContext, photoViewHolder.ivPhoto, uri);
                        break;
                    case "03":
                        String time = media.getThumbsmall();
                        ImageLoaderUtils.display(mContext, photoViewHolder.ivPhoto,time);
                        break;
                    case "07":
                        initVoicePlay((PhotoViewHolder) holder,position,photoViewHolder,media);

                        break;
                    default:
                        break;
                }

            }
            // Only "01" items hide the play icon.
            if (photoPaths.get(position).getType().equals("01")) {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.GONE);
            } else {
                ((PhotoViewHolder) holder).iv_play.setVisibility(View.VISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickToDetail(position);
                }
            });

        } else {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            // Hides the add tile once getItemCount reaches MAX + 1.
            if (getItemCount() >= MAX + 1)
                addViewHolder.tv_add.setVisibility(View.GONE);
            else {
                addViewHolder.tv_add.setVisibility(View.VISIBLE);
            }
            addViewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Voice rows hide the square tile and show a player. Its delete removes the local file at
     * getPath when there is one, notifies the listener, removes the item and rebinds. Playback
     * prefers the local path and falls back to the uri; nothing is set up when both are empty.
     */
    private void initVoicePlay(PhotoViewHolder holder, final int position, PhotoViewHolder photoViewHolder, final IMedia media) {
        photoViewHolder.sl_item.setVisibility(View.GONE);
        holder.player.setVisibility(View.VISIBLE);
        VoicePlayWorkController voicePlayWorkController = new VoicePlayWorkController(mContext);
        voicePlayWorkController.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onDelete(View view) {
                if(!TextUtils.isEmpty(media.getPath())){
                    delete(media.getPath());
                }

                if (onDelClickListener != null) {
                    onDelClickListener.onDel(view, photoPaths.get(position));
                }
                photoPaths.remove(position);
                notifyDataSetChanged();
            }
        });
        // Shows the length with a "''" suffix, for example 12 seconds as "12''".
        voicePlayWorkController.visTime(media.getSeconds() + "''");
        holder.player.setController(voicePlayWorkController);
        holder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        String uri ;
        if(TextUtils.isEmpty(media.getPath())){
            uri = media.getUri();
        }else{
            uri = media.getPath();
        }
        if (!TextUtils.isEmpty(uri)) {
            holder.player.setUp(uri, null);
            holder.player.performClick();
        }
    }

    /**
     * Returns false when the path is missing or names a directory; otherwise returns whether
     * deleteSingleFile removed it.
     */
    private boolean delete(String delFile) {
        File file = new File(delFile);
        if (!file.exists() || !file.isFile())
            return false;
        return deleteSingleFile(delFile);
    }

    private boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 media give 4 rows, the last being the add tile.
        int itemCount = photoPaths.size() + 1;
        if (itemCount > MAX_NUM) {
            itemCount = MAX_NUM;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 3 media, position 3 is the add tile and positions 0 to 2 are photos.
        return position == photoPaths.size() && position != MAX ? TYPE_ADD : TYPE_PHOTO;
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public interface OnDelClickListener {
        void onDel(View view,IMedia iMedia);
    }

    /**
     * Copies the elements into this adapter's own list, so later changes to the passed list don't
     * show until another call.
     */
    public void replaceAll(List<IMedia> elements) {
        if (photoPaths.size() > 0) {
            photoPaths.clear();
        }
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Appends one item and rebinds every row.
     */
    public void add(IMedia elem) {
        photoPaths.add(elem);
        notifyDataSetChanged();
    }

    /**
     * Appends all items after the current ones and rebinds every row.
     */
    public void addAll(List<IMedia> elements) {
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_add;

        public AddViewHolder(View itemView) {
            super(itemView);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private View vSelected;
        private ImageView iv_play;
        private NiceVideoPlayer player;
        private SquareItemLayout sl_item;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            vSelected = itemView.findViewById(R.id.v_selected);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
            sl_item = (SquareItemLayout) itemView.findViewById(R.id.sl_item);
        }
    }
}
