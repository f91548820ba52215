/*
 * Singleton created at class load and tied to the application instance from SystemApplication. It
 * cancels the notification posted under the fixed id 1 and keeps a static unread counter that
 * resetUnreadCount sets back to zero.
 */
package com.belvaza.imnew;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.belvaza.support.SystemApplication;

import java.util.Observable;
import java.util.Observer;

public class ChatNotifier implements Observer {

     private    final      int            notificationId    = 1;
     private    Application    application;

     private static int unreadCount           = 0;

     /**
      * Created when the class loads, so SystemApplication.getInstance must already return the
      * application by then.
      */
     private static ChatNotifier INSTANCE = new ChatNotifier();

     private ChatNotifier() {
          application = SystemApplication.getInstance();
     }

     public static ChatNotifier getInstance() {
          return INSTANCE;
     }

     public static void resetUnreadCount() {
          unreadCount = 0;
     }

     public void cancelNotification() {
          NotificationManager notificationManager = (NotificationManager) application
                    .getSystemService(Context.NOTIFICATION_SERVICE);

          notificationManager.cancel(notificationId);
     }


     @Override
     public void update(Observable arg0, Object arg1) {
     }
}
