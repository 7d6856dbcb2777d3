// Replacement for the maker's HTTP library: a small real HTTP client on HttpURLConnection. Requests run on
// background threads; each answer (or error) is handed to its listener on the main thread.
package com.yy.mobile.http;

import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.taskexecutor.YYTaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestManager {
    private static final String TAG = "RequestManager";
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 15_000;
    private static final RequestManager INSTANCE = new RequestManager();

    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "yy-http");
        t.setDaemon(true);
        return t;
    });
    /** Requests submitted whose listener has not run yet. */
    private final AtomicInteger inFlight = new AtomicInteger();

    private RequestManager() {
    }

    public static RequestManager instance() {
        return INSTANCE;
    }

    /** A GET of url with the params appended to its query; the body goes to ok, a failure to err. */
    public void submitStringQueryRequest(String url, RequestParam params, final ResponseListener<String> ok,
                                         final ResponseErrorListener err) {
        final String fullUrl = withQuery(url, params);
        submit(() -> send(fullUrl, null), ok, err);
    }

    /**
     * A multipart/form-data POST of the params (fields and files) to url; the body goes to ok, a failure to err.
     * The last flag is the library's own; this replacement has no use for it.
     */
    public void submitMultipartPostRequest(String url, RequestParam params, ResponseListener<String> ok,
                                           ResponseErrorListener err, boolean flag) {
        submit(() -> send(url, params), ok, err);
    }

    private interface Call {
        String run() throws RequestError;
    }

    private void submit(final Call call, final ResponseListener<String> ok, final ResponseErrorListener err) {
        inFlight.incrementAndGet();
        executor.execute(() -> {
            String body = null;
            RequestError error = null;
            try {
                body = call.run();
            } catch (RequestError e) {
                error = e;
            }
            final String answer = body;
            final RequestError failure = error;
            YYTaskExecutor.postToMainThread(() -> {
                try {
                    if (failure == null) {
                        if (ok != null) {
                            ok.onResponse(answer);
                        }
                    } else if (err != null) {
                        err.onErrorResponse(failure);
                    }
                } finally {
                    inFlight.decrementAndGet();
                }
            });
        });
    }

    /** How many requests are still waiting for their listener to run (the host uses it to wait for answers). */
    public int inFlight() {
        return inFlight.get();
    }

    static String withQuery(String url, RequestParam params) {
        Map<String, String> map = params == null ? null : params.getUrlParams();
        if (map == null || map.isEmpty()) {
            return url;
        }
        List<Map.Entry<String, String>> entries;
        synchronized (map) {
            entries = new ArrayList<>(map.entrySet());
        }
        StringBuilder sb = new StringBuilder(url);
        String sep = url.indexOf('?') < 0 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&");
        for (Map.Entry<String, String> e : entries) {
            sb.append(sep).append(encode(e.getKey())).append('=').append(encode(e.getValue()));
            sep = "&";
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A GET of url, or with multipart params a multipart POST. */
    private static String send(String url, RequestParam multipart) throws RequestError {
        String method = multipart == null ? "GET" : "POST";
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            conn.setUseCaches(false);
            if (multipart != null) {
                writeMultipart(conn, multipart);
            }
            int code = conn.getResponseCode();
            Charset charset = charset(conn.getContentType());
            if (code < 200 || code >= 300) {
                String body = read(conn.getErrorStream(), charset);
                MLog.warn(TAG, "%s %s: HTTP %d", method, url, code);
                throw new RequestError(code, "HTTP " + code + " " + conn.getResponseMessage()
                        + (body.isEmpty() ? "" : ": " + body), null);
            }
            String body = read(conn.getInputStream(), charset);
            MLog.debug(TAG, "%s %s: HTTP %d, %d chars", method, url, code, body.length());
            return body;
        } catch (IOException | RuntimeException e) {
            MLog.warn(TAG, "%s %s failed: %s", method, url, e);
            throw new RequestError(0, String.valueOf(e.getMessage()), e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void writeMultipart(HttpURLConnection conn, RequestParam params) throws IOException {
        String boundary = "----yy" + System.nanoTime();
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        List<Map.Entry<String, String>> fields;
        List<Map.Entry<String, RequestParam.FileWrapper>> files;
        synchronized (params.getUrlParams()) {
            fields = new ArrayList<>(params.getUrlParams().entrySet());
        }
        synchronized (params.getFileParams()) {
            files = new ArrayList<>(params.getFileParams().entrySet());
        }
        try (OutputStream out = conn.getOutputStream()) {
            for (Map.Entry<String, String> e : fields) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
                        + e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            for (Map.Entry<String, RequestParam.FileWrapper> e : files) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                        + e.getValue().name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                Files.copy(e.getValue().file.toPath(), out);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Charset charset(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                        // unknown charset: fall back to UTF-8
                    }
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static String read(InputStream in, Charset charset) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), charset);
        }
    }
}
