/*
 * Contract for a recommendation section that reports its type and reloads its content from a list
 * of files.
 */
package net.ixrito.wkzjapp.newui.base.classiccourse.interf;

import java.util.List;

import net.ixrito.wkzjapp.bean.base.IMyFile;

public interface IRecommendPart {


    int TYPE_LIVE = 0;

    int getRecommendType();

    /**
     * 刷新内容
     */
    void refresh(List<IMyFile> classList);


}
