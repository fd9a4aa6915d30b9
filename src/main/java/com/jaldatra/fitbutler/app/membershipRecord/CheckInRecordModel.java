/*
 * One check-in, with its time parsed by Gson from the key check_in_time.
 */
package com.jaldatra.fitbutler.app.membershipRecord;

import java.util.Date;

public class CheckInRecordModel {
    public Date checkInTime;
}
