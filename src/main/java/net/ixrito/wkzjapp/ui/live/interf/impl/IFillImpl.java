/*
 * Collects the parts of a live-course creation request into one CreateLiveRequest that lives as
 * long as this object, then turns it into JSON. fillSummary, fillContents and fillRes each write
 * their own fields. create and modify then make sure the cover is a remote path: a local file is
 * uploaded through the shared UploadManager behind a progress dialog, and its saved path replaces
 * the thumbnail before the caller's callback runs. fillSummary must run before create or modify,
 * since those read the thumbnail it sets, and getRequestJson belongs after the callback so the
 * saved cover path is sent.
 */
package net.ixrito.wkzjapp.ui.live.interf.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.bean.CreateLiveRequest;
import net.ixrito.wkzjapp.bean.LiveChapterChild;
import net.ixrito.wkzjapp.bean.LiveChapterNode;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.live.interf.IFill;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IFillImpl implements IFill {
    private Context context;
    /**
     * Replaced on each create or modify that uploads, so the upload listener dismisses whichever
     * dialog this field holds when the save completes.
     */
    private UpLoadProgressDialog upLoadProgressDialog;
    /**
     * The same instance is filled by every fill call and returned by getCreateLiveRequest, so
     * later calls overwrite earlier values field by field.
     */
    private CreateLiveRequest createLiveRequest;

    public IFillImpl(Context context) {
        this.context = context;
        createLiveRequest = new CreateLiveRequest();
    }

    @Override
    public void fillSummary(int liveid, final String path, String title, List<String> gradedesc, String subjectdesc, String description, List<Integer> descriptionfileid, String price, String originalPrice, String livetype, int maxregist, String priceresumetime, String shareratio) {
        createLiveRequest.setTitle(title);
        createLiveRequest.setGradedesc(gradedesc);
        createLiveRequest.setSubjectdesc(subjectdesc);
        // Null or empty text becomes "", so the description is always a string.
        createLiveRequest.setDescription(TextUtils.isEmpty(description) ? "" : description);
        createLiveRequest.setThumbnail(path);
        // A null list becomes an empty one, so the JSON carries an empty array instead of omitting
        // the field.
        createLiveRequest.setDescriptionfileid(descriptionfileid == null ? new ArrayList<Integer>() : descriptionfileid);
        // Float.valueOf throws on text that is not a number, for example "", so both price strings
        // must already be numeric.
        createLiveRequest.setPrice(Float.valueOf(price));
        createLiveRequest.setLivetype(livetype);
        createLiveRequest.setLiveid(liveid);
        createLiveRequest.setOriginalprice(Float.valueOf(originalPrice));
        createLiveRequest.setMaxregist(maxregist);
        // An empty resume time becomes null, which Gson's default settings leave out of the JSON
        // entirely.
        createLiveRequest.setPriceresumetime(TextUtils.isEmpty(priceresumetime) ? null : priceresumetime);
        createLiveRequest.setShareratio(shareratio);
    }

    @Override
    public void fillContents(List<Child> contents) {
        final List<LiveChapterNode> liveChapterNodes = new ArrayList<>();
        // Observable.from with no scheduler emits on the calling thread, so the chapter list is
        // complete and set before this method returns. Empty contents still reach onCompleted and
        // set an empty list.
        Observable.from(contents)
                .map(new Func1<Child, LiveChapterNode>() {
                    @Override
                    public LiveChapterNode call(Child child) {
                        // Every element must be a LiveChapterChild. A failed cast goes to the
                        // empty onError, so onCompleted never runs and the chapters stay as they
                        // were.
                        LiveChapterChild liveChild = (LiveChapterChild) child;
                        LiveChapterNode liveChapterNode = new LiveChapterNode();
                        liveChapterNode.setTitle(liveChild.getTitle());
                        liveChapterNode.setStarttime(liveChild.getStarttime());
                        liveChapterNode.setEndtime(liveChild.getEndtime());
                        return liveChapterNode;
                    }
                })
                .subscribe(new Subscriber<LiveChapterNode>() {
                    @Override
                    public void onCompleted() {
                        createLiveRequest.setChapters(liveChapterNodes);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(LiveChapterNode liveChapterNode) {
                        liveChapterNodes.add(liveChapterNode);
                    }
                });
    }

    @Override
    public void create(final OnCourseChangeListener callback) {
        String localurl = createLiveRequest.getThumbnail();
        // A thumbnail that already starts with "http" (https included) needs no upload, so the
        // callback fires at once and no dialog is shown.
        if (localurl.startsWith("http")) {
            callback.onUploadSuccess();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(context);
            // Any dismissal cancels the upload and lets go of the upload listener, including the
            // one onSaveSuccess makes after saving.
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UploadManager.getInstance().cancelUpLoad();
                    UploadManager.getInstance().setUpLoadListener(null);
                }
            });
            upLoadProgressDialog.show();
            uploadCover(localurl, callback);
        }
    }

    @Override
    public void modify(OnCourseChangeListener callback) {
        String localurl = createLiveRequest.getThumbnail();
        if (localurl.startsWith("http")) {
            callback.onUploadSuccess();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(context);
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UploadManager.getInstance().cancelUpLoad();
                    UploadManager.getInstance().setUpLoadListener(null);
                }
            });
            upLoadProgressDialog.show();
            uploadCover(localurl, callback);
        }
    }

    private void uploadCover(String localurl, final OnCourseChangeListener callback) {
        // The listener is attached right after the upload starts. It stays on the shared
        // UploadManager until the dialog's dismiss listener clears it.
        UploadManager.getInstance().upload(context, localurl, FileType.IMG_LIVE_COVER, false,0);
        UploadManager.getInstance().setUpLoadListener(new OnUpLoadListenerImpl() {
            @Override
            public void onSaveSuccess(FileType fileType, ISaveSuccessCallback saveSuccessCallback) {
                SaveImg saveImg = (SaveImg) saveSuccessCallback;
                // Swaps the local file path for the saved path, so the JSON sent afterwards refers
                // to the uploaded image.
                createLiveRequest.setThumbnail(saveImg.getPath());
                // The callback runs before dismiss. Dismissing then triggers the dismiss listener,
                // which cancels the upload and detaches this listener.
                callback.onUploadSuccess();
                upLoadProgressDialog.dismiss();
            }

            @Override
            public void onRequestProgress(long uploaded, long total, float progress, long networkSpeed) {
                updateProgress(uploaded, total, progress, networkSpeed);
            }

            private void updateProgress(long uploaded, long total, float progress, long networkSpeed) {
                String progressHint = Formatter.formatFileSize(context.getApplicationContext(), uploaded);
                String progressTotal = Formatter.formatFileSize(context.getApplicationContext(), total);
                String speed = Formatter.formatFileSize(context.getApplicationContext(), networkSpeed);
                // The fraction is turned into a percentage with two decimals. For example, 0.4567
                // × 10000 rounds to 4567, divided by 100 that is 45.67, shown as "45.67%", and the
                // bar gets the int 45.
                upLoadProgressDialog.setUpLoadProgress(progressHint + "/" + progressTotal, speed + "/S",
                        Math.round(progress * 100 * 100) * 1.0f / 100 + "%", (int) (Math.round(progress * 100 * 100) * 1.0f / 100));
            }
        });
    }

    @Override
    public void fillRes(List<Child> contents, boolean isSendData) {
        // The flag is stored as the string "1" or "0" in needaddress.
        if (isSendData) {
            createLiveRequest.setNeedaddress("1");
        } else {
            createLiveRequest.setNeedaddress("0");
        }

        final List<CourseChildNode> courseChildNodes = new ArrayList<>();
        // This is a synchronous mapping like fillContents. Each element must be a CourseResChild,
        // and only its title and resid are copied.
        Observable.from(contents)
                .map(new Func1<Child, CourseChildNode>() {
                    @Override
                    public CourseChildNode call(Child child) {
                        CourseResChild courseChild = (CourseResChild) child;
                        CourseChildNode courseChildNode = new CourseChildNode();
                        courseChildNode.setTitle(courseChild.getTitle());
                        courseChildNode.setResid(courseChild.getResid());
                        return courseChildNode;
                    }
                })
                .subscribe(new Subscriber<CourseChildNode>() {
                    @Override
                    public void onCompleted() {
                        createLiveRequest.setResource(courseChildNodes);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CourseChildNode courseChildNode) {
                        courseChildNodes.add(courseChildNode);
                    }
                });
    }

    @Override
    public String getRequestJson() {
        // This permanently sets isbase64 on the shared request, so getCreateLiveRequest also shows
        // it as true after any call here.
        createLiveRequest.setIsbase64(true);
        return new Gson().toJson(createLiveRequest);
    }

    @Override
    public CreateLiveRequest getCreateLiveRequest() {
        // Returns the live instance, so changes made through it affect the next getRequestJson.
        return createLiveRequest;
    }

    /**
     * Called once the thumbnail is a remote path. That happens either immediately or after the
     * upload's save succeeds.
     */
    public interface OnCourseChangeListener {
        void onUploadSuccess();
    }
}
