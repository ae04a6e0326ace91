/*
 * Drives a fresh game screen through one round or a whole game and then checks the result screen
 * it switches to. The checks cover the score table, the win or loss banner, the statistics
 * recorded at game end and where the two buttons lead. Play is counted from player 0, the human,
 * for wins and banners.
 */
package userInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import gameElements.Game;
import gameElements.GameTest;
import gameElements.Player;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import repositories.GameRepository;

import userInterface.panes.Button;
import userInterface.panes.TwoStatedButton;

/**
 * The suggesters play behind a new game screen that waits for the human's pass, then the screen's
 * own flow goes on as after the last trick of a round.
 */
class RoundResultScreenTest {

    @BeforeAll
    static void start() {
        Gui.start();
    }

    private static Game playBehindANewGameScreen(boolean wholeGame) {
        GameScreen screen = Gui.newGame();
        // Two-state buttons appear only once the deal is over, so the game is not touched before
        // then.
        Gui.waitUntil("the deal ends", () -> !Gui.panes(screen, TwoStatedButton.class).isEmpty());
        Game game = screen.getGame();
        Gui.run(() -> {
            GameTest.playRoundBySuggesters(game);
            // For a whole game, each further round needs prepareNewRound before the suggesters
            // play it, until hasGameEnded is true.
            while (wholeGame && !game.hasGameEnded()) {
                game.prepareNewRound();
                GameTest.playRoundBySuggesters(game);
            }
            // This makes the screen continue as after a cleared last trick, which replaces it with
            // a RoundResultScreen.
            new GameInitializer(screen).afterClearingTrick();
        });
        return game;
    }

    /** A table row: the round number and each player's points, or "Overall" and the totals for 0. */
    private static List<String> row(Game game, int round) {
        List<String> row = new ArrayList<>();
        // For round 0 the row is the overall line: for example, with scores 5, 8, 13, 0 it reads
        // "Overall", "5", "8", "13", "0".
        row.add(round == 0 ? "Overall" : Integer.toString(round));
        for (Player player : game.getPlayers()) {
            row.add(Integer.toString(round == 0 ? player.getCurrentGameScore() : player.getScoreOfRound(round)));
        }
        return row;
    }

    @Test
    void theRoundResultShowsTheRoundsPointsAndTheTotalsAndReturnsToTheMenu() {
        Game game = playBehindANewGameScreen(false);
        RoundResultScreen result = (RoundResultScreen) Gui.currentScreen();
        // Round rows sit between heights 170 and 440, and the totals row sits between 440 and 500.
        assertEquals(row(game, 1), Gui.texts(result, 0, 932, 170, 440));
        assertEquals(row(game, 0), Gui.texts(result, 0, 932, 440, 500));
        assertEquals(List.of("Continue", "Main menu"), Gui.buttonTexts(result, TwoStatedButton.class));

        // (619, 532) is "Main menu".
        Gui.click(result::onMouseMoved, result::onMousePressed, 619, 532);
        assertSame(IntroScreen.getInstance(), Gui.currentScreen());
    }

    @Test
    void theGameEndsWithItsBannerAndIsRecordedThenANewGameStarts() {
        List<String> before = GameRepository.getInstance().getCurrentStatsAsListOfStrings();
        Game game = playBehindANewGameScreen(true);
        RoundResultScreen result = (RoundResultScreen) Gui.currentScreen();

        int winner = game.getIndexOfWinner();
        // An index of -1 means nobody won.
        String banner = winner == -1 ? "Draw!" : winner == 0 ? "You win!" : "You lose!";
        assertEquals(List.of(banner), Gui.buttonTexts(result, Button.class));

        int rounds = game.getCurrentRoundNumber();
        List<String> lastRounds = new ArrayList<>();
        // Only the last seven rounds at most are listed: 9 rounds give 3 to 9, and 4 rounds give 1
        // to 4.
        for (int round = Math.max(1, rounds - 6); round <= rounds; round++) {
            lastRounds.add(Integer.toString(round));
        }
        assertEquals(lastRounds, Gui.texts(result, 0, 170, 170, 440));
        assertEquals(row(game, 0), Gui.texts(result, 0, 932, 440, 500));

        List<String> after = GameRepository.getInstance().getCurrentStatsAsListOfStrings();
        // Indices 0, 1 and 3 of the statistics are games, wins and rounds, and finishing must add
        // exactly this game to them.
        assertEquals(Integer.parseInt(before.get(0)) + 1, Integer.parseInt(after.get(0)));
        assertEquals(Integer.parseInt(before.get(1)) + (winner == 0 ? 1 : 0), Integer.parseInt(after.get(1)));
        assertEquals(Integer.parseInt(before.get(3)) + rounds, Integer.parseInt(after.get(3)));

        assertEquals(List.of("New game", "Main menu"), Gui.buttonTexts(result, TwoStatedButton.class));
        // (312, 532) is "New game", which must build a new Game starting at round 1.
        Gui.click(result::onMouseMoved, result::onMousePressed, 312, 532);
        GameScreen next = (GameScreen) Gui.currentScreen();
        assertNotSame(game, next.getGame());
        assertEquals(1, next.getGame().getCurrentRoundNumber());
    }
}
