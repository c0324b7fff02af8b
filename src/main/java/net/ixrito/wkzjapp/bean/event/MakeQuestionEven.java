/*
 * No fields are held; the class alone identifies the signal.
 */
package net.ixrito.wkzjapp.bean.event;

public class MakeQuestionEven {
    public MakeQuestionEven() {
    }
}
