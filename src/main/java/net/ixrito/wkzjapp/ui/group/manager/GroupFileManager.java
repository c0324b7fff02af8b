/*
 * Runs the file actions for a group's folders and items: permission checks, opening a folder
 * screen, renaming a folder and deleting any of the four file kinds. Every delete enters through
 * deleteFile, which picks a type-specific method that shows a confirm dialog and, on confirm,
 * posts a JSON body of group id, item id and folder id through Api.getDefault(1000). Renaming
 * posts at once with no dialog. Results come back only through the single OnFileManageListener
 * held by the shared instance, so a caller should set its listener before starting an action.
 */
package net.ixrito.wkzjapp.ui.group.manager;

import android.content.Context;
import android.content.Intent;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.RxSchedulers;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.api.Api;
import net.ixrito.wkzjapp.api.RxSubscriber;
import net.ixrito.wkzjapp.bean.group.GroupFolder;
import net.ixrito.wkzjapp.bean.group.GroupQuestion;
import net.ixrito.wkzjapp.bean.group.GroupResource;
import net.ixrito.wkzjapp.bean.group.GroupTinyClass;
import net.ixrito.wkzjapp.bean.group.IGroupAllItem;
import net.ixrito.wkzjapp.bean.interf.IGroupData;
import net.ixrito.wkzjapp.ui.group.activity.FolderFilesActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * One instance is shared by every caller through getInstance, so the listener field is shared
 * state across all screens that use it.
 */
public class GroupFileManager {
    private static GroupFileManager groupFileManager;
    /**
     * Receives success callbacks for deletes and renames. It is read when a response arrives, not
     * when the request starts, so whichever listener is set at that moment is called; if it is
     * null the result is dropped silently.
     */
    private OnFileManageListener onFileManageListener;

    /**
     * Creates the instance lazily; synchronized so two threads calling at once cannot each create
     * one.
     */
    public static synchronized GroupFileManager getInstance() {
        if (groupFileManager == null) {
            groupFileManager = new GroupFileManager();
        }
        return groupFileManager;
    }

    /**
     * Replaces any listener set earlier and returns this instance for chaining, e.g.
     * getInstance().setOnFileManageListener(l).deleteFile(...).
     */
    public GroupFileManager setOnFileManageListener(OnFileManageListener onFileManageListener) {
        this.onFileManageListener = onFileManageListener;
        return this;
    }

    /**
     * A group whose create flag is the string "1" lets the user delete any item; otherwise only
     * items whose isMyself() is true may be deleted. A null flag gives false on the equals check
     * instead of throwing, because the constant is on the left.
     */
    public boolean canDelete(IGroupData groupData, IGroupAllItem item) {
        if ("1".equals(groupData.getCreateflag())) {
            return true;
        } else return item.isMyself();
    }

