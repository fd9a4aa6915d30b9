/*
 * MVP contract of the leave form. The view receives the upload's answer and a call to go back. The
 * presenter takes a finished SuspendForm, or a file to upload given either by path or as a File.
 */
package com.jaldatra.fitbutler.app.suspend.form;

import com.jaldatra.fitbutler.ViewModel.UploadFileModel;
import com.jaldatra.fitbutler.app.BaseView;

import java.io.File;

public interface SuspendFormContract {

    interface View extends BaseView {
        void onUploadCompletion(UploadFileModel file);

        void backToRecords();
    }

    interface Presenter {
        void submit(SuspendForm form);

        void upload(String path);

        void upload(File file);
    }
}
