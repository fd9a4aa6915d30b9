/*
 * Payload of an upload answer. SuspendFormActivity keeps its id for the form.
 */
package com.jaldatra.fitbutler.ViewModel;

public class UploadFileModel {
    // 檔案編號，請假單的 file_id
    public int id;
}
