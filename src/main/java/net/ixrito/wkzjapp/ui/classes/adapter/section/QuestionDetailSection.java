/*
 * Fills one list section for a homework question: a header numbering the question and naming its
 * kind, one image item per entry in the question's image list, and a footer that links to the
 * analysis screen for type "02" questions. Tapping an image marks each image as type "01", copies
 * them into an IMedia list off the main thread, and opens the detail screen at the tapped position
 * once the copy completes.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.ui.homework.activity.SeeAnalysisActivity;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class QuestionDetailSection extends StatelessSection{

    private Context context;
    private BaseHomeWork baseHomeWork;
    /**
     * Zero-based position of the question, shown one higher in the header.
     */
    private int index;

    public QuestionDetailSection(Context context, BaseHomeWork baseHomeWork,int index){
        // Unlike the answer section, this one also passes a footer layout, matched by
        // getFooterViewHolder and onBindFooterViewHolder.
        super(R.layout.section_question_detail_header,R.layout.section_question_detail_footer,R.layout.section_question_detail_item);
        this.context = context;
        this.baseHomeWork = baseHomeWork;
        this.index = index;
    }

    @Override
    public int getContentItemsTotal() {
        // A null image list counts as zero items.
        return baseHomeWork.getImages() == null ? 0 : baseHomeWork.getImages().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new QuestionDetailSection.ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new QuestionDetailSection.HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new QuestionDetailSection.FooterViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuestionDetailSection.ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Items here show only images, so the play icon is hidden on each bind.
        itemViewHolder.iv_play.setVisibility(View.GONE);
        ImageLoaderUtils.display(context,itemViewHolder.iv_cover,baseHomeWork.getImages().get(position).getUri());

        // The cast needs iv_cover's parent to be a RelativeLayout. Full width with wrap-content
        // height plus adjustViewBounds lets the height follow the image's aspect ratio instead of
        // a fixed size.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemViewHolder.iv_cover.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemViewHolder.iv_cover.setAdjustViewBounds(true);
        itemViewHolder.iv_cover.setLayoutParams(lp);

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<IMedia> list = new ArrayList<>();
                // Images are emitted on a new thread and collected on the main thread. onCompleted
                // fires after the last add, so the detail screen, titled 试题详情, receives the full
                // list and the tapped position. An error ends the stream without navigating.
                Observable.from(baseHomeWork.getImages())
                        .map(new Func1<MediaPic, IMedia>() {
                            @Override
                            public IMedia call(MediaPic questionImage) {
                                // Setting the type changes the MediaPic objects inside the
                                // homework's own image list, since map returns the same object it
                                // receives.
                                questionImage.setType("01");

                                return questionImage;
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IMedia>() {
                            @Override
                            public void onCompleted() {
                                QuestionVideoDetailActivity.startAction(context,"试题详情",position,list);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(IMedia media1) {
                                list.add(media1);
                            }
                        });
            }
        });
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
        QuestionDetailSection.HeaderViewHolder headerViewHolder = (QuestionDetailSection.HeaderViewHolder) holder;
        // A subtitle of -1 and an empty type are the fallbacks when no case matches.
        int subtitle = -1; String type = "";
        headerViewHolder.tv_see_other.setVisibility(View.GONE);
        // Type "01" is labelled 微课. Type "02" maps quest type "01", "02" and "03" to 0, 1 and 2,
        // and then to the single-choice, multiple-choice and worked-answer labels. Any other value
        // leaves the label empty.
        switch (baseHomeWork.getType()){
            case "01":
                type = "微课";
                break;
            case "02":
                switch (baseHomeWork.getQuesttype()){
                    case "01":
                        subtitle = 0;
                        break;
                    case "02":
                        subtitle = 1;
                        break;
                    case "03":
                        subtitle = 2;
                        break;
                }
                switch (subtitle){
                    case 0:
                        type = "单选题";
                        break;
                    case 1:
                        type = "多选题";
                        break;
                    case 2:
                        type = "解答题";
                        break;
                    default:
                        // tv_see_other was already hidden above, so this branch changes nothing.
                        headerViewHolder.tv_see_other.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        // For example, index 2 with type "02" and quest type "01" gives "3.单选题", while an
        // unmatched type gives just "3.".
        headerViewHolder.tv_type.setText((index + 1)+"."+type);
        // Empty question text hides the description; the text is set either way.
        if(TextUtils.isEmpty(baseHomeWork.getQuestdesc())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else{
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getQuestdesc());
    }

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        QuestionDetailSection.FooterViewHolder footerViewHolder = (QuestionDetailSection.FooterViewHolder) holder;
        // Only type "02" shows the analysis link; every other type hides it, which also resets a
        // recycled footer.
        switch (baseHomeWork.getType()){
            case "02":
                footerViewHolder.tv_see_analysis.setVisibility(View.VISIBLE);
                footerViewHolder.tv_see_analysis.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context,SeeAnalysisActivity.class);
                        // The analysis screen receives the homework's resid under the questid
                        // extra.
                        intent.putExtra("questid",baseHomeWork.getResid());
                        context.startActivity(intent);
                    }
                });
                break;
            default:
                footerViewHolder.tv_see_analysis.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Header views bound by ButterKnife in the constructor; tv_see_other is hidden on every header
     * bind.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_type)
        AppCompatTextView tv_type;
        @Bind(R.id.tv_see_other)
        AppCompatTextView tv_see_other;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_see_analysis)
        AppCompatTextView tv_see_analysis;
        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item views: only the image and play icon, with no player, since items here show images only.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_play)
        ImageView iv_play;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
