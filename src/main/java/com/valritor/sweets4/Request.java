package com.valritor.sweets4;

/**
 * A job that runs execute() on its own thread; isBusy() is true until it has finished.
 */
abstract class Request {
  /**
   * Volatile so a polling thread sees the worker's final write of false.
   */
  volatile boolean busy;

  abstract void execute();

  void start() {
    // Set before the thread starts, so isBusy is already true when start returns.
    busy = true;
    new Thread() {
      public void run() {
        try {
          execute();
        } finally {
          // Runs even if execute throws, so busy never stays stuck at true.
          busy = false;
        }
      }
    }.start();
  }

  boolean isBusy() {
    return busy;
  }
}
