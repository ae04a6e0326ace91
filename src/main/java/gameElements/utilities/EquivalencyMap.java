package gameElements.utilities;

import gameElements.Card;
import gameElements.CardDeck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

public class EquivalencyMap {
    /**
     * Mapa barev, které mám mezi hratelnými kartami, na třídy ekvivalence karet dané barvy.
     * Každá třída je uložena pod rankem své nejnižší karty.
     */
    private final SortedMap<Card.Suit, SortedMap<Integer, List<Card>>> map;
    private final List<Card> playableCards;
    /**
     * List odehraných karet bez karet z aktuálního štychu.
     */
    private final List<Card> playedCardsWithoutTrickCards;
    private final List<Card> playedCards;
    /**
     * List hratelných karet, které může přebít karta, jež není odehraná ani v mé ruce.
     */
    private List<Card> nonLostCards;

    /**
     * Konstruktor pro list karet, které mohu hrát.
     */
    public EquivalencyMap(List<Card> playableCards, List<Card> playedCards, List<Card> trickCards) {
        this.playableCards = playableCards;
        this.playedCardsWithoutTrickCards = CardUtilities.getAllCardsExceptCardsFrom(playedCards, trickCards);
        this.playedCards = playedCards;

        this.map = new TreeMap<>();
        this.initializeMap();
        this.findNonLostCards();
    }

    /**
     * Metoda pro naplnění mapy.
     */
    private void initializeMap() {
        for (Card.Suit suit: Card.Suit.getValues()) {
            List<Card> handCardsOfGivenSuit = CardUtilities.getListOfCardsOfGivenSuit(this.playableCards, suit);

            if (! handCardsOfGivenSuit.isEmpty()) {
                List<Card> playedCardsOfGivenSuit = CardUtilities.getListOfCardsOfGivenSuit(this.playedCardsWithoutTrickCards, suit);

                this.map.put(suit, this.getMapOfEquivalencyClassesForOneSuit(handCardsOfGivenSuit, playedCardsOfGivenSuit));
            }
        }
    }

    /**
     * Metoda pro roztřídění karet jedné barvy do tříd ekvivalence.
     */
    private SortedMap<Integer, List<Card>> getMapOfEquivalencyClassesForOneSuit(List<Card> cardList, List<Card> playedCards) {
        SortedMap<Integer, List<Card>> result = new TreeMap<>();
        Collections.sort(cardList);
        int currentIndex = 0;
        Card currentCard = cardList.get(currentIndex);

        result.put((currentCard.getRank()), new ArrayList<>());
        result.get(currentCard.getRank()).add(currentCard);

        for (int i = 1; i < cardList.size(); i++) {
            Card card = cardList.get(i);

            if (areTwoCardsEquivalent(i, currentIndex, cardList, playedCards)) {
                result.get(currentCard.getRank()).add(card);
            } else {
                result.put((card.getRank()), new ArrayList<>());
                result.get(card.getRank()).add(card);
                currentCard = card;
                currentIndex = i;
            }
        }

        return result;
    }

    /**
     * Metoda, která pro dva indexy v listu karet vrátí informaci, zda jsou tyto karty ekvivalentní, tedy zda
     * každý rank mezi nimi je mezi odehranými kartami nebo mezi mými kartami.
     */
    private boolean areTwoCardsEquivalent(int indexOfFirst, int indexOfSecond, List<Card> handCards, List<Card> playedCards) {
        Card lower = handCards.get(indexOfFirst);
        Card higher = handCards.get(indexOfSecond);
        Card queenOfSpades = CardDeck.getInstance().getQueenOfSpades();

        if (lower.equals(queenOfSpades) || higher.equals(queenOfSpades)) return false; // piková dáma není ekvivalentní s žádnou kartou

        if (lower.compareTo(higher) > 0) {
            Card tmp = lower;
            lower = higher;
            higher = tmp;
        }

        for (int i = lower.getRank() + 1; i < higher.getRank(); i++) {
                // rank mezi kartami, který není odehraný ani v mé ruce, karty odděluje
            if (! isThereCardWithRank(i, playedCards) && ! isThereCardWithRank(i, handCards))
                return false;
        }

            // pokud jsem si prošel všechny karty, tak zbývá vrátit true
        return true;
    }

    private boolean isThereCardWithRank(int rank, List<Card> cardList) {
        for (Card card : cardList) {
            if (card.getRank() == rank) return true;
        }

        return false;
    }

    /**
     * Metoda, která nastaví karty, které lze přebít.
     */
    private void findNonLostCards() {
        this.nonLostCards = this.playableCards.stream().filter(this::canBeBeaten).collect(Collectors.toList());
    }

