package userInterface.utilities;

import repositories.ImageRepository;

import sk.upjs.jpaz2.ImageShape;
import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.Turtle;

public class PaneUtilities {

    private PaneUtilities() {
    }

    public static void drawBackground(Pane pane, String imageResourceName) {
        ImageShape shape = ImageRepository.getInstance().getImageShape(imageResourceName);
        drawBackground(pane, shape);
    }

    public static void drawBackground(Pane pane, ImageShape shape) {
        pane.setBorderWidth(0);
        // Resize before adding the painter, so center() puts the image in the middle of the pane.
        pane.resize(shape.getWidth(), shape.getHeight());
        Turtle painter = new Turtle();
        painter.setShape(shape);
        pane.add(painter);
        painter.center();
        // The stamp leaves the image drawn on the pane, so the turtle can be removed straight
        // away.
        painter.stamp();
        pane.remove(painter);
    }

    /**
     * Checks if the given pane is contained in another pane.
     *
     * @param parent pane from which it is checked if it contains the second pane
     * @param child pane which is checked
     * @return true if the parent pane contains the second pane, false otherwise
     */
    public static boolean contains(Pane parent, Pane child) {
        // Checks direct children only. Panes nested deeper are not found.
        for (Pane pane : parent.getPanes()) {
            if (pane.equals(child)) {
                return true;
            }
        }
        return false;
    }

}
