/*
 * Shows one corrected-homework record as a vertical list. The first row is a header with the
 * user's avatar, name and answer text, then comes one image row per Media item, and the last row
 * is a footer holding a horizontal RecyclerView of correction media. getItemViewType and
 * getItemCount fix this layout: the header is at 0, media rows are at 1..n and the footer is at
 * n+1, so body rows read mDatas at pos - 1. The footer's CorrectMediaAdapter is kept in adapterMap
 * under the record's result id, filled from mediaMap on each bind, and extended through
 * notifyMediaChange. Clicks on its add control are forwarded to the listener given to
 * setOnAddClickListener.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;

public class HomeWorkMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER = 0;
    private static final int BODY = 1;
    private static final int FOOTER = 2;
    private List<Media> mDatas;
    private Context context;
    private CorrectHomeWork correctHomeWork;

    /**
     * Footer adapters keyed by result id; reusing the same instance across footer rebinds keeps
     * one adapter per record instead of creating a new one on every bind.
     */
    private Map<Integer,CorrectMediaAdapter> adapterMap;
    /**
     * Supplied by the caller and read on every footer bind, so changing it before a rebind changes
     * which media the footer shows.
     */
    private Map<Integer,CorrectHomeWorkInfo> mediaMap;

    private View.OnClickListener onAddClickListener;

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public HomeWorkMediaAdapter(Context context,CorrectHomeWork correctHomeWork, List<Media> mDatas, Map<Integer,CorrectHomeWorkInfo> mediaMap) {
        this.mDatas = mDatas;
        this.context = context;
        this.correctHomeWork = correctHomeWork;
        this.mediaMap = mediaMap;
        adapterMap = new HashMap<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the three constants come from getItemViewType; any other view type would leave
        // holder null.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case HEADER:
                View headView = LayoutInflater.from(context).inflate(R.layout.item_correct_homework_header, parent, false);
                holder = new CorrectHeaderViewHolder(headView);
                break;
            case BODY:
                View bodyView = LayoutInflater.from(context).inflate(R.layout.item_correct_homework_img, parent, false);
                holder = new CorrectViewHolder(bodyView);
                break;
            case FOOTER:
                View footView = LayoutInflater.from(context).inflate(R.layout.item_correct_homework_footer, parent, false);
                holder = new CorrectFooterViewHolder(footView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        switch (getItemViewType(pos)) {
            case HEADER:
                CorrectHeaderViewHolder headerViewHolder = (CorrectHeaderViewHolder) holder;
                ImageLoaderUtils.display(context, headerViewHolder.iv_portrait, correctHomeWork.getUseravatar());
                headerViewHolder.tv_name.setText(correctHomeWork.getUsername());
                // The description shows the answer text.
                headerViewHolder.tv_homework_desc.setText(correctHomeWork.getAnswertext());
                break;
            case BODY:
                CorrectViewHolder correctViewHolder = (CorrectViewHolder) holder;
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) correctViewHolder.iv_img.getLayoutParams();
                // Width -1 is MATCH_PARENT; height is a third of the screen width less dip2px(15),
                // so a 1080px-wide screen gives 360px minus that margin.
                layoutParams.width = -1;
                layoutParams.height = DisplayUtil.getScreenWidth(context) / 3 - DisplayUtil.dip2px(15);
                correctViewHolder.iv_img.setLayoutParams(layoutParams);
                // Items of type "01" load from getUri and all others load from getThumbsmall; pos
                // - 1 skips the header row.
                ImageLoaderUtils.display(
                        context,
                        correctViewHolder.iv_img,
                        "01".equals(mDatas.get(pos - 1).getType())?mDatas.get(pos - 1).getUri():mDatas.get(pos - 1).getThumbsmall());
                break;
            case FOOTER:
                final CorrectFooterViewHolder footerViewHolder = (CorrectFooterViewHolder) holder;
                final CorrectMediaAdapter correctHomeWorkMediaAdapter;
                // The first footer bind for this result id creates the adapter; later binds reuse
                // the stored one.
                if(adapterMap.get(correctHomeWork.getResultid()) == null) {
                    correctHomeWorkMediaAdapter = new CorrectMediaAdapter(context);
                    adapterMap.put(correctHomeWork.getResultid(),correctHomeWorkMediaAdapter);
                }else{
                    correctHomeWorkMediaAdapter = adapterMap.get(correctHomeWork.getResultid());
                }

                LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                footerViewHolder.rv.setLayoutManager(layoutManager1);
                footerViewHolder.rv.setAdapter(correctHomeWorkMediaAdapter);
                // Passing false lets parent views go on intercepting touch events that reach this
                // inner horizontal list.
                footerViewHolder.rv.requestDisallowInterceptTouchEvent(false);

                // With no mediaMap entry for this result id, or an entry whose data is null, the
                // footer is reset to an empty list, so a reused adapter never keeps an earlier
                // list.
                if(mediaMap.get(correctHomeWork.getResultid())!=null && mediaMap.get(correctHomeWork.getResultid()).getData() != null) {
                    correctHomeWorkMediaAdapter.replaceAll(mediaMap.get(correctHomeWork.getResultid()).getData());
                }else{
                    correctHomeWorkMediaAdapter.replaceAll(new ArrayList<IMedia>());
                }
                // A new wrapper is set on each bind. It reads onAddClickListener at click time, so
                // a listener set after binding still gets clicks, and with a null listener the
                // click is ignored.
                correctHomeWorkMediaAdapter.setOnAddClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(onAddClickListener != null){
                            onAddClickListener.onClick(view);
                        }
                    }
                });
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With n media items, 0 is the header, n + 1 is the footer and every position between them
        // is a body row; an empty mDatas gives only the header at 0 and the footer at 1.
        return position == 0 ? HEADER : (position == getItemCount() - 1 ? FOOTER : BODY);
    }

    @Override
    public int getItemCount() {
        // The 2 extra rows are the header and the footer.
        return mDatas.size() + 2;
    }


    public static class CorrectHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_portrait;
        private AppCompatTextView tv_name;
        private AppCompatTextView tv_homework_desc;

        public CorrectHeaderViewHolder(View itemView) {
            super(itemView);
            iv_portrait = (ImageView) itemView.findViewById(R.id.iv_portrait);
            tv_name = (AppCompatTextView) itemView.findViewById(R.id.tv_name);
            tv_homework_desc = (AppCompatTextView) itemView.findViewById(R.id.tv_homework_desc);
        }
    }

    public static class CorrectViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;

        public CorrectViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_cover);
        }
    }

    public static class CorrectFooterViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv;

        public CorrectFooterViewHolder(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }


    /**
     * 刷新数据列表
     */
    public void notifyMediaChange(List<IMedia> media) {
        // Appends only once a footer bind has created this record's adapter; before that, the
        // given media is ignored.
        if(adapterMap.get(correctHomeWork.getResultid())!=null)
        adapterMap.get(correctHomeWork.getResultid()).addAll(media);
    }


}
