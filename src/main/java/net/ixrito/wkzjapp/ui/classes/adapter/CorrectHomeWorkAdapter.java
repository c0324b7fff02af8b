/*
 * Shows one ViewPager page per CorrectHomeWork in the list returned by getAll(). Each page is an
 * IRecyclerView: its header holds the student's avatar, name and answer text, its body is a
 * three-column grid of the answer's media, and its footer holds a star rating, a correction text
 * box and a horizontal CorrectMediaAdapter strip of correction media. Pages removed by destroyItem
 * go into a cache, and instantiateItem reuses them before inflating new ones, so every bind resets
 * each view it fills. Saved corrections come from the caller's map keyed by result id, and add,
 * delete and image taps are relayed to listeners set on this adapter.
 */
package net.ixrito.wkzjapp.ui.classes.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.socks.library.KLog;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.CorrectHomeWork;
import net.ixrito.wkzjapp.bean.CorrectHomeWorkInfo;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.Media;
import net.ixrito.wkzjapp.ui.homework.activity.QuestionVideoDetailActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.media.VoicePlayWorkController;
import net.ixrito.wkzjapp.widegt.ratingbar.ProperRatingBar;
import net.ixrito.wkzjapp.widegt.ratingbar.RatingListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CorrectHomeWorkAdapter extends PagerAdapter {

    private Context context;
    /**
     * The caller's map from result id to saved correction. It is read on every instantiateItem, so
     * entries added later show when a page is next built.
     */
    private Map<Integer, CorrectHomeWorkInfo> mediaMap;
    private List<CorrectHomeWork> mDatas;
    /**
     * Detached page views kept by destroyItem. instantiateItem takes from the front, and each view
     * carries its holder and both adapters as tags.
     */
    private LinkedList<View> cache;
    private OnDelClickListener onDelClickListener;
    private View.OnClickListener onAddClickListener;

    /**
     * Returns the page last passed to setPrimaryItem, which is the one ViewPager currently shows;
     * it is null until ViewPager first calls that method.
     */
    public View getItemView() {
        return view;
    }

    public void setOnDelClickListener(OnDelClickListener onDelClickListener) {
        this.onDelClickListener = onDelClickListener;
    }

    public void setOnAddClickListener(View.OnClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private OnImageClickListener onImageClickListener;
    private View view;

    /**
     * Starts with an empty page list; pages appear only after the caller fills getAll() and calls
     * notifyDataSetChanged.
     */
    public CorrectHomeWorkAdapter(Context context, Map<Integer, CorrectHomeWorkInfo> mediaMap) {
        this.mediaMap = mediaMap;
        this.context = context;
        cache  = new LinkedList<>();
        mDatas = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Both fields are overwritten on each instantiateItem with the adapters of the page being
     * bound; each page's own pair lives in its view tags.
     */
    private CommonRecycleViewAdapter<Media> adapter;
    private CorrectMediaAdapter correctMediaAdapter;
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = null;
        CorrectHomeWorkViewHolder holder = null;

        // An empty cache means there is no detached page to reuse, so the whole page and its two
        // adapters are built here once and stored as tags.
        if(cache.size() == 0){
            itemView = LayoutInflater.from(context).inflate(R.layout.item_correct_homework, null, false);
            holder = new CorrectHomeWorkViewHolder();
            holder.ir = (IRecyclerView) itemView.findViewById(R.id.ir);

            View header = LayoutInflater.from(context).inflate(R.layout.item_correct_homework_header, null);
            View footer = LayoutInflater.from(context).inflate(R.layout.item_correct_homework_footer, null);

            holder.iv_protrait = (ImageView) header.findViewById(R.id.iv_portrait);
            holder.tv_homework_desc = (AppCompatTextView) header.findViewById(R.id.tv_homework_desc);
            holder.tv_name = (AppCompatTextView) header.findViewById(R.id.tv_name);

            holder.rating = (ProperRatingBar) footer.findViewById(R.id.rating);
            holder.et_correct_desc = (AppCompatEditText) footer.findViewById(R.id.et_correct_desc);
            holder.rv = (RecyclerView) footer.findViewById(R.id.rv);

            // Header and footer are added only when the view is first built, so a reused page
            // keeps them.
            holder.ir.addHeaderView(header);
            holder.ir.addFooterView(footer);

            // Refresh and load-more are turned off; the page only scrolls its fixed content.
            holder.ir.setRefreshEnabled(false);
            holder.ir.setLoadMoreEnabled(false);

            // Grid adapter for the answer media. Type "01" is shown as a tappable image, "07" as
            // an inline voice player, and any other type as a cover with a play icon.
            adapter = new CommonRecycleViewAdapter<Media>(context, R.layout.item_correct_homework_img) {
                @Override
                public void convert(final ViewHolderHelper helper, final Media mediaAll) {
                    ImageView iv_img = helper.getView(R.id.iv_cover);
                    NiceVideoPlayer player = helper.getView(R.id.player);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
                    layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                    // Tile height is 27% of the screen width, cast down to int; on a
                    // 1080-pixel-wide screen that is 291 pixels (291.6 truncated).
                    layoutParams.height = (int) (DisplayUtil.getScreenWidth(CorrectHomeWorkAdapter.this.context) * 0.27);
                    if("01".equals(mediaAll.getType())) {
                        iv_img.setLayoutParams(layoutParams);
                        helper.getView(R.id.player).setVisibility(View.GONE);
                        helper.getView(R.id.iv_play).setVisibility(View.GONE);
                        helper.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_cover).setClickable(true);
                        helper.getView(R.id.iv_cover).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(CorrectHomeWorkAdapter.this.onImageClickListener != null){
                                    CorrectHomeWorkAdapter.this.onImageClickListener.onClick(mediaAll.getUri());
                                }

                            }
                        });
                    }else if("07".equals(mediaAll.getType())){
                        initVoicePlay(helper, mediaAll, player, layoutParams);
                    } else {
                        helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                        helper.getView(R.id.player).setVisibility(View.GONE);
                        helper.getView(R.id.iv_cover).setVisibility(View.VISIBLE);
                        helper.getView(R.id.iv_cover).setClickable(false);
                    }
                    // Images load their full uri; other types load their small thumbnail.
                    ImageLoaderUtils.display(CorrectHomeWorkAdapter.this.context,iv_img,"01".equals(mediaAll.getType()) ? mediaAll.getUri() : mediaAll.getThumbsmall());
                    // Tapping any tile converts the grid's Media list to IMedia on a new thread
                    // and opens the detail screen at the tapped item's index. onNext and
                    // onCompleted are both observed on the main thread in order, so the list is
                    // full when onCompleted reads it.
                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final ArrayList<IMedia> list = new ArrayList<>();
                            Observable.from(getAll()).map(new Func1<Media, IMedia>() {
                                @Override
                                public IMedia call(Media media) {
                                    return media;
                                }
                            }).subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<IMedia>() {
                                        @Override
                                        public void onCompleted() {
                                            QuestionVideoDetailActivity.startAction(mContext,"解析附件详情",getAll().indexOf(mediaAll),list);
                                        }

                                        @Override
                                        public void onError(Throwable e) {

                                        }

                                        @Override
                                        public void onNext(IMedia iMedia) {
                                            list.add(iMedia);
                                        }
                                    });
                        }
                    });
                }
            };
            
            holder.ir.setLayoutManager(new GridLayoutManager(context,3));
            holder.ir.setAdapter(adapter);

            correctMediaAdapter = new CorrectMediaAdapter(context);
            holder.rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
            holder.rv.setAdapter(correctMediaAdapter);

            // These relays read this adapter's listener at click time, so listeners set after the
            // page is built still receive events.
            correctMediaAdapter.setOnAddClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(CorrectHomeWorkAdapter.this.onAddClickListener != null){
                        CorrectHomeWorkAdapter.this.onAddClickListener.onClick(v);
                    }
                }
            });

            correctMediaAdapter.setOnDelClickListener(new CorrectMediaAdapter.OnDelClickListener() {
                @Override
                public void onDel(View view, IMedia media) {
                    if(CorrectHomeWorkAdapter.this.onDelClickListener != null){
                        CorrectHomeWorkAdapter.this.onDelClickListener.onDel(view, media);
                    }
                }
            });

            // The tags let the reuse branch recover the holder and the per-page adapters without
            // inflating again.
            itemView.setTag(R.id.tag_correct_homework_holder, holder);
            itemView.setTag(R.id.tag_correct_homework_adapter, adapter);
            itemView.setTag(R.id.tag_correct_homework_media_adapter, correctMediaAdapter);
            KLog.d("one====================");
        } else {
            KLog.d("two====================");
            // Reuses the oldest detached page.
            itemView = cache.removeFirst();
            holder = (CorrectHomeWorkViewHolder) itemView.getTag(R.id.tag_correct_homework_holder);
            adapter = (CommonRecycleViewAdapter<Media>) itemView.getTag(R.id.tag_correct_homework_adapter);
            correctMediaAdapter = (CorrectMediaAdapter) itemView.getTag(R.id.tag_correct_homework_media_adapter);
        }

        // Everything below runs for both new and reused pages, overwriting what the previous page
        // left behind.
        final CorrectHomeWork correctHomeWork = mDatas.get(position);
        KLog.d("position" + position + "resultid" + correctHomeWork.getResultid());

        // The current user's avatar goes through displayWithSignature with the "user_portrait"
        // key, while other users use the plain loader. Both fall back to the default student logo.
        if(MyUtils.isCurrentUser(correctHomeWork.getUserid())){
            MyUtils.displayWithSignature(context,
                    holder.iv_protrait,
                    correctHomeWork.getUseravatar(),
                    R.drawable.class_default_stu_logo,
                    R.drawable.class_default_stu_logo,
                    "user_portrait");
        }else{
            ImageLoaderUtils.display(context,
                    holder.iv_protrait,
                    correctHomeWork.getUseravatar(),
                    R.drawable.class_default_stu_logo,
                    R.drawable.class_default_stu_logo);
        }

        // Hides the answer text when it is empty, so no blank row remains.
        if(TextUtils.isEmpty(correctHomeWork.getAnswertext())){
            holder.tv_homework_desc.setVisibility(View.GONE);
        }else {
            holder.tv_homework_desc.setVisibility(View.VISIBLE);
        }
        holder.tv_homework_desc.setText(correctHomeWork.getAnswertext());
        holder.tv_name.setText(correctHomeWork.getUsername());
        // replaceAll swaps the grid's contents for this answer's media.
        adapter.replaceAll(correctHomeWork.getAnswerdata());

        // A saved correction restores its media (an empty list when data is null), its text and
        // its stars. Without one, all three are cleared; otherwise a reused page would show the
        // previous student's correction.
        if(mediaMap.get(correctHomeWork.getResultid()) != null ){
            CorrectHomeWorkInfo correctHomeWorkInfo = mediaMap.get(correctHomeWork.getResultid());
            correctMediaAdapter.replaceAll(correctHomeWorkInfo.getData() == null ? new ArrayList<IMedia>() : correctHomeWorkInfo.getData());
            holder.et_correct_desc.setText(TextUtils.isEmpty(correctHomeWorkInfo.getText()) ? "" : correctHomeWorkInfo.getText());
            holder.rating.setRating(correctHomeWorkInfo.getStar());
        }else {
            correctMediaAdapter.replaceAll(new ArrayList<IMedia>());
            holder.et_correct_desc.setText("");
            holder.rating.setRating(0);
        }

        // The strip always has at least the trailing add tile, so the index is never below 0; this
        // scrolls to that tile at the end.
        holder.rv.smoothScrollToPosition(correctMediaAdapter.getItemCount() - 1);

        // prRating is one field shared by all pages, so each page also keeps its own last pick,
        // starting from the rating just bound.
        prRating = holder.rating.getRating();
        // A one-element array, so the listener below can update this page's last pick.
        final int[] pagePrRating = {prRating};
        CorrectHomeWorkViewHolder finalHolder = holder;
        // Picking the same star count as this page's last pick resets the bar to 0, so a second
        // tap on the same star clears it; for example, bound at 3, a tap on 3 gives 0. The value
        // read after that reset becomes the new last pick.
        holder.rating.setListener(new RatingListener() {
            @Override
            public void onRatePicked(ProperRatingBar ratingBar) {
                if(pagePrRating[0] == ratingBar.getRating()){
                    finalHolder.rating.setRating(0);
                }
                prRating = ratingBar.getRating();
                pagePrRating[0] = prRating;
            }
        });


        // The page is attached here; destroyItem detaches it.
        container.addView(itemView);

        return itemView;
    }

    /**
     * Swaps the cover and play icon for an inline player of the same size. Its controller shows
     * the length, for example 12 seconds as "12''", and its callbacks are left empty. When the uri
     * is non-empty, it sets up the IJK player and performs a click on it.
     */
    private void initVoicePlay(ViewHolderHelper helper, final Media mediaAll, NiceVideoPlayer player, RelativeLayout.LayoutParams layoutParams) {
        helper.getView(R.id.iv_play).setVisibility(View.GONE);
        helper.getView(R.id.iv_cover).setVisibility(View.GONE);
        helper.getView(R.id.player).setVisibility(View.VISIBLE);
        player.setLayoutParams(layoutParams);
        VoicePlayWorkController voicePlayWorkController = new VoicePlayWorkController(context);
        voicePlayWorkController.setOnElementClickListener(new VoicePlayWorkController.OnElementClickListener() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onDelete(View view) {


            }
        });
        voicePlayWorkController.visSelected(mediaAll.getSeconds() + "''");
        player.setController(voicePlayWorkController);
        player.setPlayerType(NiceVideoPlayer.TYPE_IJK);
        if(mediaAll != null && !TextUtils.isEmpty(mediaAll.getUri())){
            player.setUp(mediaAll.getUri(), null);
            player.performClick();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the page and queues it for reuse instead of discarding it.
        View view = (View) object;
        container.removeView(view);
        cache.add(view);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Records the page currently shown, for getItemView.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        view = (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages, which the
        // cache turns into rebinds, so edits to getAll() always appear.
        return POSITION_NONE;
    }

    /**
     * Returns the live list, not a copy. It is the only way to set pages, and changes need
     * notifyDataSetChanged to show.
     */
    public List<CorrectHomeWork> getAll() {
        return mDatas;
    }
    /**
     * Views found once per page and reused on each bind.
     */
    public static class CorrectHomeWorkViewHolder{
        public IRecyclerView ir;
        public RecyclerView rv;
        public AppCompatTextView tv_name;
        public ImageView iv_protrait;
        public AppCompatTextView tv_homework_desc;
        public ProperRatingBar rating;
        public AppCompatEditText et_correct_desc;

    }

    /**
     * Relayed from the correction strip when a media item is deleted.
     */
    public interface OnDelClickListener{
        void onDel(final View view,IMedia media);

    }

    /**
     * Receives the uri of a tapped image tile.
     */
    public interface OnImageClickListener{
        void onClick(String uri);
    }


    /**
     * Star count at the last pick on any page. Each page detects a repeated pick against its own copy.
     */
    private int prRating;
}
