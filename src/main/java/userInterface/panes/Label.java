/*
 * Draws one fixed text in a given font and colour onto a transparent pane sized to fit that text,
 * using a temporary turtle only while drawing.
 */
package userInterface.panes;

import java.awt.Color;
import java.awt.Font;

import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.Turtle;

public class Label extends Pane {

    private final String text;
    private final Font font;
    private final Color color;

    public Label(String text, Font font, Color color) {
        this.text = text;
        this.font = font;
        this.color = color;
        drawLabel();
    }

    private void drawLabel() {
        setBorderWidth(0);
        setTransparentBackground(true);
        Turtle painter = new Turtle();
        add(painter);

        painter.setFont(font);
        painter.setPenColor(color);
        setWidth(painter.textWidth(text));
        // The height is half the turtle's text height plus ten, the baseline is set five pixels
        // above the bottom, and direction 90 prints the text left to right.
        setHeight(painter.getTextHeight() / 2 + 10);
        painter.setDirection(90);
        painter.setPosition(0, getHeight() - 5);
        painter.print(text);
        remove(painter);
    }
}
