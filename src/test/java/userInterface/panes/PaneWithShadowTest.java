/*
 * Shades a fresh card pane twice and lights it once, requiring that the single light clears the
 * shading and that the pane keeps its original number of child objects.
 */
package userInterface.panes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

import userInterface.Gui;

class PaneWithShadowTest {

    @Test
    void oneLightClearsACardShadedTwice() {
        Gui.start();
        CardPane pane = new CardPane();
        int children = pane.getPaneObjects().length;
        pane.shade(0.2f);
        pane.shade(0.2f);
        pane.light();
        assertFalse(pane.isShaded());
        assertEquals(children, pane.getPaneObjects().length);
    }
}
