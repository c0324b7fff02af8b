/*
 * Implements IFill by turning the item list it receives into JSON with Gson and logging that text
 * through KLog under TAG; the detail callback has an empty body.
 */
package net.ixrito.wkzjapp.ui.upload.interf.impl;

import com.google.gson.Gson;
import com.socks.library.KLog;

import java.util.List;

import net.ixrito.wkzjapp.ui.upload.interf.IFill;
import net.ixrito.wkzjapp.ui.upload.interf.IItem;

public class TinyClassFill implements IFill{
    private static final String TAG ="TinyClassFill" ;
    private TestRequest testRequest;

    public TinyClassFill() {
        this.testRequest = new TestRequest();
    }

    @Override
    public void fillSummary(List<IItem> list) {
        KLog.i(TAG,new Gson().toJson(list));
    }

    @Override
    public void fillDetail() {

    }
}
