/*
 * Wiring of the records screen. onCreate builds the presenter, and every onResume asks it to
 * reload. The presenter then hands over data through onFetchRecords and onFetchMemberships and
 * redraws through refresh. The records and memberships fields are the state shared between those
 * calls and the new-request button.
 */
package com.jaldatra.fitbutler.app.suspend.record;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.membership.Membership;
import com.jaldatra.fitbutler.app.suspend.SuspendRecord;
import com.jaldatra.fitbutler.app.suspend.form.SuspendFormActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The leave records, reloaded whenever the screen is shown; opens the form with the suspendable memberships.
 */
public class SuspendRecordsActivity extends BaseActivity implements SuspendRecordsContract.View {

    private SuspendRecordsPresenter presenter;
    private ArrayAdapter<String> adapter;
    /**
     * Starts empty, so a refresh before any fetch shows no rows.
     */
    private List<SuspendRecord> records = new ArrayList<>();
    /**
     * Declared as an ArrayList because putExtra needs a Serializable list.
     */
    private ArrayList<Membership> memberships = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend_records);
        presenter = new SuspendRecordsPresenter(this, this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.records)).setAdapter(adapter);
        findViewById(R.id.new_request).setOnClickListener(v -> startActivity(
                new Intent(this, SuspendFormActivity.class).putExtra(SuspendFormActivity.MEMBERSHIPS, memberships)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return to the screen, for example after the form
        // finishes.
        presenter.reload();
    }

    @Override
    public void onFetchRecords(List<SuspendRecord> records) {
        // Only stores the records; nothing on screen changes until refresh is called.
        this.records = records;
    }

    @Override
    public void onFetchMemberships(List<Membership> memberships) {
        // Copied into an ArrayList, so it can go into the Intent as a Serializable whatever list
        // type the presenter gives.
        this.memberships = new ArrayList<>(memberships);
    }

    @Override
    public void refresh() {
        // Clears first, so a reload replaces the rows instead of appending to them.
        adapter.clear();
        for (SuspendRecord record : records) {
            // Each row is the suspend_record string filled with start, end and reason. The tests
            // read it as start ~ end: reason.
            adapter.add(getString(R.string.suspend_record, record.startDay, record.endDay, record.reason));
        }
    }
}
