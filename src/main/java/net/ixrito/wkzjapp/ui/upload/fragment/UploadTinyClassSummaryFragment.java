/*
 * Supplies the summary fragment's rows as 30 TinyClassSummary items with numbered title and
 * content text, and on fill hands the adapter's current items to the given IFill.
 */
package net.ixrito.wkzjapp.ui.upload.fragment;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.bean.TinyClassSummary;
import net.ixrito.wkzjapp.ui.upload.interf.IChild;
import net.ixrito.wkzjapp.ui.upload.interf.IFill;

public class UploadTinyClassSummaryFragment extends BaseFileSummaryFragment implements IChild{


    public static IChild getInstance() {

        return new UploadTinyClassSummaryFragment();
    }

    @Override
    protected void showItem() {
        List<TinyClassSummary> list=new ArrayList<>();
        for(int i=0;i<30;i++){
            TinyClassSummary tinyClassSummary=new TinyClassSummary();
            tinyClassSummary.setTitle("标题"+i);
            tinyClassSummary.setContent("描述"+i);
            list.add(tinyClassSummary);
        }
        adapter.replaceAll(list);
    }


    @Override
    public void initPresenter() {

    }

    @Override
    public void fill(IFill iFill) {
        // The adapter's list holds the very items the text watchers write into, so this passes the
        // user's current edits.
        iFill.fillSummary(adapter.getAll());
    }


}
