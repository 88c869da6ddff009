// Stand-in for the IM (chat) SDK: counts unread messages per session type from the pushes the engine gets.
package com.didi.beatles.im.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class IMManager {
    private static final IMManager instance = new IMManager();
    private final Map<Integer, Integer> unread = new ConcurrentHashMap<>();

    public static IMManager getInstance() {
        return instance;
    }

    public void addUnread(int sessionType) {
        Integer n = unread.get(sessionType);
        unread.put(sessionType, n == null ? 1 : n + 1);
    }

    public int getUnreadCount(int sessionType) {
        Integer n = unread.get(sessionType);
        return n == null ? 0 : n;
    }

    public void markRead(int sessionType) {
        unread.remove(sessionType);
    }

    public void clearIMRedDot() {
        unread.clear();
    }
}
