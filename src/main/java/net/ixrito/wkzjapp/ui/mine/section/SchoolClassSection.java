/*
 * Lists the classes from editTinyClassDetail in a single row: a GridView of checkable cells below
 * a header checkbox that toggles every cell. Each tap on a cell or the header, and each cell
 * redraw, updates the SchoolClass choose flag, the cell checkbox and the clsIds list of clsid
 * values together. Every edit to clsIds runs ensureChooseAll, which checks the header when the id
 * count equals the class count. getRequestMap exposes clsIds under the key class.
 */
package net.ixrito.wkzjapp.ui.mine.section;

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
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchoolClassSection extends StatelessSection implements ITinyClassModifySection{
    private Context mContext;
    private EditTinyClassDetail editTinyClassDetail;
    private CommonAblistViewAdapter<SchoolClass> adapter;
    /**
     * Only getItemViewHolder sets this, and ensureChooseAll writes through it, so the holder has
     * to exist before any cell of the grid is converted.
     */
    private ViewHolder headerHolder;
    /**
     * Holds each chosen class's clsid once. Entries arrive as cells are drawn or tapped, or when
     * the header selects all.
     */
    private List<Integer> clsIds;



    public SchoolClassSection( Context context ,EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_school_class);
        this.mContext = context;
        this.editTinyClassDetail = editTinyClassDetail;
        clsIds = new ArrayList<>();

    }

    @Override
    public int getContentItemsTotal() {
        // The whole grid and its header checkbox make up one content item.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        headerHolder = new ViewHolder(view);
        return headerHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemHolder = (ViewHolder) holder;
        // The adapter is rebuilt on each bind over the list from getClassX(), and the selection is
        // kept on those SchoolClass objects through their choose flag.
        adapter = new CommonAblistViewAdapter<SchoolClass>(mContext,
                R.layout.item_choose_class,editTinyClassDetail.getPublicX().getClassX()) {

            @Override
            public void convert(ViewHolderHelper helper, final SchoolClass item) {
                helper.setText(R.id.tv_name,item.getName());
                final CheckBox cb = helper.getView(R.id.cb);
                // The item's flag sets the box, and clsIds is synced to the box at once, so the
                // redraw that follows a select-all or clear-all keeps ids matching what is shown.
                cb.setChecked(item.isChoose());

                if(cb.isChecked()){
                    addId(item);
                }else{
                    removeId(item);
                }

                ensureChooseAll();

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips the checkbox, clsIds and the item's choose flag together.
                        if(!cb.isChecked()){
                            item.setChoose(true);
                            cb.setChecked(true);
                            addId(item);
                        }else{
                            item.setChoose(false);
                            cb.setChecked(false);
                            removeId(item);
                        }
                    }
                });
            }
        };
        itemHolder.gv.setAdapter(adapter);

        // The header box is set before the bulk change. As chooseAll or unChooseAll adds or
        // removes each id, ensureChooseAll resets the header, which ends checked only when every
        // clsid is in.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter!=null){
                    if(!itemHolder.cb.isChecked()){
                        itemHolder.cb.setChecked(true);
                        chooseAll();
                    }else{
                        itemHolder.cb.setChecked(false);
                        unChooseAll();
                    }
                }
            }
        });
    }



    private void ensureChooseAll() {
        // For example, with four classes, four clsids give 4 equals 4 and a checked header, while
        // three leave it unchecked. With no classes, 0 equals 0 and the header is checked.
        if(clsIds.size() == editTinyClassDetail.getPublicX().getClassX().size()){
            headerHolder.cb.setChecked(true);
        }else{
            headerHolder.cb.setChecked(false);
        }
    }

    private void removeId(SchoolClass item) {
        if(clsIds.contains(item.getClsid())){
            // Integer.valueOf makes this remove(Object). With the raw int, remove(int index) would
            // run, so a clsid of 7 would remove the eighth element, not the value 7.
            clsIds.remove(Integer.valueOf(item.getClsid()));
        }
        ensureChooseAll();
    }

    private void addId(SchoolClass item) {
        // The contains test stops duplicates. Without it, repeated convert calls during redraws
        // would add the same clsid again and throw off the count that ensureChooseAll compares.
        if(!clsIds.contains(item.getClsid())){
            clsIds.add(item.getClsid());
        }
        ensureChooseAll();
    }

    private void unChooseAll() {
        List<SchoolClass> all = adapter.getAll();
        // Emission runs on a new thread, but onNext and onCompleted are delivered on the main
        // thread, so the flags, clsIds and header checkbox change on the UI thread. The grid is
        // redrawn once at the end.
        Observable.from(all).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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
        List<SchoolClass> all = adapter.getAll();

        // Works like unChooseAll, but marks every class as chosen and adds its clsid before the
        // single redraw in onCompleted.
        Observable.from(all).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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


    @Override
    public Map<String, Object> getRequestMap() {
        Map<String,Object> map = new HashMap<>();
        // The map stores the clsIds list itself, so later cell or header taps change what it
        // holds.
        map.put("class",clsIds);
        return map;
    }


    /**
     * Holds the single row: cb is the header select-all box and gv the class grid, both bound by
     * ButterKnife from the row view.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.cb)
        CheckBox cb;
        @Bind(R.id.gv)
        GridView gv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
