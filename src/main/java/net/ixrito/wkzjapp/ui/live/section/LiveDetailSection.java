/*
 * Shows a single form item for setting up a live session from a PreLiveCreateDetail and turns taps
 * on its rows into navigation or a picker. Each bind fills the title, grade, subject, type, cover,
 * summary, price and registration limit from the detail's live info. It also attaches click
 * listeners that open other screens through JumpManager, an Intent or an options picker. The type
 * picker writes its choice back into the shared detail object. getTitle reads from the holder kept
 * by getItemViewHolder, so it only works once a holder has been created.
 */
package net.ixrito.wkzjapp.ui.live.section;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.NumberUtils;
import net.ixrito.common.commonutils.TimeUtil;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.LiveInfo;
import net.ixrito.wkzjapp.bean.LivePriceDetail;
import net.ixrito.wkzjapp.bean.LiveType;
import net.ixrito.wkzjapp.bean.PreLiveCreateDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity;
import net.ixrito.wkzjapp.utils.MyUtils;
import net.ixrito.wkzjapp.widegt.ModifyItemView;
import net.ixrito.wkzjapp.widegt.PersonalDataItemView;
import net.ixrito.wkzjapp.widegt.sectioned.StatelessSection;

public class LiveDetailSection extends StatelessSection {
    /**
     * Used for string resources, image loading and starting other screens.
     */
    private Context context;
    /**
     * Handed to the cover image selector when the cover is tapped.
     */
    private Fragment fragment;
    /**
     * Shared model, read on every bind and at tap time; the type picker writes the chosen type
     * back into it.
     */
    private PreLiveCreateDetail preLiveCreateDetail;

