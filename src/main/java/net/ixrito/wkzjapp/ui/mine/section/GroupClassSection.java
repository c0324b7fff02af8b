/*
 * Shows the groups from editTinyClassDetail as one row that holds a GridView of checkable cells
 * under a header checkbox that selects or clears all of them. Taps on cells, taps on the header
 * and each cell redraw keep three things in step: the GroupClass choose flag, the cell checkbox
 * and the groupIds tgid list. Each change to groupIds re-runs ensureChooseAll, which compares the
 * counts to set the header. getRequestMap returns groupIds under the key group.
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
import net.ixrito.wkzjapp.bean.GroupClass;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupClassSection extends StatelessSection implements ITinyClassModifySection{

    private Context mContext;
    private EditTinyClassDetail editTinyClassDetail;
    private CommonAblistViewAdapter<GroupClass> adapter;
    /**
     * Assigned only in getItemViewHolder and then written by ensureChooseAll, so it must be set
     * before the grid draws its first cell.
     */
    private ViewHolder headerHolder;

    /**
     * Holds one entry for each chosen group's tgid. It fills as cells are drawn or tapped and as
     * the header toggles all cells.
     */
    private List<Integer> groupIds;

    public GroupClassSection(Context context, EditTinyClassDetail editTinyClassDetail) {
        super(R.layout.section_group_class);
        this.editTinyClassDetail = editTinyClassDetail;
        this.mContext = context;
        groupIds = new ArrayList<>();
    }

    @Override
    public int getContentItemsTotal() {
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
        // A new adapter is built on every bind over the list from getGroup(), so each cell's state
        // lives in that GroupClass object's choose flag.
        adapter = new CommonAblistViewAdapter<GroupClass>(mContext,
                R.layout.item_choose_class,editTinyClassDetail.getPublicX().getGroup()) {

            @Override
            public void convert(ViewHolderHelper helper, final GroupClass item) {
                helper.setText(R.id.tv_name,item.getName());
                final CheckBox cb = helper.getView(R.id.cb);
                // The box follows the choose flag, and groupIds is then matched to the box, so the
                // redraw after chooseAll or unChooseAll leaves ids and boxes agreeing.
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
                        // A cell tap toggles the checkbox, groupIds and the item's choose flag
                        // together.
                        if(!cb.isChecked()){
                            cb.setChecked(true);
                            item.setChoose(true);
                            addId(item);
                        }else{
                            cb.setChecked(false);
                            item.setChoose(false);
                            removeId(item);
                        }
                    }
                });
            }
        };
        itemHolder.gv.setAdapter(adapter);

        // The header box flips first. Then each addId or removeId from chooseAll or unChooseAll
        // recomputes it, and it ends checked only once every tgid is collected.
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
        // For example, with three groups and tgids 5, 8 and 9 collected, 3 equals 3 and the header
        // is checked; dropping 8 leaves 2 and clears it. An empty group list gives 0 against 0,
        // which also checks it.
        if(groupIds.size() == editTinyClassDetail.getPublicX().getGroup().size()){
            headerHolder.cb.setChecked(true);
        }else{
            headerHolder.cb.setChecked(false);
        }
    }

    private void addId(GroupClass item) {
        // The contains guard keeps each tgid once. The size check in ensureChooseAll relies on
        // that, because convert calls addId again on every redraw.
        if(!groupIds.contains(item.getTgid())){
            groupIds.add(item.getTgid());
        }
        ensureChooseAll();
    }

    private void removeId(GroupClass item) {
        if(groupIds.contains(item.getTgid())){
            // Integer.valueOf selects List.remove(Object). A bare int would call remove(int
            // index), so a tgid of 5 would drop the sixth entry instead of the value 5.
            groupIds.remove(Integer.valueOf(item.getTgid()));
        }

        ensureChooseAll();
    }


    private void unChooseAll() {
        List<GroupClass> all = adapter.getAll();
        // Items are emitted on a new thread but observed on the main thread, so the flag changes,
        // the groupIds edits and the header updates all run on the UI thread. onCompleted then
        // redraws the grid once.
        Observable.from(all).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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

    private void chooseAll() {
        List<GroupClass> all = adapter.getAll();

        Observable.from(all).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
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


    @Override
    public Map<String, Object> getRequestMap() {
        Map<String,Object> map = new HashMap<>();
        // The map holds the groupIds list itself, not a snapshot, so later taps change what the
        // returned map contains.
        map.put("group",groupIds);

        return map;
    }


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
