/*
 * Base class for summary screens built from sections. initView only puts pl into its loading
 * state. initRecyclerView is never called here, so a subclass must call it to fill rv from
 * getSections.
 */
package net.ixrito.wkzjapp.ui.live.base;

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

public abstract class BaseLiveSummaryFragment<T extends BasePresenter,E extends BaseModel> extends BaseFragment<T,E> {

    @Bind(R.id.rv)
    RecyclerView rv;
    @Bind(R.id.pl)
    protected ProgressLinearLayout pl;
    protected  SectionedRecyclerViewAdapter sectionedRecyclerViewAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.frg_base_course_summary;
    }


    @Override
    protected void initView() {
        // Only the loading indicator is shown; the list is set up later through initRecyclerView.
        pl.showLoading();
    }

    protected void initRecyclerView() {
        sectionedRecyclerViewAdapter = new  SectionedRecyclerViewAdapter();

        List<Section> sections =  getSections();
        // If getSections returns null or an empty list, rv is left with no layout manager and no
        // adapter.
        if(sections != null && sections.size() >0 ) {
            for (int i = 0; i < sections.size(); i++) {
                Section section = sections.get(i);
                // Each section is registered under its class's simple name, in list order.
                sectionedRecyclerViewAdapter.addSection(section.getClass().getSimpleName(),section);
            }
            // A grid with one span lays the sections out as a single column.
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),1);

            rv.setLayoutManager(gridLayoutManager);
            rv.setAdapter(sectionedRecyclerViewAdapter);
        }

    }


    protected abstract List<Section> getSections();
}
