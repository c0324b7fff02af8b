/*
 * Renders one RecyclerView section for a CorrectHomeWork: a header with a rating from getPraise
 * and the audit text, then one square tile per Media in datas. Tiles are built the same way as in
 * CorrectedHomeWrokMediaSection, with two differences. The player takes its source from the path
 * or the uri, and there is no click listener hook. StatelessSection first asks
 * getContentItemsTotal for the count, then creates holders and calls the bind methods. A click on
 * any non-"07" tile collects datas as IMedia and opens QuestionVideoDetailActivity at the clicked
 * index.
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
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeWrokCorrectMediaSection extends StatelessSection {
    private Context context;
    /**
     * One tile per element, in list order; null means an empty section. The detail screen receives
     * the same order, so tile positions index into it directly.
     */
    private List<Media> datas;
    private CorrectHomeWork correctHomeWork;

    public HomeWrokCorrectMediaSection(Context context, List<Media> datas, CorrectHomeWork correctHomeWork) {
        // The header layout differs from the other section, but the item layout is the same one,
        // which is why the item holder ids match.
        super(R.layout.section_correct_media_header, R.layout.section_corrected_media);
        this.context = context;
        this.datas = datas;
        this.correctHomeWork = correctHomeWork;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as zero items rather than throwing.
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
        // Sizes the cover to a square of 27% of the screen width. For example, a 720 px screen
        // gives 720 * 0.27 = 194.4, truncated to 194 px. These params are reused for the player
        // below.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.iv_cover.getLayoutParams();
        params.width = (int) (DisplayUtil.getScreenWidth(context) * 0.27);
        params.height = (int) (DisplayUtil.getScreenWidth(context) * 0.27);
        itemHolder.iv_cover.setLayoutParams(params);
        // Type "07" hides the cover and shows the player. Other types do the reverse. Both
        // visibilities are set in each branch because holders are recycled.
        if ("07".equals(datas.get(position).getType())) {
            itemHolder.iv_cover.setVisibility(View.GONE);
            itemHolder.player.setVisibility(View.VISIBLE);
            itemHolder.player.setLayoutParams(params);
            // A new controller with empty callbacks is attached on every bind, replacing whatever
            // a recycled player held.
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
            // The label is the seconds value followed by two apostrophes; for example, 8 becomes
            // 8''.
            controller.visSelected(datas.get(position).getSeconds() + "\'\'");
            itemHolder.player.setPlayerType(111);
            // a local path is preferred over the remote uri
            String url = TextUtils.isEmpty(datas.get(position).getPath()) ? datas.get(position).getUri() : datas.get(position).getPath();
            // When both path and uri are empty, the player is neither set up nor clicked.
            if (!TextUtils.isEmpty(url)) {
                itemHolder.player.setUp(url, null);
                itemHolder.player.performClick();
            }
        } else {
            itemHolder.iv_cover.setVisibility(View.VISIBLE);
            itemHolder.player.setVisibility(View.GONE);
            // Type "01" shows the full uri as its cover, and other types show the small thumbnail.
            ImageLoaderUtils.display(context, itemHolder.iv_cover,"01".equals(datas.get(position).getType()) ? datas.get(position).getUri() : datas.get(position).getThumbsmall());
        }
        // The play overlay appears only for types other than "07" and "01".
        switch (datas.get(position).getType()) {
            case "07":
            case "01":
                itemHolder.iv_play.setVisibility(View.GONE);
                break;
            default:
                itemHolder.iv_play.setVisibility(View.VISIBLE);
                break;
        }
        // position is fixed at bind time, so a click uses the index from the holder's most recent
        // bind.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"07".equals(datas.get(position).getType())) {
                    final ArrayList<IMedia> list = new ArrayList<IMedia>();
                    // Builds the IMedia list on a new thread and delivers it on the main thread,
                    // so onCompleted runs only after every element has been added. On error
                    // nothing is opened.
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
     * Type "07" opens nothing. Every other type opens the detail activity with this section's
     * fixed title, the clicked index and the full list.
     */
    private void clickToDetail(ArrayList<IMedia> list, int position) {
        if (!list.get(position).getType().equals("07")) {
            QuestionVideoDetailActivity.startAction(context, "批阅详情", position, list);
        }
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // getPraise's value is passed straight to setRating, with no scaling or clamping here.
        headerViewHolder.ratingBar.setRating(correctHomeWork.getPraise());
        // The description is hidden when the audit text is empty. A null text also becomes ""
        // before setText.
        if (TextUtils.isEmpty(correctHomeWork.getAudittext())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else {
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(TextUtils.isEmpty(correctHomeWork.getAudittext()) ? "" : correctHomeWork.getAudittext());
    }

    /**
     * All three views are present in every tile, and binding chooses which are visible for the
     * item's type.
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
     * ratingBar and tv_desc are found once per holder in the constructor and filled from
     * correctHomeWork on each header bind.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.rating)
        ProperRatingBar ratingBar;

        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
