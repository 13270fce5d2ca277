/*
 * Advances the owner's floating view by one step per run, reaching the owner through the
 * TiltWatcherThread it holds. All speeds and bounds are read from that owner on each run, so
 * changes to them apply on the next step.
 */
package com.solsatra.android.ANMP.GloftM4HM;

// Moves the floating view by its speed and keeps at least half of it inside the area.
final class ViewDrifter implements Runnable {
  final TiltWatcherThread task;

  ViewDrifter(TiltWatcherThread task) {
    this.task = task;
  }

  public final void run() {
    // Does nothing while no floating view is set.
    if(this.task.owner.floatingView != null) {
      // Each run moves by (speed + extra) × 10: speedX 0.5 with extraSpeedX 1.0 shifts x by 15.
      float newX = this.task.owner.floatingView.getX() + (this.task.owner.speedX + this.task.owner.extraSpeedX) * 10.0F;
      float newY = this.task.owner.floatingView.getY() + (this.task.owner.speedY + this.task.owner.extraSpeedY) * 10.0F;
      this.task.owner.floatingView.setX(newX);
      this.task.owner.floatingView.setY(newY);
      // The checks use the unclamped newX and newY, and getWidth() / 2 is integer division: for a
      // 101-px-wide view, x stays between -50 and areaWidth - 50.
      if(newX > this.task.owner.areaWidth - this.task.owner.floatingView.getWidth() / 2) {
        this.task.owner.floatingView.setX(this.task.owner.areaWidth - this.task.owner.floatingView.getWidth() / 2);
      }

      if(newX < 0 - this.task.owner.floatingView.getWidth() / 2) {
        this.task.owner.floatingView.setX(0 - this.task.owner.floatingView.getWidth() / 2);
      }

      if(newY > this.task.owner.areaHeight - this.task.owner.floatingView.getHeight() / 2) {
        this.task.owner.floatingView.setY(this.task.owner.areaHeight - this.task.owner.floatingView.getHeight() / 2);
      }

      if(newY < 0 - this.task.owner.floatingView.getHeight() / 2) {
        this.task.owner.floatingView.setY(0 - this.task.owner.floatingView.getHeight() / 2);
      }

    }
  }
}
