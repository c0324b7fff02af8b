/*
 * Keeps a list of pending local audio, video and other files for each student homework result id,
 * for the correction panel, uploads them, and rewrites the correction JSON so it points at the
 * uploaded copies. add and remove build each list, and the list order matters: upload turns it
 * into three parallel arrays (path, type, signature name), and updateUrlAndFileIdByIndex writes a
 * url and file id back by that same position. replaceLocalPathToNetUrl and getFileIdList then read
 * those stored values. All state lives in one shared instance, and clearMap resets it.
 */
package net.ixrito.wkzjapp.newui.newwork.helper;

import android.text.TextUtils;

import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ixrito.wkzjapp.bean.FileElement;
import net.ixrito.wkzjapp.upload.FileType;
import net.ixrito.wkzjapp.upload.builder.MixUploaderBuilder;
import net.ixrito.wkzjapp.upload.upload.IUpload;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc   : 批改面板Helper类
 * </pre>
 */
public class CorrectOnPictureHelper {

    private static final String TAG = "CorrectOnPictureHelper";

    /**
     * Created lazily by getInstance; every caller shares the two maps below through this one
     * object.
     */
    private static CorrectOnPictureHelper mSingleton = null;

    //待上传文件 这里key是homeworkresultid
    private Map<Integer, List<FileElement>> mediaMap = new HashMap<>();
    /**
     * Read only by getFileTag in this class, and emptied together with mediaMap by clearMap.
     */
    private Map<Integer, Integer> tagMap = new HashMap<>();//这里key是homeworkresultid

    /**
     * The outer null check avoids taking the lock once the instance exists; the inner check stops
     * two threads that both saw null from each creating an instance.
     */
    public static CorrectOnPictureHelper getInstance() {
        if (mSingleton == null) {
            synchronized (CorrectOnPictureHelper.class) {
                if (mSingleton == null) {
                    mSingleton = new CorrectOnPictureHelper();
                }
            }
        }
        return mSingleton;
    }

    private CorrectOnPictureHelper() {
    }

    /**
     * 增加待上传文件
     *
     * @param resultid 学生作业id
     * @param type     文件类型
     * @param path     文件路径
     * @param tag      文件标记
     */
    public void add(int resultid, int type, String path, int tag) {
        if (null == mediaMap)
            return;
        // The first file for a result id creates its list and later files are appended, so adding
        // the same path twice gives two entries. List position is the upload index used later by
        // updateUrlAndFileIdByIndex.
        if (mediaMap.get(resultid) == null) {//当前list为空
            List<FileElement> fileElements = new ArrayList<>();
            // The url starts as an empty string and is filled in after upload by
            // updateUrlAndFileIdByIndex.
            fileElements.add(new FileElement(type, path, "", tag));
            mediaMap.put(resultid, fileElements);
        } else {
            mediaMap.get(resultid).add(new FileElement(type, path, "", tag));
        }
    }

    //删除路径相同的待上传文件
    public void remove(int resultid, String path) {
        if (null == mediaMap) {
            return;
        }

        if (TextUtils.isEmpty(path)) {
            return;
        }

        List<FileElement> fileElements = mediaMap.get(resultid);
        if (fileElements == null) {
            return;
        }

        // The iterator's remove is used because removing through the list inside a for-each loop
        // would throw ConcurrentModificationException. Every entry with the path is removed, not
        // just the first, and an emptied list stays in the map.
        Iterator<FileElement> it = fileElements.iterator();
        while (it.hasNext()) {
            FileElement value = it.next();
            if (path.equals(value.getPath())) {
                it.remove();
            }
        }
    }


    public void clearMap() {
        // Only the contents are cleared; the singleton and its maps stay in place.
        mediaMap.clear();
        tagMap.clear();
    }

    /**
     * 是否有文件需要上传
     *
     * @return true，有文件要上传
     */
    public boolean hasFileToUpload() {
        // Counts result ids, not files, so a result id whose list was emptied by remove still
        // makes this return true.
        return mediaMap != null && mediaMap.size() > 0;
    }

