/*
 * Base fragment that shows a single column of sections in a RecyclerView wrapped in a progress
 * layout. initView puts the layout into its loading state straight away. A subclass later calls
 * initRecyclerView, which takes the subclass's list from getSections, registers each section under
 * its class's simple name and attaches the adapter with a one-column grid.
 */
package net.ixrito.wkzjapp.ui.course.base;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import net.ixrito.common.base.BaseFragment;
import net.ixrito.common.base.BaseModel;
import net.ixrito.common.base.BasePresenter;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.widegt.sectioned.Section;
import net.ixrito.wkzjapp.widegt.sectioned.SectionedRecyclerViewAdapter;

public abstract class BaseCourseSummaryFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {

    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;
    @Bind(R.id.rv)
    RecyclerView rv;

    protected SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_course_summary;
    }

    @Override
    protected void initView() {
        pl.showLoading();
    }


    protected void initRecyclerView() {
        // The adapter is created before the empty check, so it is non-null after this call even
        // when nothing gets attached to rv.
        sectionedRecyclerViewAdapter = new SectionedRecyclerViewAdapter();
        List<Section> sections = getSections();
        if (null == sections || sections.size() <= 0) {
            return;
        }
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            // Two sections of the same class get the same tag here.
            sectionedRecyclerViewAdapter.addSection(section.getClass().getSimpleName(), section);
        }
        // A span count of 1 lays the items out as one column.
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 1);
        rv.setLayoutManager(glm);
        rv.setAdapter(sectionedRecyclerViewAdapter);
    }

    protected abstract List<Section> getSections();
}
