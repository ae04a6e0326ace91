package gameElements.suggestors;

import gameElements.Card;
import gameElements.CardDeck;
import gameElements.Player;
import gameElements.utilities.CardAnalyzer;
import gameElements.utilities.CardUtilities;
import gameElements.utilities.EquivalencyMap;

import java.util.List;

public class MoveSuggester {
    private final List<Card> trickCards;
    private final EquivalencyMap cards;

    private final CardAnalyzer analyzer;

    private final Card queenOfSpades;
    private final Card.Suit suitOfFirst;

    private final boolean isTrickStarter;
    private final boolean isQueenOut;
    private final boolean hasQueen;
    private final boolean hasHighSpades;
    private final boolean isThisFirstTrick;
    private final boolean areHeartsBroken;

    /**
     * Constructor
     * Extracting all possible data from current round
     *
     * @param player - player for whom we suggest move
     */
    public MoveSuggester(Player player) {
        List<Card> handCards = player.getCurrentHand().getHandCardsList();
        List<Card> playableCards = player.getCurrentlyPlayableCards();
        List<Card> playedCards = player.getCurrentGame().getCurrentRound().getPlayedCardsList();
        this.trickCards = player.getCurrentGame().getCurrentRound().getCurrentTrick().getPlayedCardsList();

        this.cards = new EquivalencyMap(playableCards, playedCards, trickCards);
        this.analyzer = new CardAnalyzer(player);

        this.queenOfSpades = CardDeck.getInstance().getQueenOfSpades();
        this.isTrickStarter = trickCards.isEmpty();
        this.isQueenOut = playedCards.contains(this.queenOfSpades);
        this.hasQueen = handCards.contains(this.queenOfSpades);
        this.hasHighSpades = this.cards.isThereCardOfTheSameSuitHigherThan(this.queenOfSpades);
        this.isThisFirstTrick = player.getCurrentGame().getCurrentRound().isTheCurrentTrickFirst();
        this.areHeartsBroken = player.getCurrentGame().getCurrentRound().areHeartsBroken();

        this.suitOfFirst = this.isTrickStarter ? null : this.trickCards.get(0).getSuit();
    }

    /**
     * Suggest card which should be played by the player
     *
     * @return suggested card
     */
    public Card suggest() {

        // if there are only cards from one class of equivalence return any card
        if (this.cards.isThereOnlyOneClassOfEquivalence())
            return this.cards.getRandomCard();

        if (this.isTrickStarter)
            return this.playAsTrickStarter();
        else
            return this.playAsNonTrickStarter();
    }

    /**
     * Suggest card to player who is trick starter
     *
     * @return suggested card
     */
    private Card playAsTrickStarter() {
        // if queen is out
        if (this.isQueenOut)
            return this.playTrickStartNotToWinIt();

        // if I have the queen
        if (this.hasQueen)
            return this.playTrickStartIfIHaveQueen();

        if (this.canLureQueen())
            return this.cards.getRandomHighestCardOfGivenSuitLessThan(this.queenOfSpades);

        return this.playTrickStartNotToWinIt();
    }

    /**
     * Suggest card to trick starter if I have a queen
     *
     * @return suggested card
     */
    private Card playTrickStartIfIHaveQueen() {
        if (this.analyzer.isThereAPlayerWhoWillHaveToPlayHigherThan(this.queenOfSpades))
            return this.queenOfSpades;

        return this.playCardToGetRidOfSuitDistinctFromSpadesAsStarterWithQueen();
    }

    /**
     * Check if there are any cards I can start with to lure Queen
     *
     * @return true if there is, false if there is no such card
     */
    private boolean canLureQueen() {
        int mySpades = this.cards.getNumberOfCardsOfTheSuitAsGivenLessThanGiven(this.queenOfSpades);
        if (mySpades == 0)
            return false;

        int spadesLeft = this.cards.getNumberOfCardsOfGivenSuitLeftInGame(Card.Suit.SPADES);
        if (mySpades >= spadesLeft)
            return true;

        return !this.hasHighSpades;
    }

