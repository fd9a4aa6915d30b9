/*
 * Payload holding the member's number of unread notifications, read from the key count.
 */
package com.jaldatra.fitbutler.app.notificationCenter;

public class UnreadNotificationCount {
    public int count;
}
