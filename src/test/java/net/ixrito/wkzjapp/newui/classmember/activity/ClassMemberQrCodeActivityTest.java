/*
 * Checks the invite QR screen with no backend at all. A class is built in memory and passed
 * through the jump with type 0. Its name, number and creator must show, the last two with label
 * prefixes, and the share row must be visible.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.app.AppApplication;
import net.ixrito.wkzjapp.bean.SimpleClassInfo;
import net.ixrito.wkzjapp.manager.jump.JumpManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Inviting members: the class's QR card shows its name, number and creator, with the share row for type 0. */
@RunWith(RobolectricTestRunner.class)
public class ClassMemberQrCodeActivityTest {
    @Test
    public void showsTheClassCardWithTheShareRow() {
        ((AppApplication) RuntimeEnvironment.getApplication()).getSimpleClassHolder().setSimpleClassInfo(new SimpleClassInfo());
        SimpleClassInfo c = new SimpleClassInfo();
        c.setClsid(31);
        c.setClassid("654321");
        c.setClassname("初三(1)班");
        c.setUsername("王老师");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JumpManager.getInstance().toClassMemberQrCode(host, 0, c);
        Activity a = Robolectric.buildActivity(ClassMemberQrCodeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("初三(1)班", ((TextView) a.findViewById(R.id.tv_class_name)).getText().toString());
        // The bare class number and creator name stored on the class gain their label prefixes on
        // screen.
        assertEquals("班级号：654321", ((TextView) a.findViewById(R.id.tv_class_id)).getText().toString());
        assertEquals("创建者：王老师", ((TextView) a.findViewById(R.id.tv_class_create)).getText().toString());
        // ll_invite_icon must be visible when the jump's first argument is 0.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_invite_icon).getVisibility());
    }
}
