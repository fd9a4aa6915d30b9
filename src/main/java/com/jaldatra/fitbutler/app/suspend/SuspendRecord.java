/*
 * One leave record. SuspendRecordsActivity formats it into one row of its list.
 */
package com.jaldatra.fitbutler.app.suspend;

public class SuspendRecord {
    public String startDay;
    public String endDay;
    public String reason;
}
