package gameElements;

import gameElements.suggestors.MoveSuggester;
import gameElements.suggestors.PassSuggester;
import gameElements.utilities.GameUtilities;

import drateria.CardException;
import drateria.GameException;
import drateria.RoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Players order by current game score only, lowest first; Game.getIndexOfWinner relies on this.
 */
public class Player implements Comparable<Player> {

    private final String name;

    private Game currentGame;
    private Hand currentHand;
    private int currentGameScore;
    private int currentRoundScore;
    private int numberOfCurrentGameMoonshots;

    /**
     * One entry per finished round, in play order, so round n is stored at index n - 1.
     */
    private List<Integer> currentGameRoundScores;

    /**
     * Constructs a player with a given name.
     *
     * @param name the name of newly constructed player.
     */
    public Player(String name) {
        this.name = name;
        currentGameRoundScores = new ArrayList<>();
    }

    /**
     * Returns list of currently playable (if the player was on turn) cards.
     *
     * @return list of currently playable (if the player was on turn) cards.
     * @throws java.lang.NullPointerException if the player hasn't been assigned to a game (accordingly {@code gameElements.Game} instance)
     * @throws drateria.GameException if no round of the current game hasn't been started
     * @throws drateria.CardException if no cards has been dealt to the player yet
     */
    public List<Card> getCurrentlyPlayableCards() {
        // Checks run in order: game, then round, then hand, so the first missing piece decides the
        // exception.
        if (currentGame == null) {
            throw new NullPointerException("The player hasn't been assigned to a game.");
        }
        if (currentGame.getCurrentRound() == null) {
            throw new GameException("The game hasn't already prepared any round.");
        }
        if (currentHand == null) {
            throw new CardException("The cards haven't been dealt yet.");
        }

        return GameUtilities.getPlayableCards(currentHand.getHandCardsList(), currentGame.getCurrentRound());
    }

    /**
     * Returns suggested card to play.
     *
     * @return the suggested cards to play.
     * @throws java.lang.NullPointerException if the player hasn't been assigned to a game (accordingly {@code gameElements.Game} instance)
     * @throws drateria.GameException if no round has been prepared yet.
     * @throws drateria.CardException if no cards has been dealt to the player yet
     * @throws drateria.RoundException if the first trick hasn't been prepared yet
     */
    public Card getMoveSuggestion() {
        if (currentGame == null) {
            throw new NullPointerException("The player hasn't been assigned to a game.");
        }
        if (currentGame.getCurrentRound() == null) {
            throw new GameException("The game hasn't already prepared any round.");
        }
        if (currentHand == null) {
            throw new CardException("The cards haven't been dealt yet.");
        }
        // Play can only be suggested once a trick exists; in a passing round none exists until all
        // four passes are evaluated.
        if (currentGame.getCurrentRound().getCurrentTrick() == null) {
            throw new RoundException("The first trick hasn't been prepared yet.");
        }

        return new MoveSuggester(this).suggest();
    }

    /**
     * Returns suggested cards to pass (can't be called in no changed round).
     *
     * @return the suggested cards to pass.
     * @throws java.lang.NullPointerException if the player hasn't been assigned to a game (accordingly {@code gameElements.Game} instance)
     * @throws drateria.GameException if no round has been prepared yet.
     * @throws drateria.CardException if no cards has been dealt to the player yet
     * @throws drateria.RoundException if the passing has been done or the round is a no passing round
     */
    public List<Card> getPassSuggestion() {
        if (currentGame == null) {
            throw new NullPointerException("The player hasn't been assigned to a game.");
        }
        if (currentGame.getCurrentRound() == null) {
            throw new GameException("The game hasn't already prepared any round.");
        }
        if (currentHand == null) {
            throw new CardException("The cards haven't been dealt yet.");
        }
        // A non-null trick means play has begun, either because passing finished or because the
        // round has no passing.
        if (currentGame.getCurrentRound().getCurrentTrick() != null) {
            throw new RoundException("The passing has been done or the round is a no passing round.");
        }

        return new PassSuggester(this).suggest();
    }

    /**
     * Returns score of the given round.
     *
     * @return score of the given round
     * @throws IndexOutOfBoundsException if the serial number isn't valid.
     */
    public int getScoreOfRound(int serialNumber) {

        // Round serial numbers start at 1, matching Game.getCurrentRoundNumber.
        int index = serialNumber - 1;
        if (0 <= index && index < currentGameRoundScores.size()) {
            return currentGameRoundScores.get(index);
        }

        throw new IndexOutOfBoundsException("Cannot ask for a round score of the round with serial number: " + serialNumber);
    }

    /**
     * Updates players current round score by the provided trick.
     *
     * @param trick the trick used to update player's current round score
     */
    void updateRoundScore(Trick trick) {
        // Called only for the winner of each trick, so the round score is the penalty of all
        // tricks this player took.
        currentRoundScore += trick.getTotalPenalty();
    }

    /**
     * Updates total score by the round score and sets current round score to 0.
     */
    void updateGameScore() {
        // Runs after any moonshot adjustment; the round score is added to the total, recorded in
        // the history, then reset to 0 for the next round.
        currentGameScore += currentRoundScore;

        currentGameRoundScores.add(currentRoundScore);
        currentRoundScore = 0;
    }

    /**
     * Updates info about the number of moonshots.
     */
    void recordMoonshot() {
        numberOfCurrentGameMoonshots++;
    }

    /**
     * Sets the current round score.
     *
     * @param currentRoundScore the score pf a current round.
     */
    void setCurrentRoundScore(int currentRoundScore) {
        // Used to overwrite the round score after a moonshot, before updateGameScore adds it to
        // the total.
        this.currentRoundScore = currentRoundScore;
    }

    /**
     * Sets the current hand.
     *
     * @param hand hand to be passed to a player.
     */
    void setCurrentHand(Hand hand) {
        this.currentHand = hand;
    }

    /**
     * Assignes player to a current game and reset up all game related values.
     *
     * @param currentGame the current game to which player is assigned.
     */
    void setCurrentGame(Game currentGame) {
        this.currentGame = currentGame;

        currentHand = null;
        currentGameScore = 0;
        currentRoundScore = 0;
        numberOfCurrentGameMoonshots = 0;
        // A new list rather than clearing the old one, so a list obtained during a previous game
        // is left as it was.
        currentGameRoundScores = new ArrayList<>();
    }

    /**
     * @return current game instance the player is assigned to.
     */
    public Game getCurrentGame() {
        return currentGame;
    }

    /**
     * @return the players current hand.
     */
    public Hand getCurrentHand() {
        return currentHand;
    }

    /**
     * @return the players current round score;
     */
    int getCurrentRoundScore() {
        return currentRoundScore;
    }

    /**
     * @return the players current game score;
     */
    public int getCurrentGameScore() {
        return currentGameScore;
    }

    /**
     * @return the number of shots the player did in current game.
     */
    public int getNumberOfMoonshots() {
        return numberOfCurrentGameMoonshots;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public int compareTo(Player givenPlayer) {
        return Integer.compare(getCurrentGameScore(), givenPlayer.getCurrentGameScore());
    }
}
