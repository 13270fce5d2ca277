package com.solsatra.android.ANMP.GloftM4HM;

// Moves the floating view by its speed and keeps at least half of it inside the area.
final class ViewDrifter implements Runnable {
  final TiltWatcherThread task;

  ViewDrifter(TiltWatcherThread task) {
    this.task = task;
  }

  public final void run() {
    if(this.task.browser.floatingView != null) {
      float newX = this.task.browser.floatingView.getX() + (this.task.browser.speedX + this.task.browser.extraSpeedX) * 10.0F;
      float newY = this.task.browser.floatingView.getY() + (this.task.browser.speedY + this.task.browser.extraSpeedY) * 10.0F;
      this.task.browser.floatingView.setX(newX);
      this.task.browser.floatingView.setY(newY);
      if(newX > this.task.browser.areaWidth - this.task.browser.floatingView.getWidth() / 2) {
        this.task.browser.floatingView.setX(this.task.browser.areaWidth - this.task.browser.floatingView.getWidth() / 2);
      }

      if(newX < 0 - this.task.browser.floatingView.getWidth() / 2) {
        this.task.browser.floatingView.setX(0 - this.task.browser.floatingView.getWidth() / 2);
      }

      if(newY > this.task.browser.areaHeight - this.task.browser.floatingView.getHeight() / 2) {
        this.task.browser.floatingView.setY(this.task.browser.areaHeight - this.task.browser.floatingView.getHeight() / 2);
      }

      if(newY < 0 - this.task.browser.floatingView.getHeight() / 2) {
        this.task.browser.floatingView.setY(0 - this.task.browser.floatingView.getHeight() / 2);
      }

    }
  }
}
