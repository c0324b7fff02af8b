/*
 * Has no fields, so the class alone carries the meaning.
 */
package net.ixrito.wkzjapp.bean.event;

public class ClassCreatorPraiseEven {
    public ClassCreatorPraiseEven() {
    }
}
