/*
 * Builds tick timers that pass a running tick index to a callback, optionally stop after a fixed
 * count, and then run a follow-up action. The factory methods either return such a timer unstarted
 * or start it at once.
 */
package userInterface.utilities;

import java.util.function.Consumer;

import sk.upjs.jpaz2.TickTimer;

public class TimerUtilities {

    private TimerUtilities() { }

    public static class Timer extends TickTimer {

        private Consumer<Integer> consumer;
        /**
         * Package-visible so the counting subclass in getPeriodicalTimer can check it and reset it
         * after each tick.
         */
        int currentTick;

        public void setConsumer(Consumer<Integer> consumer) {
            this.consumer = consumer;
        }

        @Override
        protected void onTick() {
            if (consumer != null) {
                // The index is read before it is incremented, so the first call receives 0.
                consumer.accept(currentTick);
            }
            currentTick++;
        }
    }

    private static Timer getPeriodicalTimer(int period, int numberOfTicks, Consumer<Integer> consumer, Runnable actionAfter) {
        Timer t = new Timer() {
            @Override
            protected void onTick() {
                super.onTick();
                // Fires after the consumer has run numberOfTicks times. actionAfter then runs
                // once, after the last call. The count starts again for the next enable.
                if (currentTick == numberOfTicks) {
                    currentTick = 0;
                    setTickPeriod(0);
                    if (actionAfter != null) actionAfter.run();
                }
            }

            @Override
            public void setEnabled(boolean enabled) {
                // Setting the period here undoes the zero period set when a run finishes, so the
                // timer can be enabled again.
                setTickPeriod(period);
                super.setEnabled(enabled);
            }
        };
        t.setConsumer(consumer);
        return t;
    }

    public static Timer getPlainPeriodicalTimer(int period, int numberOfTicks) {
        return getPeriodicalTimer(period, numberOfTicks, null, null);
    }

    public static void waitFor(int timeToWait, Runnable action) {
        getPeriodicalTimer(timeToWait, 1, null, action).setEnabled(true);
    }

    /**
     * Example: a period of 100 and three ticks calls the action with 0, 1 and 2, then runs
     * actionAfter once.
     */
    public static void executePeriodically(int period, int numberOfTicks, Consumer<Integer> periodicalAction, Runnable actionAfter) {
        getPeriodicalTimer(period, numberOfTicks, periodicalAction, actionAfter).setEnabled(true);
    }

}