    /**
     * Zda existuje vyšší karta stejné barvy, která není odehraná ani mezi mými kartami.
     */
    private boolean canBeBeaten(Card card) {
        List<Card> cardsOfGivenSuit = CardDeck.getInstance().getListOfCardsOfSuit(card.getSuit());

        for (Card cardOfGivenSuit: cardsOfGivenSuit) {
            if (cardOfGivenSuit.compareTo(card) > 0 && ! this.playedCards.contains(cardOfGivenSuit) &&
                    ! this.playableCards.contains(cardOfGivenSuit)) {
                return true;
            }
        }

        return false;
    }

    public boolean isThereOnlyOneClassOfEquivalence() {
        return this.map.keySet().size() == 1 && this.map.get(this.map.firstKey()).keySet().size() == 1;
    }

    /**
     * Zda jsou mezi mými hratelnými kartami pouze karty dané barvy.
     *
     * @param suit barva, kterou chceme vyhledat.
     * @return zda jsou mezi mými hratelnými kartami pouze karty dané barvy.
     */
    public boolean areThereOnlyCardsOfTheSuit(Card.Suit suit) {
        return this.map.containsKey(suit) && this.map.keySet().size() == 1;
    }

    /**
     * Zjistí, zda v mé ruce se nachází karta stejné barvy vyšší než je daná karta.
     *
     * @param card karta, kterou porovnám.
     * @return zda v mé ruce se nachází karta stejné barvy vyšší než je daná karta.
     */
    public boolean isThereCardOfTheSameSuitHigherThan(Card card) {
        return CardUtilities.isThereCardOfTheSameSuitAndHigherRank(this.playableCards, card);
    }

    /**
     * Zjistí, zda v mé ruce se nachází karta stejné barvy nižší než je daná karta.
     *
     * @param card karta, kterou porovnám.
     * @return zda v mé ruce se nachází karta stejné barvy nižší než je daná karta.
     */
    public boolean isThereCardOfTheSameSuitLowerThan(Card card) {
        return CardUtilities.isThereCardOfTheSameSuitOfLowerRank(this.playableCards, card);
    }

    /**
     * Zjistí, zda v listu karet, které mohu hrát, jsou karty dané barvy.
     *
     * @param suit barva, kterou chci zjistit.
     * @return zda v listu karet, které mohu hrát, jsou karty dané barvy.
     */
    public boolean isThereCardOfTheGivenSuit(Card.Suit suit) {
        return this.map.containsKey(suit);
    }

    /**
     * Zjistí, zda je list karet, které lze přebít, prázdný.
     * @return zda je list karet, které lze přebít, prázdný.
     */
    public boolean areNonLostCardsEmpty() {
        return this.nonLostCards.isEmpty();
    }

    /**
     * Vrátí náhodnou kartu z karet, které mohu hrát.
     *
     * @return náhodná hratelná karta.
     */
    public Card getRandomCard() {
        return CardUtilities.getRandomCard(this.playableCards);
    }

    /**
     * Vrátí náhodně nejvyšší kartu dané barvy, kterou musím mít.
     *
     * @param suit barva, kterou hledám.
     * @return nejvyšší kartu dané barvy, kterou musím mít.
     */
    public Card getRandomHighestCardOfGivenSuit(Card.Suit suit) {
        return CardUtilities.getRandomCard(this.map.get(suit).get(this.map.get(suit).lastKey()));
    }

    /**
     * Vrátí náhodně nejnižší kartu dané barvy, kterou musím mít.
     *
     * @param suit barva, kterou chci náhodně hledat.
     * @return náhodně nejnižší kartu dané barvy, kterou musím mít.
     */
    public Card getRandomLowestCardOfSuit(Card.Suit suit) {
        return CardUtilities.getRandomCard(this.map.get(suit).get(this.map.get(suit).firstKey()));
    }

    /**
     * Vrátí všechny barvy, které mám mezi hratelnými kartami.
     *
     * @return všechny barvy, které mám mezi hratelnými kartami.
     */
    public List<Card.Suit> getListOfSuitsThatIHave() {
        return new ArrayList<>(this.map.keySet());
    }

    /**
     * Metoda, která vrátí karty dané barvy, které lze přebít.
     *
     * @param suit barva, jejíž karty chci vrátit.
     * @return karty dané barvy, které lze přebít.
     */
    public List<Card> getNonLostCardsOfGivenSuit(Card.Suit suit) {
        return this.nonLostCards.stream().filter(card -> card.getSuit().equals(suit)).collect(Collectors.toList());
    }

