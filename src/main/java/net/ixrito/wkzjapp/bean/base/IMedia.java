/*
 * Parcelable contract for a media attachment that can be passed between Android components. It
 * exposes a result id, a file id, a type code, a play uri, a local path, thumbnail and cover urls,
 * width and height setters, a length, a seconds count and two audit values.
 */
package net.ixrito.wkzjapp.bean.base;

import android.os.Parcelable;

public interface IMedia extends Parcelable {
    /**
     * Type codes are two-digit strings, so they must be compared with equals; the string "1" does
     * not match any of them.
     */
    String TYPE_IMG = "01";         //01 图片（网络）
    String TYPE_VIDEO = "02";    //02 视频（网络）
    String TYPE_MY_TINY_CLS = "03";   //03 微课
    String TYPE_LOCAL_IMG = "04";     //04 图片 （本地）
    String TYPE_LOCAL_VIDEO = "05";   //05 视频（本地）
    String TYPE_LOCAL_VOICE = "06";  //06 声音（本地）
    String TYPE_VOICE = "07"; //07 音频（网络）

    /**
     * 获得作业文件的资源id号
     */
    int getResultid();
    /**
     * 获得作业文件的贴子id号
     */
    String getFileid();
    void setFileid(String fileid);
    /**
     * 获得音频、视频的长度
     */
    String getLength();

    String getType();
    /**
     * 获得播放的uri地址
     * 视频和音频的播放
     */
    String getUri();

    void setWidth(int width);

    void setHeight(int height);

    void setType(String type);
    void setUri(String uri);
    /**
     * 获得缩略图的地址
     * @return
     */
    String getThumbsmall();

    void setThumbsmall(String thumbsmall);

    String getPath();

    void setPath(String path);

    String getCoverUrl();//视频或者微课封面图标


    /**
     * 获取视频的秒数，用于微课中
     * @return
     */
    int getSeconds();

    void setSeconds(int seconds);

    String getAuditstatus();
    String getAuditdata();
}
