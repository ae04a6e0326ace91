package gameElements.utilities;

import gameElements.Card;
import gameElements.CardDeck;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Třída, ve které jsou pouze statické metody, které operují s listy karet či mapami.
 * Třída neuchovává žádný stav.
 */
public class CardUtilities {
    /**
     * Funkce pro rozřazení karet podle barev.
     *
     * @param cardList list karet, které chceme, abychom vložili do mapy a rozřadili podle barev.
     * @return mapa barev na karty dané barvy.
     */
    public static SortedMap<Card.Suit, List<Card>> getCardMapFromList(List<Card> cardList) {
        SortedMap<Card.Suit, List<Card>> result = new TreeMap<>();
        Card.Suit suit;

        for (Card card : cardList) {
            suit = card.getSuit();

            if (! result.containsKey(suit)) result.put(suit, new ArrayList<>());

            result.get(suit).add(card);
        }

        return result;
    }

    /**
     * Metoda pro setřídění listu karet podle barvy a ranku.
     *
     * @param listOfCards list, který chci setřídit. Je to opravdu mutable list.
     */
    public static void sortListOfCards(List<Card> listOfCards) {
        List<Card> temp = new ArrayList<>();
        SortedMap<Card.Suit, List<Card>> cardMap = getCardMapFromList(listOfCards);

        for (List<Card> list : cardMap.values()) {
            Collections.sort(list);
            temp.addAll(list);
        }

            // a teď dám do listOfCards ty upravené karty z listu temp
        ListIterator<Card> it = listOfCards.listIterator();

        for (Card card : temp) {
            it.next();
            it.set(card);
        }
    }

    /**
     * Funkce pro vrácení listu, který obsahuje pouze karty dané barvy z původního seznamu.
     *
     * @param cardList   List, ve kterém chci hledat.
     * @param suit barva, kterou hledám.
     * @return list karet dané barvy z původního seznamu.
     */
    public static List<Card> getListOfCardsOfGivenSuit(List<Card> cardList, Card.Suit suit) {
        return cardList.stream().filter(card -> card.getSuit().equals(suit)).collect(Collectors.toList());
    }

    /**
     * Vrátí seznam karet, které mají nulový trestný bod.
     *
     * @param cardList list, který procházím
     * @return seznam karet, které mají nulový trestný bod.
     */
    public static List<Card> getCardsWithZeroPenalty(List<Card> cardList) {
        return cardList.stream().filter(card -> card.getPenalty() == 0).collect(Collectors.toList());
    }

    /**
     * Vrátí všechny karty z listu kromě karet dané barvy, seskupené podle barev.
     *
     * @param cardList list, který procházím.
     * @param givenSuit barva, kterou vynechám.
     * @return karty z listu, které nejsou dané barvy.
     */
    public static List<Card> getAllCardsWithoutGivenSuit(List<Card> cardList, Card.Suit givenSuit) {
        List<Card> result = new ArrayList<>();

        for (Card.Suit suit : Card.Suit.getValues()) {
            if (! suit.equals(givenSuit))
                result.addAll(getListOfCardsOfGivenSuit(cardList, suit));
        }

        return result;
    }

    /**
     * Zjistí, zda jsou v daném listu pouze srdcové karty.
     *
     * @param cardList list, který procházím.
     * @return zda jsou v daném listu pouze srdcové karty.
     */
    public static boolean hasHeartsOnly(List<Card> cardList) {
        return getListOfCardsOfGivenSuit(cardList, Card.Suit.HEARTS).size() == cardList.size();
    }

    /**
     * Vrátí náhodně vybranou kartu z daného listu.
     *
     * @param cardList list, který procházím.
     * @return náhodně vybraná karta z daného listu.
     */
    public static Card getRandomCard(List<Card> cardList) {
        return cardList.get((int) (Math.random() * cardList.size()));
    }

