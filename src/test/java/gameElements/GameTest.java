/*
 * Checks how games end and who wins, and gives other tests two helpers that play rounds and whole
 * games using only the players' own pass and move suggestions. playRoundBySuggesters gathers every
 * seat's pass before making any pass, then plays each suggested move through RoundTest.play, which
 * also starts each new trick. The second test adds round scores straight to the game totals
 * through setCurrentRoundScore followed by updateGameScore, without playing a round.
 */
package gameElements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import drateria.GameException;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

public class GameTest {

    /** Plays the current round to its end with every seat following its suggesters. */
    public static void playRoundBySuggesters(Game game) {
        Round round = game.getCurrentRound();
        // Round four of every four has no passing, so passCards is skipped there; elsewhere all
        // four suggestions are taken from the dealt hands before the first pass is made.
        if (!round.isThisNoChangeRound()) {
            List<List<Card>> suggestions = new ArrayList<>();
            for (Player player : game.getPlayers()) {
                suggestions.add(player.getPassSuggestion());
            }
            for (int i = 0; i < 4; i++) {
                round.passCards(i, suggestions.get(i));
            }
        }
        // Each move is the suggestion of whichever seat is on turn, until hasRoundEnded reports
        // the round over.
        while (!round.hasRoundEnded()) {
            RoundTest.play(round, round.getPlayerOnTurn().getMoveSuggestion());
        }
    }

    /** A new game played to its end by the suggesters alone. */
    public static Game playedGame() {
        Game game = RoundTest.newGame();
        // Each loop prepares the next round and then plays it, so afterwards getCurrentRoundNumber
        // equals the number of rounds played.
        while (!game.hasGameEnded()) {
            game.prepareNewRound();
            playRoundBySuggesters(game);
        }
        return game;
    }

    @Test
    void gamesPlayedBySuggestersScoreEveryRoundAndEndAtOneHundred() {
        for (int g = 0; g < 20; g++) {
            Game game = RoundTest.newGame();
            while (!game.hasGameEnded()) {
                // While the game is still running, asking for the winner must throw GameException.
                assertThrows(GameException.class, game::getIndexOfWinner);
                game.prepareNewRound();
                playRoundBySuggesters(game);
                List<Integer> scores = new ArrayList<>();
                game.getPlayers().forEach(p -> scores.add(p.getScoreOfRound(game.getCurrentRoundNumber())));
                int total = scores.stream().mapToInt(Integer::intValue).sum();
                // A round normally hands out 26 penalty points in all; the only other total
                // allowed is a moon shot, where one player gets 0 and the other three 26 each, a
                // total of 78.
                if (total != 26) {
                    scores.sort(null);
                    assertEquals(List.of(0, 26, 26, 26), scores);
                }
            }
            // At the end the highest total has reached Game.MINIMAL_ENDING_SCORE; the winner is
            // the only holder of the lowest total, and -1 marks a tie for lowest.
            int lowest = game.getPlayers().stream().mapToInt(Player::getCurrentGameScore).min().getAsInt();
            int highest = game.getPlayers().stream().mapToInt(Player::getCurrentGameScore).max().getAsInt();
            assertTrue(highest >= Game.MINIMAL_ENDING_SCORE);
            long withLowest = game.getPlayers().stream().filter(p -> p.getCurrentGameScore() == lowest).count();
            int winner = game.getIndexOfWinner();
            if (withLowest > 1) {
                assertEquals(-1, winner);
            } else {
                assertEquals(lowest, game.getPlayers().get(winner).getCurrentGameScore());
            }
        }
    }

    private static void addScores(Game game, int... scores) {
        // Adds one round score per seat, in seat order, onto that seat's game total.
        for (int i = 0; i < 4; i++) {
            Player player = game.getPlayers().get(i);
            player.setCurrentRoundScore(scores[i]);
            player.updateGameScore();
        }
    }

    @Test
    void theLowestTotalWinsOnceSomeoneReachesOneHundredAndATieIsADraw() {
        Game game = RoundTest.newGame();
        // Totals of 99, 40, 60 and 70 leave the game running, so no winner can be named yet.
        addScores(game, 99, 40, 60, 70);
        assertFalse(game.hasGameEnded());
        assertThrows(GameException.class, game::getIndexOfWinner);
        // Totals become 100, 40, 60 and 70; seat 1 alone has the lowest and wins.
        addScores(game, 1, 0, 0, 0);
        assertEquals(1, game.getIndexOfWinner());
        // Seat 1 rises to 60 and ties seat 2 at 60, so the game is a draw and the winner index is
        // -1.
        addScores(game, 0, 20, 0, 0);
        assertEquals(-1, game.getIndexOfWinner());
    }
}