    /**
     * Moving has no per-item rule: it is allowed only when the create flag equals the string "1",
     * and a null flag gives false.
     */
    public boolean canMove(IGroupData groupData) {
        if ("1".equals(groupData.getCreateflag())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * folderid is the folder the item sits in and is forwarded to every branch except the folder
     * one, since a folder delete is keyed by the folder's own id. A type outside 200 to 203
     * matches no case, so no dialog is shown and no request is sent.
     */
    public void deleteFile(Context context, IGroupData data, IGroupAllItem item, String folderid) {
        // file types: 200 folder, 201 tiny class, 202 resource, 203 question
        switch (item.getFileType()) {
            case 200:
                deleteFolder(context,data, item);
                break;
            case 201:
                deleteTinyClass(context,data, item,folderid);
                break;
            case 202:
                deleteResource(context,data, item,folderid);
                break;
            case 203:
                deleteQuestion(context,data, item,folderid);
                break;
        }
    }

    /**
     * item must be a GroupFolder or the casts throw ClassCastException. The extra keys type,
     * folderid, tag_tagid, name, tag_igroup_data and tag_folder_list must match the keys
     * FolderFilesActivity reads back, so renaming one here breaks the lookup there.
     */
    public void openFolder(Context context, IGroupData data, IGroupAllItem item
            , int type, ArrayList<IGroupAllItem> folderList) {
        Intent intent = new Intent(context, FolderFilesActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("folderid", ((GroupFolder) item).getFolderid());
        intent.putExtra("tag_tagid", data.getTgid());
        intent.putExtra("name", ((GroupFolder) item).getFoldername());
        intent.putExtra("tag_igroup_data", data);
        intent.putExtra("tag_folder_list", folderList);
        context.startActivity(intent);
    }

    /**
     * Nothing is sent unless the confirm button is pressed. item must be a GroupTinyClass for the
     * resid cast to succeed.
     */
    private void deleteTinyClass(Context context, IGroupData data, IGroupAllItem groupTinyClass, String folderid) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.delete_group_tiny_class_warning))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.ensure))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Cancel only closes the dialog; no request is made and the listener is
                        // not called.
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The body is built only on confirm, e.g. resid 42 in folder "7" gives
                        // JSON with tgid, resid [42] and folderid "7"; the id always goes as a
                        // one-element list.
                        Map<String, Object> map = new HashMap<>();
                        map.put("tgid", data.getTgid());
                        List<Integer> list = new ArrayList<>();
                        list.add(((GroupTinyClass) groupTinyClass).getResid());
                        map.put("resid", list);

                        // If folderid is null, Gson's default settings leave the key out of the
                        // JSON instead of writing null.
                        map.put("folderid", folderid);


                        String json = new Gson().toJson(map);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

                        // The manager subscribes itself, so the caller gets no Observable and
                        // learns the outcome only through the listener.
                        Api.getDefault(1000).deleteGroupTinyClass(requestBody)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(context) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        // Only a response reaching _onNext notifies the listener,
                                        // and it receives the same item object that was passed in,
                                        // which tells it which entry the response belongs to.
                                        if (onFileManageListener != null) {
                                            onFileManageListener.onDeleteSuccess(baseRespose, groupTinyClass);
                                        }
                                    }
                                });

                        // The dialog closes right after the request is started, without waiting
                        // for the response.
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Same confirm-then-post flow as the tiny-class delete, but item must be a GroupResource and
     * the request goes to deleteGroupResource.
     */
    private void deleteResource(Context context, IGroupData data, IGroupAllItem item, String folderid) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.delete_group_resource_warning))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.ensure))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("tgid", data.getTgid());
                        List<Integer> list = new ArrayList<>();
                        // The resource id is also sent as a one-element resid list, e.g. resid
                        // [42].
                        list.add(((GroupResource) item).getResid());
                        map.put("resid", list);

                        map.put("folderid", folderid);

                        String json = new Gson().toJson(map);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

                        Api.getDefault(1000).deleteGroupResource(requestBody)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(context) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        if (onFileManageListener != null) {
                                            onFileManageListener.onDeleteSuccess(baseRespose, item);
                                        }
                                    }
                                });

                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Same confirm-then-post flow; item must be a GroupQuestion, and its id goes under the key
     * questid instead of resid.
     */
    private void deleteQuestion(Context context, IGroupData data, IGroupAllItem item, String folderid) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.delete_group_question_warning))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.ensure))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("tgid", data.getTgid());
                        List<Integer> list = new ArrayList<>();
                        list.add(((GroupQuestion) item).getQuestid());
                        map.put("questid", list);

                        map.put("folderid", folderid);

                        String json = new Gson().toJson(map);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);

                        Api.getDefault(1000).deleteGroupQuestion(requestBody)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(context) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        if (onFileManageListener != null) {
                                            onFileManageListener.onDeleteSuccess(baseRespose, item);
                                        }
                                    }
                                });

                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Renames a folder with no confirmation dialog; item must be a GroupFolder. E.g. renaming
     * folder 9 to "Notes" sends tgid, foldername "Notes" and folderid 9. newName is sent as given,
     * with no empty or length check here.
     */
    public void modifyFolder(Context context, IGroupData data, IGroupAllItem item, String newName) {
        Map<String, Object> map = new HashMap<>();
        map.put("tgid", data.getTgid());
        map.put("foldername", newName);
        map.put("folderid", ((GroupFolder) item).getFolderid());
        String json = new Gson().toJson(map);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
        Api.getDefault(1000).modifyFolder(requestBody)
                .compose(RxSchedulers.<BaseRespose>io_main())
                .subscribe(new RxSubscriber<BaseRespose>(context) {
                    @Override
                    protected void _onNext(BaseRespose baseRespose) {
                        // The listener gets the item object as it was passed in; this method does
                        // not write newName into it, so a listener needing the new name must keep
                        // it itself.
                        if (onFileManageListener != null) {
                            onFileManageListener.onModifySuccess(baseRespose, item);
                        }
                    }
                });
    }

    /**
     * Deletes a whole folder after confirmation; unlike the item deletes it needs no parent folder
     * id, only tgid and the folder's own id.
     */
    private void deleteFolder(final Context context, final IGroupData data, final IGroupAllItem item) {
        new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.delete_folder_warning))
                .setCancelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.ensure))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("tgid", data.getTgid());
                        map.put("folderid", ((GroupFolder) item).getFolderid());
                        String json = new Gson().toJson(map);

                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json);
                        Api.getDefault(1000).deleteFolder(requestBody)
                                .compose(RxSchedulers.<BaseRespose>io_main())
                                .subscribe(new RxSubscriber<BaseRespose>(context) {
                                    @Override
                                    protected void _onNext(BaseRespose baseRespose) {
                                        if (onFileManageListener != null) {
                                            onFileManageListener.onDeleteSuccess(baseRespose, item);
                                        }
                                    }
                                });
                        // Closes the dialog immediately; the listener hears about the delete
                        // later, when the response arrives.
                        sweetAlertDialog.cancel();
                    }
                })
                .show();
    }
}
