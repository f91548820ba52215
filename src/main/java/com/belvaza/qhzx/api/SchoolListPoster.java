/*
 * Posted to the UI thread; it passes the parsed school list to the callback's listener and skips a
 * null list.
 */
package com.belvaza.qhzx.api;

import java.util.List;

class SchoolListPoster implements Runnable {
    final List schools;
    final SchoolListCallback owner;

    SchoolListPoster(SchoolListCallback schoolListCallback, List schools) {
        owner = schoolListCallback;
        this.schools = schools;
    }

    @Override
    public void run() {
        if (schools != null) owner.listener.onSchoolListLoaded(schools);
    }
}
