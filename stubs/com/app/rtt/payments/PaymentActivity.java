package com.app.rtt.payments;

// Stand-in: replaces the top-up (billing) service screen. No payment is made: the button (and
// Back) finishes with RESULT_CANCELED.

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PaymentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);

        TextView text = new TextView(this);
        text.setText("Top-up is not available in this build.");
        Button button = new Button(this);
        button.setText(android.R.string.ok);
        button.setOnClickListener(v -> finish());

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(button);
        setContentView(layout);
    }
}