    /**
     * Play any card which will help to get rid of any suit except Spades.
     * Also do not play Queen
     *
     * @return suggested card
     */
    private Card playCardToGetRidOfSuitDistinctFromSpadesAsStarterWithQueen() {
        // all suits I could get rid of, other than spades
        List<Card.Suit> availableSuits = this.getSuitsThatIHaveAndSomeoneCouldHaveThemToo();
        availableSuits.remove(Card.Suit.SPADES);

        // if there are neither diamonds nor clubs to get rid of
        if (!availableSuits.contains(Card.Suit.DIAMONDS) && !availableSuits.contains(Card.Suit.CLUBS)) {

            // if there is no risk with hearts, then play anything but spades
            if (!this.areHeartsBroken && !this.cards.areThereOnlyCardsOfTheSuit(Card.Suit.SPADES))
                return this.cards.getRandomCardDistinctFromSpades();

            List<Card> cardsToPlay = this.cards.getNonLostCardsOfGivenSuit(Card.Suit.HEARTS);
            if (!cardsToPlay.isEmpty())
                return this.cards.getRandomLowestCardOfSuit(Card.Suit.HEARTS);

            // here we know that there are no hearts to play, so we need to get rid of a spade

            cardsToPlay = this.cards.getNonLostCardsOfGivenSuit(Card.Suit.SPADES);

            if (cardsToPlay.size() == 0)   // if there are no spades, then play any card
                return this.cards.getRandomCard();

            if (cardsToPlay.size() == 1)   // if there is only one spade, then play/lose queen
                return this.queenOfSpades;

            // here there is more than one spade, so play the lowest one other than the queen

            return this.cards.getRandomLowestSpadeDistinctFromQueen();
        }

        availableSuits.remove(Card.Suit.HEARTS);

        List<Card> cardsToPlay = this.cards.getListOfCardsOfSuitWhichIHaveTheLeast(availableSuits);

        // here I am sure that cards from available suits are not spades, so we can return any of them
        return this.cards.getRandomHighestCardFromList(cardsToPlay);
    }

    /**
     * Suggest card to trick starter if he would like not to win it
     *
     * @return suggested card, it could be any card
     */
    private Card playTrickStartNotToWinIt() {
        if (this.cards.areNonLostCardsEmpty())
            return this.cards.getRandomCard();
        return this.cards.getRandomLowestCardOfSuitWithMostCardsLeftInGameFromNotLostCards();
    }

    /**
     * Suggest card to player who is not trick starter
     *
     * @return suggested card
     */
    private Card playAsNonTrickStarter() {
        // if first, then try to lure Queen or get rid of dangerous cards
        if (this.isThisFirstTrick)
            return this.playTheFirstTrick();

        // if I have a card of same suit as first in trick
        if (this.cards.isThereCardOfTheGivenSuit(this.suitOfFirst))
            return this.playAsNonTrickStarterWithSuitOfFirst();

        return this.playAsNonTrickStarterWithoutSuitOfFirst();
    }

    /**
     * Suggest card if I am not the starter of the first trick of the round
     *
     * @return suggested card
     */
    private Card playTheFirstTrick() {
        // if I have any clubs, then play highest
        if (this.cards.isThereCardOfTheGivenSuit(Card.Suit.CLUBS))
            return this.cards.getRandomHighestCardOfGivenSuit(Card.Suit.CLUBS);

        // if I have queen, then try to get rid of a suit other than spades
        if (this.hasQueen)
            return this.playCardToGetRidOfSuit(true);

        // if I have some high spades, then try to get rid of them
        if (this.hasHighSpades)
            return this.cards.getRandomHighestCardOfGivenSuit(Card.Suit.SPADES);

        return this.playCardToGetRidOfSuit(false);

    }

    /**
     * Suggest move if I don't have any card of the same suit as first trick card
     *
     * @return suggested card
     */
    private Card playAsNonTrickStarterWithoutSuitOfFirst() {
        // if I have Queen, then dang I should play it
        if (this.hasQueen)
            return this.queenOfSpades;

        // if I have some high Spades and Queen is not out yet, then dang I should play it
        if (this.hasHighSpades && !this.isQueenOut)
            return this.cards.getRandomHighestCardOfGivenSuit(Card.Suit.SPADES);

        // if there is any heart I can play then I should definitely play it
        if (this.cards.isThereCardOfTheGivenSuit(Card.Suit.HEARTS))
            return this.cards.getRandomHighestCardOfGivenSuit(Card.Suit.HEARTS);

        return this.playCardToGetRidOfSuit(false);
    }

    /**
     * Suggest move if I am not trick starter, and I have a card of the same suit as first trick card
     *
     * @return suggested card
     */
    private Card playAsNonTrickStarterWithSuitOfFirst() {
        // if Queen is in the trick now then there is no reason to consider further
        if (this.trickCards.contains(this.queenOfSpades))
            return this.playDumpingCurrentTrick();

        // if I have to play spades, then Queen can be in hand
        // try to escape or lose it
        if (Card.Suit.SPADES.equals(this.suitOfFirst) && this.hasQueen)
            return this.playSpadesAsNonTrickStarterIfIHaveToPlaySpadesAndHaveQueen();

        // if there is even only one hearts card in the trick, then dump the trick
        if (CardUtilities.isThereCardOfGivenSuit(this.trickCards, Card.Suit.HEARTS))
            return this.playDumpingCurrentTrick();

        // if it is safe to win the trick, then play the highest card of the suit
        if (this.isSafeToPlayHighest())
            return this.cards.getRandomHighestCardOfGivenSuit(this.suitOfFirst);

        return this.playDumpingCurrentTrick();
    }

