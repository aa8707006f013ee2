// Stand-in for the Crosswalk web runtime's XWalkPreferences (global switches of the web views).
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String ENABLE_JAVASCRIPT = "enable-javascript";
    public static final String REMOTE_DEBUGGING = "remote-debugging";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";
    public static final String SUPPORT_MULTIPLE_WINDOWS = "support-multiple-windows";

    private static final Map<String, Boolean> VALUES = new HashMap<>();

    public static synchronized void setValue(String key, boolean enabled) {
        VALUES.put(key, enabled);
    }
}
