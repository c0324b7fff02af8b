/*
 * Lets a section hand over its values as a map from key to object for a request.
 */
package net.ixrito.wkzjapp.ui.course.section;

import java.util.Map;

public interface ICourseDetailSection {
    Map<String, Object> getRequestMap();
}
