/*
 * Builds MainActivity under Robolectric with chosen signatures on the org.libsdl package, then
 * measures when the next main-looper task is due. The tests check that null or empty signatures
 * queue nothing, while a foreign certificate queues a task two to six seconds ahead.
 */
package com.galnotia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.SystemClock;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    // Returns how far out the next main-looper task is, or 0
    private long launch(Signature[] signatures) {
        // The signatures are set before the activity is built because the check runs in onCreate.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("org.libsdl").signatures = signatures;
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Program", activity.getTitle().toString());
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        // A zero task time means nothing is queued; otherwise current uptime is subtracted, so a
        // task at 5000 with uptime 1000 returns 4000.
        return next == 0 ? 0 : next - SystemClock.uptimeMillis();
    }

    @Test
    public void launchKeepsRunningWithoutSignatures() {
        assertEquals(0, launch(null));
        assertEquals(0, launch(new Signature[0]));
    }

    @Test
    public void foreignCertificatePostsExitTwoToSixSecondsOut() {
        long delay = launch(new Signature[] {new Signature("0a0b")});
        assertTrue(delay >= 2000 && delay <= 6000);
    }
}