    /**
     * 返回结果是：
     * key = 作业xx_id value = 该题目包含的文件
     */
    public Map<Integer, List<FileElement>> getMediaMap() {
        // Returns the field itself, so a caller's changes to the map change this helper's state.
        return mediaMap;
    }

    /**
     * key = 作业xx_id value = 文件标记
     */
    public Map<Integer, Integer> getTagMap() {
        return tagMap;
    }

    /**
     * 上传文件
     *
     * @param resultid         学生作业id
     * @param onUploadListener listener
     */
    public void upload(int resultid, IUpload.OnUploadListener onUploadListener) {
        // Returns without ever calling the listener when there is nothing to upload for this
        // result id.
        if (mediaMap == null || mediaMap.size() == 0 || mediaMap.get(resultid) == null)
            return;
        // All three arrays come from the same list in the same order, so index i in each describes
        // the same file. For example, [audio a, video b] gives types [AUDIO, VIDEO] and signatures
        // [homeworkaudiosignature, homeworkvideosignature].
        String filePathArr[] = getFilePathArr(resultid);
        String signArr[] = getSignArr(resultid);
        FileType fileTypeArr[] = getFileTypeArr(resultid);

        new MixUploaderBuilder()
                .setFilePathArr(filePathArr)
                .setFileTypeArr(fileTypeArr)
                .setSignatureUrlArr(signArr)
                .setOnUploadListener(onUploadListener)
                .build()
                .upload();
    }

    /**
     * Throws JSONException if "pages", "vvtags" or "elements" is absent, because JSONObject.get
     * throws on a missing key. The vvtag pass runs only when this result id has pending files; the
     * element pass always runs.
     */
    public String replaceLocalPathToNetUrl(int resultid, String json, String netImgUrl) throws JSONException {

        JSONObject jsonObject = new JSONObject(json);
        // Only the first page is rewritten; any other pages are returned unchanged.
        JSONObject pageJsonObject = (JSONObject) (((JSONArray) jsonObject.get("pages")).get(0));
        List<FileElement> fileElements = mediaMap.get(resultid);

        if (fileElements != null && fileElements.size() > 0) {//说明新增了文件
            JSONArray vvtags = (JSONArray) pageJsonObject.get("vvtags");

            if (vvtags.length() > 0) {
                for (int i = 0; i < vvtags.length(); i++) {
                    JSONObject obj = (JSONObject) vvtags.get(i);
                    // The type value must be stored as an integer in the JSON, or this cast throws
                    // ClassCastException.
                    int type = (int) obj.get("type");

                    if (type == 702001 || type == 702002) {//语音 视频
                        String target = (String) obj.get("target");
                        if (!TextUtils.isEmpty(target)) {
                            String targetUrl = getTargetUrl(resultid, target);
                            // An empty result (no stored file has this path, or its url is still
                            // empty) leaves the local path in place. For example, target "/a.amr"
                            // that matches a stored element whose url is "U" becomes "U".
                            if (!TextUtils.isEmpty(targetUrl))
                                obj.put("target", targetUrl);
                        }
                    }
                }
            }
        }

        JSONArray elements = (JSONArray) pageJsonObject.get("elements");
        if (elements != null && elements.length() > 0) {
            for (int i = 0; i < elements.length(); i++) {
                JSONObject obj = (JSONObject) elements.get(i);
                int elementType = (int) obj.get("type");
                if (elementType == 300001) {
                    int filetype = (int) obj.get("filetype");
                    // Every element of this kind gets the same netImgUrl, and filetype changes
                    // from 1 to 2.
                    if (filetype == 1) { //替换为网络图片地址
                        obj.put("file", netImgUrl);
                        obj.put("filetype", 2);
                    }
                }
            }
        }

        return jsonObject.toString();
    }

