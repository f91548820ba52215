/*
 * Click handler that leaves the splash screen for the login screen, handing it a fixed base
 * address under the "URL" extra.
 */
package com.belvaza.basebusiness.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvaza.ui.activity.BeiYouLoginActivity;

class BeiYouLoginClickListener implements View.OnClickListener {
    final SplashActivity activity;

    BeiYouLoginClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BeiYouLoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("URL", "http://203.0.113.10:8080/v3-cas-wisedu/");
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Finishing the splash activity right after starting login keeps it out of the back stack,
        // so Back from login does not return here.
        activity.finish();
    }
}
