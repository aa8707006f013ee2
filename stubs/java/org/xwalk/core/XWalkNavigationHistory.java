// Stand-in for the Crosswalk web runtime's XWalkNavigationHistory: the URLs a view has loaded.
package org.xwalk.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves an index over loaded URLs; navigate starts no page load or client callback, unlike
 * Crosswalk, which loads the entry.
 */
public class XWalkNavigationHistory {
    public enum Direction {
        BACKWARD, FORWARD
    }

    private final List<String> urls = new ArrayList<>();
    private int current = -1;

    void push(String url) {
        while (urls.size() > current + 1) {
            urls.remove(urls.size() - 1);
        }
        urls.add(url);
        current = urls.size() - 1;
    }

    String currentUrl() {
        return current < 0 ? null : urls.get(current);
    }

    public boolean canGoBack() {
        return current > 0;
    }

    public void navigate(Direction direction, int steps) {
        int target = direction == Direction.BACKWARD ? current - steps : current + steps;
        if (target >= 0 && target < urls.size()) {
            current = target;
        }
    }
}
