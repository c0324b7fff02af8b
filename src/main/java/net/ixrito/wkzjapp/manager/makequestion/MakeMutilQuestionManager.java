/*
 * Holds the questions being built and, for each question index, the URIs of cropped images not yet
 * attached to a question, in one shared, lazily created instance. Screens add or remove questions
 * through add and remove, which notify the registered change listener. Cropped images are
 * collected with addTempUri and counted with getTempSizeByIndex. createItemByUriMap then turns the
 * collected URIs into pictures on existing or new questions and empties the map, while
 * clearTempFileByUri deletes the image files in the background. The instance outlives any screen,
 * so state carries over until destroy empties both collections.
 */
package net.ixrito.wkzjapp.manager.makequestion;

import android.net.Uri;

import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ixrito.wkzjapp.bean.MakeQuestionItem;
import net.ixrito.wkzjapp.bean.RequestQuestAnalysis;
import net.ixrito.wkzjapp.bean.media.MediaPic;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MakeMutilQuestionManager {
    private static MakeMutilQuestionManager makeMutilQuestionManager;
    public final static int MAX_IMG_COUNT = 5;
    private List<MakeQuestionItem> makeQuestionItems = new ArrayList<>();
    private Map<Integer, List<Uri>> tempCropUriMap = new LinkedHashMap<>();//key题目索引值，value裁剪图片的uri的list
    private OnQuestionItemChangeListener onQuestionItemChangeListener;

    /**
     * Only one listener is kept: setting another replaces it, and null stops notifications.
     */
    public void setOnQuestionItemChangeListener(OnQuestionItemChangeListener onQuestionItemChangeListener) {
        this.onQuestionItemChangeListener = onQuestionItemChangeListener;
    }

    /**
     * Lazy, synchronized creation, so every caller shares the same question list and URI map.
     */
    public static synchronized MakeMutilQuestionManager getInstance() {
        if (makeMutilQuestionManager == null) {
            makeMutilQuestionManager = new MakeMutilQuestionManager();
        }
        return makeMutilQuestionManager;
    }

    //提供获取题目   查阅题目
    public List<MakeQuestionItem> getList(){
        // Returns the field itself, so changes made by the caller act directly on the manager's
        // list.
        return makeQuestionItems;
    }

    public void add(MakeQuestionItem makeQuestionItem){
        makeQuestionItems.add(makeQuestionItem);
        if (onQuestionItemChangeListener != null) {
            onQuestionItemChangeListener.onAdd();
        }
    }

    public void addTempUri(int mItmeIndex, Uri uri) {
        // The first URI for an index creates its list and later ones append to it; the
        // LinkedHashMap keeps keys in the order they were first added.
        List<Uri> uris = tempCropUriMap.get(mItmeIndex);
        if (uris == null) {
            uris = new ArrayList<>();
            uris.add(uri);
            tempCropUriMap.put(mItmeIndex, uris);
        } else {
            tempCropUriMap.get(mItmeIndex).add(uri);
        }
    }

    public void remove(MakeQuestionItem makeQuestionItem){
        // Removes by equals; if the item is absent the list stays unchanged, but onRemove still
        // fires.
        makeQuestionItems.remove(makeQuestionItem);
        if (onQuestionItemChangeListener != null) {
            onQuestionItemChangeListener.onRemove();
        }
    }

    public void clearTempUri() {
        // Drops only the URI lists; the image files stay on disk unless clearTempFileByUri has run
        // first.
        tempCropUriMap.clear();
    }

    /**
     * 删除所有临时裁剪图片文件
     */
    public void clearTempFileByUri(OnDeleteTempListener onDeleteTempListener) {
        // Must run before clearTempUri, createItemByUriMap or destroy, since those empty the map
        // read here. With an empty map the stream completes at once and onDelComplete still fires.
        // The map entries themselves are left in place.
        Collection<List<Uri>> values = tempCropUriMap.values();
        // Flattens every index's URI list into one stream; deletions run on a new thread and
        // completion is delivered on the main thread.
        Observable.from(values)
                .flatMap(new Func1<List<Uri>, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(List<Uri> uris) {
                        return Observable.from(uris);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Uri>() {
                    @Override
                    public void onCompleted() {
                        if (onDeleteTempListener != null) {
                            onDeleteTempListener.onDelComplete();
                        }
                    }

                    // Errors are ignored here, so onDelComplete is not called if the stream fails.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Uri uri) {
                        PictureFileUtils.deleteFile(uri.getPath());
                    }
                });
    }

    public int getTempSizeByIndex(int mItemIndex) {
        // Total images for a question: the pictures already in its data plus its pending cropped
        // URIs. Example: item 1 holds 2 pictures and key 1 has 3 URIs, giving 5; an index past the
        // end of the list counts only its URIs.
        int qstImgCount = 0;

        //获取编辑后图片数量
        if (mItemIndex < makeQuestionItems.size()) {
            MakeQuestionItem item = makeQuestionItems.get(mItemIndex);
            if (item != null) {
                qstImgCount = item.getData() == null ? 0 : item.getData().size();
            }
        }

        return qstImgCount + (tempCropUriMap.get(mItemIndex) == null ? 0 : tempCropUriMap.get(mItemIndex).size());
    }

    public Map<Integer, List<Uri>> getTempUri() {
        // Returns the live map, so callers see and change the same pending URIs.
        return tempCropUriMap;
    }

    //新建一个新的空题目
    public MakeQuestionItem createEmptyItem() {
        // Defaults are four options and type "01". Data, correct and analysis start as empty lists
        // so later code can append without null checks, as createItemByUriMap does with getData().
        MakeQuestionItem makeQuestionItem = new MakeQuestionItem();
        makeQuestionItem.setOptionnum("4");
        makeQuestionItem.setType("01");
        makeQuestionItem.setData(new ArrayList<>());
        makeQuestionItem.setCorrect(new ArrayList<>());
        makeQuestionItem.setText("");
        makeQuestionItem.setAnalysis(new ArrayList<>());
        return makeQuestionItem;
    }

    public void createEmptyUri(int mItemIndex) {
        // Replaces any pending URIs for that index with an empty list; the files behind the old
        // URIs are not deleted.
        tempCropUriMap.put(mItemIndex, new ArrayList<>());
    }

    //根据存储的编辑的题目图片uri处理思成相应的题目数据
    public void createItemByUriMap() {

        // preCount is taken before anything is added, so keys below it extend existing questions
        // and all other keys create new ones.
        int preCount = makeQuestionItems.size();
        for (int i = 0; i < tempCropUriMap.size(); i++) {
            Set<Integer> integers = tempCropUriMap.keySet();
            List<Integer> keyList = new ArrayList<>(integers);
            // Picks the i-th key in insertion order, not the key equal to i.
            Integer index = keyList.get(i);
            List<Uri> uris;
            MakeQuestionItem mMakeQuestionItem;
            if (index < preCount) {
                mMakeQuestionItem = makeQuestionItems.get(index);
                uris = tempCropUriMap.get(index);
            } else {
                mMakeQuestionItem = createEmptyItem();
                uris = tempCropUriMap.get(index);
            }
            if (uris != null) {
                if (uris.size() > 0) {
                    for (int j = 0; j < uris.size(); j++) {
                        MediaPic mMediaPic = new MediaPic();
                        mMediaPic.setType("01");
                        mMediaPic.setPath(uris.get(j).getPath());
                        // Each URI becomes a picture of type "01" appended after the question's
                        // existing pictures, so an existing item's getData() must not be null.
                        mMakeQuestionItem.getData().add(mMediaPic);
                    }
                }
            }
            if (index >= preCount) {
                // New items are appended in key order, so their list position is the current size
                // rather than the key. With 2 questions, keys 2 and 3 land at positions 2 and 3,
                // but a lone key 5 lands at position 2.
                makeQuestionItems.add(mMakeQuestionItem);
            }
        }
        // Empties the map so the same URIs cannot be added twice; the files are kept because the
        // new pictures point at them.
        clearTempUri();
    }

    //新建一个新的空题目并添加到列表
    public void createEmptyItemAndAdd(){
        add(createEmptyItem());
    }

    public void createOrModifyAnalysis(RequestQuestAnalysis mRequestQuestAnalysis, int itemIndex, int analysisIndex) {
        // itemIndex must be a valid question position. With no analysis list, the given analysis
        // becomes the only entry and analysisIndex is ignored. Otherwise the entry at
        // analysisIndex gets its data and text overwritten in place, so that index must exist.
        List<RequestQuestAnalysis> analysises = makeQuestionItems.get(itemIndex).getAnalysis();
        if (analysises == null) {//新建分析题
            analysises = new ArrayList<>();
            analysises.add(mRequestQuestAnalysis);
            makeQuestionItems.get(itemIndex).setAnalysis(analysises);
        } else {//有分析题
            RequestQuestAnalysis analysis = analysises.get(analysisIndex);
            analysis.setData(mRequestQuestAnalysis.getData());
            analysis.setText(mRequestQuestAnalysis.getText());
        }
    }

    public void addAnalysis(RequestQuestAnalysis mRequestQuestAnalysis, int itemIndex, int analysisIndex) {
        // Handles a null list the same way as createOrModifyAnalysis, but an existing list always
        // gets the analysis appended; analysisIndex is never read.
        List<RequestQuestAnalysis> analysises = makeQuestionItems.get(itemIndex).getAnalysis();
        if (analysises == null) {//新建分析题
            analysises = new ArrayList<>();
            analysises.add(mRequestQuestAnalysis);
            makeQuestionItems.get(itemIndex).setAnalysis(analysises);
        } else {//有分析题
            analysises.add(mRequestQuestAnalysis);
        }
    }

    public void destroy() {
        // The change listener is not cleared and stays registered.
        if (tempCropUriMap != null) {
            tempCropUriMap.clear();
        }
        if (makeQuestionItems != null) {
            makeQuestionItems.clear();
        }
    }
}