    public LiveDetailSection(Context context, Fragment fragment, PreLiveCreateDetail preLiveCreateDetail) {
        super(R.layout.section_live_detail);
        this.preLiveCreateDetail = preLiveCreateDetail;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * The section always has exactly one item, which holds the whole form.
     */
    @Override
    public int getContentItemsTotal() {
        return 1;
    }

    /**
     * The latest holder created, kept so getTitle can read the text typed into the title field.
     */
    private ViewHolder viewHolder;
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * Cleared after the first bind, so the title is copied from the model only once and later
     * binds keep what is in the field.
     */
    private boolean isNotify = true;
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder itemViewHolder = (ViewHolder) holder;
        final LiveInfo liveinfo = preLiveCreateDetail.getLiveinfo();
        if (isNotify) {
            itemViewHolder.mi_title.setText(TextUtils.isEmpty(liveinfo.getTitle()) ? "" : liveinfo.getTitle());
            isNotify = false;
        }

        // Each grade description is followed by a space, so ["G1", "G2"] gives "G1 G2 ". When the
        // list is null or empty, the grade text is left as it was.
        if(preLiveCreateDetail != null && preLiveCreateDetail.getLastselect()!=null ){
            StringBuilder stringBuilder = new StringBuilder();
            List<String> gradedesc = preLiveCreateDetail.getLastselect().getGradedesc();
            if(gradedesc != null && gradedesc.size() > 0) {
                for (int i = 0; i < gradedesc.size(); i++) {
                    stringBuilder.append(gradedesc.get(i)+" ");
                }
                itemViewHolder.mi_grade.setText(stringBuilder.toString());
            }
           itemViewHolder.mi_subject.setText(preLiveCreateDetail.getLastselect().getSubjectdesc());
        }else{
            itemViewHolder.mi_grade.setText("");
            itemViewHolder.mi_subject.setText("");
        }

        // Listeners are attached again on every bind, replacing the previous ones, and read
        // preLiveCreateDetail when tapped rather than when bound.
        itemViewHolder.mi_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyGrade(preLiveCreateDetail.getGrade());
            }
        });
        itemViewHolder.mi_subject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifySubject();
            }
        });


        // Type codes "10", "20" and "30" select their labels; an empty code or any other code
        // shows the choose-type prompt.
        if(TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getLivetype())){
            itemViewHolder.mi_type.setText(context.getString(R.string.please_choose_live_type));
        }else
        switch (preLiveCreateDetail.getLiveinfo().getLivetype()) {
            case "10":
                itemViewHolder.mi_type.setText(context.getString(R.string.live_system));
                break;
            case "20":
                itemViewHolder.mi_type.setText(context.getString(R.string.live_topic));
                break;
            case "30":
                itemViewHolder.mi_type.setText(context.getString(R.string.live_lecture));
                break;
            default:
                itemViewHolder.mi_type.setText(context.getString(R.string.please_choose_live_type));
                break;
        }
        itemViewHolder.mi_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToModifyLiveType(itemViewHolder);
            }
        });


        // The cover is only loaded when a thumbnail path is set; otherwise the image view keeps
        // whatever it showed before.
        if(liveinfo != null && !TextUtils.isEmpty(liveinfo.getThumbsnail())){
            ImageLoaderUtils.display(context, itemViewHolder.iv_cover, liveinfo.getThumbsnail());
        }
        // The summary row offers to add a summary while the description is empty and to modify it
        // once one exists.
        if(TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getDescription())){
            itemViewHolder.pi_add_summary.setRightText(context.getString(R.string.add_summary));
        }else{
            itemViewHolder.pi_add_summary.setRightText(context.getString(R.string.modify_summary));
        }

        itemViewHolder.iv_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.startCourseCoverImgSelector(fragment);
            }
        });
        itemViewHolder.pi_add_summary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpManager.getInstance().toAddLiveSummary(context,preLiveCreateDetail.getLiveinfo().getDescription(),preLiveCreateDetail.isBase64());
            }
        });
        // Each of the three parts is left out when its value is 0 or empty. For example, an
        // original price of 0 with a set discount price makes the text start with "/优惠价". The
        // deadline is reformatted with TimeUtil.dateFormatMDHM.
        itemViewHolder.pi_price.setRightText((preLiveCreateDetail.getLiveinfo().getOriginalprice() == 0f ? "" : "原价" + NumberUtils.removeUselessZeroAndDot(preLiveCreateDetail.getLiveinfo().getOriginalprice()))
                + (preLiveCreateDetail.getLiveinfo().getPrice() == 0f ? "" : "/优惠价" + NumberUtils.removeUselessZeroAndDot(preLiveCreateDetail.getLiveinfo().getPrice()) + "元/人")
                + (TextUtils.isEmpty(preLiveCreateDetail.getLiveinfo().getPriceresumetime()) ? "" : "/优惠时限:" + TimeUtil.getStringByFormat(preLiveCreateDetail.getLiveinfo().getPriceresumetime(), TimeUtil.dateFormatMDHM)));
        itemViewHolder.pi_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the price, original price, deadline and share ratio from liveinfo at tap
                // time into a new LivePriceDetail for the price screen.
                LivePriceDetail livePriceDetail = new LivePriceDetail();
                livePriceDetail.setPrice(liveinfo.getPrice());
                livePriceDetail.setOriginalprice(liveinfo.getOriginalprice());
                livePriceDetail.setPriceresumetime(liveinfo.getPriceresumetime());
                livePriceDetail.setShareratio(liveinfo.getShareratio());
                JumpManager.getInstance().toSetDivisionLive(context, livePriceDetail);
            }
        });

        itemViewHolder.tv_notes_to_sell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed notice page in a web screen, titled with the notes_to_live
                // string.
                JumpManager.getInstance().toWebDetail(context, "https://www.app-host.example/shared/index/livenotice",context.getString(R.string.notes_to_live),null);
            }
        });

        // A limit of 0 is shown as "无限制", meaning no limit; any other value is shown as its
        // number.
        itemViewHolder.pi_registe_num.setRightText(preLiveCreateDetail.getLiveinfo().getMaxregist() == 0 ? "无限制" : (preLiveCreateDetail.getLiveinfo().getMaxregist()+""));
        itemViewHolder.pi_registe_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpManager.getInstance().toModifyLiveRegisteNum(context, preLiveCreateDetail.getLiveinfo().getMaxregist());
            }
        });
    }

    /**
     * Pairs each type name with the value at the same index, so live_type_type needs at least as
     * many entries as live_type_name.
     */
    private void goToModifyLiveType(final ViewHolder holder) {
        String[] typeNames = context.getResources().getStringArray(R.array.live_type_name);
        int[] typeValues = context.getResources().getIntArray(R.array.live_type_type);
        final List<LiveType> liveTypes = new ArrayList<>();
        for (int i = 0; i < typeNames.length; i++) {
            LiveType liveType = new LiveType();
            liveType.setName(typeNames[i]);
            // Stored as a string, the same form the switch in onBindItemViewHolder compares
            // against.
            liveType.setType(typeValues[i]+"");
            liveTypes.add(liveType);
        }

        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                holder.mi_type.setText(liveTypes.get(options1).getName());
                // Updates both the label and the model directly without a rebind; options1 is the
                // chosen index into liveTypes.
                preLiveCreateDetail.getLiveinfo().setLivetype(liveTypes.get(options1).getType());
            }
        }).build();

        pvOptions.setPicker(liveTypes);
        pvOptions.show();
    }


    /**
     * Opens ModifySubjectActivity with the basic and custom subject lists. The casts require both
     * lists to be ArrayList instances, and a null subject puts null under both keys.
     */
    private void goToModifySubject() {
        Intent intent = new Intent(context, ModifySubjectActivity.class);
            if(preLiveCreateDetail.getSubject() != null){
                intent.putStringArrayListExtra("tag_subject_basic",(ArrayList<String>) preLiveCreateDetail.getSubject().getBasic());
                intent.putStringArrayListExtra("tag_subject_custom",(ArrayList<String>) preLiveCreateDetail.getSubject().getCustom());
            }else{
                intent.putStringArrayListExtra("tag_subject_basic",null);
                intent.putStringArrayListExtra("tag_subject_custom",null);
            }
        context.startActivity(intent);
    }

    /**
     * The grade list must also be an ArrayList for the cast to succeed before it is passed to the
     * grade screen.
     */
    private void modifyGrade(List<String> grade) {
        JumpManager.getInstance().toModifyGrade(context, (ArrayList<String>) grade);
    }


    /**
     * Returns the input text of the title field in the last holder created; viewHolder is null
     * until getItemViewHolder has run.
     */
    public String getTitle() {
        return viewHolder.mi_title.getInputText();
    }

    /**
     * The fields are package-visible so the ButterKnife binder can assign them when the
     * constructor calls ButterKnife.bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.mi_title)
        ModifyItemView mi_title;
        @Bind(R.id.mi_grade)
        ModifyItemView mi_grade;
        @Bind(R.id.mi_subject)
        ModifyItemView mi_subject;
        @Bind(R.id.iv_cover)
        ImageView iv_cover;
        @Bind(R.id.pi_add_summary)
        PersonalDataItemView pi_add_summary;
        @Bind(R.id.pi_price)
        PersonalDataItemView pi_price;
        @Bind(R.id.mi_type)
        ModifyItemView mi_type;
        @Bind(R.id.pi_registe_num)
        PersonalDataItemView pi_registe_num;
        @Bind(R.id.tv_notes_to_sell)
        AppCompatTextView tv_notes_to_sell;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
