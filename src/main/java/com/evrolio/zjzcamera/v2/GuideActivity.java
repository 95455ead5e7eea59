/*
 * Shows a tutorial screen with a back arrow in its top bar and a button that moves on to the size
 * list.
 */
package com.evrolio.zjzcamera.v2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.evrolio.zjzcamera.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class GuideActivity extends AppCompatActivity {

    QMUITopBar topBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initTopBar();
        findViewById(R.id.btn_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No ENTER_TYPE extra is added, so SpecListActivity keeps its default of -1. The
                // finish call drops this guide from the back stack.
                Intent intent=new Intent(GuideActivity.this,SpecListActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }


    private void initTopBar() {
        topBar = (QMUITopBar) findViewById(R.id.top_bar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top bar's back arrow behaves like the system back key.
                onBackPressed();
            }
        });
        topBar.setTitle("制作教程");
    }
}
