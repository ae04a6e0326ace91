package gameElements;

import drateria.GameException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game {

    public static final int NUMBER_OF_PLAYERS = 4;
    public static final int NUMBER_OF_CARDS_IN_HAND = 13;
    public static final int NUMBER_OF_CARDS_TO_CHANGE = 3;

    public static final int MINIMAL_ENDING_SCORE = 100;
    public static final int MAXIMAL_ROUND_PENALTY = 26;

    private final List<Player> players;
    private Round currentRound;
    private int currentRoundNumber;

    /**
     * Constructs game for given list of players.
     *
     * @param players given list of players which play the game.
     * @throws NullPointerException if {@code players} is null
     * @throws IllegalArgumentException if the size of {@code players} is not 4.
     */
    public Game(List<Player> players) {
        if (players == null) {
            throw new NullPointerException("The players of a game must not be null.");
        }
        if (players.size() != NUMBER_OF_PLAYERS) {
            throw new IllegalArgumentException("The number of players of a game must be 4.");
        }

        currentRoundNumber = 0;
        // The list is kept as given, not copied, and getPlayers returns it, so its order is the
        // seating order that all player indices refer to.
        this.players = players;

        for(Player player : players) {
            // setCurrentGame clears scores, hand and moonshots, so a player reused from an earlier
            // game starts from zero.
            player.setCurrentGame(this); // set up player for current game.
        }
    }

    /**
     * Prepares new round, increase the round number, deal cards and prepares cards changing if needed.
     */
    public void prepareNewRound() {
        // Round numbers start at 1; Round picks the passing direction from number % 4, so every
        // fourth round has no passing.
        currentRoundNumber++;
        currentRound = new Round(this, currentRoundNumber);
    }

    /**
     * @return true if the game has ended, false otherwise.
     */
    public boolean hasGameEnded() {
        for(Player player : players) {
            // The game ends as soon as any single player reaches 100, whatever the others have.
            if (player.getCurrentGameScore() >= MINIMAL_ENDING_SCORE) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the index of the winner or -1 if there is a draw in the final score.
     *
     * @return the index of the winner or -1 if there is a draw in the final score
     * @throws drateria.GameException if the game has not reached the total score of 100
     */
    public int getIndexOfWinner() {
        if (! hasGameEnded()) {
            throw new GameException("There's no winner yet");
        }

        List<Player> allPlayers = new ArrayList<>(players);
        // Sorts a copy by ascending game score (Player.compareTo), so the lowest score comes first
        // and wins.
        Collections.sort(allPlayers);

        Player playerWithTheLeastScore = allPlayers.get(0);

        // check if in the first position is only one player.
        if (playerWithTheLeastScore.compareTo(allPlayers.get(1)) == 0) {
            return -1; // -1 corresponds to a draw.
        }

        // Looks up the index in the original list so the result is a seat index, not a position in
        // the sorted copy.
        return players.indexOf(playerWithTheLeastScore);
    }

    /**
     * @return the list of players playing the game.
     */
    public List<Player> getPlayers() {
        return players;
    }

    /**
     * @return current {@code gameElements.Round} instance (could be finished or non passing round).
     */
    public Round getCurrentRound() {
        return currentRound;
    }

    /**
     * @return the serial number of the current round.
     */
    public int getCurrentRoundNumber() {
        return currentRoundNumber;
    }
}