    /**
     * Funkce, která zjístí, zda se v daném listu nachází nějaká karta dané barvy.
     *
     * @param cardList list, ve kterém hledám.
     * @param suit   barva, kterou hledám.
     * @return  zda se v daném listu nachází nějaká karta dané barvy.
     */
    public static boolean isThereCardOfGivenSuit(List<Card> cardList, Card.Suit suit) {
        return ! getListOfCardsOfGivenSuit(cardList, suit).isEmpty();
    }

    /**
     * Zjistí, zda se v daném listu karet nachází karta dané barvy a vyšší hodnoty než daná karta.
     *
     * @param cardList list karet, který prohledávám.
     * @param card   karta, která mě zajímá.
     * @return  zda se v daném listu karet nachází karta dané barvy a vyšší hodnoty než daná karta.
     */
    public static boolean isThereCardOfTheSameSuitAndHigherRank(List<Card> cardList, Card card) {
        List<Card> cardsOfGivenSuit = getListOfCardsOfGivenSuit(cardList, card.getSuit());

        return ! cardsOfGivenSuit.isEmpty() && Collections.max(cardsOfGivenSuit).compareTo(card) > 0;
    }

    /**
     * Zjistí, zda se v daném listu karet nachází karta dané barvy a nižší hodnoty než daná karta.
     *
     * @param cardList list karet, který prohledávám.
     * @param card   karta, která mě zajímá.
     * @return zda se v daném listu karet nachází karta dané barvy a nižší hodnoty než daná karta.
     */
    public static boolean isThereCardOfTheSameSuitOfLowerRank(List<Card> cardList, Card card) {
        List<Card> cardsOfGivenSuit = getListOfCardsOfGivenSuit(cardList, card.getSuit());

        return ! cardsOfGivenSuit.isEmpty() && Collections.min(cardsOfGivenSuit).compareTo(card) < 0;
    }

    /**
     * Vrátí list barev, které se nacházejí daném listu karet.
     *
     * @param cardList list, který procházím.
     * @return list barev, které se nacházejí daném listu karet.
     */
    public static List<Card.Suit> getListOfCardSuits(List<Card> cardList) {
        return new ArrayList<>(cardList.stream().map(Card::getSuit).collect(Collectors.toSet()));
    }

    /**
     * Zjistí, zda dané karty obsahují všechny karty dané barvy z balíčku.
     *
     * @param cardList List karet, který působí jako kandidát obsahující všechny možné karty.
     * @param suit barva, kterou kontroluji.
     * @return  zda dané karty obsahují všechny karty dané barvy z balíčku.
     */
    public static boolean areThereAllPossibleCardsOfGivenSuit(List<Card> cardList, Card.Suit suit) {
        List<Card> list = CardDeck.getInstance().getListOfCardsOfSuit(suit);

        for (Card card : list) {
            if (! cardList.contains(card)) return false;  // v daném listu se nenachází některá karta dané barvy
        }

        return true;
    }

    /**
     * Vrátí nejvyšší kartu s barvou první karty v listu karet.
     *
     * @param cardList list, ve kterém chci hledat nejsilnější kartu.
     * @return Vrátí nejvyšší kartu s barvou první karty v listu karet.
     */
    public static Card getHighestCardWithSuitAsFirst(List<Card> cardList) {
        return Collections.max(getListOfCardsOfGivenSuit(cardList, cardList.get(0).getSuit()));
    }

    /**
     * Vrátí karty z listu, které nejsou v listu vyloučených karet.
     *
     * @param cardList list karet,
     * @param cardsToBeExcluded karty, které se mají vynechat.
     * @return karty z listu bez vyloučených karet.
     */
    public static List<Card> getAllCardsExceptCardsFrom(List<Card> cardList, List<Card> cardsToBeExcluded) {
        return cardList.stream().filter(card -> ! cardsToBeExcluded.contains(card)).collect(Collectors.toList());
    }

