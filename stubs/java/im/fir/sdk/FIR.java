// Stand-in for the fir.im SDK's FIR (crash reports and update checks): it sends nothing.
package im.fir.sdk;

import android.content.Context;

public class FIR {
    public static void init(Context context) {
    }

    public static void addCustomizeValue(String key, String value) {
    }

    public static void sendCrashManually(Throwable throwable) {
    }
}
