/*
 * Shows one student's homework answer as a section of a sectioned list: a header with the avatar,
 * name and answer text, one image cell per answer item, and a footer with a rating bar, a comment
 * field and a horizontal media list. The footer's adapter is made once per section and prefilled
 * from a caller-supplied map keyed by the answer's result id. Add and delete taps inside that list
 * are relayed to listeners the host sets on the section.
 */
package net.ixrito.wkzjapp.ui.classes.section;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Map;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.ui.classes.adapter.CorrectMediaAdapter;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class CorrectHomeWorkSection extends StatelessSection {
    private Context context;
    private CorrectHomeWork correctHomeWork;
    private OnDelClickListener onDelClickListener;
    private View.OnClickListener onAddClickListener;

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    /**
     * Owned by the caller and only read here; showMedia looks entries up in it on every footer
     * bind, so it must not be null by then.
     */
    private Map<Integer, CorrectHomeWorkInfo> mediaMap;

    public CorrectHomeWorkSection(Context context, CorrectHomeWork correctHomeWork, Map<Integer, CorrectHomeWorkInfo> hisMap) {
        super(R.layout.section_header_correct_homework, R.layout.section_footer_correct_homework, R.layout.section_correct_homework);
        this.context = context;
        this.correctHomeWork = correctHomeWork;
        this.mediaMap = hisMap;
    }

    @Override
    public int getContentItemsTotal() {
        // One content cell per entry in the answer list, so that list must not be null.
        return correctHomeWork.getAnswerdata().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new FooterViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemViewHolder = (ViewHolder) holder;

        int screenWidth = DisplayUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = itemViewHolder.iv_item.getLayoutParams();
        // Cells are a third of the screen wide with a 16:9 height; on a 1080-pixel screen, 1080 /
        // 3 = 360 wide and 360 * 9 / 16 = 202 high, the integer division dropping the half pixel.
        layoutParams.width = screenWidth / 3;
        layoutParams.height = screenWidth / 3 * 9 / 16;
        itemViewHolder.iv_item.setLayoutParams(layoutParams);
        // getAnswerdata() is read as a list of Media, so any other IMedia type here throws
        // ClassCastException.
        ImageLoaderUtils.display(context, itemViewHolder.iv_item, correctHomeWork.getAnswerdata().get(position).getUri());
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
        headerViewHolder.tv_name.setText(correctHomeWork.getUsername());
        headerViewHolder.tv_homework_desc.setText(correctHomeWork.getAnswertext());
        ImageLoaderUtils.display(context, headerViewHolder.iv_portrait, correctHomeWork.getUseravatar());
    }

    /**
     * Created on the first footer bind and then reused, so the media list and its listeners
     * survive the footer view being recycled and bound again.
     */
    private CorrectMediaAdapter correctMediaAdapter;

    @Override
    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        if (correctMediaAdapter == null) {
            correctMediaAdapter = new CorrectMediaAdapter(context);
            // The wrapper reads onAddClickListener when tapped, not when built, so a listener set
            // on the section after the first bind still gets taps; with none set the tap is
            // ignored.
            correctMediaAdapter.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onAddClickListener != null) {
                        onAddClickListener.onClick(view);
                    }
                }
            });
            // Same late lookup for deletes; the view and the removed media item are passed through
            // unchanged.
            correctMediaAdapter.setOnDelClickListener(new CorrectMediaAdapter.OnDelClickListener() {
                @Override
                public void onDel(View view, IMedia iMedia) {
                    if (onDelClickListener != null) {
                        onDelClickListener.onDel(view, iMedia);
                    }
                }
            });
        }
        // The adapter and a new horizontal layout manager are attached on every bind because the
        // footer view may be a different recycled one each time.
        footerViewHolder.rv.setAdapter(correctMediaAdapter);
        footerViewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        footerViewHolder.rv.requestDisallowInterceptTouchEvent(true);
        //初始化历史领取的内容
        showMedia();
    }


    private void showMedia() {
        // The adapter is replaced only when an entry exists with a non-empty list, so a missing or
        // empty entry leaves its current items. correctMediaAdapter must already exist, which
        // holds because this runs from onBindFooterViewHolder after creating it.
        CorrectHomeWorkInfo media = mediaMap.get(correctHomeWork.getResultid());
        if (media != null && media.getData() != null && media.getData().size() > 0) {
            correctMediaAdapter.replaceAll(media.getData());
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_item)
        ImageView iv_item;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before onBindItemViewHolder reads iv_item.
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_portrait)
        ImageView iv_portrait;
        @Bind(R.id.tv_name)
        AppCompatTextView tv_name;
        @Bind(R.id.tv_homework_desc)
        AppCompatTextView tv_homework_desc;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.rating)
        ProperRatingBar rating;
        @Bind(R.id.et_correct_desc)
        EditText et_correct_desc;
        @Bind(R.id.rv)
        RecyclerView rv;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Lets the host react when a media item is removed from the footer list; the section only
     * relays the adapter's call.
     */
    public interface OnDelClickListener {
        void onDel(View view, IMedia media);
    }
}
