package net.ixrito.wkzjapp.ui.course.interf;

/**
 * A tab of the course detail: it reads the course from its host and redraws on updateUI.
 */
public interface ICourseDetailChild {
    ICourseDetailParent getParent();

    void updateUI();
}
