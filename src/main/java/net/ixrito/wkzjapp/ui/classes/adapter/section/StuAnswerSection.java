/*
 * Sectioned-list section showing a student's answers to a homework: a header with the answer text
 * and one row per entry of the answer list. Each row either plays an audio answer inline (type
 * "07") or shows an image cover with marks chosen from the homework's and the entry's audit
 * status. Tapping a row that is not audio copies the answer list into IMedia items. It then routes
 * by status to a correction preview, to an answer detail screen, or through a permission request
 * and an image download to the on-picture correction screen. baseHomeWork is read afresh on every
 * bind, so changes to it appear on the next rebind.
 */
package net.ixrito.wkzjapp.ui.classes.adapter.section;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.security.Md5Security;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.BaseHomeWork;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.manager.DownloadListener;
import net.ixrito.wkzjapp.manager.DownloadUtils;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.newui.newwork.activity.CorrectOnPictureActivity;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StuAnswerSection extends StatelessSection {

    private BaseHomeWork baseHomeWork;
    private String netImgUrl;
    /**
     * The hosting activity, used for screen width, image loading, the permission request and
     * starting screens.
     */
    private Activity context;

    public StuAnswerSection(Activity context, BaseHomeWork baseHomeWork) {
        // Two layouts: the header, and the item layout used for every answer row.
        super(R.layout.section_stu_answer_header, R.layout.section_question_detail_item);
        this.context = context;
        this.baseHomeWork = baseHomeWork;
    }

    @Override
    public int getContentItemsTotal() {
        // A null answer list yields zero rows.
        return baseHomeWork.getAnswerdata() == null ? 0 : baseHomeWork.getAnswerdata().size();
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
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // The cover's own layout params are changed in place and then reused for the player, so
        // both views get the same size.
        RelativeLayout.LayoutParams lp_cover = (RelativeLayout.LayoutParams) itemViewHolder.iv_cover.getLayoutParams();
        lp_cover.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // The height is two ninths of the screen width, with integer division at each step: a
        // screen 1080 pixels wide gives 1080/3=360, then ×2=720, then /3=240.
        lp_cover.height = DisplayUtil.getScreenWidth(context) / 3 * 2 / 3;
        itemViewHolder.iv_cover.setLayoutParams(lp_cover);

        // A row whose entry is missing, out of range or has an empty type gets only the resized
        // cover: no visibility changes and no click listener.
        if (baseHomeWork.getAnswerdata().size() != 0 && position < baseHomeWork.getAnswerdata().size() && baseHomeWork.getAnswerdata().get(position) != null && !TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getType())) {
            // Type "07" is played in the inline player in place of the cover; the two mark views
            // are not touched in this branch.
            if ("07".equals(baseHomeWork.getAnswerdata().get(position).getType())) {
                itemViewHolder.iv_cover.setVisibility(View.GONE);
                itemViewHolder.player.setVisibility(View.VISIBLE);
                itemViewHolder.player.setLayoutParams(lp_cover);
                // A new controller is made on each bind; its callbacks are empty, so playback
                // events trigger nothing here.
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
                // The label is the length followed by two apostrophes, so 12 seconds becomes 12''.
                controller.visSelected(baseHomeWork.getAnswerdata().get(position).getSeconds() + "''");
                itemViewHolder.player.setPlayerType(111);
                // The source is set, and the player clicked, only when the entry has a URI.
                if (!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getUri())) {
                    itemViewHolder.player.setUp(baseHomeWork.getAnswerdata().get(position).getUri(), null);
                    itemViewHolder.player.performClick();
                }

            } else {
                itemViewHolder.iv_cover.setVisibility(View.VISIBLE);
                itemViewHolder.player.setVisibility(View.GONE);
                String answerUrl = "";
                //图片直接显示原图，其他类型显示缩略图做为封面
                if ("01".equals(baseHomeWork.getAnswerdata().get(position).getType())) {
                    answerUrl = baseHomeWork.getAnswerdata().get(position).getUri();
                } else {
                    // Any other type shows its small thumbnail as the cover.
                    answerUrl = baseHomeWork.getAnswerdata().get(position).getThumbsmall();
                }
                ImageLoaderUtils.display(context, itemViewHolder.iv_cover, answerUrl);

                //学生答题批改状态显示
//             10 ： 审核通过 ， 01 ： 审核未通过。
//             1. 如果 作业auditstatus = 10 且 answerdata.auditstatus = 10
//                则显示该题作业已审批过。 后面不出现可以批改图标
//             2. 如果 status = 10 且 作业auditstatus = 10 且 answerdata.auditstatus = 01
//                则两个标识都不显示
//             3. 其他情况就在后面显示click correct 图标
                String auditstatus = baseHomeWork.getAuditstatus();
                String answerAuditstatus = baseHomeWork.getAnswerdata().get(position).getAuditstatus();
                String status = baseHomeWork.getStatus();
                // Case 1 of the comment above: homework audit "10" with answer audit "10" shows
                // the tick and hides the correct button.
                if (!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus) && "10".equals(answerAuditstatus)) {
                    itemViewHolder.tv_is_right.setVisibility(View.VISIBLE);
                    itemViewHolder.iv_click_correct.setVisibility(View.GONE);
                } else if ("10".equals(status) && "10".equals(auditstatus) && "01".equals(answerAuditstatus)) {
                    itemViewHolder.tv_is_right.setVisibility(View.GONE);
                    itemViewHolder.iv_click_correct.setVisibility(View.GONE);
                } else {
                    // Case 3 shows the correct button. Its icon is yet_corr when status and answer
                    // audit are both "10" or when the entry carries audit data, and click_correct
                    // otherwise. Example: status "10", homework audit "01", answer audit "10"
                    // skips cases 1 and 2 and shows yet_corr. All three null with empty audit data
                    // shows click_correct.
                    itemViewHolder.tv_is_right.setVisibility(View.GONE);
                    itemViewHolder.iv_click_correct.setVisibility(View.VISIBLE);
                    if ("10".equals(status) && "10".equals(answerAuditstatus)) {
                        itemViewHolder.iv_click_correct.setImageResource(R.drawable.yet_corr);
                    } else {
                        if (!TextUtils.isEmpty(baseHomeWork.getAnswerdata().get(position).getAuditdata())) {
                            //显示已批改按钮
                            itemViewHolder.iv_click_correct.setImageResource(R.drawable.yet_corr);
                        } else {
                            //显示待批改按钮
                            itemViewHolder.iv_click_correct.setImageResource(R.drawable.click_correct);
                        }
                    }

                }
            }

            // The guard above has already rejected null or empty types, so the switch never
            // receives null.
            switch (baseHomeWork.getAnswerdata().get(position).getType()) {
                //语音和图片不显示播放标识
                case "07":
                case "01":
                    itemViewHolder.iv_play.setVisibility(View.GONE);
                    break;
                default:
                    // Every other type, unknown ones included, shows the play badge over the
                    // cover.
                    itemViewHolder.iv_play.setVisibility(View.VISIBLE);
                    break;
            }

            //能看到这里，位置的数据一定是有值了
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subscriber fills this list, and it is read only in onCompleted, after
                    // every entry has been added.
                    final ArrayList<IMedia> question_media = new ArrayList<>();
                    // Each Media passes through unchanged as an IMedia. Emission runs on a new
                    // thread and delivery on the main thread, so clickToDetail runs on the main
                    // thread. An error ends the stream and nothing opens.
                    Observable.from(baseHomeWork.getAnswerdata()).map(new Func1<Media, IMedia>() {
                        @Override
                        public IMedia call(Media mediaElement) {
                            return mediaElement;
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<IMedia>() {
                        @Override
                        public void onCompleted() {
                            // question_media mirrors the answer list in the same order, so
                            // position still indexes the tapped entry.
                            clickToDetail(position, question_media);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(IMedia mediaElement) {
                            question_media.add(mediaElement);
                        }
                    });
                }
            });
        }
    }

    private void clickToDetail(int position, ArrayList<IMedia> question_media) {

        // Audio rows open nothing on tap; the type is checked in both the source list and the
        // copy.
        if (!"07".equals(baseHomeWork.getAnswerdata().get(position).getType()) && !"07".equals(question_media.get(position).getType())) {
            IMedia media = question_media.get(position);

            String status = baseHomeWork.getStatus();//作业讲解状态
            String answerAuditdata = media.getAuditstatus();//是否有批改状态
            String auditstatus = baseHomeWork.getAuditstatus();//作业的审核状态
            //如果该题已审核通过，直接跳到老师的批改详情页面
            if (("10".equals(auditstatus) && "10".equals(answerAuditdata))
                    || ("10".equals(status) && "10".equals(answerAuditdata))) {
                // Homework audit "10" or status "10", together with answer audit "10", opens the
                // correction preview by result id.
                JumpManager.getInstance().toPreviewCorrect(context, media.getResultid());
            } else {
                if (!TextUtils.isEmpty(auditstatus) && "10".equals(auditstatus) && !"10".equals(answerAuditdata)) {//作业已审核而该题未通过，跳转到答题详情
                    // The detail screen receives the whole copied list and the tapped index.
                    QuestionVideoDetailActivity.startAction(context, "学生答题详情", position, question_media);
                } else {
                    // Every remaining case, such as a homework whose audit is not "10", goes on to
                    // correction once permissions are granted.
                    checkNeedPermission(media, position);
                }
            }
        }

    }

    private void checkNeedPermission(IMedia media, int position) {
        // RxPermissions emits one Boolean for the request, true only if every listed permission is
        // granted. A single denial shows the toast and nothing else happens.
        RxPermissions rxPermissions = new RxPermissions(context);

        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            downloadImage(media, position);
                        } else {
                            ToastUitl.showShort("权限被拒绝，无法批改作业");
                        }
                    }
                });
    }

    private void downloadImage(IMedia media, int position) {
        netImgUrl = media.getUri();
        // The local file name is the MD5 of the image URL plus .png, so the same URL always maps
        // to the same cached file and a later tap skips the download.
        String pathOnImgPath = StoragePathUtils.getImgPath(context) + "/" + Md5Security.getMD5(netImgUrl) + ".png";

        File file = new File(pathOnImgPath);
        if (!file.exists()) {
            // On success the path reported by the downloader is used. On failure the error message
            // is logged and shown, and the correction screen does not open.
            DownloadUtils.getInstance().downloadFile(context, pathOnImgPath, netImgUrl, new DownloadListener() {
                @Override
                public void onLoad(String localPath) {
                    toCorrect(media, localPath, position);
                }

                @Override
                public void onError(Throwable e) {
                    Log.i("devTag", String.valueOf(e.getMessage()));
                    ToastUitl.showShort(e.getMessage());
                }
            });
        } else {
            // An existing file is reused as it is, with no comparison against the remote copy.
            toCorrect(media, pathOnImgPath, position);
        }
    }


    private void toCorrect(IMedia media, String localPath, int position) {
        // These extra names must match the ones CorrectOnPictureActivity reads; tag is always 1
        // from this section.
        Intent intent = new Intent(context, CorrectOnPictureActivity.class);
        intent.putExtra("netImgUrl", media.getUri());
        intent.putExtra("localImgUrl", localPath);
        intent.putExtra("auditdata", media.getAuditdata());
        intent.putExtra("postion", position);
        intent.putExtra("resultid", media.getResultid());
        intent.putExtra("tag", 1);
        context.startActivity(intent);
    }


    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        // The text is hidden when null or empty and is set in both cases, so a rebind replaces any
        // earlier text.
        if (TextUtils.isEmpty(baseHomeWork.getAnswertext()))
            headerViewHolder.tv_desc.setVisibility(View.GONE);
        else
            headerViewHolder.tv_desc.setVisibility(View.VISIBLE);
        headerViewHolder.tv_desc.setText(baseHomeWork.getAnswertext());
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_desc)
        AppCompatTextView tv_desc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills tv_desc through
            // StuAnswerSection$HeaderViewHolder$$ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.player)
        NiceVideoPlayer player;
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.iv_play)
        ImageView iv_play;
        @Bind(R.id.iv_click_correct)
        AppCompatImageView iv_click_correct;
        @Bind(R.id.tv_is_right)
        AppCompatImageView tv_is_right;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // This binding must finish before the holder is used, since onBindItemViewHolder reads
            // all five views.
            ButterKnife.bind(this, itemView);
        }
    }
}
