package userInterface;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import repositories.GameRepository;

import sk.upjs.jpaz2.Pane;

import userInterface.panes.Button;
import userInterface.panes.Label;

/**
 * Runs the program once for all screen tests and hands their clicks and checks to Swing's thread,
 * where the program's timers tick too.
 */
public final class Gui {

    private static boolean started;
    /** The screen shown right after the start. */
    static Screen firstScreen;

    private Gui() { }

    interface MouseHandler {
        void handle(int x, int y, MouseEvent detail);
    }

    public static synchronized void start() {
        if (!started) {
            GameRepository.getInstance().saveMusicState(true);
            Hearts.main(new String[0]);
            firstScreen = currentScreen();
            started = true;
        }
    }

    public static Screen currentScreen() {
        return get(() -> Hearts.getInstance().getCurrentScreen());
    }

    public static void run(Runnable action) {
        if (SwingUtilities.isEventDispatchThread()) {
            action.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(action);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static <T> T get(Supplier<T> value) {
        List<T> result = new ArrayList<>();
        run(() -> result.add(value.get()));
        return result.get(0);
    }

    /** Polls the condition every 50 ms, for up to a minute. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!get(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting until " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A click as it arrives from the window: the cursor moves there, then the button goes down. */
    static void click(MouseHandler moved, MouseHandler pressed, double x, double y) {
        run(() -> {
            moved.handle((int) x, (int) y, null);
            pressed.handle((int) x, (int) y, null);
        });
    }

    static void showIntro() {
        run(() -> Hearts.getInstance().changeScreen(IntroScreen.getInstance(), false));
    }

    /** Clicks "New game" on the intro and gives the game screen it opens. */
    static GameScreen newGame() {
        showIntro();
        IntroScreen intro = IntroScreen.getInstance();
        click(intro::onMouseMoved, intro::onMousePressed, 217, 370);
        return (GameScreen) currentScreen();
    }

    public static <T> List<T> panes(Pane parent, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Pane pane : get(() -> parent.getPanes())) {
            if (type.isInstance(pane)) {
                result.add(type.cast(pane));
            }
        }
        return result;
    }

    public static String text(Label label) {
        try {
            Field text = Label.class.getDeclaredField("text");
            text.setAccessible(true);
            return (String) text.get(label);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Texts of the buttons of exactly the given class, left to right. */
    public static List<String> buttonTexts(Pane parent, Class<? extends Button> type) {
        return get(() -> panes(parent, type).stream()
                .filter(button -> button.getClass() == type)
                .sorted(Comparator.comparingDouble(Button::getX))
                .map(button -> text(panes(button, Label.class).get(0)))
                .collect(Collectors.toList()));
    }

    /** Texts of the labels whose top left corner lies in the given area, row by row. */
    public static List<String> texts(Pane parent, double fromX, double toX, double fromY, double toY) {
        return get(() -> panes(parent, Label.class).stream()
                .filter(label -> label.getX() >= fromX && label.getX() < toX && label.getY() >= fromY && label.getY() < toY)
                .sorted(Comparator.comparingDouble(Label::getY).thenComparingDouble(Label::getX))
                .map(Gui::text)
                .collect(Collectors.toList()));
    }
}
