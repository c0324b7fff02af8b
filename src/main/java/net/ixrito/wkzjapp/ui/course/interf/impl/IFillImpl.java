/*
 * Builds a CreateCourseRequest for creating or modifying a course and turns it into JSON.
 * fillSummary, fillContents and fillRes each write one part of the request. create and modify then
 * make sure the cover image is on the server, uploading a local file through UploadManager behind
 * a progress dialog. They call the listener once the request holds a remote cover path, so
 * getRequestJson should be read after that call. All methods share the one request object made in
 * the constructor.
 */
package net.ixrito.wkzjapp.ui.course.interf.impl;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.CourseChild;
import net.ixrito.wkzjapp.bean.CourseChildNode;
import net.ixrito.wkzjapp.bean.CourseGroup;
import net.ixrito.wkzjapp.bean.CourseParentNode;
import net.ixrito.wkzjapp.bean.CourseResChild;
import net.ixrito.wkzjapp.bean.CreateCourseRequest;
import net.ixrito.wkzjapp.bean.SaveImg;
import net.ixrito.wkzjapp.bean.interf.Child;
import net.ixrito.wkzjapp.bean.interf.Group;
import net.ixrito.wkzjapp.manager.upload.OnUpLoadListenerImpl;
import net.ixrito.wkzjapp.manager.upload.UploadManager;
import net.ixrito.wkzjapp.manager.upload.okupload.FileType;
import net.ixrito.wkzjapp.manager.upload.okupload.ISaveSuccessCallback;
import net.ixrito.wkzjapp.ui.course.interf.IFill;
import net.ixrito.wkzjapp.widegt.dialog.UpLoadProgressDialog;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class IFillImpl implements IFill {
    /**
     * Used to build the progress dialog and, through its application context, to format byte
     * sizes.
     */
    private Context context;
    /**
     * Single request shared by the fill methods, create, modify and getRequestJson; each fill call
     * sets only its own fields, so earlier parts stay in place.
     */
    CreateCourseRequest createCourseRequest;
    /**
     * Replaced on each create or modify that uploads; the upload callbacks read this field, so
     * they act on the newest dialog.
     */
    private UpLoadProgressDialog upLoadProgressDialog;

    public IFillImpl(Context context) {
        this.context = context;
        createCourseRequest = new CreateCourseRequest();
    }

    /**
     * Copies the summary fields into the request; a null or empty description becomes "" and a
     * null itemType becomes an empty list, so neither is passed to the request as null.
     */
    @Override
    public void fillSummary(int courseid, String path, String title, List<String> gradedesc, String subjectdesc, String description,List<Integer>  itemType) {
        createCourseRequest.setTitle(title);
        createCourseRequest.setGradedesc(gradedesc);
        createCourseRequest.setSubjectdesc(subjectdesc);
        description=TextUtils.isEmpty(description)?"":description;
        createCourseRequest.setDescription(description);
        createCourseRequest.setThumbsnail(path);

        if (itemType==null){
            itemType=new ArrayList<>();
        }
        createCourseRequest.setDescriptionfileid(itemType);
        createCourseRequest.setCourseid(courseid);
    }

    @Override
    public void create(final OnCourseChangeListener listener) {

        // startsWith is called on this path, so fillSummary must have set a non-null cover path
        // before create runs.
        String uri = createCourseRequest.getThumbsnail();
        // A remote cover is already uploaded; only local files need uploading
        if (uri.startsWith("http")) {

            // Nothing to upload, so the caller is told at once and no dialog is shown.
            listener.onUploadSuccess();
        } else {
            upLoadProgressDialog = new UpLoadProgressDialog(context);
            // The dialog is also dismissed after a successful save, which calls cancelUpLoad then
            // as well. Each dismissal lets go of the upload listener.
            upLoadProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    UploadManager.getInstance().cancelUpLoad();
                    UploadManager.getInstance().setUpLoadListener(null);
                }
            });
            // Shown before the upload starts, so progress callbacks always have a dialog to
            // update.
            upLoadProgressDialog.show();
            uploadCover(uri, listener);
        }
    }

    /**
     * Same flow as create: an http cover passes straight through, and a local one is uploaded
     * behind a progress dialog whose dismissal cancels the upload.
     */
    @Override
    public void modify(OnCourseChangeListener listener) {
        String uri = createCourseRequest.getThumbsnail();
        if (uri.startsWith("http")) {

            listener.onUploadSuccess();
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
            uploadCover(uri, listener);
        }
    }

    /**
     * Starts the cover upload, then registers the listener that shows progress and, on save, swaps
     * the local path for the server path.
     */
    private void uploadCover(String uri, final OnCourseChangeListener listener) {
        UploadManager.getInstance().upload(context, uri, FileType.IMG_COURSE_COVER, false, 0L);
        UploadManager.getInstance().setUpLoadListener(new OnUpLoadListenerImpl() {
            @Override
            public void onSaveSuccess(FileType type, ISaveSuccessCallback successCallback) {
                // For the course cover upload the save callback is a SaveImg; its path replaces
                // the local file path, so getRequestJson sends the server path.
                SaveImg saveImg = (SaveImg) successCallback;
                createCourseRequest.setThumbsnail(saveImg.getPath());
                // The caller is told first; the dismiss that follows runs the onDismiss handler
                // set in create or modify.
                listener.onUploadSuccess();
                upLoadProgressDialog.dismiss();

            }

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, float progress, long sped) {
                updateProgress(bytesWritten, contentLength, progress, sped);
            }

            private void updateProgress(long bytesWritten, long contentLength, float progress, long sped) {
                // Formatter.formatFileSize turns raw byte counts into readable size strings.
                String downloaded = Formatter.formatFileSize(context.getApplicationContext(), bytesWritten);
                String total = Formatter.formatFileSize(context.getApplicationContext(), contentLength);
                String networkSpeed = Formatter.formatFileSize(context.getApplicationContext(), sped);
                // progress is a fraction: 0.12345 gives Math.round(1234.5) = 1235, then 1235 / 100
                // = 12.35, shown as "12.35%", and the int bar value is 12.
                upLoadProgressDialog.setUpLoadProgress(downloaded + "/" + total, networkSpeed + "/S", Math.round(progress * 10000) * 1.0f / 100 + "%", (int) (Math.round(progress * 10000) * 1.0f / 100));
            }
        });
    }

    /**
     * Turns each (group, children) pair into a chapter node with its child nodes and stores the
     * full list as the request's chapters.
     */
    @Override
    public void fillContents(List<Pair<Group, List<Child>>> childList) {

        final List<CourseParentNode> courseParentNodes = new ArrayList<>();
        Observable.from(childList).map(new Func1<Pair<Group, List<Child>>, CourseParentNode>() {
            @Override
            public CourseParentNode call(Pair<Group, List<Child>> groupListPair) {
                CourseParentNode courseParentNode = new CourseParentNode();
                Group group = groupListPair.first;
                // Each group must be a CourseGroup and each kept child a CourseChild; a failed
                // cast goes to onError, which does nothing, so the chapters are not set.
                CourseGroup courseGroup = (CourseGroup) group;
                courseParentNode.setTitle(courseGroup.getTitle());
                courseParentNode.setResid(courseGroup.getResid());
                courseParentNode.setType(courseGroup.getType());
                List<Child> childeren = groupListPair.second;
                List<CourseChildNode> courseChildNodes = new ArrayList<>();
                // A group with no children still becomes a chapter, with an empty child list.
                if (childeren.size() == 0) {
                    courseParentNode.setChildren(courseChildNodes);
                } else {
                    for (int i = 0; i < childeren.size(); i++) {
                        // Children with item type 0 are skipped; for item types [0, 1, 1] the
                        // chapter gets two child nodes.
                        if (childeren.get(i).getItemType() != 0) {
                            CourseChild courseChild = (CourseChild) childeren.get(i);
                            CourseChildNode courseChildNode = new CourseChildNode();
                            courseChildNode.setTitle(courseChild.getTitle());
                            courseChildNode.setResid(courseChild.getResid());
                            courseChildNodes.add(courseChildNode);
                        }
                    }
                    courseParentNode.setChildren(courseChildNodes);
                }

                return courseParentNode;
            }
        }).subscribe(new Subscriber<CourseParentNode>() {
            @Override
            public void onCompleted() {
                // Set only on completion, after every pair is mapped; with no scheduler applied
                // the stream runs on the calling thread, so this happens before fillContents
                // returns.
                createCourseRequest.setChapters(courseParentNodes);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CourseParentNode courseParentNode) {
                if (courseParentNode != null) {
                    courseParentNodes.add(courseParentNode);
                }
            }
        });
    }

    /**
     * Maps every resource child to a node holding its title and resid and stores the list as the
     * request's resources; each child must be a CourseResChild.
     */
    @Override
    public void fillRes(List<Child> children) {
        final List<CourseChildNode> childNodes = new ArrayList<>();
        Observable.from(children).map(new Func1<Child, CourseChildNode>() {
            @Override
            public CourseChildNode call(Child child) {
                CourseResChild group = (CourseResChild) child;
                CourseChildNode courseChildNode = new CourseChildNode();
                courseChildNode.setTitle(group.getTitle());
                courseChildNode.setResid(group.getResid());
                return courseChildNode;
            }
        }).subscribe(new Subscriber<CourseChildNode>() {
            @Override
            public void onCompleted() {
                // An empty input still completes, so the resources become an empty list.
                createCourseRequest.setResource(childNodes);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CourseChildNode courseChildNode) {
                childNodes.add(courseChildNode);
            }
        });

    }

    @Override
    public String getRequestJson() {
        // Sets isbase64 to true on every call, then serializes the whole request with Gson.
        createCourseRequest.setIsbase64(true);
        return new Gson().toJson(createCourseRequest);
    }

    /**
     * Called once the cover is a remote path: at once for an http path, or after the upload's save
     * succeeds.
     */
    public interface OnCourseChangeListener {
        void onUploadSuccess();
    }
}
