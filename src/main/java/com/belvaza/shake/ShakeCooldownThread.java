/*
 * Waits about one second, then sets the detector's canTrigger back to true so the next shake can
 * fire; an interrupt ends the wait early.
 */
package com.belvaza.shake;

class ShakeCooldownThread extends Thread {
        final ShakeDetector detector;

        ShakeCooldownThread(ShakeDetector detector) {
            this.detector = detector;
        }

        @Override
        public void run() {
            try {
                // 休眠1秒钟，模拟冷却状态
                sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            detector.canTrigger = true;
        }
    }
