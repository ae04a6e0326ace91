package gameElements.utilities;

import gameElements.Card;
import gameElements.Player;
import gameElements.Round;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tracks, for each player of the round, which suits they could still hold, inferred from the cards
 * played so far.
 */
public class SuitWatcher {
	
	private final Round round;
	private final Map<Player, Map<Card.Suit, Boolean>> mainMap;
	
	
	public SuitWatcher(Round round) {
		this.round = round;
		this.mainMap = new HashMap<>();
		initializeMap();
	}
			
	//creates a map of maps that shows each player the suits 
	//that (s)he could possibly have
	private void initializeMap() {
		Map<Card.Suit, Boolean> playerMap = new HashMap<>();
		for (Card.Suit suit : Card.Suit.getValues()) {
			playerMap.put(suit, true);
		}
		for (Player player : round.getPlayers()) {
			// Each player gets a separate copy, so an update for one player never changes
			// another's map.
			mainMap.put(player, new HashMap<>(playerMap));
		}
	}
	
	private void playerDoesNotHaveTheSuit(Player player, Card.Suit suit) {
		mainMap.get(player).put(suit, false);
	}
	
	//this is used when all cards of the suit have already been played
	private void nobodyHasTheSuit(Card.Suit suit) {
		for (Player player : mainMap.keySet()) {
			playerDoesNotHaveTheSuit(player, suit); 
		}
	}
	
	//this is used when somebody leads hearts before they are broken,
	//so his hand can only consist of hearts
	private void playerDoesNotHaveSuitsDifferentFrom(Player playerOnTurn, Card.Suit suit) {
		for (Card.Suit currentSuit : Card.Suit.getValues()) {
			if (! currentSuit.equals(suit)) {
				playerDoesNotHaveTheSuit(playerOnTurn, currentSuit);
			}
		}
	}
	
	//is called after every playing action; all the needed data
	//are taken from the given round
	public void updateMap() {
		// Must be called only after a card is in the current trick, otherwise get(0) throws.
		List<Card> trickCards = round.getCurrentTrick().getPlayedCardsList();
		List<Card> playedCards = round.getPlayedCardsList();
		Card.Suit suitOfFirstInTrick = trickCards.get(0).getSuit();
		Card.Suit suitOfLastPlayed = trickCards.get(trickCards.size() - 1).getSuit();
		Player currentPlayer = round.getPlayerOnTurn();
		boolean heartsAreBroken = round.areHeartsBroken();
		// Clears the suit for every player; the checks below still run, because the card may
		// also show that the player lacks the led suit.
		if (CardUtilities.areThereAllPossibleCardsOfGivenSuit(playedCards, suitOfLastPlayed)) {
			nobodyHasTheSuit(suitOfLastPlayed);
		}
		if (trickCards.size() == 1 && 
				suitOfLastPlayed.equals(Card.Suit.HEARTS) &&
				heartsAreBroken == false) {
			playerDoesNotHaveSuitsDifferentFrom(currentPlayer, Card.Suit.HEARTS);
			return;
		}
		// Not following the led suit shows the player holds none of it.
		if (!suitOfLastPlayed.equals(suitOfFirstInTrick) ) {
			playerDoesNotHaveTheSuit(currentPlayer, suitOfFirstInTrick);
		}
	}
	
	boolean couldPlayerHaveSuit(Player player, Card.Suit suit) {
		// Throws NullPointerException for a player absent when this watcher was built.
		return mainMap.get(player).get(suit);
	}
}
