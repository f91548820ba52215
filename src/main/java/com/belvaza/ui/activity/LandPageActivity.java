/*
 * Landing screen with a single login button that opens the login/register screen in open mode 1,
 * forwarding the sub-app id from a shortcut intent when one was given. Pressing back exits the
 * whole application instead of only closing this screen.
 */
package com.belvaza.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.drarara.qhus.R;
import com.belvaza.basebusiness.activity.LoginAndRegistActivity;
import com.belvaza.basebusiness.activity.ShortcutBusinessActivity;
import com.belvaza.common.lib.statusbar.StatusBarUtils;
import com.belvaza.ui.common.AppBaseActivity;

public class LandPageActivity extends AppBaseActivity implements View.OnClickListener
{

    private Button loginButton;

    /**
     * Empty unless the launching intent carried the shortcut extra; it is forwarded only when
     * non-empty.
     */
    private String subAppId="";

    private void initViews()
    {
        loginButton = (Button) findViewById(R.id.btn_login);

        loginButton.setOnClickListener(this);
    }


    @Override
    protected boolean onBackClick()
    {
        // The whole application is cleaned up and exited before the base back handling runs.
        cleanAndExitSystem();
        return super.onBackClick();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_login:
                Intent intent = new Intent(this,LoginAndRegistActivity.class);
                // Open mode 1 is the value this screen always passes to the login screen.
                intent.putExtra("open_mode", 1);
                if(!TextUtils.isEmpty(subAppId))
                {
                    intent.putExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA,subAppId);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Hides the header and wires the login button; the layout comes from setContentViewId.
     */
    @Override
    protected void onCreate()
    {
        toggleHeadTitle(false);
        initViews();
    }

    @Override
    protected void onCreate(Bundle variable)
    {
        // The shortcut extra is read after super.onCreate.
        super.onCreate(variable);
        if(getIntent().hasExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA))
        {
            subAppId = getIntent().getStringExtra(ShortcutBusinessActivity.SUB_APP_ID_EXTRA);
        }
        StatusBarUtils.setDefaultStatusBar(this);
        setSwipeBackEnable(false);
    }

    @Override
    protected int setContentViewId()
    {
        return R.layout.activity_land_page;
    }
}
