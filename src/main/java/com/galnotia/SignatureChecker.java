/*
 * Checks at runtime whether the app's first signing certificate matches an expected value and, on
 * a mismatch, schedules the process to exit after a short random delay. A failed lookup, no
 * signatures, or a null certificate string skips the check, and the app keeps running.
 */
package com.galnotia;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;

public class SignatureChecker {
    // Expected hash code of the first signing certificate's char string
    private static final String VALID_SIGNATURE = "386333006";

    public static void enforceSignature(Context context) {
        Signature[] signatures = null;

        try {
            // GET_SIGNATURES fills packageInfo.signatures; any exception here leaves signatures
            // null, so the check below is skipped.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            signatures = packageInfo.signatures;
        } catch (Exception ignored) {
        }

        if (signatures != null && signatures.length > 0 && null != signatures[0]) {
            String signature = signatures[0].toCharsString();

            if (null != signature) {
                // String.hashCode of the certificate's character form is what gets compared with
                // the stored constant, parsed as an int.
                int hashCode = signature.hashCode();
                Integer validHashCode = Integer.valueOf(VALID_SIGNATURE);
                if (hashCode != validHashCode) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // nextInt(5) yields 0 to 4; for example, 3 gives 5 seconds, posted as 5000 ms.
                    int delaySeconds = new Random().nextInt(5) + 2; // Wait between 2 and 6 seconds before terminating the app
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            System.exit(0);
                        }
                    }, delaySeconds * 1000);
                }
            }
        }
    }
}
