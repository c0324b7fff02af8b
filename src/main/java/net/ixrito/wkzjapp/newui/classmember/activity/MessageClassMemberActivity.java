package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.alichat.model.IMessage;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;

/**
 * Members of the class that a push message is about (someone applied to join, joined or left).
 */
public class MessageClassMemberActivity extends AbstractClassMemberActivity {

    public static Intent getLaunchIntent(Context context, IMessage extra) {
        Intent intent = new Intent(context, MessageClassMemberActivity.class);
        intent.putExtra("extra", extra);
        return intent;
    }

    /**
     * The class is built from the message's extra; its clsid comes as a decimal string.
     */
    @Override
    protected SimpleClassInfo getSimpleClassInfo() {
        IMessage iMessage = getIntent().getParcelableExtra("extra");
        SimpleClassInfo simpleClassInfo = new SimpleClassInfo();
        simpleClassInfo.setClsid(Integer.valueOf(iMessage.getExtra().getClsid()));
        simpleClassInfo.setClassid(iMessage.getExtra().getClassid());
        simpleClassInfo.setClassname(iMessage.getExtra().getClassname());
        simpleClassInfo.setThumbsmall(iMessage.getExtra().getThumbsmall());
        simpleClassInfo.setSubjectdesc(iMessage.getExtra().getSubjectdesc());
        return simpleClassInfo;
    }
}
