/*
 * Wraps another request body so the bytes actually sent can be reported while they are written.
 * writeTo puts a fresh CountingSink between OkHttp's sink and the wrapped body, so each write call
 * counts the bytes and may notify the listener. The listener must be set before the request is
 * sent. Reports are limited to one per REFRESH_TIME, but the write that reaches the full length is
 * always reported.
 */
package net.ixrito.wkzjapp.manager.upload.okupload;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body and tells the listener how many bytes are written, on the writing thread.
 * progress is a fraction (0..1), networkSpeed is bytes a second.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * At most one report in this many milliseconds, except the last one.
     */
    private static final long REFRESH_TIME = 100;

    /**
     * The real body. Content type, length and bytes all come from it unchanged.
     */
    private final RequestBody requestBody;
    private Listener listener;

    public ProgressRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new CountingSink is made on each writeTo, so a body written twice starts again from
        // zero bytes and a new start time.
        CountingSink countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        requestBody.writeTo(bufferedSink);
        // The Okio buffer may still hold the tail of the body. Without this flush those bytes
        // would not pass through CountingSink, and the report with bytesWritten equal to the
        // length would never come.
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {

        private long bytesWritten = 0;
        private long contentLength = -1;
        /**
         * The start time is taken when writeTo builds this sink, so the speed covers only the
         * writing time.
         */
        private long startTime = SystemClock.elapsedRealtime();
        /**
         * lastRefreshTime starts at 0 and elapsedRealtime counts from boot, so the first write is
         * reported at once.
         */
        private long lastRefreshTime = 0;

        CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The length is read lazily on the first write. While it stays negative (unknown), it
            // is asked for again on every write.
            if (contentLength < 0) {
                contentLength = contentLength();
            }
            bytesWritten += byteCount;
            long now = SystemClock.elapsedRealtime();
            if (listener != null && (now - lastRefreshTime >= REFRESH_TIME || bytesWritten == contentLength)) {
                lastRefreshTime = now;
                // At least 1 ms, so a write in the same millisecond as the start does not divide
                // by zero.
                long elapsed = Math.max(1, now - startTime);
                // For example, 5,000,000 bytes in 2,500 ms gives 5,000,000 * 1000 / 2500 =
                // 2,000,000 bytes a second. Of a 10,000,000-byte body, that is progress 0.5.
                long networkSpeed = bytesWritten * 1000 / elapsed;
                // When the length is unknown (-1) or 0, progress stays 0 rather than dividing by
                // it.
                float progress = contentLength > 0 ? bytesWritten * 1f / contentLength : 0;
                listener.onRequestProgress(bytesWritten, contentLength, progress, networkSpeed);
            }
        }
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength, float progress, long networkSpeed);
    }
}
