/*
 * Builds the end-of-round summary for the game shown by a GameScreen: a header of "Round" plus one
 * name per player, one score row per round played, and an "Overall" row of current game totals.
 * All data is read through that GameScreen's Game. Whether the game has ended is fixed once in the
 * constructor, and it decides the continue button's text and action and whether a win, lose or
 * draw badge is shown. The background music is the game screen's own clip, so stopping this
 * screen's music stops the game's.
 */
package userInterface;

import gameElements.Game;
import gameElements.Player;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import repositories.ImageRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.ImageShape;

import userInterface.panes.Button;
import userInterface.panes.Label;
import userInterface.panes.TwoStatedButton;
import userInterface.utilities.PaneUtilities;

class RoundResultScreen extends Screen {

    private static final Font SCREEN_FONT = new Font("Calibri", Font.BOLD, 28);
    private static final Color FONT_COLOR = Color.white;
    private final GameScreen screen;
    private List<Label> firstRow;
    private List<List<Label>> table;
    private List<Label> lastRow;
    private TwoStatedButton continueButton;
    private TwoStatedButton mainMenuButton;
    /**
     * Captured at construction; later changes to the game do not relabel the buttons or change
     * what the continue button does.
     */
    private final boolean gameEnded;

    RoundResultScreen(GameScreen screen) {
        this.screen = screen;
        this.gameEnded = getGame().hasGameEnded();
        PaneUtilities.drawBackground(this, "roundSummary.png");
        initializeLabels();
        drawTable();
        drawButtons();
        drawMusicIcon();
    }

    private void initializeLabels() {
        firstRow = new ArrayList<>();
        firstRow.add(new Label("Round", SCREEN_FONT, FONT_COLOR));
        firstRow.addAll(getGame().getPlayers().stream().map(player -> new Label(player.toString(), SCREEN_FONT, FONT_COLOR)).collect(Collectors.toList()));

        table = new ArrayList<>();
        // Rounds are numbered from 1 up to the current round number inclusive. Each row starts
        // with its round number, followed by the players' scores in the game's player order.
        for (int i = 1; i <= getGame().getCurrentRoundNumber(); i++) {
            List<Label> row = new ArrayList<>();
            row.add(new Label(Integer.toString(i), SCREEN_FONT, FONT_COLOR));
            for (Player player : getGame().getPlayers()) {
                row.add(new Label(Integer.toString(player.getScoreOfRound(i)), SCREEN_FONT, FONT_COLOR));
            }
            table.add(row);
        }

        lastRow = new ArrayList<>();
        lastRow.add(new Label("Overall", SCREEN_FONT, FONT_COLOR));
        lastRow.addAll(getGame().getPlayers().stream().map(player -> new Label(Integer.toString(player.getCurrentGameScore()), SCREEN_FONT, FONT_COLOR)).collect(Collectors.toList()));
    }

    private void drawTable() {
        Label round = firstRow.get(0);
        this.add(round);
        // Each cell is centred in its column by integer halving of the free space. The round
        // column spans 105 pixels from x=57 and player column i spans 163 pixels from x=173*i, so
        // a 63-pixel name in column 2 lands at 346 + 50 = 396.
        round.setPosition(57 + ((105 - round.getWidth()) / 2), 122 + ((47 - round.getHeight()) / 2));

        for (int i = 1; i < firstRow.size(); i++) {
            Label name = firstRow.get(i);
            this.add(name);
            name.setPosition((173 * i) + ((163 - name.getWidth()) / 2), 122 + ((47 - name.getHeight()) / 2));
        }

        // only the last 7 rounds fit on the screen
        int rowsToBeDisplayed = Math.min(table.size(), 7);
        // With 10 rounds the window starts at index 3 and shows 7 rows, rounds 4 to 10; with 4
        // rounds it starts at 0 and shows all 4.
        int firstRowToBeDisplayed = Math.max(0, table.size() - 7);
        for (int i = 0; i < rowsToBeDisplayed; i++) {
            Label number = table.get(firstRowToBeDisplayed + i).get(0);
            this.add(number);
            // Rows stack from y=178 with a 10-pixel gap, so 30-pixel-high labels sit at 178, 218,
            // 258 and so on.
            number.setPosition(57 + ((105 - number.getWidth()) / 2), 178 + i * (number.getHeight() + 10));

            // One score column per player.
            for (int j = 1; j <= Game.NUMBER_OF_PLAYERS; j++) {
                Label score = table.get(firstRowToBeDisplayed + i).get(j);
                this.add(score);
                score.setPosition((173 * j) + ((163 - score.getWidth()) / 2), 178 + i * (score.getHeight() + 10));
            }
        }

        Label overall = lastRow.get(0);
        this.add(overall);
        overall.setPosition(57 + ((105 - overall.getWidth()) / 2), 446 + ((47 - overall.getHeight()) / 2));
        for (int i = 1; i < firstRow.size(); i++) {
            Label score = lastRow.get(i);
            this.add(score);
            score.setPosition((173 * i) + ((163 - score.getWidth()) / 2), 446 + ((47 - score.getHeight()) / 2));
        }
    }

