/*
 * Tags an addition to a question with type code 0 or 1, read through getType.
 */
package net.ixrito.wkzjapp.bean.interf;

/**
 * desc 描述，标签
 */

public interface IMakeQuestionAddition {

    int TYPE_ANALYSIS = 0;
    int TYPE_TAG = 1;

    int getType();
}
