package userInterface;

import gameElements.Game;
import gameElements.Player;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import repositories.AudioRepository;
import repositories.ImageRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.ImageShape;
import sk.upjs.jpaz2.Turtle;

import userInterface.panes.Label;
import userInterface.panes.TwoStatedButton;
import userInterface.utilities.PaneUtilities;

/**
 * Singleton intro screen. Contains four main buttons, "new game", "statistics", "rules" and "quit".
 */
class IntroScreen extends Screen {

    /** The only instance of IntroScreen that exists. */
    private static IntroScreen instance;
    /** Font of the buttons. */
    private static final Font BUTTON_FONT = new Font("Calibri", Font.BOLD, 28);
    /** Font color of the buttons. */
    private static final Color FONT_COLOR = Color.white;
    /** The buttons of this screen. */
    private List<TwoStatedButton> buttons;

    private IntroScreen() {
        PaneUtilities.drawBackground(this, "introScreen.png");
        drawMusicIcon();
        drawLogo();
        initializeButtons();
    }

    /**
     * Draw logo of game to screen.
     */
    private void drawLogo() {
        Turtle logo = new Turtle();
        logo.setShape(ImageRepository.getInstance().getImageShape("logo.png"));
        logo.setPosition(466, 626);
        logo.setScale(0.2);
        this.add(logo);
    }

    /**
     * Initializes buttons of this screen.
     */
    private void initializeButtons() {
        this.buttons = new ArrayList<>();
        ImageShape introButtonShape = ImageRepository.getInstance().getImageShape("introButton.png");
        String[] buttonNames = {"New game", "Statistics", "Rules", "Quit"};

        for (int i = 0; i < buttonNames.length; i++) {
            Label label = new Label(buttonNames[i], BUTTON_FONT, FONT_COLOR);
            TwoStatedButton button = new TwoStatedButton(introButtonShape, label);
            buttons.add(button);
            this.add(button);
            // The position comes from the loop index, so more than four names reach the default
            // case and throw.
            button.setPosition(getPositionOfButton(i));
        }
    }

    /**
     * Reaction to pressing the mouse. If the specified position is inside one of this screen's buttons, passes this
     * information to the right following process.
     *
     * @param x     the x coordinate.
     * @param y     the y coordinate.
     * @param detail not used.
     */
    @Override
    protected void onMousePressed(int x, int y, MouseEvent detail) {
        TwoStatedButton button = getButton(x, y);
        if (button == null) {
            return;
        }
        playSound("click.wav");
        // Cases follow the order of buttonNames, so a new or reordered name needs a matching case
        // here and a position in getPositionOfButton.
        switch (buttons.indexOf(button)) {
            case 0:
                newGame();
                break;
            case 1:
                Hearts.getInstance().changeScreen(StatisticsScreen.getInstance(), false);
                break;
            case 2:
                Hearts.getInstance().changeScreen(RulesScreen.getInstance(), false);
                break;
            case 3:
                System.exit(0);
                break;

            default:
                break;
        }
        // The screen is a singleton reused on later visits, so the pressed button is reset or it
        // would still look highlighted when the screen is shown again.
        button.turnOff();
    }

    /**
     * Hovering animation.
     *
     * @param x     the x coordinate.
     * @param y     the y coordinate.
     * @param detail not used.
     */
    @Override
    protected void onMouseMoved(int x, int y, MouseEvent detail) {
        TwoStatedButton button = getButton(x, y);

        // Clearing every button before lighting the one under the cursor keeps at most one
        // highlighted and unlights the last one when the cursor leaves all buttons.
        buttons.forEach(TwoStatedButton::turnOff);
        if (button != null) {
            button.turnOn();
        }
    }

    /**
     * Starts a new game and opens a new screen with rounds.
     */
    void newGame() {
        // Stops the music of whatever screen is current, which is a game screen when this is
        // called from the round result screen, before the new game screen replaces it.
        Hearts.getInstance().getCurrentScreen().turnOffMusic();
        List<Player> players = new ArrayList<>();
        players.add(new Player("Player"));
        players.add(new Player("Frank"));
        players.add(new Player("Petr"));
        players.add(new Player("John"));
        Game newGame = new Game(players);
        GameScreen screen = new GameScreen(newGame);
        Hearts.getInstance().changeScreen(screen, true);
    }

    /**
     * Getter for the button that contains the specified coordinates.
     *
     * @param x the x coordinate.
     * @param y the y coordinate.
     * @return the right button, or null if there is none.
     */
    private TwoStatedButton getButton(int x, int y) {
        TwoStatedButton result = null;

        // No break, so if buttons overlapped the last one in the list would win.
        for (TwoStatedButton button : buttons) {
            if (button.containsPoint(x, y)) {
                result = button;
            }
        }

        return result;
    }

    /**
     * Helper method for position of buttons.
     *
     * @param index numeric order of the button.
     * @return position of the button.
     */
    private Point getPositionOfButton(int index) {
        switch (index) {
            case 0:
                return new Point(80, 330);
            case 1:
                return new Point(578, 330);
            case 2:
                return new Point(80, 472);
            case 3:
                return new Point(578, 472);

            default:
                // Only indices 0 to 3 have a position.
                throw new IllegalStateException();
        }
    }

    /**
     * Getter for the only instance of IntroScreen that can exist.
     *
     * @return the only instance.
     */
    public static IntroScreen getInstance() {
        // Created on first use; the constructor loads and draws the whole screen.
        if (instance == null) {
            instance = new IntroScreen();
        }

        return instance;
    }

    /**
     * Getter for the intro music.
     *
     * @return the intro music.
     */
    @Override
    public AudioClip getScreenMusic() {
        return AudioRepository.getInstance().getAudio("introBackground.wav");
    }
}
