/*
 * Browses external storage one folder at a time and returns a chosen file. showFolder is the only
 * place that changes the current folder: it clears the file list and the adapter's names, then
 * refills them together, so a row position in the list view indexes the same File in mFiles.
 * Tapping a folder moves down and the back key moves up, both through showFolder; tapping a file
 * ends the activity.
 */
package com.belvator.techexcel.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.belvator.techexcel.R;

/**
 * Picks a file from the device's storage, folder by folder. "fileType" 2 shows only videos. The
 * picked file goes back to the opener as RESULT_OK with the file's Uri as the result data.
 */
public class FilePickerActivity extends Activity {

    /**
     * 2 shows only folders and videos; any other value, including the default 0, shows every file.
     */
    private int fileType;
    private File mFolder;
    private List<File> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private TextView tv_file_path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker);
        fileType = getIntent().getIntExtra("fileType", 0);
        tv_file_path = findViewById(R.id.tv_file_path);
        findViewById(R.id.layout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.lv_files);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = mFiles.get(position);
                if (file.isDirectory()) {
                    showFolder(file);
                } else {
                    setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                    finish();
                }
            }
        });
        showFolder(Environment.getExternalStorageDirectory());
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder at a time until the storage root is shown; at the root it closes
        // the picker without a result.
        if (mFolder != null && !mFolder.equals(Environment.getExternalStorageDirectory()) && mFolder.getParentFile() != null) {
            showFolder(mFolder.getParentFile());
        } else {
            super.onBackPressed();
        }
    }

    private void showFolder(File folder) {
        mFolder = folder;
        tv_file_path.setText(folder.getAbsolutePath());
        mFiles.clear();
        mAdapter.clear();
        // listFiles gives null when the folder cannot be read, which shows an empty list instead
        // of failing.
        File[] files = folder.listFiles();
        if (files != null) {
            // File sorts by path name, so folders and files are mixed together in name order.
            Arrays.sort(files);
            for (File file : files) {
                // Folders always stay in the list, so videos in subfolders can still be reached.
                if (file.isDirectory() || fileType != 2 || isVideo(file)) {
                    mFiles.add(file);
                    mAdapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private boolean isVideo(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is lower-cased for the MIME lookup, e.g. clip.MP4 becomes mp4; a name
        // without a dot has no type and so is not a video.
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null && type.startsWith("video/");
    }
}
