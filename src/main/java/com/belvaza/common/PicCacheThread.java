/*
 * Background thread that downloads the picture named in a check result through the owning dialog's
 * cacheErrorImage, keeping the download off the calling thread.
 */
package com.belvaza.common;

import com.belvaza.rest.entities.ecard.EcardServiceCheckResult;

class PicCacheThread extends Thread{
    final EcardCheckTaskCallback task;
    final EcardServiceCheckResult result;

    PicCacheThread(EcardCheckTaskCallback task, EcardServiceCheckResult data) {
        this.task = task;
        this.result = data;
    }

    @Override
    public void run() {
        task.owner.cacheErrorImage(result.getData().getPic());
    }
}
