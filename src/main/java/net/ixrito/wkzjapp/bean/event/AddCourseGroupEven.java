/*
 * Has no fields; only the class itself distinguishes this signal.
 */
package net.ixrito.wkzjapp.bean.event;

public class AddCourseGroupEven {
    public AddCourseGroupEven() {
    }
}
