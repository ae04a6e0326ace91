/*
 * Decides which cards of a hand may legally be played in the current trick, and which players
 * still have to act in a trick. getPlayableCards reads the round's trick state and leaves suit
 * filtering to CardUtilities; the other method only does seat arithmetic modulo the player count.
 */
package gameElements.utilities;

import gameElements.Card;
import gameElements.CardDeck;
import gameElements.Game;
import gameElements.Player;
import gameElements.Round;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

public class GameUtilities {

	public static List<Card> getPlayableCards(List<Card> cardList, Round round) {
		List<Card> result = new ArrayList<>();
		Card startingCard = CardDeck.getInstance().getTwoOfClubs();
		// Holding the two of clubs overrides every other rule, and it is then the only card
		// offered.
		if (cardList.contains(startingCard)) {
			result.add(startingCard);
			return result;
		}
		if (round.getCurrentTrick().isEmpty()) {
			result.addAll(CardUtilities.getAllCardsWithoutGivenSuit(cardList, Card.Suit.HEARTS));
			// A hearts-only hand adds hearts even before they are broken, so leading from a
			// nonempty hand never gives an empty result.
			if (CardUtilities.hasHeartsOnly(cardList) || round.areHeartsBroken()) {
				result.addAll(CardUtilities.getListOfCardsOfGivenSuit(cardList, Card.Suit.HEARTS));
			}
			return result;
		}
		SortedMap<Card.Suit, List<Card>> cardMap = CardUtilities.getCardMapFromList(cardList);
		Card.Suit suitOfFirst = round.getCurrentTrick().getPlayedCardsList().get(0).getSuit();
		if (cardMap.containsKey(suitOfFirst)) {
			result.addAll(cardMap.get(suitOfFirst));
			return result;
		}
		// When the player has none of the led suit during the round's first trick, only the cards
		// CardUtilities counts as zero-penalty are offered.
		if (round.isTheCurrentTrickFirst() && !CardUtilities.hasHeartsOnly(cardList)) {
			result.addAll(CardUtilities.getCardsWithZeroPenalty(cardList));
			return result;
		}
		result.addAll(cardList);
		return result;
	}
	
	/**
	 * @return players who did not play their card in the trick
	 */
	static List<Player> getPlayersWhoDidNotPlayTrick(List<Player> players, int indexOfStarter, int numberOfPlayedCards) {
		List<Player> result = new ArrayList<>();
		// Example: starter 3 with one card played gives indices 0, 1, 2.
		for (int i = 0; i < Game.NUMBER_OF_PLAYERS - numberOfPlayedCards; i++) {
			result.add(players.get((indexOfStarter + numberOfPlayedCards + i) % Game.NUMBER_OF_PLAYERS));
		}
		return result;
	}
}