    /**
     * Vrátí počet karet dané barvy v daném listu karet.
     *
     * @param cardList list, ve kterém hledám.
     * @param suit   barva, kterou hledám.
     * @return  kolik karet dané barvy se v daném listu karet nachází.
     */
    public static int getNumberOfCardsOfGivenSuit(List<Card> cardList, Card.Suit suit) {
        return getListOfCardsOfGivenSuit(cardList, suit).size();
    }

    /**
     * Vrátí počet karet z daného listu karet, které jsou stejné barvy, ale hodnotně vyšší než daná karta.
     * @param cardList list, které procházím.
     * @param card karta, kterou přirovnávám.
     * @return Vrátí počet karet z daného listu karet, které jsou stejné barvy, ale hodnotně vyšší než daná karta.
     */
    public static int getNumberOfCardsOfGivenSuitHigherThan(List<Card> cardList, Card card) {
        int result = 0;

        for (Card cardFromList : cardList) {
            if (cardFromList.getSuit().equals(card.getSuit()) && cardFromList.compareTo(card) > 0)
                result++;
        }

        return result;
    }

    /**
     * Vyhledá v listu piky vyšší než piková dáma.
     *
     * @param cards list karet, které mají být vyhledané.
     * @return piky z listu, které jsou vyšší než piková dáma.
     */
    public static List<Card> getHighSpades(List<Card> cards) {
        return cards.stream().filter(card -> card.getSuit().equals(Card.Suit.SPADES) &&
                card.compareTo(CardDeck.getInstance().getQueenOfSpades()) > 0).collect(Collectors.toList());
    }

    /**
     * Vrátí nejvyšší piky nižší než dáma, nejvýše v požadovaném počtu.
     *
     * @param cards               List karet, ze kterého budeme brát karty.
     * @param numberOfWantedCards Počet žádaných karet.
     * @return nejvyšší piky nižší než dáma. Není zodpovědností funkce, zjistit, zda je správné či nesprávné, hrát takto vysoké piky.
     */
    public static List<Card> getHighestSpadesLowerThanQueen(List<Card> cards, int numberOfWantedCards) {
        List<Card> result = new ArrayList<>();
        if (numberOfWantedCards == 0) return result;


        List<Card> spades = CardUtilities.getListOfCardsOfGivenSuit(cards, Card.Suit.SPADES);
        Collections.sort(spades);
        Collections.reverse(spades);

        for (int i = 0; i < spades.size(); i++) {
            Card spade = spades.get(i);

            if (spade.getRank() < Card.QUEEN_RANK) {
                result.add(spade);

                if (result.size() == numberOfWantedCards)
                    return result;
            }
        }

        return result;
    }

    /**
     * Vrací nejvyšší karty.
     *
     * @param cards               karty, které projdu.
     * @param numberOfWantedCards počet žádaných karet.
     * @param includeSpades       zda chci i piky.
     * @return Vrací nejvyšší karty.
     */
    public static List<Card> getHighestCards(List<Card> cards, int numberOfWantedCards, boolean includeSpades) {
        List<Card> result = new ArrayList<>();
        if (numberOfWantedCards == 0) return result;

        List<Card> copyOfCards = new ArrayList<>(cards);

        Collections.sort(copyOfCards);
        Collections.reverse(copyOfCards);

        for (int i = 0; i < cards.size(); i++) {
            Card card = copyOfCards.get(i);

            if (card.getSuit().equals(Card.Suit.SPADES) && !includeSpades) continue;

            result.add(card);
            if (result.size() == numberOfWantedCards)
                return result;
        }

        return result;
    }

    /**
     * Vrací trestné body pro listu karet.
     *
     * @param cardList list, ve kterém hledám.
     * @return trestné body pro listu karet.
     */
    public static int getTotalPenaltyOf(List<Card> cardList) {
        int result = 0;

        for (Card card : cardList)
            result += card.getPenalty();

        return result;
    }
}
