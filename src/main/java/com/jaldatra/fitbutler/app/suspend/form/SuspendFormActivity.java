/*
 * Leave request form. The caller's memberships become checkboxes, each tagged with its id, and two
 * date pickers fill the start and end texts. The attach button picks any file, copies it into the
 * cache and passes its path to SuspendFormPresenter.upload. The presenter answers through
 * onUploadCompletion, which keeps the file id, and through backToRecords, which closes the screen.
 * Submit reads the views into a new SuspendForm every time, so the presenter always sees the
 * current boxes, texts and file id.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatra.fitbutler.Helper.TimeFormat;
import com.jaldatra.fitbutler.R;
import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseActivity;
import com.jaldatra.fitbutler.app.membership.Membership;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

public class SuspendFormActivity extends BaseActivity implements SuspendFormContract.View {

    // Intent extra: ArrayList<Membership> offered on the form
    public static final String MEMBERSHIPS = "memberships";
    /**
     * Request code checked in onActivityResult, so that only the file picker's result is handled.
     */
    private static final int PICK_FILE = 1;

    private SuspendFormPresenter presenter;
    private final List<CheckBox> membershipBoxes = new ArrayList<>();
    /**
     * Stays 0 until onUploadCompletion sets it, and each later upload replaces it.
     */
    private int fileId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suspend_form);
        presenter = new SuspendFormPresenter(this, this);

        TextView startDate = findViewById(R.id.start_date);
        TextView endDate = findViewById(R.id.end_date);
        // The end text is built from a string resource with the date as its argument, empty at
        // first. The start text, by contrast, holds the bare date.
        endDate.setText(getString(R.string.suspend_form_end_date, ""));
        // Each picker writes straight into its TextView. These texts, not separate fields, carry
        // the dates to submit.
        startDate.setOnClickListener(v -> pickDate(date -> startDate.setText(date)));
        endDate.setOnClickListener(v -> pickDate(date -> endDate.setText(getString(R.string.suspend_form_end_date, date))));

        LinearLayout memberships = findViewById(R.id.memberships);
        // The extra must be present: a missing one gives null and the loop throws. The cast is
        // unchecked, and SuspendRecordsActivity passes an ArrayList.
        for (Membership membership : (List<Membership>) getIntent().getSerializableExtra(MEMBERSHIPS)) {
            CheckBox box = new CheckBox(this);
            box.setText(membership.getName());
            // The id is stored in the tag as a boxed Integer, and submit reads it back with a
            // cast.
            box.setTag(membership.getId());
            memberships.addView(box);
            membershipBoxes.add(box);
        }

        findViewById(R.id.attach).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), PICK_FILE));
        findViewById(R.id.submit).setOnClickListener(v -> {
            // Ids follow the order of the boxes, which follows the order of the extra. Unchecked
            // boxes are left out, so the list can be empty.
            List<Integer> membershipIds = new ArrayList<>();
            for (CheckBox box : membershipBoxes) {
                if (box.isChecked()) membershipIds.add((Integer) box.getTag());
            }
            presenter.submit(new SuspendForm(startDate.getText().toString(), endDate.getText().toString(),
                    ((TextView) findViewById(R.id.reason)).getText().toString(), membershipIds, fileId,
                    ((CheckBox) findViewById(R.id.not_to_upload)).isChecked()));
        });
    }

    private void pickDate(Consumer<String> onPicked) {
        // Both pickers open on today's date, whatever either text already shows.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, (picker, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The month is 0-based in both DatePickerDialog and Calendar. The time of day stays at
            // the current time, which the yyyy-MM-dd pattern then drops.
            picked.set(year, month, day);
            onPicked.accept(TimeFormat.format(picked.getTime(), "yyyy-MM-dd"));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /** The picked file is copied to the cache and uploaded from there. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave the screen unchanged.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK) return;
        // The cache file always has the same name, so each pick replaces the previous copy.
        File file = new File(getCacheDir(), "attachment");
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // REPLACE_EXISTING lets a second pick overwrite the earlier copy instead of failing
            // because the file exists.
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // When the copy fails, the exception message is shown and nothing is uploaded.
            showMessage(e.getMessage(), 2);
            return;
        }
        // Shown before the upload starts. The tests wait for it to be gone again as the sign that
        // the upload has answered.
        showProgressView();
        // Passes the path string, although the contract also offers a File overload.
        presenter.upload(file.getPath());
    }

    @Override
    public void onUploadCompletion(UploadFileModel file) {
        // Only the id is kept, and the next submit puts it into the SuspendForm.
        fileId = file.id;
    }

    @Override
    public void backToRecords() {
        // Finishing returns to SuspendRecordsActivity, whose onResume reloads, so the new request
        // appears in its list.
        finish();
    }
}
