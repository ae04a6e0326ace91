/*
 * Tests the rules of a single round: passing in each direction, the round without passing, the
 * computers' choice of cards to pass, which cards may be played, what the suit watcher learns and
 * shooting the moon. The static helpers build a four-player game, runs of cards by rank and a
 * round four whose hands the test sets; GameTest reuses newGame and play. Tests reach round four
 * through four calls to prepareNewRound because that round has no passing, so play can begin on
 * fixed hands at once. play copies the game screen by preparing a new trick after each full one.
 */
package gameElements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import drateria.CardException;
import drateria.RoundException;

import gameElements.utilities.SuitWatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class RoundTest {

    static Game newGame() {
        List<Player> players = new ArrayList<>();
        for (String name : new String[] {"Player", "Frank", "Petr", "John"}) {
            players.add(new Player(name));
        }
        return new Game(players);
    }

    static List<Card> cards(Card.Suit suit, int fromRank, int toRank) {
        List<Card> result = new ArrayList<>();
        // Both ends of the rank range are included: cards(HEARTS, 3, 14) gives twelve cards.
        for (int rank = fromRank; rank <= toRank; rank++) {
            result.add(new Card(suit, rank));
        }
        return result;
    }

    static List<Card> join(List<Card> first, List<Card> second) {
        List<Card> result = new ArrayList<>(first);
        result.addAll(second);
        return result;
    }

    /** Prepares rounds 1 to 4 and gives the fourth, which has no passing. */
    static Round roundFour(Game game) {
        for (int i = 0; i < 4; i++) {
            game.prepareNewRound();
        }
        return game.getCurrentRound();
    }

    /** Starts round 4 and gives the k-th hand to the k-th seat from the starter. */
    static Round roundWithHands(Game game, List<List<Card>> handsFromStarter) {
        Round round = roundFour(game);
        // The starter is read before the hands are replaced, so each test gives the first hand the
        // two of clubs to match it.
        int starter = round.getIndexOfPlayerOnTurn();
        for (int k = 0; k < 4; k++) {
            // Seats are counted from the starter modulo 4: with starter 2, hands 0 to 3 go to
            // seats 2, 3, 0 and 1. Each hand gets its own copy of the list, so the lists passed in
            // stay unchanged.
            game.getPlayers().get((starter + k) % 4).setCurrentHand(new Hand(new ArrayList<>(handsFromStarter.get(k))));
        }
        return round;
    }

    /** Plays the card, and after a full trick prepares the next one, as the game screen does. */
    static void play(Round round, Card card) {
        round.playNextMove(card);
        // Once a trick holds four cards a new one is prepared, so the next playNextMove lands in a
        // fresh trick.
        if (round.getCurrentTrick().isFull()) {
            round.prepareNewTrick();
        }
    }

    @Test
    void eachPassingRoundMovesTheChosenCardsToItsSeat() {
        Game game = newGame();
        // receiver of seat 0's cards: left (seat 1), right (seat 3), across (seat 2)
        int[] receiverOfSeatZero = {1, 3, 2};
        String[] names = {"Pass left", "Pass right", "Pass across"};
        // Rounds 1, 2 and 3 pass left, right and across; seat i's cards go to seat (i + offset) %
        // 4, so in round 2 seat 2 passes to (2 + 3) % 4 = 1.
        for (int roundNumber = 1; roundNumber <= 3; roundNumber++) {
            game.prepareNewRound();
            Round round = game.getCurrentRound();
            assertEquals(names[roundNumber - 1], round.getTheWayOfPassingAsString());
            // No trick exists while cards are still being passed.
            assertNull(round.getCurrentTrick());
            List<List<Card>> passed = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                passed.add(game.getPlayers().get(i).getCurrentHand().getHandCardsList().subList(0, 3));
                round.passCards(i, passed.get(i));
            }
            for (int i = 0; i < 4; i++) {
                int receiver = (i + receiverOfSeatZero[roundNumber - 1]) % 4;
                Hand hand = game.getPlayers().get(receiver).getCurrentHand();
                // After passing every hand is back to 13 cards, holds the three passed to it, and
                // getReceivedCardsOfPlayer reports them in the order they were passed.
                assertEquals(13, hand.getHandCardsList().size());
                passed.get(i).forEach(card -> assertTrue(hand.contains(card)));
                assertEquals(passed.get(i), round.getReceivedCardsOfPlayer(receiver));
            }
            // The two of clubs may change hands in a pass, so the seat on turn is checked only
            // after passing.
            assertTrue(round.getPlayerOnTurn().getCurrentHand().contains(CardDeck.getInstance().getTwoOfClubs()));
        }
    }

    @Test
    void everyFourthRoundStartsWithoutPassing() {
        Game game = newGame();
        Round round = roundFour(game);
        // Round four goes straight into play: there is no passing label, a trick is ready and the
        // holder of the two of clubs is on turn; passing and asking for a pass suggestion both
        // throw RoundException.
        assertTrue(round.isThisNoChangeRound());
        assertNull(round.getTheWayOfPassingAsString());
        assertNotNull(round.getCurrentTrick());
        assertTrue(round.getPlayerOnTurn().getCurrentHand().contains(CardDeck.getInstance().getTwoOfClubs()));
        List<Card> three = round.getPlayerOnTurn().getCurrentHand().getHandCardsList().subList(0, 3);
        assertThrows(RoundException.class, () -> round.passCards(0, three));
        assertThrows(RoundException.class, () -> game.getPlayers().get(0).getPassSuggestion());
    }

    @Test
    void passingRefusesAWrongCountAndAFifthPass() {
        Game game = newGame();
        game.prepareNewRound();
        Round round = game.getCurrentRound();
        List<Card> hand = game.getPlayers().get(0).getCurrentHand().getHandCardsList();
        // Two or four cards are refused with CardException, and playing a card before passing ends
        // is a RoundException.
        assertThrows(CardException.class, () -> round.passCards(0, hand.subList(0, 2)));
        assertThrows(CardException.class, () -> round.passCards(0, hand.subList(0, 4)));
        assertThrows(RoundException.class, () -> round.playNextMove(hand.get(0)));
        // a player who passes again changes the choice; passing ends when all four have passed
        round.passCards(0, hand.subList(0, 3));
        // Seat 0 passes cards 0 to 2 first and cards 3 to 5 in the loop; seat 1, its left
        // neighbour in round one, receives only the second choice.
        List<Card> chosen = new ArrayList<>(hand.subList(3, 6));
        for (int i = 0; i < 4; i++) {
            round.passCards(i, i == 0 ? chosen : game.getPlayers().get(i).getPassSuggestion());
        }
        assertEquals(chosen, round.getReceivedCardsOfPlayer(1));
        // Once all four have passed, a further pass throws.
        assertThrows(RoundException.class, () -> round.passCards(0, hand.subList(0, 3)));
    }

    @Test
    void theComputersPassThreeCardsOfTheirOwnHandAndDropTheQueenFromShortSpades() {
        Game game = newGame();
        Card queen = CardDeck.getInstance().getQueenOfSpades();
        Card king = new Card(Card.Suit.SPADES, Card.KING_RANK);
        // Seat 1 gets three spades (the two, queen and king) and ten diamonds up to rank 11; its
        // suggestion must drop the queen and king of spades and its top diamond.
        List<Card> shortSpades = join(List.of(new Card(Card.Suit.SPADES, 2), queen, king), cards(Card.Suit.DIAMONDS, 2, 11));
        game.prepareNewRound();
        game.getPlayers().get(1).setCurrentHand(new Hand(new ArrayList<>(shortSpades)));
        List<Card> passed = game.getPlayers().get(1).getPassSuggestion();
        assertEquals(3, passed.size());
        assertTrue(passed.containsAll(List.of(queen, king, new Card(Card.Suit.DIAMONDS, 11))));
        // The other seats keep their dealt hands, and each must suggest three different cards that
        // it holds.
        for (int i = 2; i < 4; i++) {
            List<Card> suggestion = game.getPlayers().get(i).getPassSuggestion();
            assertEquals(3, suggestion.stream().distinct().count());
            assertTrue(game.getPlayers().get(i).getCurrentHand().getHandCardsList().containsAll(suggestion));
        }
    }

    @Test
    void playFollowsTheRulesOfLeadingFollowingAndBreakingHearts() {
        Game game = newGame();
        Card twoOfClubs = CardDeck.getInstance().getTwoOfClubs();
        Card twoOfHearts = new Card(Card.Suit.HEARTS, 2);
        Card queen = CardDeck.getInstance().getQueenOfSpades();
        Round round = roundWithHands(game, List.of(
                join(List.of(twoOfClubs), cards(Card.Suit.HEARTS, 3, 14)),
                join(cards(Card.Suit.CLUBS, 3, 14), List.of(twoOfHearts)),
                cards(Card.Suit.SPADES, 2, 14),
                cards(Card.Suit.DIAMONDS, 2, 14)));
        // The first trick goes 2 of clubs, 3 of clubs, 2 of spades, 2 of diamonds, so the second
        // seat wins it with the only higher club.
        int starter = round.getIndexOfPlayerOnTurn();
        Player second = game.getPlayers().get((starter + 1) % 4);

        // the two of clubs leads, and nothing else may
        assertEquals(List.of(twoOfClubs), round.getPlayerOnTurn().getCurrentlyPlayableCards());
        assertThrows(CardException.class, () -> round.playNextMove(new Card(Card.Suit.HEARTS, 3)));
        play(round, twoOfClubs);
        // following suit is forced
        assertEquals(cards(Card.Suit.CLUBS, 3, 14), second.getCurrentlyPlayableCards());
        assertThrows(CardException.class, () -> round.playNextMove(twoOfHearts));
        play(round, new Card(Card.Suit.CLUBS, 3));
        // no penalty card in the first trick
        List<Card> spades = round.getPlayerOnTurn().getCurrentlyPlayableCards();
        // The third seat holds only spades, so every spade except the queen stays playable: 12 of
        // its 13 cards.
        assertEquals(12, spades.size());
        assertFalse(spades.contains(queen));
        assertThrows(CardException.class, () -> round.playNextMove(queen));
        play(round, new Card(Card.Suit.SPADES, 2));
        play(round, new Card(Card.Suit.DIAMONDS, 2));

        // the winner leads next, and hearts can't lead before they are broken
        assertEquals((starter + 1) % 4, round.getIndexOfPlayerOnTurn());
        // The second seat may lead any of its clubs from 4 up, but not its two of hearts.
        assertEquals(cards(Card.Suit.CLUBS, 4, 14), second.getCurrentlyPlayableCards());
        play(round, new Card(Card.Suit.CLUBS, 4));
        play(round, new Card(Card.Suit.SPADES, 3));
        play(round, new Card(Card.Suit.DIAMONDS, 3));
        // The starter now holds only the twelve hearts from 3 up and no club, so all of them are
        // playable and it must discard a heart.
        assertEquals(12, round.getPlayerOnTurn().getCurrentlyPlayableCards().size());
        play(round, new Card(Card.Suit.HEARTS, 3));

        // the winner takes the trick's penalty, and the broken hearts may lead
        assertTrue(round.areHeartsBroken());
        // The four of clubs is the only club in the trick, so the second seat wins it and the one
        // heart scores one point.
        assertEquals(1, second.getCurrentRoundScore());
        assertTrue(second.getCurrentlyPlayableCards().contains(twoOfHearts));
    }

    @Test
    void discardingTheLastCardOfASuitShowsThePlayerLacksTheLedSuit() throws Exception {
        Game game = newGame();
        Round round = roundWithHands(game, List.of(
                join(List.of(new Card(Card.Suit.CLUBS, 2)), cards(Card.Suit.DIAMONDS, 2, 5)),
                join(List.of(new Card(Card.Suit.CLUBS, 3), new Card(Card.Suit.CLUBS, 6)), cards(Card.Suit.DIAMONDS, 6, 8)),
                join(List.of(new Card(Card.Suit.CLUBS, 4), new Card(Card.Suit.CLUBS, 7)), cards(Card.Suit.DIAMONDS, 9, 11)),
                join(List.of(new Card(Card.Suit.CLUBS, 5), new Card(Card.Suit.CLUBS, 8)), cards(Card.Suit.DIAMONDS, 12, 14))));
        Player starter = round.getPlayerOnTurn();
        // the fourth seat wins every trick and leads; the starter follows diamonds, then discards
        // the thirteenth diamond on a club lead
        int[][] tricks = {{2, 3, 4, 5}, {14, 2, 6, 9}, {13, 3, 7, 10}, {12, 4, 8, 11}};
        for (int[] trick : tricks) {
            for (int rank : trick) {
                // Only the first row is clubs; the other rows are diamonds, each led by the fourth
                // seat, which then wins.
                play(round, new Card(trick == tricks[0] ? Card.Suit.CLUBS : Card.Suit.DIAMONDS, rank));
            }
        }
        play(round, new Card(Card.Suit.CLUBS, 8));
        play(round, new Card(Card.Suit.DIAMONDS, 5));
        // couldPlayerHaveSuit is reached by reflection with access forced and is called on the
        // round's own SuitWatcher; with its last card gone, the starter can hold neither diamonds
        // nor clubs.
        Method couldHave = SuitWatcher.class.getDeclaredMethod("couldPlayerHaveSuit", Player.class, Card.Suit.class);
        couldHave.setAccessible(true);
        assertEquals(false, couldHave.invoke(round.getSuitWatcher(), starter, Card.Suit.DIAMONDS));
        assertEquals(false, couldHave.invoke(round.getSuitWatcher(), starter, Card.Suit.CLUBS));
    }

    @Test
    void takingAllPenaltyPointsShootsTheMoon() {
        Game game = newGame();
        Round round = roundWithHands(game, List.of(
                cards(Card.Suit.CLUBS, 2, 14),
                cards(Card.Suit.HEARTS, 2, 14),
                cards(Card.Suit.SPADES, 2, 14),
                cards(Card.Suit.DIAMONDS, 2, 14)));
        // The starter holds every club, so it leads each trick and wins it, collecting all
        // thirteen hearts and the queen of spades that the others must discard.
        int shooter = round.getIndexOfPlayerOnTurn();
        while (!round.hasRoundEnded()) {
            play(round, round.getPlayerOnTurn().getCurrentlyPlayableCards().get(0));
        }
        assertEquals(shooter, round.getIndexOfLastTrickWinner());
        for (int i = 0; i < 4; i++) {
            Player player = game.getPlayers().get(i);
            // A moon shot leaves the shooter at 0, adds 26 to each other seat and counts one moon
            // shot for the shooter only.
            assertEquals(i == shooter ? 0 : 26, player.getCurrentGameScore());
            assertEquals(i == shooter ? 1 : 0, player.getNumberOfMoonshots());
        }
    }
}
