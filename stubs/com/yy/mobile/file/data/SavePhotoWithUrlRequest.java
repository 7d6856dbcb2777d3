// Replacement for the maker's file library: downloads a photo URL into a file, telling its progress as it goes.
package com.yy.mobile.file.data;

import android.content.Context;
import android.os.Environment;

import com.yy.mobile.file.FileRequest;
import com.yy.mobile.file.FileRequestException;
import com.yy.mobile.util.log.MLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class SavePhotoWithUrlRequest extends FileRequest<FilePutResult> {
    private final FileDataParam param;
    private final String url;

    public SavePhotoWithUrlRequest(Context context, FileDataParam param, String url) throws FileRequestException {
        if (url == null || url.isEmpty()) {
            throw new FileRequestException("no photo url");
        }
        this.param = param;
        this.url = url;
    }

    /** The file the photo goes to: the param's folder and name on the external storage. */
    public File getDataFile(String url) throws FileRequestException {
        return new File(new File(Environment.getExternalStorageDirectory(), param.getDir()), param.getName());
    }

    @Override
    protected FilePutResult perform() throws FileRequestException {
        File file = getDataFile(url);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new FileRequestException("HTTP " + c.getResponseCode() + " for " + url);
            }
            file.getAbsoluteFile().getParentFile().mkdirs();
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    onProgress(c.getContentLengthLong(), done += n);
                }
                MLog.info("FileRequest", "saved %s (%d bytes)", file, done);
            }
            return new FilePutResult();
        } catch (IOException e) {
            throw new FileRequestException("cannot save " + url, e);
        }
    }

    /** After each piece written, on the request's thread: the length the server gave (-1 if none) and the bytes so far. */
    protected void onProgress(long total, long done) {
    }
}
