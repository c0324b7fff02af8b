/*
 * Backs a RecyclerView grid of chosen media tiles that can end with an add tile. getItemCount and
 * getItemViewType use the list size, maxCount and isHideAdd to decide whether that trailing tile
 * exists. onCreateViewHolder inflates the matching layout and onBindViewHolder fills it. Audio
 * entries play through a NiceVideoPlayer with a per-position ListAudioRecordController cached in
 * controllerSparseArray, while other entries show a cover image. Cover, add and delete taps go to
 * the OnItemClickListener with the bound adapter position; the adapter itself never edits the list
 * it shares with the caller.
 */
package net.ixrito.wkzjapp.newui.base.choosemedia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.newui.base.utils.BaseUtils;
import net.ixrito.wkzjapp.utils.ResArrayUtils;
import net.ixrito.wkzjapp.widegt.media.ListAudioRecordController;

public class AnswerMediaChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list reference is kept, not a copy, so the caller's later changes are what the
     * adapter shows once it is notified; getAll hands the same list back.
     */
    private List<IMedia> mediaList;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_ADD = 1;
    /**
     * Once the list holds maxCount or more entries, the add tile disappears.
     */
    private int maxCount;
    /**
     * Only read when binding the add tile: a value of 1 shows the hint text on an empty list.
     */
    private int type;
    /**
     * When true, the add tile never appears whatever the count. Only the five-argument constructor
     * sets it, so the four-argument one leaves it false.
     */
    private boolean isHideAdd;
    /**
     * Audio controllers keyed by adapter position, so rebinding a position reuses its controller
     * instead of creating a new one on every bind.
     */
    private SparseArray<ListAudioRecordController> controllerSparseArray = new SparseArray<>();

    /**
     * pos is the adapter position captured at bind time. onItemClick fires for both a cover and
     * the add tile; the add tile's pos equals the media count, which tells the two apart.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int pos);

        void onItemDelete(View view, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AnswerMediaChooseAdapter(List<IMedia> mediaList, Context context, int maxCount, int type) {
        this.mediaList = mediaList;
        this.context = context;
        this.maxCount = maxCount;
        this.type = type;
    }

    public AnswerMediaChooseAdapter(List<IMedia> mediaList, Context context, int maxCount, int type, boolean isHideAdd) {
        this.mediaList = mediaList;
        this.context = context;
        this.maxCount = maxCount;
        this.type = type;
        this.isHideAdd = isHideAdd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a viewType other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_ITEM:
                View itemView = View.inflate(context, R.layout.base_item_media, null);
                viewHolder = new ItemViewHolder(itemView);
                break;

            case TYPE_ADD:
                View addView = View.inflate(context, R.layout.base_item_add, null);
                viewHolder = new AddViewHolder(addView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Switches on the type derived from the position rather than on the holder, so the casts
        // below rely on onCreateViewHolder having built the holder for that same type.
        switch (getItemViewType(position)) {
            case TYPE_ITEM:
                IMedia iMedia = mediaList.get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                caculateItem(itemViewHolder.fl_item);
                if ("06".equals(iMedia.getType())) {//语音
                    itemViewHolder.iv_media_cover.setVisibility(View.GONE);
                    itemViewHolder.iv_play.setVisibility(View.GONE);//语音没有播放按钮

                    // Fetches or creates the controller for this position and updates its duration
                    // to this entry's seconds before it is handed to the player.
                    ListAudioRecordController controller = (ListAudioRecordController) getController(position,  iMedia.getSeconds());
                    controller.setDurationVis(true);
                    itemViewHolder.audio_player.setController(controller);
                    itemViewHolder.audio_player.setPlayerType(111);
                    // A null or empty path is passed as an empty string. The headers come from
                    // string-array resources and may be null.
                    itemViewHolder.audio_player.setUp(TextUtils.isEmpty(iMedia.getPath()) ? "" : iMedia.getPath(), getHeaderMap());
                } else {//图片、视频
                    itemViewHolder.iv_media_cover.setVisibility(View.VISIBLE);
                    // Pictures hide the play icon with INVISIBLE rather than GONE, so the icon
                    // still takes its space in the tile.
                    itemViewHolder.iv_play.setVisibility(BaseUtils.isPic(mediaList.get(position)) ? View.INVISIBLE:View.VISIBLE);
                    ImageLoaderUtils.display(context, itemViewHolder.iv_media_cover, iMedia.getCoverUrl());
                    itemViewHolder.iv_media_cover.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(itemViewHolder.iv_media_cover, position);
                            }
                        }
                    });
                }
                // Set in both branches, so audio tiles can be deleted too.
                itemViewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemDelete(itemViewHolder.iv_delete, position);
                        }
                    }
                });
                break;
            case TYPE_ADD:
                final AddViewHolder addViewHolder = (AddViewHolder) holder;
                caculateItem(addViewHolder.ll_add);
                addViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(addViewHolder.itemView, position);
                            }
                        }
                    }
                });
                // The hint stays visible only while the list is empty and type is 1; a non-empty
                // list or any other type hides it.
                if (mediaList.size() > 0) {
                    addViewHolder.tv_hint.setVisibility(View.GONE);
                } else {
                    addViewHolder.tv_hint.setVisibility(View.VISIBLE);
                    if (type == 1) {
                        addViewHolder.tv_hint.setVisibility(View.VISIBLE);
                        addViewHolder.tv_hint.setText("(相册、拍照)");
                    } else {
                        addViewHolder.tv_hint.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    /**
     * Pairs key i with value i from two string-array resources, so the value array must be at
     * least as long as the key array. A repeated key keeps its last value. The result is null when
     * the key array is null or empty.
     */
    private Map<String, String> getHeaderMap() {
        String[] videoPlayHeaderKey = ResArrayUtils.getStringArray(context, R.array.video_play_header_key);
        String[] videoPlayHeaderValue = ResArrayUtils.getStringArray(context, R.array.video_play_header_value);
        Map<String, String> headerMap = null;
        if (videoPlayHeaderKey != null && videoPlayHeaderKey.length > 0) {
            headerMap = new HashMap<>();
            for (int i = 0; i < videoPlayHeaderKey.length; i++) {
                headerMap.put(videoPlayHeaderKey[i], videoPlayHeaderValue[i]);
            }
        }
        return headerMap;
    }

    /**
     * A cached controller may still sit inside the player it was last given to, so it is detached
     * from that parent first, since an Android view can have only one parent. New controllers are
     * stored under the position for later binds. Both paths set the duration.
     */
    private NiceVideoPlayerController getController(int playerPosition, int audioTime) {
        ListAudioRecordController controller;
        if (controllerSparseArray.get(playerPosition) != null) {
            controller = controllerSparseArray.get(playerPosition);
            ViewGroup viewParent = (ViewGroup) controller.getParent();
            if(viewParent!=null){
                viewParent.removeView(controller);
            }
            controller.setAudioTime(audioTime);
        } else {
            controller = new ListAudioRecordController(context);
            controller.setAudioTime(audioTime);
            controllerSparseArray.put(playerPosition, controller);
        }
        return controller;
    }

    /**
     * Forces the view into a fixed square whose side is the px131 dimension in pixels, whatever
     * the screen width. It edits the view's existing layout params, so the view must already have
     * them.
     */
    private void caculateItem(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.px131);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.px131);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemCount() {
        // Example: with maxCount 3 and two entries there are 3 rows, the last being the add tile.
        // At three entries, or with isHideAdd set, the count equals the list size.
        return !isMax() && !isHideAdd ? mediaList.size() + 1 : mediaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position can be the add tile, and only under the same condition
        // getItemCount uses to add it, so every other position indexes mediaList.
        return !isMax() && position == getItemCount() - 1 && !isHideAdd ? TYPE_ADD : TYPE_ITEM;
    }

    /**
     * Its fields are filled by the generated binder when ButterKnife.bind runs in the constructor.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_media_cover)
        ImageView iv_media_cover;
        @Bind(R.id.iv_delete)
        ImageView iv_delete;
        @Bind(R.id.fl_item)
        FrameLayout fl_item;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.audio_player)
        NiceVideoPlayer audio_player;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AddViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_add)
        FrameLayout ll_add;
        @Bind(R.id.tv_hint)
        TextView tv_hint;

        public AddViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * True at or above maxCount, so a maxCount of 0 or less hides the add tile even for an empty
     * list.
     */
    private boolean isMax() {
        return mediaList.size() >= maxCount;
    }

    public List<IMedia> getAll() {
        return mediaList;
    }

}
