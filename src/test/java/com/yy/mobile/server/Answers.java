package com.yy.mobile.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yy.mobile.http.RequestManager;

/** Test help: idles the main looper until the local server's answers have been handled (at most 10 s). */
public final class Answers {
    private Answers() {
    }

    /**
     * Idles once before checking, so answers already queued are handled even when nothing is left
     * in flight. Gives up after 1000 rounds of 10 ms.
     */
    public static void await() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 1000 && RequestManager.instance().inFlight() > 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, RequestManager.instance().inFlight());
    }
}
