// Stand-in for PictureSelector 2.2.x's option chain (com.luck.picture.lib.PictureSelectionModel):
// collects the options and, in forResult, starts the picker screen. Options that only shape the
// original library's own gallery (theme, grid, preview, zoom, thumbnails, crop frame/grid) are kept
// but have nothing to act on here, as the system picker shows the images.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector mSelector;
    private final Intent mIntent;

    PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
        mSelector = selector;
        mIntent = new Intent(selector.getActivity(), PictureSelectorActivity.class);
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIME_TYPE, mimeType);
        mIntent.putExtra(PictureSelectorActivity.EXTRA_CAMERA, camera);
    }

    public PictureSelectionModel theme(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_SELECTION_MODE, selectionMode);
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MAX_NUM, maxSelectNum);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int imageSpanCount) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enablePreview) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean showCropFrame) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean showCropGrid) {
        return this;
    }

    /** The picked image is cut to the aspect ratio (centred) into a copy: LocalMedia.getCutPath. */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_CROP, enableCrop);
        return this;
    }

    public PictureSelectionModel withAspectRatio(int aspectRatioX, int aspectRatioY) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_X, aspectRatioX);
        mIntent.putExtra(PictureSelectorActivity.EXTRA_ASPECT_Y, aspectRatioY);
        return this;
    }

    /** true lets the cut keep the picture's own shape when no aspect ratio is set. */
    public PictureSelectionModel freeStyleCropEnabled(boolean freeStyleCropEnabled) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_FREE_STYLE, freeStyleCropEnabled);
        return this;
    }

    /** Images over the minimum size are written again as JPEG: LocalMedia.getCompressPath. */
    public PictureSelectionModel compress(boolean compress) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_COMPRESS, compress);
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_QUALITY, quality);
        return this;
    }

    /** In KB: smaller images are not compressed. */
    public PictureSelectionModel minimumCompressSize(int size) {
        mIntent.putExtra(PictureSelectorActivity.EXTRA_MIN_COMPRESS_KB, size);
        return this;
    }

    /** Compression always runs before the result is returned. */
    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        return this;
    }

    /** Starts the picker; the caller's onActivityResult gets requestCode and the picked items. */
    public void forResult(int requestCode) {
        if (mSelector.getFragment() != null) {
            mSelector.getFragment().startActivityForResult(mIntent, requestCode);
        } else {
            Activity activity = mSelector.getActivity();
            if (activity != null) {
                activity.startActivityForResult(mIntent, requestCode);
            }
        }
    }

    static int defaultMaxNum() {
        return 9;
    }

    static int defaultMode() {
        return PictureConfig.SINGLE;
    }
}
