/*
 * Shows the about screen with a fixed title and closes it when the back text is tapped.
 */
package com.daldanix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * About screen: title and back action only.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the lookups below, or findViewById returns null and
        // setText throws.
        setContentView(R.layout.activity_about);

        //设置标题栏标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("关于");

        //返回
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AboutActivity.this.finish();
            }
        });
    }
}
