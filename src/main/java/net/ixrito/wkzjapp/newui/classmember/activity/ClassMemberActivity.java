/*
 * Supplies the member screen's class from the SimpleClassInfo parcel that getLaunchIntent stores
 * under tag_bean. The base activity does everything else.
 */
package net.ixrito.wkzjapp.newui.classmember.activity;

import android.content.Context;
import android.content.Intent;

import net.ixrito.wkzjapp.bean.SimpleClassInfo;

/**
 * Members of a class chosen in the app.
 */
public class ClassMemberActivity extends AbstractClassMemberActivity {

    public static Intent getLaunchIntent(Context context, SimpleClassInfo simpleClassInfo) {
        Intent intent = new Intent(context, ClassMemberActivity.class);
        intent.putExtra("tag_bean", simpleClassInfo);
        return intent;
    }

    @Override
    protected SimpleClassInfo getSimpleClassInfo() {
        // The extra must be present, because the base activity reads the class name from this
        // result.
        return getIntent().getParcelableExtra("tag_bean");
    }
}
