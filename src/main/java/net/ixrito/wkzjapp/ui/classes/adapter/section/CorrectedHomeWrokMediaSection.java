/*
 * Renders one RecyclerView section for a CorrectHomeWork: a header with the user avatar, user name
 * and answer text, then one square tile per Media in datas. StatelessSection drives it. It asks
 * getContentItemsTotal for the count, builds holders through the two get*ViewHolder methods, then
 * calls the bind methods. Type "07" items are shown in an inline NiceVideoPlayer and ignore
 * clicks. Every other tile shows a cover image, and a click rebuilds the full list as IMedia and
 * passes it to clickToDetail. clickToDetail either calls the optional OnImageClickListener or
 * opens QuestionVideoDetailActivity.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CorrectedHomeWrokMediaSection extends StatelessSection {
    private Context context;
    /**
     * One tile per element, in list order. A null list counts as zero items. The same order is
     * kept in the list sent to the detail screen, so tile positions match list indexes.
     */
    private List<Media> datas;
    private CorrectHomeWork correctHomeWork;
    /**
     * Optional. When set, clicks on type "01" tiles go to it instead of opening the detail
     * activity. It is read only when a click's list has been collected, so it can be set at any
     * time.
     */
    private OnImageClickListener onImageClickListener;

    public CorrectedHomeWrokMediaSection(Context context, List<Media> datas, CorrectHomeWork correctHomeWork) {
        // Gives StatelessSection the header and item layouts. It inflates them and passes the
        // views to getHeaderViewHolder and getItemViewHolder.
        super(R.layout.section_corrected_media_header, R.layout.section_corrected_media);
        this.context = context;
        this.datas = datas;
        this.correctHomeWork = correctHomeWork;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list yields an empty section instead of a NullPointerException.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        // Makes the tile a square of 27% of the screen width. For example, 1080 px * 0.27 = 291.6,
        // which is truncated to 291 px for both sides. The same params object is later given to
        // the player, so cover and player share that size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.iv_cover.getLayoutParams();
        params.width = (int) (DisplayUtil.getScreenWidth(context) * 0.27);
        params.height = (int) (DisplayUtil.getScreenWidth(context) * 0.27);
        itemHolder.iv_cover.setLayoutParams(params);
        // Holders are recycled, so each branch sets the visibility of both the cover and the
        // player. Otherwise a tile could keep the view state of a previous item.
        if ("07".equals(datas.get(position).getType())) {
            itemHolder.iv_cover.setVisibility(View.GONE);
            itemHolder.player.setVisibility(View.VISIBLE);
            itemHolder.player.setLayoutParams(params);
            // A fresh controller is made on every bind, so a recycled player never keeps the
            // previous item's controller. Its three callbacks do nothing.
            VoicePlayWorkController controller = new VoicePlayWorkController(context);
            controller.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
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
            itemHolder.player.setController(controller);
            // Shows the duration as seconds followed by two apostrophes; for example, 12 becomes
            // 12''.
            controller.visSelected(datas.get(position).getSeconds() + "\'\'");
            itemHolder.player.setPlayerType(111);
            // Only the remote uri is used here. When it is empty, setUp and the click are both
            // skipped.
            if (!TextUtils.isEmpty(datas.get(position).getUri())) {
                itemHolder.player.setUp(datas.get(position).getUri(), null);
                itemHolder.player.performClick();
            }
        } else {
            itemHolder.iv_cover.setVisibility(View.VISIBLE);
            itemHolder.player.setVisibility(View.GONE);
            // Type "01" loads the full uri into the cover, and every other non-"07" type loads the
            // small thumbnail.
            ImageLoaderUtils.display(context, itemHolder.iv_cover, "01".equals(datas.get(position).getType())
                    ? datas.get(position).getUri() : datas.get(position).getThumbsmall());
        }
        // The play overlay is hidden for "07" and "01" and shown for all other types.
        switch (datas.get(position).getType()) {
            case "07":
            case "01":
                itemHolder.iv_play.setVisibility(View.GONE);
                break;
            default:
                itemHolder.iv_play.setVisibility(View.VISIBLE);
                    break;
        }
        // position is captured when the tile is bound, so the click uses the index the holder had
        // at its last bind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"07".equals(datas.get(position).getType())){
                    final ArrayList<IMedia> list = new ArrayList<IMedia>();
                    // Copies datas into list on a new thread and delivers each element on the main
                    // thread. Because of this, list is complete before onCompleted calls
                    // clickToDetail with it and the clicked position. An error ends the stream
                    // silently, and nothing opens.
                    Observable.from(datas).map(new Func1<Media, IMedia>() {
                        @Override
                        public IMedia call(Media media) {
                            return media;
                        }
                    }).subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    clickToDetail(list, position);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia media) {
                                    list.add(media);
                                }
                            });
                }

            }
        });
    }

    /**
     * Routes by the type at position. "07" does nothing. "01" goes to the listener with the uri,
     * or with the path when the uri is empty; without a listener it opens
     * QuestionVideoDetailActivity. Any other type opens that activity with the fixed title, the
     * clicked index and the whole list.
     */
    private void clickToDetail(ArrayList<IMedia> list, int position) {
        if (!list.get(position).getType().equals("07")) {
            if (list.get(position).getType().equals("01")) {
                if (onImageClickListener != null){
                    if (position < list.size()){
                        onImageClickListener.onClick(TextUtils.isEmpty(list.get(position).getUri()) ? list.get(position).getPath() : list.get(position).getUri());
                    }
                }else {
                    QuestionVideoDetailActivity.startAction(context, "试题详情", position, list);
                }
            } else {
                QuestionVideoDetailActivity.startAction(context, "试题详情", position, list);
            }
        }
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        ImageLoaderUtils.display(context, headerViewHolder.iv_portrait, correctHomeWork.getUseravatar());
        if (TextUtils.isEmpty(correctHomeWork.getAnswertext())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else {
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(TextUtils.isEmpty(correctHomeWork.getAnswertext()) ? "" : correctHomeWork.getAnswertext());
        headerViewHolder.tv_name.setText(TextUtils.isEmpty(correctHomeWork.getUsername()) ? "" : correctHomeWork.getUsername());
    }

    /**
     * Receives the clicked type "01" item's uri, or its path when the uri is empty.
     */
    public interface OnImageClickListener{
        void onClick(String uri);
    }

    /**
     * All three views exist in every tile. onBindItemViewHolder switches which of them are visible
     * according to the item type.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_cover)
        ImageView iv_cover;

        @Bind(R.id.iv_play)
        ImageView iv_play;

        @Bind(R.id.player)
        NiceVideoPlayer player;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header views are bound once per holder in the constructor and filled from correctHomeWork in
     * onBindHeaderViewHolder.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;

        @Bind(R.id.iv_portrait)
        ImageView iv_portrait;

        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
