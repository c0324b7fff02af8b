/*
 * Dialog that shows grade names in a three-column grid under full-width section headers and
 * reports each tap to an OnElementClickListener. getData builds a flat list with a header row
 * (type 4) before each group; items are typed 0 to 3 by group, and any item whose text equals the
 * grade passed in starts selected. convert styles each row from its selected flag and records the
 * selected item in curChooseGrade. A tap toggles the item, clears the item recorded before,
 * redraws the list and notifies the listener.
 */
package net.ixrito.wkzjapp.widegt.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.aspsine.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ChooseGrade;

public class ChooseGradeDialog extends BaseDialog {


    private MultiItemRecycleViewAdapter<ChooseGrade> adapter;
    @Bind(R.id.rv)
    RecyclerView rv;
    private OnElementClickListener onElementClickListener;
    /**
     * Points at the selected item. It is set when a selected row is bound and on each tap, and
     * becomes null after the selected item is tapped again.
     */
    private ChooseGrade curChooseGrade;


    public void setOnElementClickListener(OnElementClickListener onElementClickListener) {
        this.onElementClickListener = onElementClickListener;
    }

    public ChooseGradeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * @param context
     * @param grade   当前的年级
     */
    public ChooseGradeDialog(@NonNull Context context, String grade) {
        this(context, 0);
        this.grade = grade;
    }

    private String grade;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_choose_grade;
    }

    @Override
    protected void initView() {
        // A tap outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
        MultiItemTypeSupport<ChooseGrade> multiItemTypeSupport = new MultiItemTypeSupport<ChooseGrade>() {
            @Override
            public int getLayoutId(int itemType) {
                // Type 4 marks a section header and uses the header layout. Item types 0 to 3 from
                // generateBean fall to the default item layout.
                int id;
                switch (itemType) {
                    case 4:
                        id = R.layout.item_section_choose_grade;
                        break;
                    default:
                        id = R.layout.item_choose_grade;
                        break;
                }
                return id;
            }

            @Override
            public int getItemViewType(int position, ChooseGrade chooseGrade) {
                return chooseGrade.getType();
            }
        };
        adapter = new MultiItemRecycleViewAdapter<ChooseGrade>(getContext(), getData(), multiItemTypeSupport) {
            @Override
            public void convert(ViewHolderHelper helper, final ChooseGrade chooseGrade) {
                switch (helper.getItemViewType()) {
                    case 4:
                        helper.setText(R.id.tv_section, chooseGrade.getGrade());
                        break;
                    default:
                        // convert runs each time a row is bound, so an initially selected item
                        // becomes curChooseGrade only once its row has been bound.
                        if (chooseGrade.isChoose()) {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_round_app_base_color);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.white));
                            curChooseGrade = chooseGrade;
                        } else {
                            helper.setBackgroundRes(R.id.tv_item_name, R.drawable.shape_line_gray);
                            helper.setTextColor(R.id.tv_item_name, getContext().getResources().getColor(R.color.common_black));
                        }
                        helper.setText(R.id.tv_item_name, chooseGrade.getGrade());
                        helper.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the selected item deselects it. Tapping any other item
                                // first deselects the recorded one. For example, with A selected,
                                // tapping B sets A false and B true, and curChooseGrade becomes B.
                                if (chooseGrade.isChoose()) {
                                    chooseGrade.setChoose(false);
                                    curChooseGrade = null;
                                } else {
                                    if (curChooseGrade != null) {
                                        curChooseGrade.setChoose(false);
                                    }
                                    chooseGrade.setChoose(true);
                                    curChooseGrade = chooseGrade;
                                }
                                // Every row is refreshed so that both the old and the new
                                // selection redraw with the right style.
                                adapter.notifyDataSetChanged();

                                // The listener fires on both selection and deselection with the
                                // same arguments, so the callback gets no signal of which one
                                // happened.
                                if (onElementClickListener != null) {
                                    onElementClickListener.onItemClick(v, chooseGrade.getGrade());
                                }
                            }
                        });
                        break;
                }

            }
        };
        rv.setAdapter(adapter);
        // Three spans per row. The lookup below gives headers all 3 spans and each grade item 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ChooseGrade chooseGrade = adapter.get(position);
                // section headers take the whole row
                return chooseGrade.getType() == 4 ? 3 : 1;
            }
        });
        rv.setLayoutManager(gridLayoutManager);
    }

    /**
     * The order is a fixed header, then that group's string array, repeated for the four groups.
     * The type passed to generateBean numbers the groups 0 to 3.
     */
    private List<ChooseGrade> getData() {
        List<ChooseGrade> grades = new ArrayList<>();
        grades.add(new ChooseGrade("小学", 4, false));
        List<String> primarySchool = Arrays.asList(getContext().getResources().getStringArray(R.array.primary_school));
        grades.addAll(generateBean(primarySchool, 0));
        grades.add(new ChooseGrade("初中", 4, false));
        List<String> middleSchool = Arrays.asList(getContext().getResources().getStringArray(R.array.middle_school));
        grades.addAll(generateBean(middleSchool, 1));

        grades.add(new ChooseGrade("高中", 4, false));
        List<String> highSchool = Arrays.asList(getContext().getResources().getStringArray(R.array.high_school));
        grades.addAll(generateBean(highSchool, 2));

        grades.add(new ChooseGrade("全部", 4, false));
        List<String> others = Arrays.asList(getContext().getResources().getStringArray(R.array.other));
        grades.addAll(generateBean(others, 3));
        return grades;
    }

    private List<ChooseGrade> generateBean(List<String> grades, int type) {
        List<ChooseGrade> beans = new ArrayList<>();
        for (int i = 0; i < grades.size(); i++) {
            // An item starts selected when grade is non-empty and exactly equals its text. If the
            // same text appears in more than one array, each matching item starts selected.
            beans.add(new ChooseGrade(grades.get(i), type, (!TextUtils.isEmpty(grade) && grade.equals(grades.get(i)))));
        }
        return beans;
    }


    /**
     * Receives the tapped view and the grade text of the item tapped.
     */
    public interface OnElementClickListener {
        void onItemClick(View view, String grade);
    }


}
