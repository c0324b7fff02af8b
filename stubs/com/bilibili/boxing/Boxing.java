// Stand-in for Boxing (com.bilibili:boxing, not served): reads the media that a picker returned: the list
// under EXTRA_RESULT, or else the single content/file Uri of a system picker's reply.
package com.bilibili.boxing;

import android.content.Intent;
import android.net.Uri;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

public class Boxing {
    public static final String EXTRA_RESULT = "com.bilibili.boxing.Boxing.result";

    private Boxing() {
    }

    public static ArrayList<BaseMedia> getResult(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<BaseMedia> result = data.getParcelableArrayListExtra(EXTRA_RESULT);
        if (result == null && data.getData() != null) {
            Uri uri = data.getData();
            result = new ArrayList<>();
            result.add(new BaseMedia(uri.getLastPathSegment(), "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString()));
        }
        return result;
    }
}
