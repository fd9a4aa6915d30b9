/*
 * Gives the current time. DateHelper.getNow, and through it Membership.isExpired, read the time
 * here.
 */
package com.jaldatra.fitbutler.common;

import java.util.Date;

public class TimeManager {

    public static Date getDateNow() {
        return new Date();
    }
}
