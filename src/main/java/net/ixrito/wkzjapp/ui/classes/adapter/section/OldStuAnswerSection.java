/*
 * Fills one list section with a student's answer to a homework: a header with the logged-in user's
 * name and avatar, the answer text and a corrected mark, then one item per entry in the answer
 * media list. Audio entries (type "07") play through a video player fitted with a voice
 * controller, and other entries show an image, with a play icon for anything that is neither audio
 * nor picture. Tapping an item copies the whole answer list into an IMedia list off the main
 * thread and, once the copy completes, opens the detail screen for non-audio entries.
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
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OldStuAnswerSection extends StatelessSection{

    private Context context;
    /**
     * Source of both header and item data; it is read afresh on every bind, so the section shows
     * whatever the object holds at that time.
     */
    private BaseHomeWork baseHomeWork;

    public OldStuAnswerSection(Context context,BaseHomeWork baseHomeWork){
        super(R.layout.old_section_stu_answer_header,R.layout.section_question_detail_item);
        this.context = context;
        this.baseHomeWork = baseHomeWork;
    }

    @Override
    public int getContentItemsTotal() {
        // A null answer list counts as zero items rather than failing.
        return baseHomeWork.getAnswerdata() == null ? 0 : baseHomeWork.getAnswerdata().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new OldStuAnswerSection.ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new OldStuAnswerSection.HeaderViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final OldStuAnswerSection.ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The cast needs iv_cover's parent to be a RelativeLayout. The same params object is later
        // given to the player for audio entries, so both share this size.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) itemViewHolder.iv_cover.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Integer arithmetic runs left to right: a 1080-pixel-wide screen gives 1080/3=360, then
        // 360*2=720, then 720/3=240 pixels, two ninths of the width.
        lp.height = DisplayUtil.getScreenWidth(context)/3*2/3;
        itemViewHolder.iv_cover.setLayoutParams(lp);

        // Out-of-range positions return after the resize and change nothing else on the holder.
        if(baseHomeWork.getAnswerdata().size() == 0 || position >= baseHomeWork.getAnswerdata().size()){
            return;
        }
        if(baseHomeWork.getAnswerdata().get(position) == null
                || TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getType())){
            // Clearing the listener keeps a recycled holder from opening the detail screen for an
            // entry that has no type.
            itemViewHolder.itemView.setOnClickListener(null);
            return;
        }

        // "07" is an audio answer, "01" a picture
        if("07".equals(baseHomeWork.getAnswerdata().get(position).getType())){
            itemViewHolder.iv_cover.setVisibility(View.GONE);
            itemViewHolder.player.setVisibility(View.VISIBLE);

            itemViewHolder.player.setLayoutParams(lp);
            // A new controller is made on each bind, and its callbacks do nothing.
            VoicePlayWorkController controller = new VoicePlayWorkController(context);
            controller.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onPrepared() {

                }

                @Override
                public void onDelete(View view) {

                }
            });
            itemViewHolder.player.setController(controller);
            // The duration label is the seconds value followed by two single quotes, so 12 becomes
            // 12''.
            controller.visSelected(baseHomeWork.getAnswerdata().get(position).getSeconds()+"''");
            itemViewHolder.player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
            // Without a uri the player gets no source and is not clicked.
            if(!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getUri())){
                itemViewHolder.player.setUp(baseHomeWork.getAnswerdata().get(position).getUri(), null);
                itemViewHolder.player.performClick();
            }
        }else{
            itemViewHolder.iv_cover.setVisibility(View.VISIBLE);
            itemViewHolder.player.setVisibility(View.GONE);
            // Pictures ("01") load their full uri; any other non-audio type loads its small
            // thumbnail instead.
            ImageLoaderUtils.display(context,itemViewHolder.iv_cover,("01".equals(baseHomeWork.getAnswerdata().get(position).getType())) ? baseHomeWork.getAnswerdata().get(position).getUri() : baseHomeWork.getAnswerdata().get(position).getThumbsmall());
        }

        // Audio and picture entries hide the play icon; any other type shows it.
        switch (baseHomeWork.getAnswerdata().get(position).getType()){
            case "07":
            case "01":
                itemViewHolder.iv_play.setVisibility(View.GONE);
                break;
            default:
                itemViewHolder.iv_play.setVisibility(View.VISIBLE);
                break;
        }

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ArrayList<IMedia> media = new ArrayList<IMedia>();
                // Each Media is emitted on a new thread and passed through unchanged as an IMedia.
                // The subscriber adds them on the main thread, and onCompleted runs only after the
                // last add, so clickToDetail sees the full list. An error ends the stream without
                // navigating.
                Observable.from(baseHomeWork.getAnswerdata())
                        .map(new Func1<Media, IMedia>() {
                            @Override
                            public IMedia call(Media questionImage) {
                                return questionImage;
                            }
                        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<IMedia>() {
                            @Override
                            public void onCompleted() {
                                clickToDetail(position,media);
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(IMedia media1) {
                                media.add(media1);
                            }
                        });
            }
        });
    }

    /**
     * Opens the detail screen titled 学生答题详情 with the tapped position and the whole list, unless
     * the entry at that position is audio, checked both in the homework data and in the copied
     * list.
     */
    private void clickToDetail(int position,ArrayList<IMedia> media){
        if(!"07".equals(baseHomeWork.getAnswerdata().get(position).getType())
                && !media.get(position).getType().equals("07")){
            QuestionVideoDetailActivity.startAction(context,"学生答题详情",position,media);
        }
    }

    @Override
    public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
        OldStuAnswerSection.HeaderViewHolder headerViewHolder = (OldStuAnswerSection.HeaderViewHolder) holder;
        // Empty answer text hides the description; the text is set either way.
        if(TextUtils.isEmpty(baseHomeWork.getAnswertext())){
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        }else{
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        }
        headerViewHolder.tv_desc.setText(baseHomeWork.getAnswertext());
        // Name and avatar come from values stored in the application under user keys, defaulting
        // to empty, not from the homework object; the same default logo drawable is passed for
        // both image arguments.
        headerViewHolder.tv_name.setText(AppApplication.get("user.username", ""));
        MyUtils.displayWithSignature(context,headerViewHolder.iv_portrait,AppApplication.get("user.useravatar", ""),R.drawable.class_default_tea_logo,R.drawable.class_default_tea_logo,"user_portrait");
        // Audit status "01" hides the corrected mark and "10" shows it; any other status leaves
        // the mark as the recycled header last had it.
        switch (baseHomeWork.getAuditstatus()){
            case "01":
                headerViewHolder.iv_corrected.setVisibility(View.GONE);
                break;
            case "10":
                headerViewHolder.iv_corrected.setVisibility(View.VISIBLE);
                break;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_portrait)
        ImageView iv_portrait;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;
        @Bind(R.id.iv_corrected)
        ImageView iv_corrected;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Item views; unlike the question section's item holder, this one also holds the video player
     * used for audio answers.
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
}
