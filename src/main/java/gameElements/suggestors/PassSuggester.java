package gameElements.suggestors;

import gameElements.Card;
import gameElements.CardDeck;
import gameElements.Game;
import gameElements.Player;
import gameElements.utilities.CardUtilities;

import java.util.ArrayList;
import java.util.List;

public class PassSuggester {
    private final List<Card> handCards;

    private final Card queenOfSpades;

    private final int numberOfSpades;
    private final int numberOfHighSpades;

    private final boolean hasQueen;
    private final boolean hasHighSpades;

    /**
     * Constructor
     * Extracting all possible data from current round
     *
     * @param player - player for whom we suggest move
     */
    public PassSuggester(Player player) {
        this.handCards = player.getCurrentHand().getHandCardsList();

        this.queenOfSpades = CardDeck.getInstance().getQueenOfSpades();

        this.numberOfSpades = CardUtilities.getNumberOfCardsOfGivenSuit(this.handCards, Card.Suit.SPADES);
        this.numberOfHighSpades = CardUtilities.getNumberOfCardsOfGivenSuitHigherThan(this.handCards, this.queenOfSpades);

        this.hasQueen = this.handCards.contains(this.queenOfSpades);
        this.hasHighSpades = CardUtilities.isThereCardOfTheSameSuitAndHigherRank(this.handCards, this.queenOfSpades);
    }

    /**
     * Suggest cards which should be passed to other player
     *
     * @return suggested cards
     */
    public List<Card> suggest() {

        if (this.hasQueen)
            return this.passIfIHaveQueen();

        if (this.hasHighSpades)
            return this.passWithoutQueenWithHighSpades();

        // if I do not have queen and any high spades, then pass the highest cards
        return CardUtilities.getHighestCards(this.handCards, Game.NUMBER_OF_CARDS_TO_CHANGE, true);
    }

    /**
     * Suggest cards which should be passed to other player if I have Queen
     *
     * @return suggested cards
     */
    private List<Card> passIfIHaveQueen() {
        if (this.numberOfSpades <= 3) {
            List<Card> result = new ArrayList<>();
            result.add(this.queenOfSpades);

            result.addAll(CardUtilities.getHighSpades(this.handCards));

            List<Card> notChosenCards = CardUtilities.getAllCardsExceptCardsFrom(this.handCards, result);

            result.addAll(CardUtilities.getHighestCards(notChosenCards, Game.NUMBER_OF_CARDS_TO_CHANGE - result.size(), true));
            return result;
        }

        return this.getHighestCardWithPriorityForNonSpades(new ArrayList<>());
    }

    /**
     * Suggest cards which should be passed to other player if I do not have Queen but I have high Spade
     *
     * @return suggested cards
     */
    private List<Card> passWithoutQueenWithHighSpades() {
        List<Card> result = new ArrayList<>();
        // if there are 2 high spades and at most 3 spades in total
        // we can pass them to get rid of them

        if (this.numberOfHighSpades == 2 && this.numberOfSpades <= 3)
            result.addAll(CardUtilities.getHighSpades(this.handCards));

        // if we have only 1 high spade and at most 2 spades in total
        if (this.numberOfHighSpades == 1 && this.numberOfSpades <= 2)
            result.addAll(CardUtilities.getHighSpades(this.handCards));

        // fill up with the cards of highest rank, preferring suits other than spades
        result.addAll(this.getHighestCardWithPriorityForNonSpades(result));

        return result;
    }

    /**
     * Mechanism to get highest cards with priority to pass cards of suits other then spades
     * So if there are > 3 spades then other suits will be passed first
     * Remaining spades would be just lowest spades which are not queen
     *
     * @param current - cards we already passed
     * @return cards to be passed
     */
    private List<Card> getHighestCardWithPriorityForNonSpades(List<Card> current) {
        List<Card> result = new ArrayList<>();
        // NUMBER_OF_CARDS_TO_CHANGE - current.size is the number of remaining cards which I need to pass
        List<Card> notPassedCards = CardUtilities.getAllCardsExceptCardsFrom(this.handCards, current);
        int numberOfCards = Game.NUMBER_OF_CARDS_TO_CHANGE - current.size();
        int numberOfNonSpades = CardUtilities.getAllCardsWithoutGivenSuit(notPassedCards, Card.Suit.SPADES).size();
        int numberOfNonSpadesToBePassed = Math.min(numberOfCards, numberOfNonSpades);

        result.addAll(CardUtilities.getHighestCards(this.handCards, numberOfNonSpadesToBePassed, false));

        // numberOfCards - result size is the remaining number of cards to pass
        result.addAll(CardUtilities.getHighestSpadesLowerThanQueen(this.handCards, numberOfCards - result.size()));

        return result;
    }
}
