/*
 * Write-only request body for releasing homework: class ids, ctntid ids, start and end times, a
 * title and a list of ItemdataBean entries. clsid accepts any List while ctntid needs an
 * ArrayList, so callers must pass that concrete type there.
 */
package net.ixrito.wkzjapp.bean;

import java.util.ArrayList;
import java.util.List;

public class ReleaseHomeWorkRequest {
    private List<Integer> clsid;
    private ArrayList<Integer> ctntid;
    private String starttime;
    private String endtime;
    private String title;
    private List<ItemdataBean> itemdata;

    public void setClsid(List<Integer> clsid) {
        this.clsid = clsid;
    }

    public void setCtntid(ArrayList<Integer> ctntid) {
        this.ctntid = ctntid;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItemdata(List<ItemdataBean> itemdata) {
        this.itemdata = itemdata;
    }

    /**
     * Minimal item of a release: an int resid and a type string, both set only through setters and
     * left as 0 and null when unset.
     */
    public static class ItemdataBean {
        private int resid;
        private String type;

        public void setResid(int resid) {
            this.resid = resid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
