/*
 * Adapts a stored action into a QueuedTask: each computeDelay call runs the action once, then
 * returns -1 as the delay.
 */
package app.network.call;

import Ou30070O8o8o.O8u3007oO8u300788_2;

public final class TimeoutAction extends QueuedTask {

    public final O8u3007oO8u300788_2 action;

    public TimeoutAction(String point, boolean direction, O8u3007oO8u300788_2 action) {
        super(point, direction);
        this.action = action;
    }

    @Override
    public long computeDelay() {
        action.invoke();
        return -1L;
    }

}
