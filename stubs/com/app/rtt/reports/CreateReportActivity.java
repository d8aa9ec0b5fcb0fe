/*
 * Stand-in: replaces the report form (building a report from tracker data), which is not part of
 * this app. It only shows that it is a stand-in and a button that confirms: RESULT_OK with
 * "set_archive" true.
 */
package com.app.rtt.reports;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.rtt.viewer.R;

public class CreateReportActivity extends AppCompatActivity {

    public static Intent getActivivtyIntent(Context context) {
        return new Intent(context, CreateReportActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.report_form_stand_in);
        root.addView(title);
        Button ok = new Button(this);
        ok.setText(R.string.ok);
        ok.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("set_archive", true));
            finish();
        });
        root.addView(ok);
        setContentView(root);
    }
}
