/*
 * Drives one real game through the running program: Gui.start launches it once, Gui.newGame opens
 * the game screen, and every click and check goes through Gui onto Swing's thread. The four tests
 * share one screen and one game in static fields, and each builds on the state the previous one
 * left, so @Order fixes their sequence. What the screen shows after a delay is polled with
 * Gui.waitUntil. Seat 0 is the human; its cards are found as panes that show a card, below y 500,
 * and are compared with its hand.
 */
package userInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gameElements.Card;
import gameElements.Game;
import gameElements.Round;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import userInterface.panes.CardPane;
import userInterface.panes.TwoStatedButton;

/**
 * One game through the game screen, in the order a user meets it: the deal, the passing, a trick,
 * the rest of the round and the next deal.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GameScreenTest {

    /**
     * Set once before all tests and shared by them.
     */
    private static GameScreen screen;
    private static Game game;

    @BeforeAll
    static void newGame() {
        Gui.start();
        screen = Gui.newGame();
        game = screen.getGame();
    }

    /** The face-up panes along the bottom of the table, left to right. */
    static List<CardPane> humanPanes() {
        // Read on Swing's thread; panes without a card are left out.
        return Gui.get(() -> Gui.panes(screen, CardPane.class).stream()
                .filter(pane -> pane.getCard() != null && pane.getY() > 500)
                .sorted(Comparator.comparingDouble(CardPane::getX))
                .collect(Collectors.toList()));
    }

    private static List<Card> hand() {
        return game.getPlayers().get(0).getCurrentHand().getHandCardsList();
    }

    private static boolean handShownInOrder() {
        List<CardPane> panes = humanPanes();
        List<Card> hand = hand();
        // True only when 13 panes show the 13 hand cards in the hand's order, the i-th within a
        // pixel of x = 181 + 40 i and y = 556; for example the fifth card sits at x 341.
        if (panes.size() != 13 || hand.size() != 13) {
            return false;
        }
        for (int i = 0; i < 13; i++) {
            CardPane pane = panes.get(i);
            if (!pane.getCard().equals(hand.get(i)) || Math.abs(pane.getX() - (181 + 40 * i)) > 1
                    || Math.abs(pane.getY() - 556) > 1) {
                return false;
            }
        }
        return true;
    }

    private static void click(double x, double y) {
        Gui.click(screen::onMouseMoved, screen::onMousePressed, x, y);
    }

    private static void click(CardPane pane) {
        // The pane's position is read on Swing's thread, and the click lands 5 right of and 60
        // below its corner.
        double[] point = Gui.get(() -> new double[] {pane.getX() + 5, pane.getY() + 60});
        click(point[0], point[1]);
    }

    private static TwoStatedButton submitButton() {
        List<TwoStatedButton> buttons = Gui.panes(screen, TwoStatedButton.class);
        // null until a TwoStatedButton is on the screen.
        return buttons.isEmpty() ? null : buttons.get(0);
    }

    private static String submitText() {
        return Gui.buttonTexts(screen, TwoStatedButton.class).get(0);
    }

    @Test
    @Order(1)
    void theDealTurnsTheHumansCardsFaceUpInOrder() {
        // The hand is waited for rather than checked at once; the 39 cards of the other three
        // hands stay on panes without a card.
        Gui.waitUntil("the human's 13 cards lie face up in order", GameScreenTest::handShownInOrder);
        assertEquals(39, Gui.get(() -> Gui.panes(screen, CardPane.class).stream().filter(p -> p.getCard() == null).count()));
    }

    @Test
    @Order(2)
    void threePickedCardsPassLeftAndTheReceivedOnesJoinTheHand() {
        Gui.waitUntil("the submit button shows", () -> submitButton() != null);
        TwoStatedButton submit = submitButton();
        assertEquals("Pass left", submitText());
        List<CardPane> panes = humanPanes();
        // The submit button reacts only with exactly three cards picked: clicking a picked card
        // again unpicks it, and picking another one makes three again.
        for (int i = 0; i < 3; i++) {
            assertFalse(Gui.get(submit::isReactive));
            click(panes.get(i));
        }
        assertTrue(Gui.get(submit::isReactive));
        click(panes.get(2));
        assertFalse(Gui.get(submit::isReactive));
        click(panes.get(3));
        assertTrue(Gui.get(submit::isReactive));
        List<Card> passed = List.of(panes.get(0).getCard(), panes.get(1).getCard(), panes.get(3).getCard());

        // The checks that follow show that this click completes the pass: the received cards are
        // in seat 0's hand and the passed ones are in seat 1's.
        click(466, 295);
        Round round = game.getCurrentRound();
        List<Card> received = round.getReceivedCardsOfPlayer(0);
        assertTrue(hand().containsAll(received));
        passed.forEach(card -> assertFalse(hand().contains(card)));
        assertTrue(game.getPlayers().get(1).getCurrentHand().getHandCardsList().containsAll(passed));
        Gui.waitUntil("the received cards lie face up in the sorted hand", GameScreenTest::handShownInOrder);
    }

    @Test
    @Order(3)
    void theHumanPlaysOnlyAnUnshadedCardAndTheTrickGoesToItsWinner() throws InterruptedException {
        Round round = game.getCurrentRound();
        // Waits until seat 0 is on turn and each pane is shaded exactly when its card is not
        // playable.
        Gui.waitUntil("the human's unplayable cards are shaded", () -> {
            List<Card> playable = game.getPlayers().get(0).getCurrentlyPlayableCards();
            return round.isPlayerOnTurn(0) && humanPanes().stream()
                    .allMatch(pane -> pane.isShaded() != playable.contains(pane.getCard()));
        });
        int starter = Gui.get(round::getIndexOfCurrentTrickStarter);
        List<CardPane> panes = humanPanes();
        // Clicking a shaded card must leave the hand at 13 cards.
        for (CardPane shaded : panes.stream().filter(CardPane::isShaded).collect(Collectors.toList())) {
            click(shaded);
            assertEquals(13, hand().size());
        }
        CardPane playable = panes.stream().filter(pane -> !pane.isShaded()).findFirst().get();
        // The unshaded card is clicked again every 100 ms, at most 50 times, until the hand loses
        // a card.
        for (int i = 0; i < 50 && hand().size() == 13; i++) {
            click(playable);
            Thread.sleep(100);
        }
        assertFalse(hand().contains(playable.getCard()));

        // The trick counts as cleared once none of the first four played cards is on any pane.
        Gui.waitUntil("the first trick is cleared from the table", () -> {
            List<Card> played = round.getPlayedCardsList();
            return played.size() >= 4 && Gui.panes(screen, CardPane.class).stream()
                    .noneMatch(pane -> played.subList(0, 4).contains(pane.getCard()));
        });
        List<Card> trick = round.getPlayedCardsList().subList(0, 4);
        // The first trick is led by the two of clubs, so the highest club wins; its offset from
        // the starter gives the next starter, e.g. starter 3 with the top club third gives (3 + 2)
        // % 4 = 1.
        Card highest = trick.stream().filter(card -> card.getSuit() == Card.Suit.CLUBS).max(Card::compareTo).get();
        assertEquals((starter + trick.indexOf(highest)) % 4, (int) Gui.get(round::getIndexOfCurrentTrickStarter));
    }

    @Test
    @Order(4)
    void afterTheLastTrickTheRoundResultContinuesWithTheNextDeal() throws InterruptedException {
        // Plays the first unshaded card every 100 ms, for up to 1500 tries, until the round result
        // screen appears; when no card is unshaded, nothing is clicked on that try.
        for (int i = 0; i < 1500 && !(Gui.currentScreen() instanceof RoundResultScreen); i++) {
            humanPanes().stream().filter(pane -> !pane.isShaded()).findFirst().ifPresent(GameScreenTest::click);
            Thread.sleep(100);
        }
        RoundResultScreen result = (RoundResultScreen) Gui.currentScreen();
        List<String> scores = game.getPlayers().stream().map(p -> Integer.toString(p.getScoreOfRound(1))).collect(Collectors.toList());
        // The first four labels in this area must be the four round-one scores, in seat order.
        assertEquals(scores, Gui.texts(result, 173, 932, 170, 440).subList(0, 4));
        assertEquals(List.of("Continue", "Main menu"), Gui.buttonTexts(result, TwoStatedButton.class));

        Gui.click(result::onMouseMoved, result::onMousePressed, 312, 532);
        // After this click the same game screen is back, now in round 2.
        assertSame(screen, Gui.currentScreen());
        assertEquals(2, game.getCurrentRoundNumber());
        // Round 2 passes right.
        Gui.waitUntil("the next deal asks to pass right", () -> submitButton() != null && handShownInOrder());
        assertEquals("Pass right", submitText());
    }
}