    private void drawButtons() {
        ImageShape button = ImageRepository.getInstance().getImageShape("roundSummaryButton.png");
        Label intro = new Label("Main menu", SCREEN_FONT, FONT_COLOR);
        mainMenuButton = new TwoStatedButton(button, intro);
        this.add(mainMenuButton);
        mainMenuButton.setPosition(498, 507);

        Label nextRound = new Label((gameEnded) ? "New game" : "Continue", SCREEN_FONT, FONT_COLOR);
        continueButton = new TwoStatedButton(button, nextRound);
        this.add(continueButton);
        continueButton.setPosition(191, 507);

        initializeEndGameButton();
    }

    /**
     * The badge is a plain Button kept in no field, so it neither highlights on hover nor reacts
     * to clicks.
     */
    private void initializeEndGameButton() {
        if (!gameEnded) {
            return;
        }
        ImageShape winOrLose = ImageRepository.getInstance().getImageShape("endGameButton.png");
        Label endGameButtonLabel = getEndGameButtonLabel();
        Button middleButton = new Button(winOrLose, endGameButtonLabel);
        this.add(middleButton);
        middleButton.setPosition(342, 276);
    }

    private Label getEndGameButtonLabel() {
        // -1 means a draw; the human is the first player in the game's list, which newGame creates as
        // "Player".
        switch (getGame().getIndexOfWinner()) {
            case -1:
                return new Label("Draw!", SCREEN_FONT, FONT_COLOR);
            // Any winner index other than -1 or the human's gives the losing label.
            case GameScreen.INDEX_OF_HUMAN:
                return new Label("You win!", SCREEN_FONT, FONT_COLOR);

            default:
                return new Label("You lose!", SCREEN_FONT, FONT_COLOR);
        }
    }

    @Override
    protected void onMousePressed(int x, int y, MouseEvent detail) {
        if (continueButton.containsPoint(x, y)) {
            playSound("click.wav");
            // On a finished game, IntroScreen.newGame stops the current screen's music, which for
            // this screen is the game screen's clip, before opening a fresh game.
            if (gameEnded) {
                IntroScreen.getInstance().newGame();
            } else {
                screen.continueInGame();
            }
            continueButton.turnOff();
        }

        // The two checks are independent, so a point inside both buttons would trigger both
        // actions.
        if (mainMenuButton.containsPoint(x, y)) {
            playSound("click.wav");
            screen.turnOffMusic();
            Hearts.getInstance().changeScreen(IntroScreen.getInstance(), true);
            mainMenuButton.turnOff();
        }
    }

    @Override
    protected void onMouseMoved(int x, int y, MouseEvent detail) {
        // If a point lies in both buttons, the later check wins and only the main menu button is
        // lit. Both buttons are reset first, so at most one stays highlighted.
        TwoStatedButton button = null;

        if (continueButton.containsPoint(x, y)) {
            button = continueButton;
        }

        if (mainMenuButton.containsPoint(x, y)) {
            button = mainMenuButton;
        }

        continueButton.turnOff();
        mainMenuButton.turnOff();

        if (button != null) {
            button.turnOn();
        }
    }

    private Game getGame() {
        return screen.getGame();
    }

    @Override
    public AudioClip getScreenMusic() {
        return screen.getScreenMusic();
    }
}
