/*
 * Lets the user draw over a picture and returns the combined result as a new PNG. startAction
 * launches the editor for a uri, and onCreate loads the bitmap on a worker thread. A main-thread
 * handler then fits the frame, the image and the drawing layer to one shared size. The tool
 * buttons switch the drawing layer between pen, eraser and undo, and save writes a snapshot of the
 * frame to the cache directory and returns its path.
 */
package net.ixrito.wkzjapp.ui.classes.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.utils.FileUtils;
import net.ixrito.wkzjapp.utils.StoragePathUtils;
import net.ixrito.wkzjapp.widegt.DrawableView;
import net.ixrito.wkzjapp.widegt.ImageIcon;

public class ImageEditorActivity extends Activity {


    @Bind(R.id.editorwrapper)
    FrameLayout frameLayout;
    @Bind(R.id.drawable)
    DrawableView drawableView;
    @Bind(R.id.imageview)
    ImageView imageView;
    @Bind(R.id.close)
    ImageView mClose;
    @Bind(R.id.save)
    AppCompatTextView mSave;
    @Bind(R.id.record_pen)
    ImageIcon mPen;
    @Bind(R.id.record_eraser)
    ImageIcon mEraser;
    @Bind(R.id.record_undo)
    ImageIcon mUndo;

    /**
     * Written by the loader thread and read by the handler. It stays null until loading ends, and
     * the handler does nothing while it is null.
     */
    private Bitmap bitmap;
    private Handler mHandler;
    /**
     * Static, set by startAction; the intent's "imageUri" extra, when present, replaces it in
     * onCreate, so a recreated editor still finds its picture.
     */
    private static String imageUri;

    /**
     * Uses request code 3001, so on success the caller's onActivityResult sees that code with a
     * "result" string list extra.
     */
    public static void startAction(Activity activity, String uri) {
        imageUri = uri;
        Intent intent = new Intent(activity, ImageEditorActivity.class);
        intent.putExtra("imageUri", uri);
        activity.startActivityForResult(intent, 3001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.act_image_editor);
        ButterKnife.bind(this);
        String uriExtra = getIntent().getStringExtra("imageUri");
        if (uriExtra != null) {
            imageUri = uriExtra;
        }
        bitmap = null;
        // Created on the main thread's looper, so the sizing below runs on the UI thread, where
        // views may be changed.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (bitmap != null) {
                    float originWidth = frameLayout.getWidth();
                    float originHeight = frameLayout.getHeight();
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    // These four passes fit the bitmap inside the frame while keeping its aspect
                    // ratio: scale up to fill the width, up to fill the height, then down to fit
                    // the width and the height. For example, with a 1080x1920 frame and a 540x720
                    // bitmap, the passes give 1080x1440, then 1440x1920, then 1080x1440, which
                    // already fits the height.
                    if (bitmapWidth < originWidth) {
                        bitmapHeight = originWidth * bitmapHeight / bitmapWidth;
                        bitmapWidth = originWidth;
                    }
                    if (bitmapHeight < originHeight) {
                        bitmapWidth = originHeight * bitmapWidth / bitmapHeight;
                        bitmapHeight = originHeight;
                    }
                    if (bitmapWidth > originWidth) {
                        bitmapHeight = originWidth * bitmapHeight / bitmapWidth;
                        bitmapWidth = originWidth;
                    }
                    if (bitmapHeight > originHeight) {
                        bitmapWidth = originHeight * bitmapWidth / bitmapHeight;
                        bitmapHeight = originHeight;
                    }
                    // LinearLayout params assume the frame's parent is a LinearLayout. The image
                    // and the drawing layer share one FrameLayout params object, so strokes line
                    // up with the picture.
                    LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((int) bitmapWidth, (int) bitmapHeight);
                    frameLayout.setLayoutParams(linearParams);

                    FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams((int) bitmapWidth, (int) bitmapHeight);
                    imageView.setLayoutParams(params2);
                    imageView.setImageBitmap(bitmap);

                    drawableView.setLayoutParams(params2);
                }
                return false;
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoded here, off the main thread, because reading the file can block.
                bitmap = FileUtils.getImageBitmap(imageUri);
                // Sent once the frame is laid out, since the handler sizes the picture to it.
                frameLayout.post(() -> mHandler.sendEmptyMessage(0));
            }
        }).start();

    }

    @OnClick(R.id.record_pen)
    public void pen() {
        // Styles 1 and 2 select the drawing layer's mode. The two icons are toggled as a pair so
        // that only the active tool shows as checked.
        drawableView.setStyle(1);
        mEraser.checked(false);
        mPen.checked(true);
    }

    @OnClick(R.id.record_eraser)
    public void eraser() {
        drawableView.setStyle(2);
        mPen.checked(false);
        mEraser.checked(true);
    }

    @OnClick(R.id.record_undo)
    public void undo() {
        drawableView.preStep();
    }

    @OnClick(R.id.close)
    public void close() {
        finish();
    }

    @OnClick(R.id.save)
    public void save() {
        // Blocks repeat taps on save for 800 ms while the permission request is pending.
        setConcurrenceView(mSave);
        checkWriteReadPermission();
    }

    private void checkWriteReadPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // One boolean covers both permissions together and is true only if all
                        // were granted.
                        if (aBoolean) {
                            startProgressDialog();
                            String uuid = UUID.randomUUID().toString();
                            String filepath = StoragePathUtils.getCachePath(ImageEditorActivity.this) + File.separator;
                            // The drawing cache renders the frame together with its children, so
                            // the snapshot holds both the picture and the strokes. It must be
                            // saved before the cache is disabled, because disabling the cache
                            // drops that bitmap.
                            frameLayout.setDrawingCacheEnabled(true);
                            Bitmap bitmap = frameLayout.getDrawingCache();
                            FileUtils.savePhotoToSDCard(ImageEditorActivity.this, bitmap, filepath, uuid, 1);
                            frameLayout.setDrawingCacheEnabled(false);
                            Intent intent = new Intent();
                            ArrayList<String> list = new ArrayList<>();
                            list.clear();
                            // The path is built from the same directory and uuid passed to the
                            // save call, with a .png ending.
                            list.add(filepath + uuid + ".png");
                            intent.putStringArrayListExtra("result", list);
                            setResult(RESULT_OK, intent);
                            stopProgressDialog();
                            finish();
                        } else {
                            // On denial the editor stays open and no result is set.
                            ToastUitl.showShort(getString(R.string.permission_denied));
                        }
                    }
                });
    }



    public void startProgressDialog() {
        LoadingDialog.showDialogForLoading(this);
    }

    public void stopProgressDialog() {
        LoadingDialog.cancelDialogForLoading();
    }

    /**
     * Re-enables clicks through postDelayed on the view itself, so the timer runs on the main
     * thread and no field has to track it.
     */
    public void setConcurrenceView(final View view) {
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, 800);
    }
}
