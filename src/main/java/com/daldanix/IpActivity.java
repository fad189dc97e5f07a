/*
 * Lets the user view and change the stored server IP: the field is pre-filled from
 * ApplicationMain, confirming saves its text unchanged and closes, and back closes without saving.
 */
package com.daldanix;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class IpActivity extends Activity{

    EditText m_etIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ip);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("");

        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Button btnSure = findViewById(R.id.btn_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the raw field text with no format check, including an empty string.
                ApplicationMain.saveIp(m_etIp.getText().toString());
                finish();
            }
        });

        // Looked up after the listener is set; that works because the listener reads it only when
        // clicked.
        m_etIp = findViewById(R.id.et_ip);
        m_etIp.setText(ApplicationMain.getIp());

    }
}
