/*
 * Shows a description above a horizontal strip of images, inside an ExpandLayout that can fold
 * down to a fixed start height and has a toggle label. onMeasure decides whether the toggle
 * appears and, once the description has lines, fixes startExpansion at one line's height. A
 * one-shot global layout listener then hands that height to the layout or expands it fully. The
 * toggle flips between expand and collapse, and each updates the arrow and label. setDesc and
 * setImageData feed the text and the adapter.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandLayout;
import net.cachapa.expandablelayout.ExpandableLayout;
import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

public class ExpandMicroLessonDetail extends FrameLayout {

    private static final String TAG = "ExpandMicroLessonDetail";

    private AppCompatTextView tv_desc;
    private RecyclerView rv;
    private ExpandLayout expanded_layout;
    private AppCompatTextView tv_collapse;

    private CommonRecycleViewAdapter<MediaPic> adapter;

    /**
     * Number of lines the folded state shows; startExpansion is this many lines of the
     * description's line height.
     */
    private static final int MAX_LINE = 1;
    /**
     * Start height in pixels; it stays 0 until measured, and initStartExpansion sets it once.
     */
    private float startExpansion;

    private int screenWidth;

    public ExpandMicroLessonDetail(@NonNull Context context) {
        this(context, null);
    }

    public ExpandMicroLessonDetail(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandMicroLessonDetail(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.desgin_expand_micro_lesson_detail, this);
        tv_desc = (AppCompatTextView) findViewById(R.id.tv_desc);
        rv = (RecyclerView) findViewById(R.id.rv);
        tv_collapse = (AppCompatTextView) findViewById(R.id.tv_collapse);
        expanded_layout = (ExpandLayout) findViewById(R.id.expanded_layout);

        rv.setFocusableInTouchMode(false);
        rv.requestFocus();

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Runs after the first layout, which follows onMeasure, so startExpansion has been
                // set by then if the description had lines.
                int realLineCount = tv_desc.getLineCount();
                if (realLineCount >= MAX_LINE) {
                    expanded_layout.setStartHeight(startExpansion);
                } else {
                    // With no lines of text there is nothing to fold, so the layout opens at once
                    // without animation.
                    expanded_layout.expand(false);
                }

                // The removal method was renamed in Jelly Bean, and the older name serves earlier
                // versions. Removing the listener makes this block run only once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });

        screenWidth = DisplayUtil.getScreenWidth(getContext());
        suitRv();
    }

    private void suitRv() {
        adapter = new CommonRecycleViewAdapter<MediaPic>(getContext(), R.layout.desgin_item_micro_lesson_detail_desc_img) {
            @Override
            public void convert(ViewHolderHelper helper, final MediaPic mediaPic) {
                ImageView iv_img = (ImageView) helper.getView(R.id.iv_img);

                ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
                // Each thumbnail is square at a third of the screen width: a 1080 px screen gives
                // 360 by 360.
                layoutParams.height = screenWidth / 3;
                layoutParams.width = screenWidth / 3;

                iv_img.setLayoutParams(layoutParams);

                ImageLoaderUtils.display(ExpandMicroLessonDetail.this.getContext(), iv_img, mediaPic.getUri());
                helper.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The viewer gets the full list, converted to IMedia, with the tapped
                        // image's position as the start index.
                        List<MediaPic> medias = getAll();
                        List<IMedia> ms =new ArrayList<IMedia>();
                        ms.addAll(medias);
                        JumpManager.getInstance().toSeeMedia(ExpandMicroLessonDetail.this.getContext(), (ArrayList<IMedia>)ms, getAll().indexOf(mediaPic));
                    }
                });
            }
        };
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    public void setDesc(String desc) {
        // An empty or null description hides the text view instead of showing blank text; the
        // previous text is left in it.
        if (TextUtils.isEmpty(desc)) {
            tv_desc.setVisibility(GONE);
        } else {
            tv_desc.setText(desc);
        }
    }

    public void setImageData(List<MediaPic> imageData) {
        // adapter is created during construction, so this replaces the shown images with the given
        // list.
        if (adapter != null) {
            adapter.replaceAll(imageData);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int realLineCount = tv_desc.getLineCount();
        // The toggle shows only when the description has at least one line and at least one image
        // is loaded. The listeners are set again on each measure.
        if (realLineCount >= MAX_LINE && adapter.getAll() != null && adapter.getAll().size() > 0) {
            tv_collapse.setVisibility(VISIBLE);

            expanded_layout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
                @Override
                public void onExpansionUpdate(float expansionFraction, int state) {
                }
            });

            tv_collapse.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (expanded_layout.isExpanded()) {
                        collapse(true);
                    } else {
                        expand(true);
                    }
                }

            });
        } else {
            tv_collapse.setVisibility(GONE);
        }

        initStartExpansion(realLineCount);
    }

    public void expand(boolean animate) {
        expanded_layout.expand(animate);
        // setCompoundDrawablesWithIntrinsicBounds sizes the arrow from the drawable itself, unlike
        // setCompoundDrawables.
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.micro_lesson_arrow_up), null);
        tv_collapse.setText(getContext().getResources().getString(R.string.collpse_desc));
    }

    public void collapse(boolean animate) {
        expanded_layout.collapse(animate);
        tv_collapse.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.micro_lesson_arrow_down), null);
        tv_collapse.setText(getContext().getResources().getString(R.string.expand_all));
    }

    private void initStartExpansion(int realLineCount) {
        if (startExpansion == 0 && realLineCount != 0) {
            // With a 48 px line height and MAX_LINE 1, the start height becomes 48. It then stays
            // fixed because it is no longer 0.
            int lineHeight = tv_desc.getLineHeight();
            int maxHeight = lineHeight * MAX_LINE;

            startExpansion = maxHeight;
        }
    }
}
