/*
 * Builds a pane sized to its background image and centres a label on it; the background is drawn
 * by a separate method so a subclass can replace it.
 */
package userInterface.panes;

import sk.upjs.jpaz2.ImageShape;
import sk.upjs.jpaz2.Pane;

import userInterface.utilities.PaneUtilities;

public class Button extends Pane {

    private final Label label;
    protected final ImageShape background;

    public Button(ImageShape background, Label label) {
        super(background.getWidth(), background.getHeight());
        this.label = label;
        this.background = background;
        drawBackground();
        drawLabel();
    }

    void drawBackground() {
        setTransparentBackground(true);
        PaneUtilities.drawBackground(this, background);
    }

    private void drawLabel() {
        add(label);
        // Centring example: a 100×40 button with a 60×20 label gives x = 20 and y = 9, so the
        // label sits one pixel above true centre.
        double x = (getWidth() - label.getWidth()) / 2.0;
        double y = (getHeight() - label.getHeight()) / 2.0 - 1.0;
        label.setPosition(x, y);
    }
}
