/*
 * Customizes the IM chat page for system notices. Messages of sub-type 66 or 17 carry a JSON body
 * whose biztype field picks one of seven custom view types; other messages fall back to the base
 * class. getCustomView then builds or recycles a row for that type, parsing the body into a
 * SystemNotice once and caching it on the message as extra data. Row taps go to the jump manager
 * or the follow list. Long presses open a delete dialog that removes the message from its
 * conversation, while the reply-bar, header and name hooks hide parts of the page for these rows.
 */
package net.ixrito.wkzjapp.alichat.custom;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;
import com.alibaba.mobileim.aop.model.ReplyBarItem;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.WxAlertDialog;
import com.alibaba.mobileim.kit.contact.YWContactHeadLoadHelper;
import com.alibaba.mobileim.utility.IMNotificationUtils;
import com.google.gson.Gson;
import com.socks.library.KLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.ixrito.common.commonutils.DisplayUtil;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.alichat.helper.LoginSampleHelper;
import net.ixrito.wkzjapp.alichat.model.SystemNotice;
import net.ixrito.wkzjapp.alichat.util.TimeUtil;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.receiver.JPushConstant;
import net.ixrito.wkzjapp.ui.mine.activity.MyFollowActivity;
import net.ixrito.wkzjapp.utils.MyUtils;

import org.json.JSONObject;

public class ChattingOperationCustom extends IMChattingPageOperateion {

    private static final String TAG = "ChattingOperationCustomSample";

    /**
     * Set once in the constructor from the login helper singleton; the long-press handlers fetch
     * the kit again through the same singleton rather than reading this field.
     */
    YWIMKit mIMKit;

    /**
     * Entry k holds view type k. Type 0 is the row for a non-empty but unrecognized biztype, and
     * types 1 to 6 each have their own layout and binding branch in getCustomView.
     */
    private final int[] viewTypeArray = {0, 1, 2, 3, 4, 5, 6}; //此处7代表7种消息类型

    /**
     * Hands the pointcut to the base class, then caches whatever kit the login helper holds at the
     * moment of construction.
     */
    public ChattingOperationCustom(Pointcut pointcut) {
        super(pointcut);
        mIMKit = LoginSampleHelper.getInstance().getIMKit();
    }

