/*
 * MVP contract of the records screen. reload asks the presenter to fetch, and the view receives
 * records and memberships separately and redraws only when refresh is called.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import com.jaldatra.fitbutler.app.BaseView;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;

import java.util.List;

public interface SuspendRecordsContract {

    interface View extends BaseView {
        void onFetchRecords(List<SuspendRecord> records);

        void onFetchMemberships(List<Membership> memberships);

        void refresh();
    }

    interface Presenter {
        void reload();
    }
}
