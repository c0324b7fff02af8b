/*
 * Adapter that binds each media item by its type code: some types show an image, others show a
 * thumbnail with an overlay, and type "07" plays inline in a NiceVideoPlayer. Audio controllers
 * are cached per adapter position and reused when a row is bound again. The adapter owns its list;
 * replaceAll, add and addAll change it and then call notifyDataSetChanged. Tapping an item other
 * than "07" opens the detail activity with the whole list and the tapped position.
 */
package net.ixrito.wkzjapp.newui.anstoques.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerController;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.AndroidLifecycleUtils;
import net.ixrito.wkzjapp.widegt.SquareItemLayout;
import net.ixrito.wkzjapp.widegt.media.ListAudioRecordController;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;

public class MediaAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<IMedia> photoPaths = new ArrayList<>();
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Maps an adapter position to its audio controller. Rebinding a position reuses the same
     * instance instead of creating a new one.
     */
    private SparseArray<ListAudioRecordController> controllerSparseArray;

    @Override
    public int getItemCount() {
        return photoPaths.size();
    }

    public MediaAdapter(Context context) {
        this.photoPaths = new ArrayList<>();
        controllerSparseArray = new SparseArray<>();
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = inflater.inflate(R.layout.item_media_layout, parent, false);
        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  viewHolder,@SuppressLint("RecyclerView") final int position) {

        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;
        // Type-specific binding is skipped when the view's context cannot load images. The play
        // icon and the click listener below are still set in that case.
        boolean isLoad =
                AndroidLifecycleUtils.canLoadImage(holder.iv_photo.getContext());
        if (isLoad) {
            IMedia media = photoPaths.get(position);
            // Visibility is reset on every bind because holders are recycled. A holder last used
            // for "07" would otherwise keep its player shown.
            holder.sl_item.setVisibility(View.VISIBLE);
            holder.player.setVisibility(View.GONE);
            Log.i("MediaAdapter","type="+media.getType()+"url="+media.getPath());
            switch (media.getType()) {
                // Type "01" shows the full uri and hides the rimg overlay.
                case "01":
                    holder.rimg.setVisibility(View.GONE);
                    String path=media.getUri();
                    ImageLoaderUtils.display(mContext, holder.iv_photo, path);
                    break;
                // Types "02", "05" and "03" show the small thumbnail with the rimg overlay
                // visible.
                case "02":
                case "05":
                case "03":
                    String url=media.getThumbsmall();
                    holder.rimg.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.display(mContext, holder.iv_photo,url );
                    break;
                case "07":
                    holder.rimg.setVisibility(View.GONE);
                    holder.sl_item.setVisibility(View.GONE);
                    holder.player.setVisibility(View.VISIBLE);
                    // The length string is parsed as a float and truncated, so "12.8" becomes 12
                    // seconds for the controller.
                    float duration = Float.parseFloat(media.getLength());
                    int duration1 = (int) duration;
                    ListAudioRecordController controller = (ListAudioRecordController) getController(position, duration1);
                    holder.player.setController(controller);

                    holder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                    String path1;
                    // Prefers the path and falls back to the uri. The player is set up only when
                    // one of them is non-empty.
                    if(TextUtils.isEmpty(media.getPath())){
                        path1=media.getUri();
                    }else {
                        path1=media.getPath();
                    }
                    if (!TextUtils.isEmpty(path1)) {
                        holder.player.setUp(path1, null);
                        holder.player.performClick();
                    }
                    break;

            }
        }

        // The play icon is hidden only for type "01" and shown for every other type.
        if (photoPaths.get(position).getType().equals("01")) {
            holder.iv_play.setVisibility(View.GONE);
        } else {
            holder.iv_play.setVisibility(View.VISIBLE);
        }

        // The listener uses the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               clickToDetail(position);
            }
        });
    }

    private void clickToDetail(int position) {
        // Items of type "07" ignore the tap. Others open the detail screen with a fixed title, the
        // tapped position and the adapter's own list.
        if(!photoPaths.get(position).getType().equals("07")){
            QuestionVideoDetailActivity.startAction(mContext, "解析附件详情", position, (ArrayList) photoPaths);


        }
    }

    /**
     * 初始化语音播放的Controller
     */
    private void initVoicePlay(PhotoViewHolder holder,IMedia media) {
        // Prepares a voice player with a VoicePlayWorkController whose time label is the seconds
        // followed by two quotes, so 5 becomes "5''". It uses the same path-then-uri choice as the
        // "07" case.
        holder.sl_item.setVisibility(View.GONE);
        holder.player.setVisibility(View.VISIBLE);
        VoicePlayWorkController voicePlayWorkController = new VoicePlayWorkController(mContext);
        voicePlayWorkController.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
            @Override
            public void onDelete(View v) {

            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onComplete() {
            }
        });
        voicePlayWorkController.visTime(media.getSeconds()+"''");
        holder.player.setController(voicePlayWorkController);
        holder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);

        String path;
        if(TextUtils.isEmpty(media.getPath())){
            path=media.getUri();
        }else {
            path=media.getPath();
        }

        if (!TextUtils.isEmpty(path)) {
            holder.player.setUp(path, null);
            holder.player.performClick();
        }
    }

    /**
     * Returns the cached controller for the position with its time updated, or creates, times and
     * caches a new one.
     */
    private NiceVideoPlayerController getController(int position, int time) {
        ListAudioRecordController controller;
        if (controllerSparseArray.get(position) != null) {
            controller = controllerSparseArray.get(position);
            // An Android view can have only one parent, so a reused controller is detached from
            // its previous player before it is attached again.
            ViewGroup parent = (ViewGroup) controller.getParent();
            if (parent != null) {
                parent.removeView(controller);
            }
            controller.setAudioTime(time);
        } else {
            controller = new ListAudioRecordController(mContext);
            controller.setAudioTime(time);
            controllerSparseArray.put(position, controller);
        }
        return controller;
    }


    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final RoundedImageView iv_photo;
        private final ImageView iv_play;
        private final SquareItemLayout sl_item;
        private final NiceVideoPlayer player;
        private final RoundedImageView rimg;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            iv_photo = (RoundedImageView) itemView.findViewById(R.id.iv_photo);
            iv_play = (ImageView) itemView.findViewById(R.id.iv_play);
            sl_item = (SquareItemLayout) itemView.findViewById(R.id.sl_item);
            player = (NiceVideoPlayer) itemView.findViewById(R.id.player);
            rimg= (RoundedImageView) itemView.findViewById(R.id.rimg);
        }
    }

    /**
     * Media items are stored in the IMedia list. The list is cleared first, so the result holds
     * exactly the given elements.
     */
    public void replaceAll(List<Media> elements) {
        if (photoPaths.size() > 0) {
            photoPaths.clear();
        }
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * Appends one item and redraws the whole list.
     */
    public void add(Media elem) {
        photoPaths.add(elem);
        notifyDataSetChanged();
    }

    /**
     * Appends the given items after the existing ones and redraws the whole list.
     */
    public void addAll(List<Media> elements) {
        photoPaths.addAll(elements);
        notifyDataSetChanged();
    }
}
