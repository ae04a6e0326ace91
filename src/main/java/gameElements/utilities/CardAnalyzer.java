package gameElements.utilities;

import gameElements.Card;
import gameElements.CardDeck;
import gameElements.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

public class CardAnalyzer {
    /**
     * Pro každého ostatního hráče mapa barev na karty, které ještě může mít v ruce.
     */
    private final Map<Player, SortedMap<Card.Suit, List<Card>>> map;
    private final SuitWatcher suitWatcher;
    private final List<Card> allCards;
    private final List<Card> playedCards;
    private final List<Card> handCards;
    private final List<Player> allPlayers;
    private final List<Card> currentTrickCards;
    private final Player player;
    private final int indexOfTrickStarter;

    public CardAnalyzer(Player player) {
        this.player = player;

        this.suitWatcher = player.getCurrentGame().getCurrentRound().getSuitWatcher();
        this.allCards = CardDeck.getInstance().getListOfAllCards();
        this.playedCards = player.getCurrentGame().getCurrentRound().getPlayedCardsList();
        this.handCards = player.getCurrentHand().getHandCardsList();
        this.allPlayers = player.getCurrentGame().getPlayers();
        this.indexOfTrickStarter = player.getCurrentGame().getCurrentRound().getIndexOfCurrentTrickStarter();
        this.currentTrickCards = player.getCurrentGame().getCurrentRound().getCurrentTrick().getPlayedCardsList();

        this.map = new HashMap<>();
        initializeMap();
    }

    /**
     * Vytvoří pro každého ostatního hráče prázdné seznamy karet pro všechny barvy a poté mapu naplní.
     */
    private void initializeMap() {
        for (Player player : allPlayers) {
            if (player.equals(this.player)) continue;

                // pro daného hráče inicializuji mapu
            this.map.put(player, new TreeMap<>());

                // do mapy přidám všechny možné barvy s prázdným listem karet
            for (Card.Suit suit : Card.Suit.getValues()) {
                this.map.get(player).put(suit, new ArrayList<>());
            }
        }

        fillMap();
    }

    /**
     * Naplní mapu kartami, které nejsou v mé ruce ani nebyly zahrány.
     */
    private void fillMap() {
        for (Card card : allCards) {
                // pokud kartu mám v ruce nebo už byla zahrána
            if (this.handCards.contains(card) || this.playedCards.contains(card))
                continue; // nic s ní nedělám a přidám další

            for (Player player : this.map.keySet()) {
                Card.Suit suit = card.getSuit();

                    // ale jenom tehdy, kdy může mít daný hráč tuto barvu
                if (this.suitWatcher.couldPlayerHaveSuit(player, suit))
                    this.map.get(player).get(suit).add(card);
            }
        }
    }

    /**
     * Zda všichni hrající po botovi nemají danou barvu.
     * @return zda všichni hrající po botovi nemají danou barvu.
     */
    public boolean allPlayersAfterMeDoNotHaveSuit(Card.Suit suit) {
        List<Player> playersAfterMe = GameUtilities.getPlayersWhoDidNotPlayTrick(this.allPlayers, indexOfTrickStarter, currentTrickCards.size());
        playersAfterMe.remove(this.player);

        for (Player player : playersAfterMe) {
            if (! map.get(player).get(suit).isEmpty()) return false;
        }

        return true;
    }

    /**
     * Zjistí barvy, které mohou mít hráči hrající po botovi.
     *
     * @return barvy, které mohou mít hráči hrající po botovi.
     */
    public List<Card.Suit> getListOfSuitsThatSomeoneCouldHave() {
        List<Player> playersAfterMe = GameUtilities.getPlayersWhoDidNotPlayTrick(this.allPlayers, indexOfTrickStarter, currentTrickCards.size());
        playersAfterMe.remove(this.player);

        Set<Card.Suit> result = new HashSet<>();

        for (Player player : playersAfterMe) {
            for (Card.Suit suit : Card.Suit.getValues()) {
                if (! map.get(player).get(suit).isEmpty())
                    result.add(suit);
            }
        }

        return new ArrayList<>(result);
    }

    /**
     * Zjistí, jak vysokou kartu dané barvy bude muset někdo z hráčů po mně zahrát.
     * @param suit barva, kterou hlídám.
     * @return nejvyšší z nejnižších možných karet dané barvy u hráčů po mně, nebo null,
     * pokud ji může mít i hráč, který už v tomto štychu hrál, nebo ji nemá nikdo.
     */
    public Card getHighestCardOfGivenSuitThatSomeoneMustPlay(Card.Suit suit) {
        List<Player> playersAfterMe = GameUtilities.getPlayersWhoDidNotPlayTrick(this.allPlayers, indexOfTrickStarter, currentTrickCards.size());
        playersAfterMe.remove(this.player);
        List<Card> cardsThatSomeoneMustPlay = new ArrayList<>();

        for (Player player : allPlayers) {
            if (player.equals(this.player)) continue;

            List<Card> cardsThatPlayerCouldHave = map.get(player).get(suit);

            if (cardsThatPlayerCouldHave.isEmpty())
                continue;
            else if (! playersAfterMe.contains(player)) {
                return null; // kartu může mít i hráč, který už hrál
            }

            cardsThatSomeoneMustPlay.add(Collections.min(cardsThatPlayerCouldHave));
        }

        if (cardsThatSomeoneMustPlay.isEmpty()) return null;

        return Collections.max(cardsThatSomeoneMustPlay);
    }

    /**
     * Zda je jistý hráč,  jehož možné karty obsahují kartu vyšší než je daná karta.
     * @param card karta, se kterou přirovnávám.
     * @return zda je jistý hráč,  jehož možné karty obsahují kartu vyšší než je daná karta.
     */
    public boolean isThereAPlayerWhoCouldPlayHigherThan(Card card) {
        List<Player> playersAfterMe = GameUtilities.getPlayersWhoDidNotPlayTrick(this.allPlayers, indexOfTrickStarter, currentTrickCards.size());
        playersAfterMe.remove(this.player);

        for (Player player : playersAfterMe) {
            List<Card> cards = map.get(player).get(card.getSuit());

            if (CardUtilities.isThereCardOfTheSameSuitAndHigherRank(cards,card)) return true;
        }

        return false;
    }

    /**
     * Zjistí, zda je jistý hráč, který bude hrát kartu větší než daná karta.
     * @param card karta, kterou porovnávám.
     * @return zda je jistý hráč, který bude hrát kartu větší než daná karta.
     */
    public boolean isThereAPlayerWhoWillHaveToPlayHigherThan(Card card) {
        Card higher = getHighestCardOfGivenSuitThatSomeoneMustPlay(card.getSuit());

        return higher != null && higher.compareTo(card) > 0;
    }
}
