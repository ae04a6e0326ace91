package gameElements;

import gameElements.utilities.CardUtilities;

import java.util.ArrayList;
import java.util.List;

public class Hand {

    private final List<Card> cardsOfHand;

    /**
     * Constructs hand for given list of cards.
     *
     * @param cardsOfHand the cards in user's hand.
     */
    Hand(List<Card> cardsOfHand) {
        // The given list itself is kept and sorted in place, so the caller's list is reordered and
        // later changes to the hand show in it.
        this.cardsOfHand = cardsOfHand;
        CardUtilities.sortListOfCards(this.cardsOfHand);
    }

    /**
     * Reduces the list of cards on hand by the given card.
     *
     * @param card the card played from hand.
     */
    void playCard(Card card) {
        // Removes by equals; a card that is not in the hand leaves it unchanged.
        cardsOfHand.remove(card);
    }

    /**
     * Removes {@code toBePassed} cards from hand.
     *
     * @param toBePassed list of cards to be passed.
     */
    void passCards(List<Card> toBePassed) {
        // Drops every hand card equal to one in toBePassed; passed cards not in the hand are
        // ignored.
        cardsOfHand.removeIf(toBePassed::contains);
    }

    /**
     * Adds the {@code receivedCards} and sorts the hand.
     *
     * @param receivedCards cards received from another player.
     */
    void addCardsWhichSomeoneHasPassedMe(List<Card> receivedCards) {
        cardsOfHand.addAll(receivedCards);
        CardUtilities.sortListOfCards(cardsOfHand);
    }

    /**
     * @param card the card to look for
     * @return {@code true} iff the hand contains the card
     */
    public boolean contains(Card card) {
        return (cardsOfHand.contains(card));
    }

    /**
     * @return a copy of the list of cards in hand.
     */
    public List<Card> getHandCardsList() {
        return new ArrayList<>(cardsOfHand);
    }
}
