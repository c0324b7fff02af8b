package net.ixrito.wkzjapp.ui.mine;

import android.app.Activity;
import android.content.Intent;

import net.ixrito.backend.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTmpTest {
    @Test
    public void all() throws Exception {
        BackendStub s = BackendStub.start();
        tryStart("net.ixrito.wkzjapp.newui.mine.activity.WebViewActivity");
        tryStart("net.ixrito.wkzjapp.newui.userspace.activity.DredgeSucceedActivity");
        tryStart("net.ixrito.wkzjapp.newui.userspace.activity.SelectGradeActivity");
        tryStart("net.ixrito.wkzjapp.newui.userspace.activity.SelectSubjectActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.AboutUsActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.AddDepositAccountActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.AddSummaryActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ChargeActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ChooseDepositTypeActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.CommonEditActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.CreateSortActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.DepositToBankActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.FeedBackActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.JoinSchoolActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ModifyResourceActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ModifySubjectActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ModifyTinyClassAuthorityActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.MyDownLoadActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.MyFileAddToSortActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderDetailActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.MyLiveOrderReBackActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.MyResourceActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.NewModifyTinyClassActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.OrderDepositDetailActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.OrderDetailActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.PasswordResetActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.PointsActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.ReMyResourceActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.SchoolDetailActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.SearchActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.SoldDetailActivity");
        tryStart("net.ixrito.wkzjapp.ui.mine.activity.StuSpaceActivity");
        tryStart("net.ixrito.wkzjapp.ui.upload.activity.TestUploadActivity");
        s.stop();
    }

    @SuppressWarnings("unchecked")
    private void tryStart(String name) {
        try {
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
            Activity a = Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
            MineTestSupport.layout(a);
            MineTestSupport.settle();
            System.out.println("SMOKE OK " + name);
        } catch (Throwable t) {
            Throwable r = t;
            while (r.getCause() != null) r = r.getCause();
            StackTraceElement at = null;
            for (StackTraceElement e : r.getStackTrace()) { if (e.getClassName().startsWith("net.ixrito")) { at = e; break; } }
            System.out.println("SMOKE FAIL " + name + " : " + r + " @ " + at);
        }
    }
}
