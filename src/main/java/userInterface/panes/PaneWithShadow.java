/*
 * Base pane that can be dimmed by laying a black child pane of the same size over it at a chosen
 * transparency, and undimmed by removing that overlay.
 */
package userInterface.panes;

import java.awt.Color;

import sk.upjs.jpaz2.Pane;

public abstract class PaneWithShadow extends Pane {

    private Pane shadow;
    private boolean shaded;

    public void shade(float value) {
        // A second shade replaces the first shadow, so a single light() clears it.
        if (shaded) {
            light();
        }
        // The overlay takes the pane's size at the moment of shading and does not follow later
        // resizes.
        shadow = new Pane(getWidth(), getHeight());
        add(shadow);

        shadow.setBorderWidth(0);

        shadow.setBackgroundColor(Color.black);
        shadow.setTransparency(value);

        shaded = true;
    }

    public void light() {
        remove(shadow);
        shadow.setTransparency(1);
        shaded = false;
    }

    public boolean isShaded() {
        return shaded;
    }

}
