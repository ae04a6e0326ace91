package gameElements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One shared deck whose 52 Card objects are reused by every round of every game.
 */
public class CardDeck {

    private static CardDeck instance;

    private final Map<Card.Suit, List<Card>> cardMap;
    private final List<Card> cardList;

    /**
     * Initializes the instance of the singleton class.
     */
    private CardDeck() {
        cardMap = new HashMap<>();
        cardList = new ArrayList<>();

        initializeCardMapAndList();
    }

    /**
     * Initializes Map of Lists of cards ArrayList of all cards within this class.
     */
    private void initializeCardMapAndList() {
        // Builds 4 suits x 13 ranks = 52 cards; each suit list runs from rank 2 to 14, so a card's
        // index there is rank - 2.
        for(Card.Suit suit : Card.Suit.getValues()) {
            List<Card> cardsOfGivenSuit = new ArrayList<>();
            for (int i = Card.MINIMAL_CARD_RANK; i <= Card.MAXIMAL_CARD_RANK; i++) {
                Card card = new Card(suit, i);
                cardsOfGivenSuit.add(card);
                cardList.add(card);
            }
            cardMap.put(suit, cardsOfGivenSuit);
        }
    }

    /**
     * Returns the list of 4 deals, which contain 13 cards each.
     *
     * @return a list of 4 deals, where each deal is a List of Cards.
     */
    List<List<Card>> getDeal() {
        List<List<Card>> result = new ArrayList<>();

        // Shuffles the shared list in place, so the order returned by getListOfAllCards changes
        // after each deal.
        Collections.shuffle(cardList);

        for(int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            List<Card> handCards = new ArrayList<>();
            for(int j = 0; j < Game.NUMBER_OF_CARDS_IN_HAND; j++) {
                // Hand i takes positions 13*i to 13*i+12; for example, hand 2 gets positions 26 to
                // 38, so the four hands never share a card.
                handCards.add(cardList.get(Game.NUMBER_OF_CARDS_IN_HAND * i + j));
            }
            result.add(handCards);
        }
        return result;
    }

    /**
     * Returns the list of all the cards with the given suit.
     *
     * @param suit the suit of returned cards.
     * @return the list of cards with the given suit.
     */
    public List<Card> getListOfCardsOfSuit(Card.Suit suit) {
        if (suit == null) {
            throw new NullPointerException("The suit must not be null.");
        }
        // A copy, so callers cannot change the suit lists kept in the map.
        return new ArrayList<>(cardMap.get(suit));
    }

    /**
     * @return the list of all the cards of the deck.
     */
    public List<Card> getListOfAllCards() {
        return new ArrayList<>(cardList);
    }

    /**
     * Returns the queen of spades.
     *
     * @return the queen of spades.
     */
    public Card getQueenOfSpades() {
        // Index 10 in the spades list is rank 12, the queen, because the list starts at rank 2.
        return cardMap.get(Card.Suit.SPADES).get(10);
    }

    /**
     * Returns the two of clubs.
     *
     * @return the two of clubs.
     */
    public Card getTwoOfClubs() {
        // Index 0 in the clubs list is rank 2.
        return cardMap.get(Card.Suit.CLUBS).get(0);
    }

    /**
     * Returns the instance of the singleton class.
     *
     * @return instance of the singleton class {@code CardDeck}.
     */
    public static CardDeck getInstance() {
        if (instance == null) {
            instance = new CardDeck();
        }
        return instance;
    }

}
