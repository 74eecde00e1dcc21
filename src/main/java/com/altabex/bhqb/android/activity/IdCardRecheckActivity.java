/*
 * Shows the identity recheck layout under a title bar whose left button only closes the screen;
 * there is no other behaviour.
 */
package com.altabex.bhqb.android.activity;

import android.os.Bundle;
import android.view.View;

import com.altabex.bhqb.R;
import com.altabex.bhqb.android.BaseActivity;
import com.altabex.bhqb.utils.TitleBarBuilder;

public class IdCardRecheckActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.id_card_recheck);

        new TitleBarBuilder(this).setTitle("身份重验", null).setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
