package net.ixrito.wkzjapp.ui.other.activity;

/**
 * 查看作业资源: a resource of a homework, shown as ScanPdfActivity shows it, without the favourite icon.
 */
public class ResourceScanPdfActivity extends ScanPdfActivity {
    @Override
    protected boolean hintCollected() {
        return true;
    }
}
