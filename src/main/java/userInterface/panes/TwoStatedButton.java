package userInterface.panes;

import sk.upjs.jpaz2.ImageShape;
import sk.upjs.jpaz2.Turtle;

/**
 * A Button with two states: on and off. There are two view indexes which can be used to draw the button:
 * 0 - "on" state
 * 1 - "off" state
 */
public class TwoStatedButton extends Button {

    private Turtle button;
    private boolean reactive = true;

    public TwoStatedButton(ImageShape image, Label label) {
        super(image, label);
    }

    /**
     * Runs from the Button constructor. The button field has no initializer, so this assignment
     * survives; reactive is set to true only afterwards.
     */
    @Override
    protected void drawBackground() {
        setBorderWidth(0);
        setTransparentBackground(true);
        button = new Turtle();
        // The turtle is kept rather than stamped, so turnOn() and turnOff() can switch its view
        // later.
        button.setShape(background);
        // Starts in the "off" state.
        button.setViewIndex(1);
        add(button);
        button.center();
    }

    public void turnOn() {
        button.setViewIndex(0);
    }

    public void turnOff() {
        button.setViewIndex(1);
    }

    @Override
    protected boolean onCanClick(int x, int y) {
        return reactive;
    }

    public void setReactive(boolean reactive) {
        this.reactive = reactive;
    }

    public boolean isReactive() {
        return reactive;
    }
}
