/*
 * Shows a list of classes in a popup of fixed width and wrapping height, one row per
 * SimpleClassInfo with its class name. Tapping a row closes the popup first. It then hands the
 * tapped row view and its SimpleClassInfo to the OnItemClickListener given to the constructor, if
 * one was given.
 */
package net.ixrito.wkzjapp.widegt.popwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.zyyoona7.lib.EasyPopup;

import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

/**
 * Drop-down list of the teacher's classes under the class name; picking one reports it and closes
 * the popup.
 */
public class ChooseClassPopWindow extends EasyPopup {

    /**
     * Rows come from this list as passed in; it is read when initViews builds the adapter.
     */
    private final List<SimpleClassInfo> classInfos;
    private final OnItemClickListener onItemClickListener;

    public ChooseClassPopWindow(Context context, List<SimpleClassInfo> classInfos, OnItemClickListener onItemClickListener) {
        super(context);
        this.classInfos = classInfos;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void initAttributes() {
        // Width is the px300 dimension resource in pixels; height follows the list content.
        setContentView(R.layout.popup_choose_class,
                getContext().getResources().getDimensionPixelSize(R.dimen.px300),
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Turns on focus and outside-touch handling for the popup and leaves the page behind
        // undimmed.
        setFocusAndOutsideEnable(true);
        setBackgroundDimEnable(false);
    }

    @Override
    protected void initViews(View view) {
        RecyclerView rv = getView(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(new CommonRecycleViewAdapter<SimpleClassInfo>(getContext(), R.layout.item_choose_class_pop, classInfos) {
            @Override
            public void convert(ViewHolderHelper helper, final SimpleClassInfo simpleClassInfo) {
                helper.setText(R.id.tv_class_name, simpleClassInfo.getClassname());
                helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the callback runs, so the popup also closes when no
                        // listener was given.
                        dismiss();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(v, simpleClassInfo);
                        }
                    }
                });
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SimpleClassInfo simpleClassInfo);
    }
}
