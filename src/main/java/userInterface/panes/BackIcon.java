/*
 * Shows the back-arrow image as a transparent pane at the screen's top-left corner, and it accepts
 * a click anywhere within its bounds.
 */
package userInterface.panes;

import sk.upjs.jpaz2.Pane;

import userInterface.Screen;
import userInterface.utilities.PaneUtilities;

public class BackIcon extends Pane {

    public BackIcon() {
        this.setTransparentBackground(true);
        PaneUtilities.drawBackground(this, "backIcon.png");
    }

    public void drawToScreen(Screen screen) {
        screen.add(this);
        setPosition(10, 10);
    }

    @Override
    protected boolean onCanClick(int x, int y) {
        return true;
    }
}
