/*
 * Thread that disconnects a fetcher's HTTP connection, letting cancel keep this work off the main
 * thread.
 */
package com.belvaza.basebusiness.image.loader;

class DisconnectThread extends Thread {

   final StreamLoader.HttpUrlFetcher owner;

   DisconnectThread(StreamLoader.HttpUrlFetcher owner) {
       this.owner = owner;
   }

   @Override
   public void run() {
       this.owner.connection.disconnect();
   }
}
