/*
 * Serves one local file over HTTP to clients on the loopback address, using one thread per
 * connection. start binds a free port and runs an accept loop. serve handles each accepted socket:
 * it reads the request headers, takes a start offset from a Range header, writes a 200 or 206
 * header and streams the file from that offset, inverting every byte whose file position is below
 * REVERSE_LENGTH. stop closes the listening socket, which ends the accept loop.
 */
package net.ixrito.wkzjapp.manager.download;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;

/**
 * A small HTTP server on 127.0.0.1 that lets a player read a downloaded video kept encrypted by
 * EnCryptUtil: it serves the file with its first bytes flipped back, and answers Range requests so
 * the player can seek.
 */
public class HttpCacheVideoServer {

    /**
     * Count of leading file bytes that are bitwise inverted on the way out; bytes at or past this
     * offset are sent unchanged.
     */
    private static final int REVERSE_LENGTH = 100;

    private final File file;
    private ServerSocket serverSocket;
    private Thread thread;

    public HttpCacheVideoServer(String filePath) {
        this.file = new File(filePath);
    }

    /**
     * Starts serving and returns the address to hand to the player.
     */
    public String start() throws IOException {
        serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (serverSocket != null && !serverSocket.isClosed()) {
                    try {
                        final Socket socket = serverSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        }).start();
                    } catch (IOException e) {
                        // accept throws once stop closes the socket, which ends this thread; any
                        // other accept failure ends it too.
                        return;
                    }
                }
            }
        }, "HttpCacheVideoServer");
        thread.start();
        // The path part is only the file name; serve never reads the request line, so any path
        // returns this file.
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + file.getName();
    }

    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        serverSocket = null;
    }

    private void serve(Socket socket) {
        RandomAccessFile raf = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            long start = 0;
            String line;
            // Headers end at the first empty line, and only a Range header changes the outcome.
            // For "Range: bytes=500-999" start becomes 500 and the end 999 is not used;
            // "bytes=-500" leaves start at 0.
            while ((line = reader.readLine()) != null && line.length() > 0) {
                String lower = line.toLowerCase(Locale.US);
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    String range = lower.substring(lower.indexOf("bytes=") + 6).trim();
                    String first = range.split("-")[0].trim();
                    if (first.length() > 0) {
                        start = Long.parseLong(first);
                    }
                }
            }
            raf = new RandomAccessFile(file, "r");
            long length = raf.length();
            OutputStream out = socket.getOutputStream();
            StringBuilder header = new StringBuilder();
            // A start of 0 answers 200 even for "bytes=0-". For a 1000-byte file and start 500 the
            // reply is 206 with Content-Length 500 and Content-Range bytes 500-999/1000.
            header.append(start > 0 ? "HTTP/1.1 206 Partial Content\r\n" : "HTTP/1.1 200 OK\r\n");
            header.append("Content-Type: video/mp4\r\n");
            header.append("Accept-Ranges: bytes\r\n");
            header.append("Content-Length: ").append(length - start).append("\r\n");
            if (start > 0) {
                header.append("Content-Range: bytes ").append(start).append('-').append(length - 1).append('/').append(length).append("\r\n");
            }
            header.append("Connection: close\r\n\r\n");
            out.write(header.toString().getBytes("UTF-8"));
            raf.seek(start);
            byte[] buffer = new byte[8192];
            long position = start;
            int read;
            while ((read = raf.read(buffer)) != -1) {
                // position is the file offset of buffer[0], so only bytes below REVERSE_LENGTH
                // change. With start 50, bytes 0 to 49 of the first read are inverted and later
                // reads are left alone.
                for (int i = 0; i < read && position + i < REVERSE_LENGTH; i++) {
                    buffer[i] = (byte) ~buffer[i];
                }
                out.write(buffer, 0, read);
                position += read;
            }
            out.flush();
            raf.close();
        } catch (IOException e) {
            // the player closed the connection
        } finally {
            try {
                if (raf != null) {
                    raf.close();
                }
            } catch (IOException ignored) {
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
