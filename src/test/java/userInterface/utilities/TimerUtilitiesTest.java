/*
 * Runs a plain periodic timer for two ticks and enables it again, expecting indices 0 and 1 a
 * second time and no extra ticks within 300 ms.
 */
package userInterface.utilities;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;

import userInterface.Gui;

class TimerUtilitiesTest {

    @Test
    void aPlainTimerEnabledAgainTicksItsCountOnceMore() throws InterruptedException {
        TimerUtilities.Timer timer = TimerUtilities.getPlainPeriodicalTimer(10, 2);
        // Ticks are added by the timer while the test reads the list.
        List<Integer> ticks = new CopyOnWriteArrayList<>();
        timer.setConsumer(ticks::add);
        timer.setEnabled(true);
        Gui.waitUntil("two ticks", () -> ticks.size() == 2);
        timer.setEnabled(true);
        Thread.sleep(300);
        assertEquals(List.of(0, 1, 0, 1), ticks);
    }
}
