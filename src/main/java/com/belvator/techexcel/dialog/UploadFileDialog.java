package com.belvator.techexcel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvator.techexcel.R;

/**
 * Shows a file being uploaded: a title, a bar and the percent sent. It can't be closed by the
 * user; the uploader cancels it when the upload ends.
 */
public class UploadFileDialog {

    private final Dialog dialog;
    private final TextView titleText;
    private final TextView percentText;
    private final ProgressBar progressBar;

    public UploadFileDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_file, null);
        titleText = (TextView) view.findViewById(R.id.txt_upload_title);
        percentText = (TextView) view.findViewById(R.id.txt_upload_percent);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_upload);
        dialog = new Dialog(context, R.style.my_dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
    }

    public void setTile(String title) {
        titleText.setText(title);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        percentText.setText(progress + "%");
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void cancel() {
        dialog.cancel();
    }
}
