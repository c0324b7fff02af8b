/*
 * A vertical list of media tiles, rebuilt on every setImages call. Old tiles are removed, then one
 * full-width tile of height px400 is inflated per Media, with a px20 gap above every tile but the
 * first. The image URL and the play badge are chosen by type code and loaded through
 * ImageLoaderUtils. When a listener is given, each tile reports a click with its own Media.
 */
package net.ixrito.wkzjapp.widegt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.media.Media;

/**
 * The media of an answer one under the other, each as wide as the view: pictures ("01") show
 * their image, videos ("03", "05") their first frame with a play badge.
 */
public class VerticalRangImagView extends LinearLayout {

    public VerticalRangImagView(Context context) {
        this(context, null);
    }

    public VerticalRangImagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setImages(List<Media> imgs, final OnImgClickListener onImgClickListener) {
        // Clears the old tiles first, so a null list leaves the view empty.
        removeAllViews();
        if (imgs == null) {
            return;
        }
        for (int i = 0; i < imgs.size(); i++) {
            // Declared final so the click handler keeps this tile's own Media.
            final Media media = imgs.get(i);
            View item = View.inflate(getContext(), R.layout.desgin_vri_item_media, null);
            ImageView ivCover = (ImageView) item.findViewById(R.id.iv_cover);
            ImageView ivPlay = (ImageView) item.findViewById(R.id.iv_play);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.px400));
            if (i > 0) {
                layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.px20);
            }
            addView(item, layoutParams);
            // Any other type code keeps this empty URL, and the play badge keeps the visibility
            // set in the item layout.
            String imgUrl = "";
            if ("01".equals(media.getType())) {
                ivPlay.setVisibility(GONE);
                imgUrl = media.getUri();
            } else if ("03".equals(media.getType()) || "05".equals(media.getType())) {
                ivPlay.setVisibility(VISIBLE);
                imgUrl = media.getThumbsmall();
            }
            ImageLoaderUtils.display(getContext(), ivCover, imgUrl);
            // Without a listener the tiles get no click handler.
            if (onImgClickListener != null) {
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onImgClickListener.onImgClick(v, media);
                    }
                });
            }
        }
    }

    public interface OnImgClickListener {
        void onImgClick(View v, Media media);
    }
}
