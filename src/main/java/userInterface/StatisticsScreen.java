/*
 * Singleton statistics screen with six fixed legend labels on the left and, beside them, value
 * labels built from the strings GameRepository returns. The value labels are kept in a list so
 * drawStats can remove and rebuild them. It runs from the constructor, after a reset, and on every
 * getInstance call after the first, so the figures follow games finished since the screen was
 * created. Reset clears the repository's stats and redraws; main menu returns to the intro screen,
 * whose music this screen shares.
 */
package userInterface;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import repositories.GameRepository;
import repositories.ImageRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.ImageShape;

import userInterface.panes.Label;
import userInterface.panes.TwoStatedButton;
import userInterface.utilities.PaneUtilities;

class StatisticsScreen extends Screen {

    private static StatisticsScreen instance;
    private static final Font BUTTON_FONT = new Font("Calibri", Font.BOLD, 28);
    /**
     * Same family and bold style as the button font, at size 25.
     */
    private static final Font TABLE_FONT = BUTTON_FONT.deriveFont(25f);
    private static final Color FONT_COLOR = Color.white;
    private TwoStatedButton resetStats;
    private TwoStatedButton mainMenu;
    private List<Label> stats;

    private StatisticsScreen() {
        PaneUtilities.drawBackground(this, "statisticsScreen.png");
        initializeButtons();
        drawLegend();
        drawStats();
        drawMusicIcon();
    }

    private void drawLegend() {
        List<Label> legend = new ArrayList<>();
        legend.add(new Label("Games Played", TABLE_FONT, FONT_COLOR));
        legend.add(new Label("Games Won", TABLE_FONT, FONT_COLOR));
        legend.add(new Label("Winning Percentage", TABLE_FONT, FONT_COLOR));
        legend.add(new Label("Total Rounds", TABLE_FONT, FONT_COLOR));
        legend.add(new Label("Avg. Points per Round", TABLE_FONT, FONT_COLOR));
        legend.add(new Label("Moon Shoots", TABLE_FONT, FONT_COLOR));

        for (int i = 0; i < legend.size(); i++) {
            Label current = legend.get(i);
            this.add(current);
            current.setPosition(275, 211 + (49 * i));
        }
    }

    private void initializeButtons() {
        ImageShape button = ImageRepository.getInstance().getImageShape("statisticsScreenButtons.png");

        Label resetLabel = new Label("Reset stats", BUTTON_FONT, FONT_COLOR);
        resetStats = new TwoStatedButton(button, resetLabel);
        this.add(resetStats);
        resetStats.setPosition(243, 512);

        Label mainLabel = new Label("Main menu", BUTTON_FONT, FONT_COLOR);
        mainMenu = new TwoStatedButton(button, mainLabel);
        this.add(mainMenu);
        mainMenu.setPosition(465, 512);
    }

    private void drawStats() {
        // The field is still null on the first call, which is made from the constructor.
        if (stats == null) {
            stats = new ArrayList<>();
        }

        // The old labels must leave the pane before the list is cleared; otherwise the previous
        // values would stay drawn under the new ones.
        stats.forEach(this::remove);
        stats.clear();

        List<String> stringStats = GameRepository.getInstance().getCurrentStatsAsListOfStrings();

        for (int i = 0; i < stringStats.size(); i++) {
            Label current = new Label(stringStats.get(i), TABLE_FONT, FONT_COLOR);
            stats.add(current);
            this.add(current);
            // Values are right-aligned at x=643, so a 40-pixel label starts at 603. They share the
            // legend's 49-pixel row spacing from y=211, so entry 2 sits at 309.
            current.setPosition(643 - current.getWidth(), 211 + (49 * i));
        }
    }

    @Override
    protected void onMousePressed(int x, int y, MouseEvent detail) {
        if (resetStats.containsPoint(x, y)) {
            playSound("click.wav");
            GameRepository.getInstance().resetStats();
            drawStats();
            resetStats.turnOff();
            // Returning skips the main menu check for the same click.
            return;
        }

        if (mainMenu.containsPoint(x, y)) {
            playSound("click.wav");
            Hearts.getInstance().changeScreen(IntroScreen.getInstance(), false);
            mainMenu.turnOff();
        }
    }

    @Override
    protected void onMouseMoved(int x, int y, MouseEvent detail) {
        TwoStatedButton button = null;

        if (resetStats.containsPoint(x, y)) {
            button = resetStats;
        }
        // The later check wins when both buttons contain the point, so main menu is the one lit.
        if (mainMenu.containsPoint(x, y)) {
            button = mainMenu;
        }

        resetStats.turnOff();
        mainMenu.turnOff();

        if (button != null) {
            button.turnOn();
        }
    }

    public static StatisticsScreen getInstance() {
        if (instance == null) {
            instance = new StatisticsScreen();
        } else {
            // Refreshes so that reopening the screen shows stats recorded since it was last built.
            instance.drawStats();
        }
        return instance;
    }

    @Override
    public AudioClip getScreenMusic() {
        return IntroScreen.getInstance().getScreenMusic();
    }
}
