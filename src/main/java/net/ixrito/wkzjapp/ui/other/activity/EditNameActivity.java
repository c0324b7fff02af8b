/*
 * Lets the user edit one name and hands it back to the caller as an activity result. initView
 * reads the current name and a type key from the launch intent, fills the field and calls
 * initHeader. initHeader picks the title and hint from the type key and installs the back and
 * complete handlers. The complete handler returns the text under "name" with result code 10001
 * unless the text is empty.
 */
package net.ixrito.wkzjapp.ui.other.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import net.ixrito.common.base.BaseActivity;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.NormalTitleBar;
import net.ixrito.wkzjapp.R;

public class EditNameActivity extends BaseActivity {
    @Bind(R.id.ntb)
    NormalTitleBar ntb;
    @Bind(R.id.et)
    EditText et;
    /**
     * Current name from the "name" extra, shown pre-filled in the field.
     */
    private String name;

    /**
     * Key from the "type" extra that selects the title and hint in initHeader.
     */
    private String type;


    @Override
    public int getLayoutId() {
        return R.layout.act_edit_homework;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        initHeader();
        et.setText(name);

        // Places the cursor after the last character so typing appends; e.g. a name of "Unit 3"
        // gives selection 6.
        et.setSelection(name.length());
    }

    private void initHeader() {
        ntb.setBackVisibility(true);
        ntb.setRightTitle(getString(R.string.complete));
        ntb.setRightTitleVisibility(true);
        switch (type) {
            case "edit_home_work_name":
                ntb.setTitleText(getString(R.string.homework_name));
                et.setHint(getString(R.string.please_input_homework_name));
                break;
            case "type_ediy_folder":
                ntb.setTitleText(getString(R.string.modify_folder));
                et.setHint(getString(R.string.please_input_folder_name));
                break;
            case "create_folder":
                ntb.setTitleText(getString(R.string.create_folder));
                et.setHint(getString(R.string.please_input_folder_name));
                break;
            // Unknown keys get an empty title and keep the hint set by the layout.
            default:
                ntb.setTitleText("");
                break;
        }

        ntb.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true only for null or zero length, so empty text is refused
                // with a toast and the screen stays open, while text of only spaces passes.
                if (TextUtils.isEmpty(et.getText().toString())) {

                    ToastUitl.showShort(getString(R.string.name_cant_be_null));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("name", et.getText().toString());
                    // Code 10001 is the value the caller must match to read the "name" extra from
                    // this result.
                    setResult(10001, intent);
                    finish();
                }

            }
        });
    }

}
