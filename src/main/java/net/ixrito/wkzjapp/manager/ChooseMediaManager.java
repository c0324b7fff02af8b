/*
 * Starts media pickers from an Activity and turns the data each returns into IMedia beans. The
 * start methods launch an image selector, a recording screen or a class list. When results come
 * back, getChoosedMedia takes the Intent and request code and maps them to MediaPic objects of
 * type "01" or a MediaLocalVideo of type "02". One shared instance is created lazily by
 * getInstance.
 */
package net.ixrito.wkzjapp.manager;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMedia;
import net.ixrito.wkzjapp.bean.media.MediaLocalVideo;
import net.ixrito.wkzjapp.bean.media.MediaPic;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.homework.activity.AddMyTinyClassToAnalysisActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

public class ChooseMediaManager {

    private static ChooseMediaManager chooseMediaManager;

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized ChooseMediaManager getInstance() {
        if (null == chooseMediaManager) {
            chooseMediaManager = new ChooseMediaManager();
        }
        return chooseMediaManager;
    }

    /**
     * 图库
     */
    public void startChooseImg(Activity activity) {
        MyUtils.startImgSelector(activity, 10000, 0, 0, 0, 0);
    }

    public void startREC(Activity activity, List<MediaPic> mediaPics) {

        JumpManager.getInstance().toRecord(activity, mediaPics);

    }

    public void startChooseMyTinyClass(Activity activity) {
        Intent intent = new Intent(activity, AddMyTinyClassToAnalysisActivity.class);
        // 10006 is not one of the request codes getChoosedMedia handles, so passing that result
        // there yields an empty list.
        activity.startActivityForResult(intent, 10006);
    }

    /**
     * Returns a new list, which is empty for any request code not listed in the switch. For the
     * handled codes, data must be non-null. Example: two images from PictureSelector, the first
     * compressed and the second not, give two MediaPic entries: the first with its compress path,
     * the second with its cut path.
     */
    public List<IMedia> getChoosedMedia(Intent data, int requestCode, int resultcode) {

        List<IMedia> mediaAnswerList = new ArrayList<>();

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://图库
            case 3001: {
                //两种返回统一为图片路径列表
                List<String> pathList = new ArrayList<>();
                if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                    List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);


                    for (LocalMedia localMedia : localMedias) {
                        //压缩过的图片取压缩路径
                        if (localMedia.isCompressed()) {
                            pathList.add(localMedia.getCompressPath());
                        } else {
                            //否则取裁剪路径
                            pathList.add(localMedia.getCutPath());
                        }
                    }

                } else {
                    // Code 3001 delivers paths directly as a string list under the "result" extra.
                    pathList = data.getStringArrayListExtra("result");
                }

                for (int i = 0; i < pathList.size(); i++) {
                    MediaPic mediaPic = new MediaPic();
                    mediaPic.setType("01");
                    mediaPic.setPath(pathList.get(i));
                    mediaAnswerList.add(mediaPic);
                }


                break;
            }

            case 10005:
            case 10007:
            {
                // The Intent holds a single Parcelable under "mediaresult", so each of these codes
                // yields one item, and its type is overwritten with "02".
                MediaLocalVideo mediaThumbLocalVideo = data.getParcelableExtra("mediaresult");
                mediaThumbLocalVideo.setType("02");
                mediaAnswerList.add(mediaThumbLocalVideo);
                break;
            }


        }
        return mediaAnswerList;
    }

}
