/*
 * Lists the country codes from a string-array resource and, on a tap, stores the chosen entry's
 * digits as an int in AppConfig.COUNTRY_CODE, sets RESULT_OK and closes.
 */
package com.belvator.techexcel.start;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvator.techexcel.R;
import com.belvator.techexcel.config.AppConfig;

/**
 * The country-code picker: the code picked goes into AppConfig.COUNTRY_CODE, which its opener
 * reads back.
 */
public class ChangeCountryCode extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_country_code);
        final String[] codes = getResources().getStringArray(R.array.country_codes);
        ListView list = findViewById(R.id.lv_country_code);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, codes));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every non-digit is stripped before parsing, so an entry written "+44" gives 44;
                // each entry must contain a digit, since an empty string makes parseInt throw.
                AppConfig.COUNTRY_CODE = Integer.parseInt(codes[position].replaceAll("\\D", ""));
                // RESULT_OK tells the opener to read the new value from AppConfig; the code itself
                // is not put in a result intent.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
