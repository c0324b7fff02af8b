/*
 * Renames an existing class folder through the BaseInputActivity input screen. The launch intent
 * carries the title, hint, class id, folder id and current name, and the name prefills the input.
 * post sends the edited text with the ids as a JSON request. On success it posts an event with the
 * folder id and no folder object, then closes the screen.
 */
package net.ixrito.wkzjapp.newui.classrefile.activity;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.event.ClassFolderEven;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EditClassFileFolderActivity extends BaseInputActivity {
    private String title;
    private String hint;
    private int clsid;
    private int folderid;
    private String folderName;

    /**
     * The keys here must match getIntentData; the current name travels under name.
     */
    public static Intent getLaunchIntent (Context context, String title, String hint, int clsid, int folderid, String folderName){
        Intent intent = new Intent(context, EditClassFileFolderActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("name", folderName);
        return intent;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String getOrginalText() {
        // Prefills the input with the current name, which is null if the extra was missing.
        return folderName;
    }

    @Override
    public void initView() {
        // Intent data is loaded before the base setup so the getters return the launch values.
        getIntentData();
        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        clsid = intent.getIntExtra("tag_clsid", 0);
        folderid = intent.getIntExtra("folderid", 0);
        folderName = intent.getStringExtra("name");
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected String getInputHint() {
        return hint;
    }

    @Override
    protected String getToastText() {
        return hint;
    }

    @Override
    protected void post( String text) {
        edit(text);
    }

    private void edit(String text) {
        Map<String, Object> bodyRequest = new HashMap<>();
        // Unlike folder creation, the body identifies the folder itself by folderid and sends no
        // parentid or type.
        bodyRequest.put("clsid", clsid);
        bodyRequest.put("foldername", text);
        bodyRequest.put("folderid", folderid);

        String json = new Gson().toJson(bodyRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).editClassFileFolder(body)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(this) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The event carries only the folder id, because the response data is not
                        // read; the screen finishes only on success.
                        mRxManager.post("edit_class_tiny_class_folder_name_success",new ClassFolderEven(null,folderid));
                        finish();
                    }
                });
    }
}
