/*
 * Lists the school classes of an EditTinyClassDetail as a checkbox grid beneath a header checkbox
 * that checks or clears all of them, gathering the chosen class ids. headerHolder keeps the single
 * row's holder, and ensureChooseAll sets its cb by comparing the id count with the class count.
 * Each drawn cell syncs clsIds from the class's isChoose flag; taps update flag, checkbox and ids
 * at once.
 */
package net.ixrito.wkzjapp.ui.upload.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.abslistview.CommonAblistViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.EditTinyClassDetail;
import net.ixrito.wkzjapp.bean.SchoolClass;
import net.ixrito.wkzjapp.ui.mine.section.ITinyClassModifySection;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolClassSection extends StatelessSection implements ITinyClassModifySection {
    /**
     * Recreated on each bind; the select-all helpers read its items and refresh it.
     */
    private CommonAblistViewAdapter<SchoolClass> adapter;
    /**
     * Holder from the most recent getItemViewHolder; ensureChooseAll sets its checkbox, so it has
     * to exist before cells draw.
     */
    private ViewHolder headerHolder;
    private Context context;
    private EditTinyClassDetail editTinyClassDetail;
    /**
     * Distinct clsid values of chosen classes; getRequestMap places this same list in the map.
     */
    private List<Integer> clsIds;

    public SchoolClassSection(Context context, final EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_school_class);
        this.context = context;
        this.editTinyClassDetail = editTinyClassDetail;
        clsIds = new ArrayList<>();
    }

    @Override
    public int getContentItemsTotal() {
        // One row carries the whole grid.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        headerHolder = new ViewHolder(view);
        return headerHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder itemHolder = (ViewHolder) holder;
        adapter = new CommonAblistViewAdapter<SchoolClass>(context, R.layout.item_choose_class, editTinyClassDetail.getPublicX().getClassX()) {

            @Override
            public void convert(ViewHolderHelper holder, final SchoolClass schoolClass) {
                holder.setText(R.id.tv_name, schoolClass.getName());
                final CheckBox cb = holder.getView(R.id.cb);
                // Classes already flagged count once drawn, without a tap: two flagged classes out
                // of two yield two ids and a checked header.
                cb.setChecked(schoolClass.isChoose());
                if (cb.isChecked()) {
                    addId(schoolClass);
                } else {
                    removeId(schoolClass);
                }
                ensureChooseAll();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row changes its checkbox, its isChoose flag and clsIds.
                        if (!cb.isChecked()) {
                            cb.setChecked(true);
                            schoolClass.setChoose(true);
                            addId(schoolClass);
                        } else {
                            cb.setChecked(false);
                            schoolClass.setChoose(false);
                            removeId(schoolClass);
                        }

                    }
                });
            }
        };

        itemHolder.gv.setAdapter(adapter);


        // Sets the header first, then every class flag to match; while ids change the header may
        // drop out of step, but it is back in step once every class has been handled.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    if (!itemHolder.cb.isChecked()) {
                        itemHolder.cb.setChecked(true);
                        chooseAll();
                    } else {
                        itemHolder.cb.setChecked(false);
                        unChooseAll();
                    }
                }

            }
        });

    }

    private void ensureChooseAll() {
        // Example: 5 ids for 5 classes checks the header, 4 of 5 clears it; an empty class list
        // gives 0 equals 0 and a checked header.
        if (clsIds.size() == editTinyClassDetail.getPublicX().getClassX().size()) {
            headerHolder.cb.setChecked(true);
        } else {
            headerHolder.cb.setChecked(false);
        }
    }

    private void removeId(final SchoolClass cls) {
        // The Integer cast picks remove(Object): clsid 1 in [7, 1] removes the value 1, not the
        // element at index 1.
        if (clsIds.contains(cls.getClsid())) {
            clsIds.remove((Integer) cls.getClsid());
        }
        ensureChooseAll();
    }

    private void addId(final SchoolClass cls) {
        // Ids stay unique, so redrawing a flagged cell cannot lift the count above the class
        // total.
        if (!clsIds.contains(cls.getClsid())) {
            clsIds.add(cls.getClsid());
        }
        ensureChooseAll();
    }

    private void unChooseAll() {
        List<SchoolClass> list = adapter.getAll();
        // Emission runs on a new thread while onNext and onCompleted are delivered on the main
        // thread, where the checkbox writes must happen; one refresh follows the last class.
        rx.Observable.from(list).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchoolClass>() {
                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SchoolClass schoolClass) {
                        schoolClass.setChoose(false);
                        removeId(schoolClass);
                    }
                });
    }


    private void chooseAll() {
        // Like unChooseAll, but flags each class chosen and adds its id.
        List<SchoolClass> list = adapter.getAll();
        rx.Observable.from(list).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SchoolClass>() {
                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SchoolClass schoolClass) {
                        schoolClass.setChoose(true);
                        addId(schoolClass);
                    }
                });
    }


    /**
     * Grid and select-all checkbox of the section row, bound by ButterKnife when the holder is
     * built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.gv)
        GridView gv;
        @Bind(R.id.cb)
        CheckBox cb;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public Map<String, Object> getRequestMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("class", clsIds);
        return map;
    }

}
