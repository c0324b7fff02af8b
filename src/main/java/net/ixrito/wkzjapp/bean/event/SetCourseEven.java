/*
 * Carries a list of course ids. The constructor and setter keep the caller's list reference, so
 * later changes to that list show through getCcids.
 */
package net.ixrito.wkzjapp.bean.event;

import java.util.List;

public class SetCourseEven {
    private List<Integer> ccids;

    public SetCourseEven(List<Integer> ccids) {
        this.ccids = ccids;
    }

    public List<Integer> getCcids() {
        return ccids;
    }

    public void setCcids(List<Integer> ccids) {
        this.ccids = ccids;
    }
}
