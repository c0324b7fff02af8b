/*
 * Forwards each message from OkHttp's HTTP logging interceptor to KLog at info level.
 */
package net.ixrito.wkzjapp.api;

import com.socks.library.KLog;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 描述： 网络请求日志打印
 */
public class JsonLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        KLog.i(message);
    }
}
