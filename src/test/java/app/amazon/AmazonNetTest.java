/*
 * Checks that AmazonNet.search reports failure through onError on the main thread. It runs one
 * search while a local LookupServer is running and one after the server has stopped.
 */
package app.amazon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lookupserver.LookupServer;
import network.RequestUtils;

/** Product lookup errors (the found case is in ScanResultActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class AmazonNetTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();

    /**
     * Runs one search on a worker thread and waits for it, then drains the main looper so that
     * callbacks posted to it run. Each callback asserts it is on the main looper before recording
     * its answer.
     */
    private void search(String keyword) throws InterruptedException {
        Thread worker = new Thread(() -> AmazonNet.search(context, keyword, new SearchListener() {
            @Override
            public void onError() {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add("error");
            }

            @Override
            public void onSuccess(AmazonModel model) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(model);
            }
        }));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unknownCodeAndServerDownReachOnErrorOnTheMainThread() throws Exception {
        LookupServer server = new LookupServer(0, new File(LookupServer.CATALOGUE));
        // Points the request layer at the local server's base URL, so both searches go there.
        RequestUtils.setServer(context, server.getBaseUrl());
        search("0000000000000");
        // After the stop, the second search cannot reach the server and must still end in onError.
        server.stop();
        search("4006381333931");
        // The list also shows that each search reported exactly once and that onSuccess was never
        // called.
        assertEquals(List.of("error", "error"), answers);
    }
}
