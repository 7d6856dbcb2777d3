// Replacement for the maker's file library: runs file requests one after another on a background thread and
// answers on the main thread.
package com.yy.mobile.file;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileRequestManager {
    private static final FileRequestManager INSTANCE = new FileRequestManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static FileRequestManager instance() {
        return INSTANCE;
    }

    public <T> void submitFileRequest(final FileRequest<T> request) {
        final Handler main = new Handler(Looper.getMainLooper());
        worker.execute(new Runnable() {
            @Override
            public void run() {
                T result = null;
                FileRequestException error = null;
                try {
                    result = request.perform();
                } catch (FileRequestException e) {
                    error = e;
                }
                final T r = result;
                final FileRequestException e = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        request.deliver(r, e);
                    }
                });
            }
        });
    }
}
