/*
 * Lays out a row of media thumbnails, each a cover image with a play badge, sized so three fit
 * across the screen. setImages rebuilds the row from a media list and sets margins by position. It
 * also wires an optional click callback that carries the tapped item and picks the cover URL by
 * media type. Null or empty lists leave the current row untouched.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.base.IMedia;

public class HorizontalRangImageView extends LinearLayout {

    private static final String TAG = "VerticalRangImagView";

    public HorizontalRangImageView(Context context) {
        this(context, null);
    }

    public HorizontalRangImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRangImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
    }

    public void setImages(List<IMedia> imgs, final OnImgClickListener onImgClickListener) {
        if (imgs == null || imgs.size() == 0) {
            return;
        }

        removeAllViews();

        for (int i = 0; i < imgs.size(); i++) {
            View inflate = View.inflate(getContext(), R.layout.desgin_vri_item_media, null);

            ImageView iv_cover = (ImageView) inflate.findViewById(R.id.iv_cover);
            ImageView iv_play = (ImageView) inflate.findViewById(R.id.iv_play);

            int screenWidth = DisplayUtil.getScreenWidth(getContext());
            // Width is a third of what remains after the px120 offset: a 1080 px screen with a 120
            // px offset gives 320 px per item. Height is the px180 dimension.
            int imgWidth = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.px120)) / 3;
            LayoutParams layoutParams = new LayoutParams(imgWidth, getResources().getDimensionPixelSize(R.dimen.px180));

            // The first item gets only a right margin and the last only a left one, so the outer
            // edges sit flush; a single item takes the first branch.
            if (i == 0) {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            } else if (i == imgs.size() - 1) {
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            } else {
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
                layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.px10);
            }

            addView(inflate, layoutParams);

            final IMedia iMedia = imgs.get(i);
            // Without a listener, the items are made non-clickable instead of getting a handler.
            if (onImgClickListener == null) {
                inflate.setClickable(false);
            } else {
                inflate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onImgClickListener != null) {
                            onImgClickListener.onImgClick(v, iMedia);
                        }
                    }
                });
            }

            String imgUrl = "";
            // Type "01" uses the media URI and hides the play badge, while "03" and "05" use the
            // small thumbnail and keep the badge. Any other type loads an empty URL.
            switch (iMedia.getType()) {
                case "01":
                    iv_play.setVisibility(GONE);
                    imgUrl = iMedia.getUri();
                    break;
                case "03"://视频第一帧
                case "05"://视频第一帧
                    imgUrl = iMedia.getThumbsmall();
                    break;
                default:
                    break;
            }

            ImageLoaderUtils.display(getContext(), iv_cover, imgUrl);
        }
    }

    public interface OnImgClickListener {
        void onImgClick(View v, IMedia media);
    }
}
