/*
 * Fills the shared class file list with the class's tiny classes through an MVP presenter. getData
 * calls connectVM, and the presenter's reply reaches showClassTinyClass, which hands it to
 * showPage. showErrorTip maps to showError. countIndex 0 makes the total update the tiny class
 * count in the class header. showLoading and stopLoading do nothing and leave progress to the
 * list's spinner and footer.
 */
package net.ixrito.wkzjapp.ui.main.home.fragment;

import android.view.View;
import android.widget.ImageView;

import com.aspsine.irecyclerview.universaladapter.ViewHolderHelper;

import java.util.List;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.commonutils.ImageLoaderUtils;
import net.ixrito.wkzjapp.R;
import net.ixrito.wkzjapp.bean.file.ClassTinyClass;
import net.ixrito.wkzjapp.manager.jump.JumpManager;
import net.ixrito.wkzjapp.ui.main.contract.ClassTinyClassContract;
import net.ixrito.wkzjapp.ui.main.model.ClassTinyClassModel;
import net.ixrito.wkzjapp.ui.main.presenter.ClassTinyClassPresenter;

/**
 * The tiny classes released to the class, on the class's home.
 */
public class ClassTinyClassFragment extends ClassFileBottomFragment<ClassTinyClassPresenter, ClassTinyClassModel, ClassTinyClass> implements ClassTinyClassContract.View {

    @Override
    public void initPresenter() {
        // Hands this view and the model to the presenter; getData relies on this having run before
        // the first load.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void getData(int clsid, int start) {
        // The class id is passed as a string, with an empty string and null in the other two
        // slots.
        mPresenter.connectVM(start, String.valueOf(clsid), "", null);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_class_home_tiny_class;
    }

    @Override
    protected int countIndex() {
        return 0;
    }

    @Override
    protected void convert(ViewHolderHelper helper, final ClassTinyClass item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_name, item.getUsername());
        helper.setText(R.id.tv_see_num, item.getVisitnum() + getString(R.string.tiny_class_visit_num));
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageLoaderUtils.display(getActivity(), iv_cover, item.getThumbsmall());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail is opened with the class id as well, read from the parent at tap
                // time.
                JumpManager.getInstance().toTinyClassDetailWithSummary(getActivity(), item.getResid(), getTopIClassData().getClsid());
            }
        });
    }

    @Override
    public void showClassTinyClass(BaseRespose<List<ClassTinyClass>> model) {
        // A null list becomes an empty one because showPage reads its size.
        showPage(model.getData() == null ? new java.util.ArrayList<ClassTinyClass>() : model.getData(), model.getItemCount());
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        showError();
    }
}
