/*
 * Carries what the leave form gathered to SuspendFormPresenter.submit: the dates as the texts the
 * screen showed, the reason, the ids of the checked memberships, the uploaded file's id, and
 * whether the member chose not to attach a file. Every field is fixed at construction except
 * endDate, which setEndDate can replace.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import java.util.List;

public class SuspendForm {
    private final String startDate;
    private String endDate;
    private final String reason;
    private final List<Integer> membershipIds;
    // 0: 尚未上傳
    private final int fileId;
    // 不附加檔案
    private final boolean notToUpload;

    public SuspendForm(String startDate, String endDate, String reason, List<Integer> membershipIds, int fileId, boolean notToUpload) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.reason = reason;
        // The list is stored as given, not copied. The activity builds a fresh list on each
        // submit.
        this.membershipIds = membershipIds;
        this.fileId = fileId;
        this.notToUpload = notToUpload;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReason() {
        return reason;
    }

    public List<Integer> getMembershipIds() {
        return membershipIds;
    }

    public int getFileId() {
        return fileId;
    }

    public boolean isNotToUpload() {
        return notToUpload;
    }
}
