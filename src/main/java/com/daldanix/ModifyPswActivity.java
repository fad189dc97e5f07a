/*
 * Shows the password-change layout and sets the title bar text. The back label closes the
 * activity, and no other input is handled here.
 */
package com.daldanix;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class ModifyPswActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_psw);

        //设置标题栏标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("修改密码");

        //返回
        TextView tvBack = findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifyPswActivity.this.finish();
            }
        });
    }
}
