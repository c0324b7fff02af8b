/*
 * Shows the groups of an EditTinyClassDetail as a checkbox grid under a header checkbox that
 * selects or clears them all, and collects the chosen group ids. The single row's holder is kept
 * in headerHolder, whose cb ensureChooseAll sets by comparing the id count with the group count.
 * Drawing a cell syncs groupIds from the group's isChoose flag; taps change flag, checkbox and ids
 * together.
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
import net.ixrito.wkzjapp.bean.GroupClass;
import net.ixrito.wkzjapp.ui.mine.section.ITinyClassModifySection;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupClassSection extends StatelessSection implements ITinyClassModifySection{
    /**
     * Replaced on every bind; chooseAll and unChooseAll read and refresh it.
     */
    private  CommonAblistViewAdapter<GroupClass> adapter;
    /**
     * Latest holder from getItemViewHolder; ensureChooseAll writes its checkbox, so it must exist
     * before any cell is drawn.
     */
    private ViewHolder headerHolder;
    private EditTinyClassDetail editTinyClassDetail;
    private Context context;
    /**
     * Distinct tgid values of chosen groups; getRequestMap puts this same list in the map.
     */
    private List<Integer> groupIds;



    public GroupClassSection(Context context, final EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_group_class);
        this.editTinyClassDetail = editTinyClassDetail;
        this.context = context;
        groupIds = new ArrayList<>();
    }

    @Override
    public int getContentItemsTotal() {
        // The whole grid sits in one row.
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
        adapter = new CommonAblistViewAdapter<GroupClass>(context, R.layout.item_choose_class,editTinyClassDetail.getPublicX().getGroup()) {

            @Override
            public void convert(ViewHolderHelper holder, final GroupClass groupClass) {
                holder.setText(R.id.tv_name,groupClass.getName());
                final CheckBox cb = holder.getView(R.id.cb);
                // Preselected groups count once drawn, even if never tapped: three groups marked
                // chosen give three ids, and the header ends checked.
                cb.setChecked(groupClass.isChoose());
                if(cb.isChecked()){
                    addId(groupClass);
                }else {
                    removeId(groupClass);
                }
                ensureChooseAll();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap updates the checkbox, groupIds and the item's isChoose flag.
                        if(!cb.isChecked()){
                            cb.setChecked(true);
                            groupClass.setChoose(true);
                            addId(groupClass);
                        }else {
                            cb.setChecked(false);
                            groupClass.setChoose(false);
                            removeId(groupClass);
                        }

                    }
                });
            }
        };

        itemHolder.gv.setAdapter(adapter);


        // Flips the header first, then sets every flag to match; id updates may uncheck it midway
        // but leave it matching once all groups are processed.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter!=null){
                    if(!itemHolder.cb.isChecked()){
                        itemHolder.cb.setChecked(true);
                        chooseAll();
                    }else {
                        itemHolder.cb.setChecked(false);
                        unChooseAll();
                    }
                }
            }
        });
    }

    private void ensureChooseAll() {
        // Example: 4 ids of 4 groups checks the header, 3 of 4 unchecks it; with no groups 0
        // equals 0, so it is checked.
        if(groupIds.size()==editTinyClassDetail.getPublicX().getGroup().size()){
            headerHolder.cb.setChecked(true);
        }else {
            headerHolder.cb.setChecked(false);
        }
    }

    private void addId(final GroupClass cls){
        // Keeps ids unique, so redrawing a chosen cell cannot push the count past the group total.
        if(!groupIds.contains(cls.getTgid())){
            groupIds.add(cls.getTgid());
        }
        ensureChooseAll();
    }


    private void removeId(final GroupClass cls){
        if(groupIds.contains(cls.getTgid())){
            // The Integer cast selects remove(Object): tgid 2 in [5, 2] drops the value 2, not
            // index 2.
            groupIds.remove((Integer)cls.getTgid());
        }
        ensureChooseAll();
    }

    private void unChooseAll(){
        List<GroupClass> list = adapter.getAll();
        // Items are emitted on a new thread, but onNext and onCompleted run on the main thread,
        // where checkbox writes belong; the grid is refreshed once after the last item.
        rx.Observable.from(list).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupClass>() {
                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupClass groupClass) {
                        groupClass.setChoose(false);
                        removeId(groupClass);
                    }
                });
    }



    private void chooseAll(){
        // Same as unChooseAll, but marks each group chosen and adds its id.
        List<GroupClass> list = adapter.getAll();
        rx.Observable.from(list).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GroupClass>() {
                    @Override
                    public void onCompleted() {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GroupClass groupClass) {
                        groupClass.setChoose(true);
                        addId(groupClass);
                    }
                });
    }


    /**
     * Grid and select-all checkbox of the section row, bound by ButterKnife in the constructor.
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
        // Chosen group ids under "group"; an empty list when none are chosen.
        Map<String, Object> map = new HashMap<>();
        map.put("group",groupIds);
        return map;
    }
}
