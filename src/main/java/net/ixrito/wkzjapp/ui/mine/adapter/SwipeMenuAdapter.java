/*
 * Binds rows of a favorites list, each with a swipe-revealed delete button and a content area.
 * Tapping delete hands the row position to the registered onSwipeListener. Tapping the video area
 * opens that item's detail screen and records the item's index in clickPos. Tapping the avatar or
 * the author name fetches that user's profile and opens a student or teacher space screen. Items
 * come from mDataList in ListBaseAdapter, and callers read and reset clickPos through getClickPos
 * and setClickPos.
 */
package net.ixrito.wkzjapp.ui.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.MyFavorite;
import net.ixrito.wkzjapp.bean.SimpleUserInfo;
import net.ixrito.wkzjapp.bean.TinyClassDetail;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity;
import net.ixrito.wkzjapp.ui.mine.activity.TeaSpaceActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Func1;

public class SwipeMenuAdapter extends ListBaseAdapter<MyFavorite> {

    /**
     * Null until setOnDelListener is called; delete taps do nothing while it is null.
     */
    private onSwipeListener mOnSwipeListener;
    /**
     * Holds -1 until an item is opened; afterwards it is the list index of the favorite whose
     * detail screen was opened last.
     */
    private int clickPos = -1;

    public SwipeMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_re_my_favorite;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        View contentView = holder.getView(R.id.swipe_content);
        Button btnDelete = holder.getView(R.id.btnDelete);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_subject = holder.getView(R.id.tv_subject);
        TextView tv_desc = holder.getView(R.id.tv_desc);
        TextView tv_tea_name = holder.getView(R.id.tv_tea_name);
        TextView tv_see_num = holder.getView(R.id.tv_see_num);
        ImageView iv_logo = holder.getView(R.id.iv_logo);

        // The item and the position are final so that the click listeners below capture the values
        // bound at this time.
        final MyFavorite myFavorite = mDataList.get(position);

        tv_title.setText(myFavorite.getTitle());

        tv_subject.setText(myFavorite.getSubjectdesc());

        // Joins the grade and booklet descriptions with a single space.
        tv_desc.setText(myFavorite.getGradedesc() + " " + myFavorite.getBookletdesc());
        tv_tea_name.setText(myFavorite.getUsername());
        tv_see_num.setText(myFavorite.getVisitnum() + "人观看");

        // The subject label's background is picked from the subject description text.
        tv_subject.setBackgroundResource(MyUtils.getSubjectBackgroundRes(myFavorite.getSubjectdesc()));
        // The signature key comes from the value stored in AppApplication under user_portrait.
        ImageLoaderUtils.displayWithSignature(mContext, iv_logo, myFavorite.getUseravatar(),
                R.drawable.class_default_logo, R.drawable.class_default_logo, AppApplication.get("user_portrait", ""));

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSwipeListener != null) {
                    // Reports the position this row was bound at; removing the item is left to the
                    // listener.
                    mOnSwipeListener.onDel(position);
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("TAG", "onClick() called with: v = [" + v + "]");
            }
        });

        holder.getView(R.id.rl_video_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only items whose deleteflag equals the string "0" open; any other value,
                // including null, shows a short toast instead.
                if ("0".equals(myFavorite.getDeleteflag())) {
                    AppApplication.getLoginUserBean();
                    // The detail screen takes a TinyClassDetail, so the favorite's fields are
                    // copied across one by one.
                    TinyClassDetail tinyClassDetail=new TinyClassDetail();
                    tinyClassDetail.setResid(myFavorite.getResid());
                    tinyClassDetail.setTitle(myFavorite.getTitle());
                    tinyClassDetail.setGradedesc(myFavorite.getGradedesc());
                    tinyClassDetail.setSubjectdesc(myFavorite.getSubjectdesc());
                    tinyClassDetail.setBookletdesc(myFavorite.getBookletdesc());
                    tinyClassDetail.setUseravatar(myFavorite.getUseravatar());
                    tinyClassDetail.setUsername(myFavorite.getUsername());
                    tinyClassDetail.setUserid(myFavorite.getUserid());
                    tinyClassDetail.setVisitnum(myFavorite.getVisitnum());
                    tinyClassDetail.setThumbsmall(myFavorite.getThumbsmall());
                    tinyClassDetail.setCreatetime(myFavorite.getCreatetime());
                    tinyClassDetail.setCommentnum(myFavorite.getCommentnum());
                    tinyClassDetail.setPermittype(myFavorite.getPermittype());
                    JumpManager.getInstance().toTinyClassDetailWithSummaryWithIntentFlag(mContext, tinyClassDetail);
                    // Uses indexOf rather than the bound position, so the value reflects the
                    // item's current index; indexOf relies on MyFavorite.equals and gives -1 if
                    // the item is no longer in the list.
                    clickPos = getDataList().indexOf(myFavorite);
                }else{
                    ToastUitl.showShort("该微课已被删除");
                }
            }
        });



        // The avatar and the author name both run the same profile lookup for the favorite's
        // author.
        holder.getView(R.id.iv_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               getUserInfo(myFavorite.getUserid());
            }
        });
        holder.getView(R.id.tv_tea_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo(myFavorite.getUserid());
            }
        });
    }

    private void getUserInfo(final int userId) {
        // For user 42 the request body is the JSON object {"userid":42}.
        Map<String, Object> map = new HashMap<>();
        map.put("userid", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), new Gson().toJson(map));
        // The response wrapper is reduced to its data by the map step, so the subscriber receives
        // a bare SimpleUserInfo.
        Api.getDefault(1000).getSimpleUserInfo(body)
                .compose(RxSchedulers.<BaseRespose<SimpleUserInfo>>io_main())
                .map(new Func1<BaseRespose<SimpleUserInfo>, SimpleUserInfo>() {
                    @Override
                    public SimpleUserInfo call(BaseRespose<SimpleUserInfo> simpleUserInfoBaseRespose) {
                        return simpleUserInfoBaseRespose.getData();
                    }
                }).subscribe(new RxSubscriber<SimpleUserInfo>(mContext) {
            @Override
            protected void _onNext(SimpleUserInfo simpleUserInfo) {


                // Usertype "50" opens StuSpaceActivity and "60" opens TeaSpaceActivity, each given
                // the fetched info and the user id; any other type does nothing. Putting
                // SimpleUserInfo into an Intent extra requires it to be Serializable or
                // Parcelable.
                switch (simpleUserInfo.getUsertype()) {
                    case "50":
                        Intent intent1 = new Intent(mContext, StuSpaceActivity.class);
                        intent1.putExtra("simple_user_info", simpleUserInfo);
                        intent1.putExtra("user_id", userId);
                        mContext.startActivity(intent1);
                        break;
                    case "60":
                        Intent intent = new Intent(mContext, TeaSpaceActivity.class);

                        intent.putExtra("simple_user_info", simpleUserInfo);
                        intent.putExtra("user_id", userId);
                        mContext.startActivity(intent);
                        break;
                }

            }
        });
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

    /**
     * Each callback receives a row position in this adapter's list.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onTop(int pos);
    }

    public int getClickPos() {
        return clickPos;
    }

    public void setClickPos(int clickPos) {
        this.clickPos = clickPos;
    }
}
