/*
 * Creates a folder inside a class from a name typed into the input screen of BaseInputActivity.
 * The launch intent supplies the title, hint, class id, parent folder id and a type string. post
 * sends these with the typed name as a JSON create request. On success it posts the returned
 * folder and the parent id as an event, then closes the screen.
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
import net.ixrito.wkzjapp.bean.file.Folder;
import net.ixrito.wkzjapp.newui.base.BaseInputActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateClassFileFolderActivity extends BaseInputActivity {
    private String title;
    private String hint;
    private int clsid;
    private int parentid;
    private String type;

    /**
     * The parent id travels under the key folderid and is read back from that key into parentid;
     * missing int extras become 0.
     */
    public static Intent getLaunchIntent(Context context, String title, String hint, int clsid, int parentid, String type) {
        Intent intent = new Intent(context, CreateClassFileFolderActivity.class);
        intent.putExtra("tag_title", title);
        intent.putExtra("tag_hint", hint);
        intent.putExtra("tag_clsid", clsid);
        intent.putExtra("folderid", parentid);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected String getOrginalText() {
        return "";
    }

    @Override
    public void initView() {
        // Extras are read before the base setup, so the fields behind the title, hint and text
        // getters are set when that setup runs.
        getIntentData();
        super.initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("tag_title");
        hint = intent.getStringExtra("tag_hint");
        clsid = intent.getIntExtra("tag_clsid", 0);
        parentid = intent.getIntExtra("folderid", 0);
        type = intent.getStringExtra("type");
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
        // The hint doubles as the toast text.
        return hint;
    }

    @Override
    protected void post(String text) {
        createFolder(text);
    }

    private void createFolder(String text) {
        // The body carries clsid, the typed text as foldername, parentid, and type exactly as it
        // came from the intent.
        Map<String, Object> bodyRequest = new HashMap<>();
        bodyRequest.put("clsid", clsid);
        bodyRequest.put("foldername", text);
        bodyRequest.put("parentid", parentid);
        bodyRequest.put("type", type);

        String json = new Gson().toJson(bodyRequest);

        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).createClassFileFolder(body)
                .compose(RxSchedulers.<BaseRespose<Folder>>io_main())
                .subscribe(new RxSubscriber<BaseRespose<Folder>>(this) {
                    @Override
                    protected void _onNext(BaseRespose<Folder> folderBaseRespose) {
                        // The event pairs the server's new folder with the parent id it was
                        // created under; the screen finishes only on success.
                        ClassFolderEven classFolderEven = new ClassFolderEven(folderBaseRespose.getData(),parentid);
                        mRxManager.post("create_class_tiny_class_folder_success",classFolderEven);
                        finish();
                    }
                });
    }
}