    /**
     * Vrátí náhodnou kartu, která není pik.
     *
     * @return náhodnou kartu, která není pik.
     */
    public Card getRandomCardDistinctFromSpades() {
        return CardUtilities.getRandomCard(CardUtilities.getAllCardsWithoutGivenSuit(this.playableCards, Card.Suit.SPADES));
    }

    /**
     * Vrátí náhodnou nejnižší pikovou kartu nižší než piková dáma, pokud takovou mám,
     * jinak náhodnou nejnižší pikovou kartu vyšší než dáma.
     *
     * @return náhodná nejnižší piková karta různá od dámy, nebo null.
     */
    public Card getRandomLowestSpadeDistinctFromQueen() {
        Card queen = CardDeck.getInstance().getQueenOfSpades();

        if (this.isThereCardOfTheSameSuitLowerThan(queen)) {
            return this.getRandomLowestCardOfSuit(Card.Suit.SPADES);
        }

        return this.getRandomLowestCardOfSuitHigherThan(queen);
    }

    /**
     * Z nejvyšších karet každé barvy vybere náhodně jednu.
     *
     * @param cardList list karet, ze kterého vybírám.
     * @return náhodnou nejvyšší kartu.
     */
    public Card getRandomHighestCardFromList (List<Card> cardList) {
        SortedMap<Card.Suit, List<Card>> availableCards = CardUtilities.getCardMapFromList(cardList);
        List<Card> highestCards = new ArrayList<>();

        for (Card.Suit suit: availableCards.keySet()) {
            List<Card> cards = availableCards.get(suit);
            List<Card> highestCardsOfGivenSuit = this.getHighestCardsFromCardList(cards);
            highestCards.addAll(highestCardsOfGivenSuit);
        }

        return CardUtilities.getRandomCard(highestCards);
    }

    /**
     * Zjistí nejvyšší karty listu. Podmínkou je,
     * aby všechny karty daného listu byly stejné barvy a zároveň aby nebyl tento list prázdný.
     *
     * @param cardList list karet, které procházíme. Všechny jsou stejné barvy.
     * @return všechny nejvyšší karty listu.
     */
    private List<Card> getHighestCardsFromCardList(List<Card> cardList) {
        SortedMap<Integer, List<Card>> mapForSuit = this.map.get(cardList.get(0).getSuit());
        int maximum = 0;
        List<Card> result = new ArrayList<>();

        for (Integer rank: mapForSuit.keySet()) {
            List<Card> cardsOfRank = mapForSuit.get(rank);
            List<Card> copyOfCardList = new ArrayList<>(cardList);

            copyOfCardList.retainAll(cardsOfRank);

            if (copyOfCardList.isEmpty()) continue;

            if (rank > maximum) {
                maximum = rank;
                result = copyOfCardList;
            }
        }

        return result;
    }

    /**
     * Vrátí náhodnou kartu z nejnižších karet barev, které mají nejvíce dosud neodehraných karet
     * mezi barvami karet, které lze přebít.
     *
     * @return náhodná nejnižší karta z nejdelší barvy.
     */
    public Card getRandomLowestCardOfSuitWithMostCardsLeftInGameFromNotLostCards() {
        List<Card.Suit> suitsFromCards = CardUtilities.getListOfCardSuits(this.nonLostCards);
        List<Card.Suit> bestSuits = this.getListOfSuitsWithMaximumNumberOfCardsLeftInGame(suitsFromCards);
        List<Card> cards = new ArrayList<>();

        for (Card.Suit suit: bestSuits) {
            List<Card> lowestCardsOfGivenSuit = this.map.get(suit).get(this.map.get(suit).firstKey());
            cards.addAll(lowestCardsOfGivenSuit);
        }

        return CardUtilities.getRandomCard(cards);
    }

    /**
     * Pro listu barev vráti listu nejdelších barev co do počtu dosud neodehraných karet.
     * Pokud je více nejdelších barev po stejném počtu, vrátí se všechny takové barvy.
     *
     * @param suits list, který procházím.
     * @return Pro listu barev vráti listu nejdelších barev co do počtu dosud neodehraných karet.
     * Pokud je více nejdelších barev po stejném počtu, vrátí se všechny takové barvy.
     */
    private List<Card.Suit> getListOfSuitsWithMaximumNumberOfCardsLeftInGame(List<Card.Suit> suits) {
        List<Card.Suit> result = new ArrayList<>();
        int maximum = 0;

        for (Card.Suit suit: suits) {
            int numberOfCardsLeft = this.getNumberOfCardsOfGivenSuitLeftInGame(suit);

            if (numberOfCardsLeft > maximum) {
                maximum = numberOfCardsLeft;
                result.clear();
                result.add(suit);
            }
            else if (numberOfCardsLeft == maximum) {
                result.add(suit);
            }
        }

        return result;
    }

