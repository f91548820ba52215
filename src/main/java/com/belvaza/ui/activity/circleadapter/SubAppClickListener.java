/*
 * Reports a click on an app cell to the owning SubAppItemAdapter's listener with the app and cell
 * view captured at bind time, reading the listener only when the click happens and doing nothing
 * while it is null.
 */
package com.belvaza.ui.activity.circleadapter;

import android.view.View;

import com.belvaza.rest.entities.index.SubApp;

     class SubAppClickListener implements View.OnClickListener {

         final  View view;
         final  SubAppItemAdapter owner;
         final  SubApp app;

         SubAppClickListener(SubAppItemAdapter adapter, SubApp target, View convertView) {
            owner = adapter;
            app = target;
            view = convertView;
        }

        @Override
        public void onClick(View v) {
            if (owner.listener != null){
                owner.listener.onItemClick(app, view);
            }

        }
    }
