/*
 * Shows a three-row menu, each row an icon and a label, and opens a separate activity for the
 * tapped row. The order in which rows are built in onCreate must match the position checks in the
 * click listener, because the list position alone selects the target screen.
 */
package com.daldanix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.adapter.AdapterImageText;
import com.tech.struct.StructImageText;

import java.util.ArrayList;
import java.util.List;

/**
 * 描    述：系统管理
 */
public class ManageActivity extends BaseActivity {

    /**列表*/
    List<StructImageText> m_listImageText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);

        //初始化数据列表
        m_listImageText = new ArrayList<StructImageText>();
        // Row i gets the icon and label for menu slot i, so the list's order is fixed as 0, 1 and
        // 2. Adding a row means raising the bound and adding a matching branch here and in
        // onItemClick.
        for (int i=0; i<3; i++)
        {
            StructImageText stImageText = new StructImageText();
            if (i == 0)
            {
                stImageText.setImageId(R.drawable.manage_alarm);
                stImageText.setOption("报警查询");
            }
            else if (i == 1)
            {
                stImageText.setImageId(R.drawable.manage_line);
                stImageText.setOption("离线在线");
            }
            else if (i == 2)
            {
                stImageText.setImageId(R.drawable.manage_test);
                stImageText.setOption("手动测试");
            }
            m_listImageText.add(stImageText);
        }

        //设置适配器
        AdapterImageText adapterImageText = new AdapterImageText(this, m_listImageText);
        ListView listView = findViewById(R.id.lv_list);
        listView.setAdapter(adapterImageText);
        // Positions follow the insertion order above. A position outside 0 to 2 matches no branch
        // and does nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {     //报警查询
                    Intent intent = new Intent(ManageActivity.this, AlarmSearchActivity.class);
                    startActivity(intent);
                } else if (position == 1) {   //离线在线查询
                    Intent intent = new Intent(ManageActivity.this, OnOffLineSearchActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    // Position 2 opens the manual test screen, which reuses the alarm search
                    // layout.
                    Intent intent = new Intent(ManageActivity.this, ManualTestActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
