/*
 * Parcelable contract for a question: item and question ids, correct answers as a list of strings,
 * a type, MediaPic images, an option count, a question type and description, a uri and a title.
 */
package net.ixrito.wkzjapp.bean.base;

import android.os.Parcelable;

import java.util.List;

import net.ixrito.wkzjapp.bean.media.MediaPic;

public interface IQuestion extends Parcelable {
    int getItemid();
    int getQuestid();
    List<String> getCorrect();

    void setCorrect(List<String> correct);

    String getType();

    void setType(String type);

    List<MediaPic> getImages();

    void setImages(List<MediaPic> images);
    int getOptionnum();
    void setOptionnum(int optionnum);
    String getQuesttype();
    String getQuestdesc();
    void setQuestdesc(String questdesc);
    String getUri();
    String getTitle();
}
