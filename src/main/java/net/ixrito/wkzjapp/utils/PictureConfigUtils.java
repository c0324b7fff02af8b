package net.ixrito.wkzjapp.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import net.ixrito.wkzjapp.R;

/**
 * Each method returns a configured selection model for one picking scenario and does not launch
 * it, so the caller can add settings before starting it. The gallery variants share a 4-column
 * grid, the same theme, preview, camera button and 160x160 thumbnails. They differ in crop, aspect
 * ratio and compression.
 */
public class PictureConfigUtils {
    /**
     * 正常图片选择
     * @param activity
     */
    public static PictureSelectionModel configNormalPicSelector(Activity activity) {
        // This Activity overload compresses: crop output at quality 60, synchronously, and images
        // under 100 KB are left as they are. The Fragment overload below turns compression off, so
        // the two do not give the same output.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量 默认100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }

    /**
     * 正常图片选择
     * @param fragment
     */
    public static PictureSelectionModel configNormalPicSelector(Fragment fragment) {
        // Same as the Activity overload except that compression is off, so the result is the
        // cropped image at full quality.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }

    /**
     * 课程封面
     * @param fragment
     */
    public static PictureSelectionModel configCourseCoverPicSelector(Fragment fragment) {
        // The crop ratio is fixed at 500:280 (about 1.79:1), and free-style dragging is off so the
        // user cannot change that ratio. Keep both settings together. No compression.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(500, 280)
                .compress(false)// 是否压缩 true or false
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }

    /**
     * 正方形图片，头像
     *
     * @param activity
     */
    public static PictureSelectionModel configProtraitCoverPicSelector(Activity activity) {
        // A 1:1 crop for avatars, with free-style off so the box stays square. Compression matches
        // configNormalPicSelector(Activity): quality 60, synchronous, files under 100 KB
        // untouched.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1, 1)// 具体比例
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(60)// 裁剪压缩质量 默认100
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }

    /**
     * 不裁剪的图片选择
     * @param activity
     */
    public static PictureSelectionModel configNoCropPicSelector(Activity activity) {
        // Cropping is off here, so the free-style, frame and grid settings only matter if cropping
        // is turned back on. Compression is on without an explicit quality or size threshold.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }


    /**
     * 多图片选择
     * @param fragment
     * @param overMaxNum 可以选择图片的数量
     */
    public static PictureSelectionModel configMutilPicSelector(Fragment fragment,int overMaxNum) {
        // Multiple selection, with overMaxNum capping how many images can be picked; maxSelectNum
        // only applies in MULTIPLE mode. No cropping, compression on.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .imageSpanCount(4)// 每行显示个数 int
                .theme(R.style.picture_skzj_style)// 主题样式设置 具体参考 values/styles @style/picture.white.style
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .maxSelectNum(overMaxNum)// 最大图片选择数量 PictureConfig.MULTIPLE模式下有效
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(160, 160)// 显示大小 不影响原始图片质量
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false);// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
        return pictureSelectionModel;
    }

    /**
     * 启动相机
     * @param activity
     */
    public static PictureSelectionModel configPicSelectorCamera(Activity activity) {
        // Opens the camera directly instead of the gallery. Only the crop settings are set, so
        // theme, compression and the other options keep the builder's defaults.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true);// 裁剪框是否可拖拽 true or false
        return pictureSelectionModel;
    }

    /**
     * 启动相机
     * @param fragment
     */
    public static PictureSelectionModel configPicSelectorCamera(Fragment fragment) {
        // Fragment overload with the same camera settings as the Activity one.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(fragment)
                .openCamera(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()音频.ofAudio()
                .enableCrop(true)// 是否裁剪 true or false
                .freeStyleCropEnabled(true);// 裁剪框是否可拖拽 true or false
        return pictureSelectionModel;
    }

}