    /**
     * Suggest move if I am not trick starter and I have to play spades and I have the Queen
     *
     * @return suggested move
     */
    private Card playSpadesAsNonTrickStarterIfIHaveToPlaySpadesAndHaveQueen() {
        // if there is higher spades in the trick then yes I should play Queen
        if (CardUtilities.isThereCardOfTheSameSuitAndHigherRank(this.trickCards, this.queenOfSpades))
            return this.queenOfSpades;

        // else there is no point to escape, just play lower spade distinct from Queen
        return this.cards.getRandomLowestSpadeDistinctFromQueen();
    }

    /**
     * Mechanism to suggest decision if it is safe to play highest if I have it
     *
     * @return true if it is safe, else otherwise
     */
    private boolean isSafeToPlayHighest() {
        Card highest = this.getHighestCardThatMustBePlayedInCurrentTrick();
        if (this.cards.getRandomHighestCardOfGivenSuit(this.suitOfFirst).compareTo(highest) < 0)
            return true;

        boolean playersAfterMeDoNotHaveHearts = this.analyzer.allPlayersAfterMeDoNotHaveSuit(Card.Suit.HEARTS);
        // if I have Queen or queen is out, then I need to check if there are hearts after me
        if (this.hasQueen || this.isQueenOut)
            return playersAfterMeDoNotHaveHearts;

        // if someone after me could still have spades, the Queen could end up in this trick
        if (!this.analyzer.allPlayersAfterMeDoNotHaveSuit(Card.Suit.SPADES))
            return false;

        // if after me, there are players that have hearts then we will probably win the trick
        // which ends up giving them hearts so it is not safe
        return playersAfterMeDoNotHaveHearts;
    }

    /**
     * Suggest card which will dump current trick
     * <p>
     * Take to consideration if there is any players which need to either win or lower currently played card
     * and after that somehow rank in suit of first
     *
     * @return suggested card
     */
    private Card playDumpingCurrentTrick() {
        Card highestInTrick = this.getHighestCardThatMustBePlayedInCurrentTrick();

        // find highest card which is lower than currently highest
        Card possiblePlay = this.cards.getRandomHighestCardOfGivenSuitLessThan(highestInTrick);
        if (possiblePlay != null)
            return possiblePlay;

        // if there is a player who can play higher, it is stupid to play highest now
        if (this.analyzer.isThereAPlayerWhoCouldPlayHigherThan(highestInTrick))
            return this.cards.getRandomLowestCardOfSuit(this.suitOfFirst);

        // here there are no players who can play higher, so here I can safely play highest
        return this.cards.getRandomHighestCardOfGivenSuit(this.suitOfFirst);
    }

    /**
     * Play any card which will help to get rid of a suit that someone else could have too,
     * choosing among the suits of which I have the fewest cards
     *
     * @param noSpades - if we should play except for Spades
     * @return suggested card
     */
    private Card playCardToGetRidOfSuit(boolean noSpades) {
        // get all suits that I have and someone else could have too
        List<Card.Suit> availableSuits = this.getSuitsThatIHaveAndSomeoneCouldHaveThemToo();

        // if no spades, then just eliminate them
        if (noSpades)
            availableSuits.remove(Card.Suit.SPADES);

        // if there are no available cards to play, return a random card
        if (availableSuits.isEmpty())
            return this.cards.getRandomCard();

        // return a random card of the suit which I have the least of
        return CardUtilities.getRandomCard(this.cards.getListOfCardsOfSuitWhichIHaveTheLeast(availableSuits));
    }

    /**
     * The highest card in trick is not only safe set for deciding if we can play higher
     * When player goes before use he uses highest card of given suit
     * But if loser uses card from other suit then he/she may not have obligation to play higher and we should consider this
     *
     * @return the highest card in trick, considering what other players the card from suit out of given
     */
    private Card getHighestCardThatMustBePlayedInCurrentTrick() {
        Card highestInTrick = CardUtilities.getHighestCardWithSuitAsFirst(this.trickCards);

        // a player after me may be forced to play a higher card of the suit of first
        Card possibleHighest = this.analyzer.getHighestCardOfGivenSuitThatSomeoneMustPlay(this.suitOfFirst);

        if (possibleHighest != null && possibleHighest.compareTo(highestInTrick) > 0)
            highestInTrick = possibleHighest;

        return highestInTrick;
    }

    /**
     * Helper function, which removes from the suits I have those which no other player could have
     *
     * @return - a list of suits that I have and that other players could have too
     */
    private List<Card.Suit> getSuitsThatIHaveAndSomeoneCouldHaveThemToo() {
        // get suits that I have
        List<Card.Suit> availableSuits = this.cards.getListOfSuitsThatIHave();

        // get suits that someone could also have
        List<Card.Suit> suitsThatSomeoneCouldHave = this.analyzer.getListOfSuitsThatSomeoneCouldHave();

        // remove suits which no other player could have
        availableSuits.retainAll(suitsThatSomeoneCouldHave);

        return availableSuits;
    }
}
