// Stand-in for the IM (chat) SDK: settings of one business line's chats (defaults).
package com.didi.beatles.im.access.utils;

public class IMBusinessConfig {
}
