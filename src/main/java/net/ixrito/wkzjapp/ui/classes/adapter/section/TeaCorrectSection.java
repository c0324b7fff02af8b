/*
 * Shows a teacher's correction of one homework as a RecyclerView section: a header with the praise
 * rating and the comment text, then one item for each entry of the homework's audit data. The
 * entry's type code decides what an item shows: an embedded NiceVideoPlayer driven by a
 * VoicePlayWorkController, or a cover image. Clicking an item copies all entries into an IMedia
 * list off the main thread. Back on the main thread, it opens the detail screen at that item's
 * position unless the entry has type "07". All content is read from the BaseHomeWork given at
 * construction, each time a holder is bound.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 老师批改(作业)
 */
public class TeaCorrectSection extends StatelessSection {

    /**
     * Used for the screen width, image loading, building the player controller and starting the
     * detail activity.
     */
    private Context context;
    /**
     * Source of the header and of every item; it is read again on each bind rather than copied.
     */
    private BaseHomeWork baseHomeWork;


    /**
     * Hands the header layout id and the item layout id to StatelessSection.
     */
    public TeaCorrectSection(Context context, BaseHomeWork baseHomeWork) {
        super(R.layout.section_tea_correct_header, R.layout.section_question_detail_item);
        this.context = context;
        this.baseHomeWork = baseHomeWork;
    }

    /**
     * A null audit list gives zero items instead of a NullPointerException.
     */
    @Override
    public int getContentItemsTotal() {
        return baseHomeWork.getAuditdata() == null ? 0 : baseHomeWork.getAuditdata().size();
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
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The cover size is set before any data check, so it also applies to entries that are
        // skipped below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemViewHolder.iv_cover.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        int screenWidth = DisplayUtil.getScreenWidth(context);
        // Integer division runs left to right: on a 1080 px wide screen, 1080 / 3 = 360, * 2 =
        // 720, / 3 = 240 px high, which is two ninths of the width.
        layoutParams.height = screenWidth / 3 * 2 / 3;
        itemViewHolder.iv_cover.setLayoutParams(layoutParams);

        // For an empty list, a position past the end, a null entry or an empty type, nothing more
        // is bound, so the holder keeps the visibility, image, player and click listener from its
        // previous binding.
        if (baseHomeWork.getAuditdata().size() == 0 || position >= baseHomeWork.getAuditdata().size() || baseHomeWork.getAuditdata().get(position) == null || TextUtils.isEmpty(baseHomeWork.getAuditdata().get(position).getType())) {
        } else {
            // Type "07" entries hide the cover and show the player, which gets the cover's layout
            // params so it has the same full width and computed height.
            if ("07".equals(baseHomeWork.getAuditdata().get(position).getType())) {
                itemViewHolder.iv_cover.setVisibility(View.GONE);
                itemViewHolder.player.setVisibility(View.VISIBLE);
                itemViewHolder.player.setLayoutParams(layoutParams);
                // A new controller is built on every bind, and its callbacks do nothing here.
                VoicePlayWorkController voicePlayWorkController = new VoicePlayWorkController(context);
                voicePlayWorkController.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
                    @Override
                    public void onDelete(View view) {

                    }

                    @Override
                    public void onPrepared() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                itemViewHolder.player.setController(voicePlayWorkController);
                // The label is the entry's seconds followed by two apostrophes, so 12 becomes
                // 12''.
                voicePlayWorkController.visSelected(baseHomeWork.getAuditdata().get(position).getSeconds() + "''");
                itemViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
                // Without a uri the player gets no source; with one, setUp loads it and
                // performClick runs the player's click handling.
                if (!TextUtils.isEmpty(baseHomeWork.getAuditdata().get(position).getUri())) {
                    itemViewHolder.player.setUp(baseHomeWork.getAuditdata().get(position).getUri(), null);
                    itemViewHolder.player.performClick();
                }
            } else {
                itemViewHolder.iv_cover.setVisibility(View.VISIBLE);
                itemViewHolder.player.setVisibility(View.GONE);
                String url;
                // Type "01" loads the full uri as the image; every other non-"07" type loads its
                // small thumbnail.
                if ("01".equals(baseHomeWork.getAuditdata().get(position).getType())) {
                    url = baseHomeWork.getAuditdata().get(position).getUri();
                } else {
                    url = baseHomeWork.getAuditdata().get(position).getThumbsmall();
                }
                ImageLoaderUtils.display(context, itemViewHolder.iv_cover, url);
            }
            // The play icon is hidden for "07" and "01" and shown for every other type.
            switch (baseHomeWork.getAuditdata().get(position).getType()) {
                case "07":
                case "01":
                    itemViewHolder.iv_play.setVisibility(View.GONE);
                    break;
                default:
                    itemViewHolder.iv_play.setVisibility(View.VISIBLE);
                    break;
            }

            // The list is built at click time, so it reflects the audit data as it is then, not as
            // it was at bind.
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final ArrayList<IMedia> list = new ArrayList<>();
                    // The map only widens each Media to IMedia; from keeps list order, so an index
                    // into the built list matches the same index in the audit data.
                    Observable.from(baseHomeWork.getAuditdata()).map(new Func1<Media, IMedia>() {
                        @Override
                        public IMedia call(Media media) {
                            return media;
                        }
                    })
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<IMedia>() {
                                @Override
                                public void onCompleted() {
                                    // Runs on the main thread after every entry has been added, so
                                    // the detail screen receives the full list; if an error occurs
                                    // this is skipped and nothing opens.
                                    clickToDetail(position, list);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(IMedia s) {
                                    list.add(s);
                                }
                            });
                }
            });
        }
    }

    private void clickToDetail(int position, ArrayList<IMedia> list) {
        // Type "07" entries never open the detail screen; the type is checked both on the audit
        // entry and on the copied list item at the same position.
        if ("07".equals(baseHomeWork.getAuditdata().get(position).getType()) || list.get(position).getType().equals("07")) {
            return;
        }
        QuestionVideoDetailActivity.startAction(context, "老师批改详情", position, list);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The comment line is hidden when the audit text is empty, and its text is set in either
        // case.
        headerViewHolder.rating.setRating(baseHomeWork.getPraise());
        if (TextUtils.isEmpty(baseHomeWork.getAudittext())) {
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        } else {
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getAudittext());
    }

    /**
     * Header ViewHolder
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rating)
        ProperRatingBar rating;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;

        /**
         * ButterKnife.bind fills rating and tv_desc from this view.
         */
        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Item ViewHolder
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.player)
        NiceVideoPlayer player;

        /**
         * ButterKnife.bind fills iv_cover, iv_play and player, as done by the generated
         * ViewBinder.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
