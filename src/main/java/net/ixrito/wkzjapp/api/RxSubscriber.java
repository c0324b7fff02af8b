package net.ixrito.wkzjapp.api;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonParseException;

import net.ixrito.common.basebean.BaseRespose;
import net.ixrito.common.baserx.ApiException;
import net.ixrito.common.commonutils.ToastUitl;
import net.ixrito.common.commonwidget.LoadingDialog;
import net.ixrito.wkzjapp.R;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber of the app's requests. A reply is handed to _onNext, except a BaseRespose whose
 * code is not success: that becomes an ApiException with the reply's msg and code. Every error
 * reaches onError(ApiException) (a failed HTTP status, no connection, an unreadable reply each
 * get their own code and text), whose default passes the message to _onError, whose default
 * shows it as a toast. With showDialog (the default) a loading dialog covers the screen while
 * the request runs.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    /** the connection failed or timed out */
    public static final int CODE_NETWORK = 1002;
    /** the reply could not be read */
    public static final int CODE_PARSE = 1001;
    /** anything else that went wrong on this side */
    public static final int CODE_UNKNOWN = 1000;

    protected final Context mContext;
    private final String msg;
    private final boolean showDialog;

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
    }

    public RxSubscriber(Context context) {
        this(context, null, true);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, null, showDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            LoadingDialog.showDialogForLoading(activity, msg != null ? msg : activity.getString(R.string.loading), true);
        }
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseRespose && !((BaseRespose) t).success()) {
            BaseRespose reply = (BaseRespose) t;
            onError(new ApiException(reply.getMsg(), reply.getCode()));
            return;
        }
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        onError(toApiException(e));
    }

    /** an error of the request, with its code and the text to show */
    public void onError(ApiException e) {
        _onError(e.getMessage());
    }

    protected abstract void _onNext(T t);

    /** shows the message as a toast */
    protected void _onError(String message) {
        ToastUitl.showShort(message);
    }

    private void dismiss() {
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    static ApiException toApiException(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException("服务器错误(" + code + ")", code);
        }
        if (e instanceof IOException) {
            return new ApiException("网络异常，请检查网络连接", CODE_NETWORK);
        }
        if (e instanceof JsonParseException || e instanceof IllegalStateException && e.getCause() instanceof JsonParseException) {
            return new ApiException("数据解析错误", CODE_PARSE);
        }
        return new ApiException(e.getMessage() != null ? e.getMessage() : "未知错误", CODE_UNKNOWN);
    }
}
