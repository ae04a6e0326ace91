package gameElements;

import gameElements.utilities.CardUtilities;

import drateria.CardException;

import java.util.ArrayList;
import java.util.List;

public class Trick {

    private final List<Card> playedCards;

    private final int indexOfStarter;

    private int indexOfWinner;

    private boolean evaluated;

    /**
     * Constructs a trick for a player on index indexOfStarter with index of trick starter.
     *
     * @param indexOfStarter index of trick starter
     */
    Trick(int indexOfStarter) {
        this.playedCards = new ArrayList<>();
        this.indexOfStarter = indexOfStarter;
    }

    /**
     * Adds card to actual trick and if the trick is full starts evaluating.
     *
     * @param card card to be added to this trick
     */
    void addCard(Card card) {
        // Evaluation happens exactly when the fourth card is added.
        playedCards.add(card);
        if (isFull()) {
            evaluate();
        }
    }

    private void evaluate() {
        Card winningCard = CardUtilities.getHighestCardWithSuitAsFirst(playedCards);
        // Cards in one trick are distinct, so indexOf finds the winning card's own position.
        int indexOfWinningCard = playedCards.indexOf(winningCard);
        // Cards are stored in play order from the starter, so position k belongs to seat (starter
        // + k) % 4; for example, starter 2 with the winning card at position 3 gives seat 1.
        indexOfWinner = (indexOfWinningCard + indexOfStarter) % Game.NUMBER_OF_PLAYERS;
        evaluated = true;
    }

    /**
     * Checks if this trick has no cards in.
     *
     * @return true if an actual trick haven't start yet.
     */
    public boolean isEmpty() {
        return playedCards.isEmpty();
    }

    /**
     * Checks if this trick has 4 cards in.
     *
     * @return true iff the trick actually has 4 cards in.
     */
    public boolean isFull() {
        return playedCards.size() == Game.NUMBER_OF_PLAYERS;
    }

    /**
     * Returns sum of penalties of cards of this trick.
     *
     * @return the sum of penalties
     */
    int getTotalPenalty() {
        return CardUtilities.getTotalPenaltyOf(playedCards);
    }

    /**
     * @return the index of the player who won the trick
     * @throws drateria.CardException if the trick hasn't been evaluated yet
     */
    int getIndexOfWinner() {
        // The winner is only known after the fourth card; asking earlier is an error, not a
        // default.
        if (! evaluated) {
            throw new CardException("The trick hasn't been evaluated yet.");
        }
        return indexOfWinner;
    }

    public List<Card> getPlayedCardsList() {
        return new ArrayList<>(playedCards);
    }
}