    /**
     * Linear search that returns the url of the first stored file whose path equals target, or ""
     * when nothing matches.
     */
    private String getTargetUrl(int resultid, String target) {
        if (mediaMap == null || mediaMap.size() == 0) {
            return "";
        }

        List<FileElement> fileElements = mediaMap.get(resultid);
        if (fileElements == null || fileElements.size() == 0) {
            return "";
        }

        for (int i = 0; i < fileElements.size(); i++) {
            FileElement fileElement = fileElements.get(i);
            if (target.equals(fileElement.getPath())) {
                return fileElement.getUrl();
            }
        }
        return "";
    }

    /**
     * Only types 0 and 1 get a signature name; any other type leaves its slot null.
     */
    private String[] getSignArr(int resultid) {
        List<FileElement> fileElements = mediaMap.get(resultid);
        String[] signArr = new String[fileElements.size()];

        for (int i = 0; i < fileElements.size(); i++) {
            FileElement fileElement = fileElements.get(i);
            switch (fileElement.getType()) {
                case 0:// 音频
                    signArr[i] = "homeworkaudiosignature";
                    break;
                case 1:// 视频
                    signArr[i] = "homeworkvideosignature";
                    break;
                default:
                    break;
            }
        }
        return signArr;
    }

    /**
     * Type 0 maps to AUDIO and type 1 to VIDEO; every other value, including 2, maps to FILE.
     */
    private FileType[] getFileTypeArr(int resultid) {
        List<FileElement> fileElements = mediaMap.get(resultid);
        FileType[] fileTypes = new FileType[fileElements.size()];

        for (int i = 0; i < fileElements.size(); i++) {
            FileElement fileElement = fileElements.get(i);
            switch (fileElement.getType()) {
                case 0:// 音频
                    fileTypes[i] = FileType.AUDIO;
                    break;
                case 1:// 视频
                    fileTypes[i] = FileType.VIDEO;
                    break;
                case 2:
                default:
                    fileTypes[i] = FileType.FILE;
                    break;
            }
        }

        return fileTypes;
    }

    /**
     * Like the other array builders, this assumes the list exists; upload checks that before
     * calling it.
     */
    private String[] getFilePathArr(int resultid) {
        List<FileElement> fileElements = mediaMap.get(resultid);
        String filePathArr[] = new String[fileElements.size()];
        for (int i = 0; i < fileElements.size(); i++) {
            FileElement fileElement = fileElements.get(i);
            filePathArr[i] = fileElement.getPath();
        }

        return filePathArr;
    }

    /**
     * index is the file's position in the list at upload time, so removing files between the
     * upload and this call shifts the positions. A missing list or an out-of-range index throws.
     */
    public void updateUrlAndFileIdByIndex(int resultid, int index, String url, String fileid) {
        List<FileElement> fileElements = mediaMap.get(resultid);
        FileElement fileElement = fileElements.get(index);
        if (fileElement != null) {
            fileElement.setUrl(url);
            fileElement.setFileid(fileid);
        }
    }

    /**
     * Returns 0 both when no tags are stored and when this result id has no tag.
     */
    public int getFileTag(int resultid) {
        if (null == tagMap || tagMap.size() == 0) {
            return 0;
        }
        Integer tag = tagMap.get(resultid);
        return tag == null ? 0 : tag;
    }

    /**
     * Returns null when the whole map is empty, but returns an empty list when other result ids
     * exist and this one has no files. Entries with an empty file id are logged and skipped, and a
     * non-numeric file id makes Integer.valueOf throw NumberFormatException.
     */
    public List<Integer> getFileIdList(int resultid) {
        List<Integer> fileIdList = null;

        if (null == mediaMap || mediaMap.size() == 0) {
            return null;
        }

        fileIdList = new ArrayList<>();

        List<FileElement> fileElements = mediaMap.get(resultid);
        if (fileElements != null && fileElements.size() > 0) {
            for (int i = 0; i < fileElements.size(); i++) {
                FileElement fileElement = fileElements.get(i);
                if (TextUtils.isEmpty(fileElement.getFileid())) {
                    KLog.d(TAG, "第" + i + "个文件的fileid为空");
                } else {
                    fileIdList.add(Integer.valueOf(fileElement.getFileid()));
                }
            }
        }

        return fileIdList;

    }
}
