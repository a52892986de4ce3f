/*
 * Shows one document passed in as the serializable "document" intent extra: its icon comes from
 * the file name and its title from the title field. Tapping the back area closes the screen.
 * Tapping ok sends the document's source file URL as a VIEW intent so another app can open it.
 */
package com.belvator.techexcel.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.app.App;
import com.belvator.techexcel.tool.DocumentTypeIconUtil;
import com.ub.belvator.activity.Document;

public class OpenUnViewFileActivity extends Activity implements View.OnClickListener {
    private Document document;
    private RelativeLayout layout_back;
    private ImageView icon_document;
    private TextView documetname,ok;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openunviewfile);
        // Callers must supply this extra, since initView reads the document's fields without
        // checking for null.
        document = (Document) getIntent().getSerializableExtra("document");
        initView();
    }



    private void initView() {
        // Only tablets hand orientation to the sensor; other devices keep whatever orientation is
        // already requested.
        if(App.isTablet()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        layout_back = (RelativeLayout) findViewById(R.id.layout_back);
        layout_back.setOnClickListener(this);
        icon_document = (ImageView) findViewById(R.id.icon_document);
        documetname = (TextView) findViewById(R.id.documetname);
        ok = (TextView) findViewById(R.id.ok);
        ok.setOnClickListener(this);

        // The icon resource is chosen from the file name, not from the title shown below it.
        icon_document.setImageResource(DocumentTypeIconUtil.setDocumentIcon(document.getFileName()));
        documetname.setText(document.getTitle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_back:
                finish();
                break;
            case R.id.ok:
                // Open the source file in an external viewer app
                Intent intent = new Intent();
                // The source URL is parsed exactly as stored, so startActivity depends on an
                // installed app accepting VIEW for this URI.
                intent.setData(Uri.parse(document.getSourceFileUrl()));
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the superclass handling runs here, and no layout is reloaded.
        super.onConfigurationChanged(newConfig);

    }

}
