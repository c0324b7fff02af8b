/*
 * Feeds a fixed four-row list for a personal space screen: a header, a nested vertical list of
 * classes, a second header, and a nested five-column grid of visitors. The outer RecyclerView must
 * use a StaggeredGridLayoutManager, because every row is inflated through setFullSpan and
 * stretched across all spans. getItemViewType maps positions 0 to 3 onto the four view types, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder fills only the two body rows, by
 * attaching fresh nested adapters. setClasses and setVisitors swap the backing lists and trigger a
 * full rebind, so either list can arrive first after construction.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;
import com.aspsine.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.ClassInfo;
import net.ixrito.wkzjapp.bean.VisitorInfo;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.utils.SpannableStringUtils;

public class MySpaceClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    /**
     * Both lists start empty, so until setClasses or setVisitors supplies data the body rows bind
     * to empty nested lists; the setters replace the lists rather than append to them.
     */
    private List<ClassInfo> classes;
    private List<VisitorInfo> visitors;

    /**
     * Returned by getItemViewType for positions 0 and 1; the four distinct values let
     * onCreateViewHolder tell the rows apart.
     */
    public static final int TYPE_HEADER_ONE = 1000;
    public static final int TYPE_BODY_ONE = 1001;

    /**
     * Returned for positions 2 and 3.
     */
    public static final int TYPE_HEADER_TWO = 1002;
    public static final int TYPE_BODY_TWO = 1003;
    /**
     * Fixed at construction, this flag only chooses the signature key that class logos are loaded
     * with; it does not change which rows appear.
     */
    private boolean isCurrentUser = false;

    public MySpaceClassAdapter(Context context, boolean isCurrentUser){
        this.context = context;
        this.classes = new ArrayList<>();
        this.visitors = new ArrayList<>();
        this.isCurrentUser = isCurrentUser;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;
        // Any viewType other than the four constants leaves holder null, but getItemViewType only
        // produces these four for positions 0 to 3.
        switch (viewType){
            case TYPE_HEADER_ONE:
                view = setFullSpan(R.layout.header_my_space_class_header_one, parent);
                holder = new HeaderOneViewHolder(view);
                break;
            case TYPE_BODY_ONE:
                view = setFullSpan(R.layout.my_space_class_body_one, parent);
                holder = new BodyOneViewHolder(view);
                break;
            case TYPE_HEADER_TWO:
                view = setFullSpan(R.layout.header_my_space_class_header_two, parent);
                holder = new HeaderTwoViewHolder(view);
                break;
            case TYPE_BODY_TWO:
                view = setFullSpan(R.layout.my_space_class_body_two, parent);
                holder = new BodyTwoViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Inflates without attaching, so the parent only supplies layout params, then marks the row
     * full-span. The cast requires the parent's layout manager to be a StaggeredGridLayoutManager;
     * under any other manager the params are a different class and the cast throws
     * ClassCastException.
     */
    private View setFullSpan(int layoutId, ViewGroup parent) {
        View view = mLayoutInflater.inflate(layoutId, parent, false);
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        params.setFullSpan(true);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Header layouts are static and get no binding; only the two body rows receive data.
        switch (getItemViewType(position)){
            case TYPE_HEADER_ONE:
                break;
            case TYPE_BODY_ONE:
                BodyOneViewHolder bodyOneViewHolder = (BodyOneViewHolder) holder;
                // A new nested adapter is built on every bind and captures whatever list `classes`
                // refers to at that moment. That is why setClasses swaps the reference and then
                // rebinds.
                CommonRecycleViewAdapter commonRecycleViewAdapter = new CommonRecycleViewAdapter<ClassInfo>(context,
                        R.layout.item_my_space_class_body_one, classes) {
                    @Override
                    public void convert(ViewHolderHelper helper, final ClassInfo classInfo) {
                        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                        // Only the last argument differs between the branches: the signature key
                        // passed to displayWithSignature depends on whether this adapter was built
                        // for the signed-in user's own space.
                        if (isCurrentUser){
                            MyUtils.displayWithSignature(mContext, iv_logo, classInfo.getThumbsmall(),
                                    R.drawable.class_default_logo, R.drawable.class_default_logo, "class_portrait");
                        }else {
                            MyUtils.displayWithSignature(mContext, iv_logo, classInfo.getThumbsmall(),
                                    R.drawable.class_default_logo, R.drawable.class_default_logo, "other_portrait");
                        }
                        AppCompatTextView tv_class_name = (AppCompatTextView) helper.getView(R.id.tv_class_name);
                        // Builds one styled string: the class name in text_color, two spaces, then
                        // the member count with its suffix in common_gray. For example, a class
                        // with 30 members ends in the gray text 30 plus the suffix.
                        tv_class_name.setText(SpannableStringUtils.getBuilder(classInfo.getClassname())
                                .setForegroundColor(context.getResources().getColor(R.color.text_color)).append("  ").append(classInfo.getMemnum() + "人")
                                .setForegroundColor(context.getResources().getColor(R.color.common_gray)).create());

                        // Concatenating with the empty string turns the int class id into a String
                        // for setText.
                        helper.setText(R.id.tv_class_order_num, classInfo.getClassid() + "");
                    }
                };

                bodyOneViewHolder.rv_body_one.setAdapter(commonRecycleViewAdapter);
                // The layout manager is replaced on every bind, together with the nested adapter.
                bodyOneViewHolder.rv_body_one.setLayoutManager(new LinearLayoutManager(context));
                break;
            case TYPE_HEADER_TWO:
                break;
            case TYPE_BODY_TWO:
                BodyTwoViewHolder bodyTwoViewHolder = (BodyTwoViewHolder) holder;

                CommonRecycleViewAdapter commonRecycleViewAdapter2 = new CommonRecycleViewAdapter<VisitorInfo>(context,
                        R.layout.item_my_space_class_body_two, visitors) {
                    @Override
                    public void convert(ViewHolderHelper helper, final VisitorInfo visitorInfo) {
                        ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
                        // Unlike the class rows, the key here is chosen per visitor, by comparing
                        // each visitor's user id with the signed-in user.
                        if (MyUtils.isCurrentUser(visitorInfo.getUserid())){
                            MyUtils.displayWithSignature(mContext, iv_logo, visitorInfo.getUseravatar(),
                                    R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "class_portrait");
                        }else {
                            MyUtils.displayWithSignature(mContext, iv_logo, visitorInfo.getUseravatar(),
                                    R.drawable.class_default_stu_logo, R.drawable.class_default_stu_logo, "other_portrait");
                        }
                        helper.setText(R.id.tv_name, visitorInfo.getUsername());
                    }
                };
                bodyTwoViewHolder.rv_body_two.setAdapter(commonRecycleViewAdapter2);
                // Five columns; for example, 12 visitors fill rows of 5, 5 and 2.
                bodyTwoViewHolder.rv_body_two.setLayoutManager(new GridLayoutManager(context, 5));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Always four rows, whatever the list sizes; with empty lists both headers still show
        // above empty nested lists.
        return 4;
    }



    @Override
    public int getItemViewType(int position) {
        // Maps positions 0 to 3 to header one, body one, header two and body two; the super
        // fallback is not reached while getItemCount stays at 4.
        return position == 0 ? TYPE_HEADER_ONE : position == 1 ? TYPE_BODY_ONE : position == 2 ? TYPE_HEADER_TWO : position == 3 ? TYPE_BODY_TWO : super.getItemViewType(position);
    }

    /**
     * Keeps the caller's list reference without copying it, so later edits to that list appear at
     * the next bind.
     */
    public void setClasses(List<ClassInfo> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    /**
     * Replaces the visitor list and rebinds every row, just as setClasses does.
     */
    public void setVisitors(List<VisitorInfo> visitors) {
        this.visitors = visitors;
        notifyDataSetChanged();
    }

    /**
     * Holds no views to bind; it only wraps the inflated header layout.
     */
    class HeaderOneViewHolder extends RecyclerView.ViewHolder{

        public HeaderOneViewHolder(View itemView) {
            super(itemView);

        }
    }

    class BodyOneViewHolder extends RecyclerView.ViewHolder{

        /**
         * Filled by ButterKnife in the constructor; onBindViewHolder relies on it being set before
         * the first bind.
         */
        @Bind(R.id.rv_body_one)
        RecyclerView rv_body_one;

        public BodyOneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class HeaderTwoViewHolder extends RecyclerView.ViewHolder{

        public HeaderTwoViewHolder(View itemView) {
            super(itemView);

        }
    }

    class BodyTwoViewHolder extends RecyclerView.ViewHolder{

        /**
         * Filled by ButterKnife in the constructor, like rv_body_one, and used as the host for the
         * visitor grid.
         */
        @Bind(R.id.rv_body_two)
        RecyclerView rv_body_two;

        public BodyTwoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