    /**
     * Vrátí náhodnou kartu z nejvyšší třídy ekvivalence mých karet stejné barvy, které jsou nižší než daná karta.
     *
     * @param card karta, která má vyšší sílu než nabízené karty.
     * @return náhodná nejvyšší karta nižší než daná karta, nebo null.
     */
    public Card getRandomHighestCardOfGivenSuitLessThan(Card card) {
        SortedMap<Integer, List<Card>> mapOfGivenSuit = this.map.get(card.getSuit());

        if (mapOfGivenSuit == null) return null;

        SortedMap<Integer, List<Card>> subMap = mapOfGivenSuit.subMap(0, card.getRank());

        if (subMap.isEmpty()) return null;

        return CardUtilities.getRandomCard(mapOfGivenSuit.get(subMap.lastKey()));
    }

    /**
     * Vrátí náhodnou kartu z nejnižší třídy ekvivalence mých karet stejné barvy, které jsou vyšší než daná karta.
     *
     * @param card karta, která má nižší sílu než nabízené karty.
     * @return náhodná nejnižší karta vyšší než daná karta, nebo null.
     */
    public Card getRandomLowestCardOfSuitHigherThan(Card card) {
        SortedMap<Integer, List<Card>> mapOfGivenSuit = this.map.get(card.getSuit());

        if (mapOfGivenSuit == null) return null;

        SortedMap<Integer, List<Card>> subMap = mapOfGivenSuit.subMap(card.getRank() + 1, 15);

        if (subMap.isEmpty()) return null;

        return CardUtilities.getRandomCard(mapOfGivenSuit.get(subMap.firstKey()));
    }

    /**
     * Zjistí, kolik karet z dané barvy není mezi mými kartami ani mezi odehranými kartami mimo aktuální štych.
     *
     * @param suit barva, kterou chci spočítat.
     * @return kolik karet z dané barvy není mezi mými kartami ani mezi odehranými kartami mimo aktuální štych.
     */
    public int getNumberOfCardsOfGivenSuitLeftInGame(Card.Suit suit) {
        int numberOfCardsLeft = 0;
        List<Card> cardsOfGivenSuit = CardDeck.getInstance().getListOfCardsOfSuit(suit);

        for (Card card: cardsOfGivenSuit) {
            if (! this.playableCards.contains(card) && ! this.playedCardsWithoutTrickCards.contains(card)) {
                numberOfCardsLeft++;
            }
        }

        return numberOfCardsLeft;
    }

    /**
     * Vrátí počet mých karet stejné barvy, které jsou v třídách ekvivalence s rankem nižším než daná karta.
     */
    public int getNumberOfCardsOfTheSuitAsGivenLessThanGiven(Card card) {
        SortedMap<Integer, List<Card>> mapOfGivenSuit = this.map.get(card.getSuit());

        if (mapOfGivenSuit == null) return 0;

        SortedMap<Integer, List<Card>> subMap = mapOfGivenSuit.subMap(0, card.getRank());

        int result = 0;
        for (List<Card> list : subMap.values()) {
            result += list.size();
        }

        return result;
    }

    /**
     * Vrátí hratelné karty těch z daných barev, kterých mám nejméně.
     *
     * @param availableSuits list barev, ze kterých vybírám.
     * @return hratelné karty barev z daného listu, kterých mám nejméně.
     */
    public List<Card> getListOfCardsOfSuitWhichIHaveTheLeast(List<Card.Suit> availableSuits) {
        List<Card> availableCards = new ArrayList<>();
        List<Card.Suit> suits =  this.getListOfSuitsWhichIHaveTheLeastFrom(availableSuits);

        for (Card.Suit suit : suits) {
            availableCards.addAll(CardUtilities.getListOfCardsOfGivenSuit(this.playableCards, suit));
        }

        return availableCards;
    }

    private List<Card.Suit> getListOfSuitsWhichIHaveTheLeastFrom(List<Card.Suit> availableSuits) {
        List<Card.Suit> bestSuits = new ArrayList<>();
        int minimum = Integer.MAX_VALUE;

        for (Card.Suit suit : availableSuits) {
            int number = CardUtilities.getListOfCardsOfGivenSuit(this.playableCards, suit).size();

            if (number < minimum) {
                bestSuits.clear();
                bestSuits.add(suit);
                minimum = number;
            }
            else if (number == minimum) {
                bestSuits.add(suit);
            }
        }

        return bestSuits;
    }
}
