/*
 * Lets the user crop one or more regions from a single input image for each question in a numbered
 * sequence, and stores each cropped file's Uri under the question's index in the shared
 * MakeMutilQuestionManager. initView sets up the header, reads the starting index, prepares the
 * crop view and then shows the first question's state, in that order. Each crop writes a new cache
 * file, records its Uri and then points the crop view at a fresh output path through reflection.
 * Next moves to a new index. Complete turns the collected Uris into questions and posts an event
 * before finishing, and cancel or back asks first and then clears every temporary Uri and file.
 */
package net.ixrito.wkzjapp.ui.homework.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.luck.picture.lib.config.PictureMimeType;
import com.socks.library.KLog;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.common.security.ReflectUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.event.CropQuestionImgEven;
import net.ixrito.wkzjapp.manager.makequestion.MakeMutilQuestionManager;
import net.ixrito.wkzjapp.manager.makequestion.OnDeleteTempListener;

public class CropQuestionImageActivity extends BaseActivity {

    private static String TAG = "CropQuestionImageActivity";
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.ucrop)
    UCropView mUCropView;
    /**
     * Taken from mUCropView in initiateRootViews, like mOverlayView, and null until then, so every
     * configuring or cropping call must come after initUCrop.
     */
    private GestureCropImageView mGestureCropImageView;
    @Bind(R.id.tv_crop)
    AppCompatTextView tv_crop;
    @Bind(R.id.tv_next)
    AppCompatTextView tv_next;
    @Bind(R.id.tv_num)
    AppCompatTextView tv_num;

    private OverlayView mOverlayView;

    /**
     * These defaults are replaced by processOptions from the intent extras, and cropAndSaveImage
     * passes format and quality to each crop.
     */
    private Bitmap.CompressFormat mCompressFormat = UCropActivity.DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = 100;
    private int[] mAllowedGestures = new int[]{UCropActivity.SCALE, UCropActivity.ROTATE, UCropActivity.ALL};
    private boolean mShowLoader = true;
    /**
     * Zero-based question index, shown as index + 1 and used as the key for the manager's
     * per-question Uri lists; it is set from the intent and is otherwise changed only by the next
     * button.
     */
    private int index = 0;

    /**
     * Fades the crop view in once the image has loaded; a load failure shows the exception message
     * as a toast through setResultError.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {

        }

        @Override
        public void onScale(float currentScale) {

        }

        @Override
        public void onLoadComplete() {
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            setResultError(e);
            closeActivity();
        }

    };

    /**
     * Source image from the intent, also used by changOutputUri to choose the file extension of
     * each new output file.
     */
    private Uri inputUri;

    @Override
    public int getLayoutId() {
        return R.layout.act_crop_question_img;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // getIntentData must run before firstIn, which reads index to label the question and look
        // up its crop count.
        initHeader();
        getIntentData();
        initUCrop();
        firstIn();
    }

    private void getIntentData() {
        // Defaults to 0 when the extra is absent, so a fresh session starts at question 1.
        index = getIntent().getIntExtra("tag_index", 0);
    }

    /**
     * Shows the starting question's crop count and number, makes sure the manager has a Uri slot
     * for index, then enables next only if that question already holds at least one crop; for
     * example, a question with two crops shows a count of 2 and a clickable next.
     */
    private void firstIn() {
        changeCropNum();
        changQuestionNum();
        //初始化裁剪url
        getManagerInstance().createEmptyUri(index);
        //通过当前的index来判断是否是第一次裁剪
        //获取裁剪的图片的数量
        if (getManagerInstance().getTempSizeByIndex(index) > 0) {
            hideNext(false);
        } else {
            hideNext(true);
        }

    }

    /**
     * The left text runs warnExit in place of the hidden back arrow, and the right complete text
     * builds the questions through createItemByUri.
     */
    private void initHeader() {
        ntb.setTitleText(getString(R.string.crop_question_img));
        ntb.setLeftText(getString(R.string.cancel));
        ntb.setLeftTextVisibility(true);
        ntb.setBackVisibility(false);
        ntb.setOnLeftTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnExit();
            }
        });
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setRightTitleVisibility(true);
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setConcurrenceView(v);
                KLog.i(TAG, new Gson().toJson(getManagerInstance().getTempUri()));
                createItemByUri();
            }
        });
    }

    /**
     * If the current question has no crops yet, the visible region is cropped first with isCompent
     * true, so the items are built in the crop callback once the file exists. Otherwise the
     * collected Uris are turned into questions right away, the completion event is posted and the
     * screen finishes.
     */
    private void createItemByUri() {
        List<Uri> uris = getManagerInstance().getTempUri().get(index);
        if (uris == null || uris.size() == 0) {
            //直接裁剪图片
            cropAndSaveImage(true);
        } else {
            //新增题目，处理上一道题目
            getManagerInstance().createItemByUriMap();
            // Posted only after createItemByUriMap has run, so subscribers to this key are told
            // after the items are built.
            mRxManager.post("crop_question_image_complete", new CropQuestionImgEven());
            this.finish();
        }

    }

    /**
     * On confirm, the Uri lists are cleared and the temp files deleted; finish is deferred to
     * onDelComplete, so the screen closes only after deletion reports completion, with the
     * progress dialog shown until then.
     */
    private void warnExit() {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setCancelText(getString(R.string.cancel))
                .setConfirmText(getString(R.string.confirm))
                .setTitleText(getString(R.string.ensure_to_exit_crop_without_save))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startProgressDialog();
                        getManagerInstance().clearTempUri();
                        getManagerInstance().clearTempFileByUri(new OnDeleteTempListener() {
                            @Override
                            public void onDelComplete() {
                                stopProgressDialog();
                                finish();
                            }
                        });
                    }
                })
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * setupViews must come first, because setImageData and processOptions use
     * mGestureCropImageView and mOverlayView, which initiateRootViews assigns.
     */
    private void initUCrop() {
        Intent intent = getIntent();
        setupViews(intent);
        setImageData(intent);
    }

    private void setupViews(@NonNull Intent intent) {
        setupAppBar();
        initiateRootViews();
    }

    private void initiateRootViews() {
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();
        mGestureCropImageView.setTransformImageListener(mImageListener);
    }

    /**
     * The output file goes in the cache directory and is named by the current milliseconds
     * followed by the extension PictureMimeType gives for the input path. Options are applied
     * before the image is set. A missing input Uri shows the absent-input message as a toast, and
     * a setImageUri exception is shown the same way.
     */
    private void setImageData(@NonNull Intent intent) {
        inputUri = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri outputUri = inputUri == null ? null : Uri.fromFile(new File(getCacheDir(), (System.currentTimeMillis() + PictureMimeType.getLastImgType(inputUri.getPath()))));
        processOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                closeActivity();
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            closeActivity();
        }
    }

    private void processOptions(@NonNull Intent intent) {
        // Bitmap compression options
        String compressionFormatName = intent.getStringExtra(UCrop.Options.EXTRA_COMPRESSION_FORMAT_NAME);
        Bitmap.CompressFormat compressFormat = null;
        // An empty or missing name keeps the default format; a non-empty name must match a
        // Bitmap.CompressFormat constant exactly, or valueOf throws IllegalArgumentException.
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? UCropActivity.DEFAULT_COMPRESS_FORMAT : compressFormat;

        // Quality runs from 0 to 100 for Bitmap compression; it is 100 when no extra is given.
        mCompressQuality = intent.getIntExtra(UCrop.Options.EXTRA_COMPRESSION_QUALITY, 100);

        // Gestures options
        int[] allowedGestures = intent.getIntArrayExtra(UCrop.Options.EXTRA_ALLOWED_GESTURES);
        // A gesture array is taken only when it has exactly three entries; otherwise the default
        // {SCALE, ROTATE, ALL} stays.
        if (allowedGestures != null && allowedGestures.length == 3) {
            mAllowedGestures = allowedGestures;
        }

        // These crop view limits are fixed here and not read from the intent: up to 10 times
        // scale, and a 500 ms animation when the image snaps back to cover the crop bounds.
        mGestureCropImageView.setMaxBitmapSize(0);
        mGestureCropImageView.setMaxScaleMultiplier(10);
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(500);


        // A freestyle frame lets the user drag the crop rectangle to any shape, shown over a 2 by
        // 2 grid.
        mOverlayView.setFreestyleCropEnabled(true);
        mOverlayView.setDimmedColor(getResources().getColor(R.color.ucrop_color_default_dimmed));
        mOverlayView.setCircleDimmedLayer(false);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(getResources().getColor(R.color.ucrop_color_default_crop_frame));
        mOverlayView.setCropFrameStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width));
        mOverlayView.setShowCropGrid(true);
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridColumnCount(2);
        mOverlayView.setCropGridColor(getResources().getColor(R.color.ucrop_color_default_crop_grid));
        mOverlayView.setCropGridStrokeWidth(getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float aspectRatioY = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int aspectRationSelectedByDefault = intent.getIntExtra(UCrop.Options.EXTRA_ASPECT_RATIO_SELECTED_BY_DEFAULT, 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra(UCrop.Options.EXTRA_ASPECT_RATIO_OPTIONS);

        // Explicit ratios win when both are positive, so 4 and 3 give a target of 1.333. Otherwise
        // the list entry at the default index is used if that index is below the list size. If
        // neither applies, the target is 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX() /
                    aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0);
        int maxSizeY = intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0);

        // A result size limit applies only when both dimensions are positive; a zero in either
        // leaves the crop view's own limit.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    private void setupAppBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        toolbarTitle.setText(getString(R.string.crop_question_img));

        // 先获取到toolbar的图标Icon，着色，然后再set给toolbar
        final Drawable stateButtonDrawable = ContextCompat.getDrawable(this, R.drawable.back1).mutate();
        stateButtonDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationIcon(stateButtonDrawable);

        // The built-in title is hidden so that only the custom toolbar_title text shows.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * @param isCompent 是否点击了完成，假如点击了完成，
     *                  那么无论是有没有生成图片，都要处理上一题目，
     *                  把图片数组保存到当前的题目中，去上传
     */
    protected void cropAndSaveImage(final boolean isCompent) {
        // The progress dialog is stopped by setResultUri on success or by onCropFailure.
        startProgressDialog();
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) { int offsetX = 0, offsetY = 0;
                setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);

                // On a complete-triggered crop, the new Uri is already recorded by setResultUri,
                // so createItemByUriMap includes it.
                if (isCompent) {
                    getManagerInstance().createItemByUriMap();
                    mRxManager.post("crop_question_image_complete", new CropQuestionImgEven());
                    CropQuestionImageActivity.this.finish();
                }
                closeActivity();

            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                stopProgressDialog();
                setResultError(t);
                closeActivity();
            }
        });
    }

    /**
     * Records the cropped file under the current index and then swaps the output path, so the next
     * crop writes a new file and this one is kept. It also enables next, refreshes the count and
     * stops the progress dialog.
     */
    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth,
                                int imageHeight) {
        KLog.i(TAG, uri.getPath());
        getManagerInstance().addTempUri(index, uri);
        hideNext(false);
        changOutputUri();
        changeCropNum();
        stopProgressDialog();

    }

    /**
     * Grey and unclickable when hidden, black and clickable otherwise; next is disabled until the
     * current question holds at least one crop.
     */
    private void hideNext(boolean hide) {
        if (hide) {
            tv_next.setTextColor(getResources().getColor(R.color.common_gray));
            tv_next.setClickable(false);
        } else {
            tv_next.setTextColor(getResources().getColor(R.color.common_black));
            tv_next.setClickable(true);
        }

    }

    private void changeCropNum() {
        // A question holding three crops shows the crop label followed by "(3)".
        tv_crop.setText(getString(R.string.crop) + "(" + getManagerInstance().getTempSizeByIndex(index) + ")");
    }

    private void changQuestionNum() {
        // Index 0 is shown as 第1题.
        tv_num.setText("第" + (index + 1) + "题");
    }

    /**
     * 改变输出的uri，因为uri改变的时候，图片地址也就跟着改变了
     */
    private void changOutputUri() {
        // The crop view takes its destination from the private mImageOutputPath field, so that
        // field is overwritten with a new cache file named by the current milliseconds. If the
        // field is not found, the path stays unchanged and the next crop writes to the previous
        // file.
        Field mImageOutputPath = ReflectUtils.getDeclaredField(mGestureCropImageView, "mImageOutputPath");
        if (mImageOutputPath != null) {
            ReflectUtils.setFieldValue(mGestureCropImageView, "mImageOutputPath", Uri.fromFile(new File(getCacheDir(),
                    (System.currentTimeMillis() + PictureMimeType.getLastImgType(inputUri.getPath())))).getPath());
        }
    }

    protected void setResultError(Throwable throwable) {
        ToastUitl.showShort(throwable.getMessage());
    }

    protected void closeActivity() {

    }

    private MakeMutilQuestionManager getManagerInstance() {
        // The singleton holds the per-index Uri lists that this screen fills and
        // createItemByUriMap turns into questions.
        return MakeMutilQuestionManager.getInstance();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as cancel, so leaving this way also clears the
        // temporary crops.
        warnExit();
    }

    /*按钮点击事件*/
    @OnClick({R.id.tv_next, R.id.tv_crop})
    public void click(View view) {
        setConcurrenceView(view);
        switch (view.getId()) {
            case R.id.tv_next:
                // Moves to the following question with an empty Uri slot, fresh labels and next
                // disabled; nothing here steps back to an earlier index.
                index++;
                getManagerInstance().createEmptyUri(index);
                changeCropNum();
                changQuestionNum();
                hideNext(true);
                break;
            case R.id.tv_crop:
                // Once the current question holds MAX_IMG_COUNT crops, a toast refuses further
                // crops; otherwise it crops without completing, so the screen stays open for more.
                if (getManagerInstance().getTempSizeByIndex(index) >= MakeMutilQuestionManager.MAX_IMG_COUNT) {
                    ToastUitl.showShort(getString(R.string.same_question_most_crop) + "5张图片");
                } else {
                    cropAndSaveImage(false);
                }
                break;
        }
    }
}