    /**
     * For the two notice sub-types this shows a one-item delete menu and claims the long press;
     * every other message gets the base-class behaviour and return value.
     */
    @Override
    public boolean onMessageLongClick(final Fragment fragment, final YWMessage message) {
        boolean isCustom = false;
        // These are the same two sub-types that getCustomViewType checks before reading a biztype.
        if (message.getSubType() == 66
                || message.getSubType() == 17) {
            isCustom = true;
            // The item handler compares the chosen text against this label, so the menu entry and
            // that check must stay identical.
            final String[] strs = {"删除通知"};

            //查找当前消息所在的会话
            final YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().getConversationService()
                    .getConversationByConversationId(message.getConversationId());

            // The conversation is resolved before the dialog opens, so the item handler only needs
            // a null check: without a conversation there is no loader to delete through, and a
            // retry toast is shown instead.
            new WxAlertDialog.Builder(fragment.getActivity())
                    .setItems(strs, new DialogInterface.OnClickListener() {  //设置listItem点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Guards against an index outside the one-entry menu before
                            // strs[which] is read.
                            if (which >= strs.length) {
                                return;
                            }
                            if ("删除通知".equals(strs[which])) {
                                if (conversation != null) {
                                    conversation.getMessageLoader().deleteMessage(message);
                                } else {
                                    IMNotificationUtils.getInstance().showToast(fragment.getActivity(), "删除失败，请稍后重试");
                                }
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                // The negative button only dismisses the dialog; nothing is deleted.
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).create().show();
            // isCustom is always true here, telling the caller the long press was handled by this
            // dialog.
            return isCustom;
        } else {
            return super.onMessageLongClick(fragment, message);
        }
    }

    /**
     * 按照viewType的顺序，返回相应的自定义的Viewtype的view，自定义view请的
     * 务必设置一个根节点，将要用到的控件作为子控件
     * 定义在根节点下。
     *
     * @param fragment
     * @param message
     * @param convertView
     * @param viewType
     * @param headLoadHelper
     * @return
     */
    @Override
    public View getCustomView(final Fragment fragment, final YWMessage message, View convertView, int viewType, YWContactHeadLoadHelper headLoadHelper) {


        // viewType is the value getCustomViewType returned. Each branch inflates its layout when
        // convertView is null and otherwise reuses the holder stored in the view's tag, so a
        // recycled view must have been built by the same branch or the tag cast fails.
        if (viewType == viewTypeArray[2]) {
            final ViewHolder1 holder;
            if (convertView == null) {
                holder = new ViewHolder1();
                // Inflated with a null parent; the holder keeps the child views so later rebinds
                // skip findViewById.
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_tinyclass, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_tiny_cls_name = (TextView) convertView.findViewById(R.id.tv_tiny_cls_name);
                holder.tv_tiny_cls_desc = (TextView) convertView.findViewById(R.id.tv_tiny_cls_desc);
                holder.root = (LinearLayout) convertView.findViewById(R.id.root);
                holder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.ll_desc = (LinearLayout) convertView.findViewById(R.id.ll_desc);
                holder.tv_subject = (AppCompatTextView) convertView.findViewById(R.id.tv_subject);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            final SystemNotice systemNotice;
            // The parsed notice is cached as the body's extra data, so only the first bind of a
            // message runs Gson and later binds cast it back. Every branch below repeats this
            // step.
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
                // Because of the cache, the raw body is logged only on that first parse.
                Log.i("eee", content);
            }

            // viewholder赋值
            holder.tv_title.setText(systemNotice.getTitle());
            // getExtra() is dereferenced without a null check here and in every other branch that
            // reads it, so the notice body must contain an extra object.
            holder.tv_tiny_cls_name.setText(systemNotice.getExtra().getTitle());

            // The subject description selects both the background resource and the label text of
            // the subject tag.
            int subjectBackgroundRes = MyUtils.getSubjectBackgroundRes(systemNotice.getExtra().getSubjectdesc());
            holder.tv_subject.setBackgroundResource(subjectBackgroundRes);
            holder.tv_subject.setText(systemNotice.getExtra().getSubjectdesc());
            holder.tv_tiny_cls_desc.setText(systemNotice.getExtra().getGradedesc() + " " + systemNotice.getExtra().getBookletdesc());
            //计算宽高
            int screenWidth = DisplayUtil.getScreenWidth(fragment.getActivity());
            // The cover is a quarter of the screen wide at 16:9, in integer steps: a 1080-pixel
            // screen gives 1080/4 = 270 wide and 270*9/16 = 2430/16 = 151 high, with the fraction
            // dropped.
            int height = (screenWidth / 4) * 9 / 16;
            // The cast assumes the cover's parent in this layout is a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_cover.getLayoutParams();
            params.width = screenWidth / 4;
            params.height = height;
            holder.iv_cover.setLayoutParams(params);
            ImageLoaderUtils.display(fragment.getActivity(), holder.iv_cover, systemNotice.getExtra().getThumbsmall());

            // Listeners are set again on every bind, replacing those from the row's previous
            // message, so a recycled row always acts on the notice it now shows.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeJump(fragment.getActivity(), systemNotice);
                }
            });
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    // Returning true consumes the long press, so the click listener does not fire
                    // when the finger lifts.
                    return true;
                }
            });

        } else if (viewType == viewTypeArray[3]) {
            final ViewHolder2 holder;
            if (convertView == null) {
                holder = new ViewHolder2();
                // Follow notices bind only the content text and a logo.
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_follow, null);
                holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            final SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }

            // viewholder赋值
            holder.tv_desc.setText(systemNotice.getContent());
            ImageLoaderUtils.display(fragment.getActivity(), holder.iv_logo, systemNotice.getExtra().getThumbsmall());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on a follow notice opens the follow list directly instead of going
                    // through the jump manager.
                    Intent intent1 = new Intent(fragment.getActivity(), MyFollowActivity.class);
                    fragment.getActivity().startActivity(intent1);
                }
            });
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    return true;
                }
            });

        } else if (viewType == viewTypeArray[1]) {
            // 返回在自定义的viewtype项定义的根节点项的view
            final ViewHolder0 holder;
            // Reached for biztype "505012" and MEMBER_PASS; this layout adds a timestamp and a
            // reason line to the title and content.
            if (convertView == null) {
                holder = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_default, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
                holder.iv_logo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_reason);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder0) convertView.getTag();
            }
            final SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }

            // viewholder赋值
            holder.tv_title.setText(systemNotice.getTitle());
            holder.tv_desc.setText(systemNotice.getContent());
            // The reason line shows only when the extra type is non-empty and not "1". For
            // example, type "2" shows the rejection-reason prefix followed by auditinfo, while an
            // empty type or "1" hides the line.
            if (TextUtils.isEmpty(systemNotice.getExtra().getType())) {
                holder.tv_reason.setVisibility(View.GONE);
            } else if ("1".equals(systemNotice.getExtra().getType())) {
                holder.tv_reason.setVisibility(View.GONE);
            } else {
                holder.tv_reason.setVisibility(View.VISIBLE);
                holder.tv_reason.setText("拒绝理由: " + systemNotice.getExtra().getAuditinfo());
            }
            // The day label comes from the message's own timestamp, not from any field of the
            // notice.
            holder.tv_time.setText(formatTime(message.getTimeInMillisecond()));

            // Unlike the other branches, this call passes class_default_logo for both extra image
            // arguments.
            ImageLoaderUtils.display(fragment.getActivity(), holder.iv_logo, systemNotice.getExtra().getThumbsmall(), R.drawable.class_default_logo, R.drawable.class_default_logo);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeJump(fragment.getActivity(), systemNotice);
                }
            });
            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    return true;
                }
            });

        } else if (viewType == viewTypeArray[4]) {
            final ViewHolder3 holder;
            if (convertView == null) {
                holder = new ViewHolder3();
                // Withdrawal notices: amount, real name, payment account, trade time, status, and
                // a last line whose label and value depend on the status.
                convertView = View.inflate(fragment.getActivity(), R.layout.item_system_notice_deposit, null);
                holder.tv_name = (AppCompatTextView) convertView.findViewById(R.id.tv_name);
                holder.tv_num = (AppCompatTextView) convertView.findViewById(R.id.tv_num);
                holder.tv_account = (AppCompatTextView) convertView.findViewById(R.id.tv_account);
                holder.tv_deposit_time = (AppCompatTextView) convertView.findViewById(R.id.tv_deposit_time);
                holder.tv_end_time = (AppCompatTextView) convertView.findViewById(R.id.tv_end_time);
                holder.root = (LinearLayout) convertView.findViewById(R.id.root);
                holder.tv_status = (AppCompatTextView) convertView.findViewById(R.id.tv_status);
                holder.tv_end_time_desc = (AppCompatTextView) convertView.findViewById(R.id.tv_end_time_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder3) convertView.getTag();
            }
            final SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");

                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }

            // viewholder赋值
            holder.tv_num.setText(systemNotice.getExtra().getMoney() + "");

            holder.tv_name.setText(systemNotice.getExtra().getRealname());

            String type="";
            // A switch on a String throws NullPointerException when getType() returns null. "10"
            // and "20" map to two payment-channel labels, and any other value leaves the label
            // empty, so the account line then starts with two spaces.
            switch (systemNotice.getExtra().getType()) {
                case "10":
                    type = "支付宝";

                    break;
                case "20":
                    type = "微信";

                    break;
            }
            holder.tv_account.setText(type+"  "+systemNotice.getExtra().getAccount());

            holder.tv_deposit_time.setText(systemNotice.getExtra().getTradetime());

            String status="";

            // getStatus() has the same non-null rule. "10" puts the pay time in the end-time slot
            // and "20" puts the failure memo there; any other value leaves the status and the
            // end-time fields blank.
            switch (systemNotice.getExtra().getStatus()){
                case "10":
                    status = "提现成功";
                    holder.tv_end_time.setText(systemNotice.getExtra().getPaytime());
                    holder.tv_end_time_desc.setText("到账时间");
                    break;
                case "20":
                    status = "提现失败";
                    holder.tv_end_time.setText(systemNotice.getExtra().getEncashmemo());
                    holder.tv_end_time_desc.setText("失败原因");
                    break;
                default:
                    holder.tv_end_time.setText("");
                    holder.tv_end_time_desc.setText("");
                    break;

            }

            holder.tv_status.setText(status);

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeJump(fragment.getActivity(), systemNotice);
                }
            });

            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    return true;
                }
            });

        }else if (viewType == viewTypeArray[5]) {
            // Invite-to-answer rows and the micro-lesson rows below share ViewHolder4 but inflate
            // different layouts. Each has its own view type, so a holder is reused only with the
            // layout that created it.
            final ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_trends_invite_to_answer, null);
                holder.tv_title = (AppCompatTextView) convertView.findViewById(R.id.tv_title);
                // root is kept as a plain View, so these layouts may use any container as their
                // root.
                holder.root = convertView.findViewById(R.id.root);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            final SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");

                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }

            // viewholder赋值
            holder.tv_title.setText(systemNotice.getTitle());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeJump(fragment.getActivity(), systemNotice);
                }
            });

            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    return true;
                }
            });

        }else if (viewType == viewTypeArray[6]) {
            // Same binding as the branch above; only the inflated layout differs.
            final ViewHolder4 holder;
            if (convertView == null) {
                holder = new ViewHolder4();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_trends_publish_micro_lesson, null);
                holder.tv_title = (AppCompatTextView) convertView.findViewById(R.id.tv_title);
                holder.root = convertView.findViewById(R.id.root);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4) convertView.getTag();
            }
            final SystemNotice systemNotice;
            if (message.getMessageBody().getExtraData() != null) {
                systemNotice = (SystemNotice) message.getMessageBody().getExtraData();
            } else {
                String content = message.getMessageBody().getContent();
                KLog.i("eee", content + "");

                systemNotice = new Gson().fromJson(content, SystemNotice.class);
                message.getMessageBody().setExtraData(systemNotice);
            }

            // viewholder赋值
            holder.tv_title.setText(systemNotice.getTitle());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeJump(fragment.getActivity(), systemNotice);
                }
            });

            holder.root.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    noticeLongClick(message, fragment, systemNotice);
                    return true;
                }
            });

        }else {
            // Type 0, and any type not listed above, lands here: a plain layout with an empty
            // holder, with nothing from the message bound and no listeners set.
            if (convertView == null) {
                ViewHolder0 holder = new ViewHolder0();
                convertView = View.inflate(fragment.getActivity(), R.layout.item_default, null);
                convertView.setTag(holder);
            } else {
                final ViewHolder0 holder = (ViewHolder0) convertView.getTag();
            }
        }
        // Every branch assigns convertView when it was null, so the returned row is never null.
        return convertView;
    }

    /**
     * The same delete menu as onMessageLongClick, titled with the notice title. It is reached from
     * row long presses, which the custom rows consume themselves. A message of any other sub-type
     * gets no dialog.
     */
    private void noticeLongClick(final YWMessage message, final Fragment fragment, final SystemNotice systemNotice) {
        if (message.getSubType() == 66
                || message.getSubType() == 17) {
            final String[] strs = {"删除通知"};

            //查找当前消息所在的会话
            final YWConversation conversation = LoginSampleHelper.getInstance().getIMKit().getConversationService()
                    .getConversationByConversationId(message.getConversationId());

            new WxAlertDialog.Builder(fragment.getActivity()).setTitle(systemNotice.getTitle())
                    .setItems(strs, new DialogInterface.OnClickListener() {  //设置listItem点击事件
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which >= strs.length) {
                                return;
                            }
                            if ("删除通知".equals(strs[which])) {
                                if (conversation != null) {
                                    conversation.getMessageLoader().deleteMessage(message);
                                } else {
                                    IMNotificationUtils.getInstance().showToast(fragment.getActivity(), "删除失败，请稍后重试");
                                }
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            }).create().show();
        }
    }

    /**
     * Child views of the default notice row. The fallback branch also tags its rows with one of
     * these, leaving every field null.
     */
    public static class ViewHolder0 {

        private RelativeLayout root;
        private TextView tv_title;
        private TextView tv_desc;
        private TextView tv_time;
        private TextView tv_reason;
        private ImageView iv_logo;
    }

    /**
     * Child views of the tiny-class notice row, found once when the row is inflated.
     */
    public static class ViewHolder1 {

        private LinearLayout root;
        private TextView tv_title;
        private TextView tv_tiny_cls_name;
        private TextView tv_tiny_cls_desc;
        private ImageView iv_cover;
        private LinearLayout ll_desc;
        private AppCompatTextView tv_subject;
    }

    /**
     * Child views of the follow notice row.
     */
    public static class ViewHolder2 {

        private RelativeLayout root;
        private TextView tv_desc;
        private ImageView iv_logo;
    }


    /**
     * Child views of the withdrawal row; tv_end_time and tv_end_time_desc hold either the pay time
     * or the failure memo, depending on status.
     */
    public static class ViewHolder3 {

        private LinearLayout root;
        private AppCompatTextView tv_name;
        private AppCompatTextView tv_num;
        private AppCompatTextView tv_account;
        private AppCompatTextView tv_deposit_time;
        private AppCompatTextView tv_end_time;
        private AppCompatTextView tv_end_time_desc;
        private AppCompatTextView tv_status;
    }

    /**
     * Shared by the invite-to-answer and micro-lesson rows, which bind only a title.
     */
    public static class ViewHolder4 {

        private View root;
        private AppCompatTextView tv_title;

    }

    /**
     * Taps on the tiny-class, default, withdrawal, invite and micro-lesson rows all go through
     * here, each passing false as the third argument.
     */
    private void NoticeJump(Context context, SystemNotice systemNotice) {
        JumpManager.getInstance().handleChat(context, systemNotice, false);
    }


    //返回系统消息的viewType,自定义viewType从0开始，按顺序增加，注意不要和基类的viewType重合;
    // 非自定义的消息类型请直接调用super.getCustomViewType(message)
    @Override
    public int getCustomViewType(YWMessage message) {
        // 所有的自定义消息均可以通过该方法返回的message的SubType来区分
        if (message.getSubType() == 66
                || message.getSubType() == 17) {

            // msgType stays null when the body is not JSON, is missing, or lacks a biztype string,
            // because each of those throws into the empty catch.
            String msgType = null;
            try {
                String content = message.getMessageBody().getContent();
                JSONObject object = new JSONObject(content);
                msgType = object.getString("biztype");
            } catch (Exception e) {

            }
            // An empty or missing biztype skips the switch and falls to the base class, so only
            // notices with a readable biztype get a custom row, while a non-empty unknown one gets
            // type 0.
            if(! TextUtils.isEmpty(msgType)){
                // Case labels must be compile-time constants, so the JPushConstant fields used
                // here are constant strings; two biztypes share type 2, and two share type 1.
                switch (msgType){
                    case JPushConstant.PUBLISH_TINY_CLASS:
                    case JPushConstant.TINY_CLASS_RELEASE_IN_CLASS:
                        return viewTypeArray[2];

                    case JPushConstant.IS_FOLLOWED:
                        return viewTypeArray[3];

                    case "505012":
                    case JPushConstant.MEMBER_PASS:
                        return viewTypeArray[1];

                    case JPushConstant.DEPOSIT:
                        return viewTypeArray[4];
                    case JPushConstant.INVITE_TO_ANSWER:
                        return viewTypeArray[5];

                    case JPushConstant.PUBLISH_MICRO_LESSON:
                        return viewTypeArray[6];

                    default:
                        return viewTypeArray[0];
                }
            }
        }

        return super.getCustomViewType(message);
    }

    /**
     * Returns today, yesterday or tomorrow, tested in that order, when the message's yyyyMMdd
     * string equals that of now, now minus a day, or now plus a day; otherwise it returns a
     * weekday plus month-day label.
     */
    private String formatTime(long createtime){
        long today = System.currentTimeMillis();
        // 24 * 3600 * 1000 is 86,400,000, which fits in an int before being widened for the long
        // arithmetic.
        long yesToday = System.currentTimeMillis() - 24 * 3600 * 1000;
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000;

        // 按日历日比较，而非精确到毫秒
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        String createDay = dayFormat.format(new Date(createtime));

        String dayText;
        if (createDay.equals(dayFormat.format(new Date(today)))){
            dayText = "今天";
        }else if (createDay.equals(dayFormat.format(new Date(yesToday)))){
            dayText = "昨天";
        }else if (createDay.equals(dayFormat.format(new Date(tomorrow)))){
            dayText = "明天";
        }else {
            // For any other day, such as a message three days old, the result is the short weekday
            // name in the default locale, a space, and TimeUtil's month-day text with each slash
            // turned into a dash.
            String s = TimeUtil.getStringByFormat(createtime, TimeUtil.dateFormatM_D);
            SimpleDateFormat format = new SimpleDateFormat("E");
            String day = s.replace("/","-");
            dayText = format.format(new Date(createtime))+" "+ day;
        }
        return dayText;
    }


    // 隐藏itemId为6003的回复栏项
    @Override
    public List<ReplyBarItem> getCustomReplyBarItemList(Fragment pointcut, YWConversation ywConversation, List<ReplyBarItem> replyBarItemList) {
        // The caller's items are changed in place before the base class sees the list, and the
        // hidden item also loses its click listener.
        for (ReplyBarItem replyBarItem : replyBarItemList) {
            if (replyBarItem.getItemId() == 6003) {
                replyBarItem.setNeedHide(true);
                replyBarItem.setOnClicklistener(null);
            }
        }
        return super.getCustomReplyBarItemList(pointcut, ywConversation, replyBarItemList);
    }


    //返回所有viewtype的总数
    @Override
    public int getCustomViewTypeCount() {
        // Seven custom types plus one, so the count reported is 8.
        return viewTypeArray.length + 1;
    }


    @Override
    public boolean needHideHead(int viewType) {
        // Because viewTypeArray holds exactly 0 to 6, this is true for every custom row type; any
        // other type defers to the base class.
        if (viewType == viewTypeArray[0] || viewType == viewTypeArray[1] || viewType == viewTypeArray[2] || viewType == viewTypeArray[3] || viewType == viewTypeArray[4] || viewType == viewTypeArray[5] || viewType == viewTypeArray[6]) {
            return true;
        } else {
            return super.needHideHead(viewType);
        }
    }

    @Override
    public boolean needHideName(int viewType) {
        // The same test as needHideHead, so sender names are hidden on all seven custom row types.
        if (viewType == viewTypeArray[0] || viewType == viewTypeArray[1] || viewType == viewTypeArray[2] || viewType == viewTypeArray[3] || viewType == viewTypeArray[4] || viewType == viewTypeArray[5] || viewType == viewTypeArray[6]) {
            return true;
        } else {
            return super.needHideName(viewType);
        }
    }
}
