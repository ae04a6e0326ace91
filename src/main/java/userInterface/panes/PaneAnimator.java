/*
 * Moves one pane in a straight line toward a target point in equal steps, one per timer tick, and
 * disables itself once the computed tick count is reached.
 */
package userInterface.panes;

import java.awt.geom.Point2D;

import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.TickTimer;

public class PaneAnimator extends TickTimer {

    private static final int MOVING_SPEED = 24;
    private Pane movingPane;
    private double moveX;
    private double moveY;
    private int maximumTicks = 0;
    private int currentTicks = 0;

    public void moveTo(Pane movingPane, Point2D end, int duration) {
        this.movingPane = movingPane;
        currentTicks = 0;
        // The tick count comes from dividing duration by the tick period: a duration of 480 gives
        // 20 ticks, so going from x 100 to x 300 moves 10 per tick.
        maximumTicks = duration / MOVING_SPEED;
        this.moveX = (end.getX() - movingPane.getPosition().getX()) / maximumTicks;
        this.moveY = (end.getY() - movingPane.getPosition().getY()) / maximumTicks;
        this.setTickPeriod(MOVING_SPEED);
        this.setEnabled(true);
    }

    @Override
    protected void onTick() {
        movingPane.setPosition(movingPane.getX() + moveX, movingPane.getY() + moveY);
        currentTicks++;
        if (currentTicks == maximumTicks) {
            setEnabled(false);
        }
    }
}
