/*
 * Copies the known entries out of a result map into fields, two of which are readable through
 * getters.
 */
package net.ixrito.wkzjapp.bean;

import android.text.TextUtils;
import java.util.Map;

/**
 * Result map of an Alipay payment: resultStatus, result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * A null map returns at once and leaves all three fields null; keys other than the three names
     * are ignored, and TextUtils.equals also accepts a null key without failing.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Walks every key instead of looking up the three names, so a missing name simply leaves
        // its field null; for a map {resultStatus=A, memo=B}, result stays null.
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }
}
