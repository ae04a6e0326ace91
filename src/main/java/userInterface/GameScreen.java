/*
 * Draws and animates a four-seat card table for the game in game, with the human at seat
 * INDEX_OF_HUMAN. Package-level methods such as prepareNextRound, prepareForChanges,
 * showReceivedCards, displayCardPlayedByComputer, trickIsOver and humanOnTurn each start one phase
 * of play. Once the animation for a phase finishes, the screen calls back into gameInitializer
 * (prepareChanges, executeChanges, executeHumanMove, startNextTrick, afterClearingTrick). The
 * cards map holds every seat's panes in on-screen order and is rebuilt each round, and
 * cardsForChange holds the panes picked for passing. Mouse handlers act on cards only while
 * clickable is set, and they use the last pointer position stored by onMouseMoved.
 */
package userInterface;

import gameElements.Card;
import gameElements.Game;
import gameElements.Player;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import repositories.AudioRepository;
import repositories.ImageRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.ImageShape;

import userInterface.panes.BackIcon;
import userInterface.panes.Button;
import userInterface.panes.CardPane;
import userInterface.panes.Label;
import userInterface.panes.PaneAnimator;
import userInterface.panes.PaneWithShadow;
import userInterface.panes.TwoStatedButton;
import userInterface.utilities.PaneUtilities;
import userInterface.utilities.TimerUtilities;

class GameScreen extends Screen {

    private static final Font SCREEN_FONT = new Font("Calibri", Font.BOLD, 25);
    private static final Color FONT_COLOR = Color.white;
    /**
     * Seat of the human player. The position methods lay seat 0 out at y 556, below the other
     * seats, and only this seat's panes are selected and played by mouse.
     */
    static final int INDEX_OF_HUMAN = 0;
    /**
     * Duration passed to PaneAnimator for card moves; it is also the base for several of the waits
     * that follow those moves.
     */
    static final int TIME_BETWEEN_MOVES = 400;

    private final Game game;

    private final GameInitializer gameInitializer;

    private final List<Button> nameButtons;
    private final List<Button> scoreButtons;
    private TwoStatedButton submitButton;
    private final BackIcon backIcon;

    /**
     * Panes played in the current trick, in play order; trickIsOver empties this list after the
     * panes move to the winner.
     */
    private final List<CardPane> cardPanesOfCurrentTrick;

    /**
     * Maps a seat index to that seat's hand panes in on-screen order; a pane's position in its
     * list decides its slot in getPositionOfCard.
     */
    private Map<Integer, List<CardPane>> cards;
    /**
     * Maps a seat index to the panes chosen for passing; the human's list is filled by clicks, the
     * others by displayComputerChoices.
     */
    private Map<Integer, List<CardPane>> cardsForChange;

    /**
     * Gates card clicks and hover raising; onMousePressed clears it first, so only one click is
     * handled at a time.
     */
    private boolean clickable;
    /**
     * True only while the human has picked the full set of cards to pass and the submit button is
     * reactive.
     */
    private boolean waitingForSubmit;
    /**
     * Last pointer position from onMouseMoved; picking a card on a press uses this position, not
     * the press coordinates.
     */
    private int currentX;
    private int currentY;

    /**
     * Builds the background, music icon and back icon, then starts the first round right away
     * through gameInitializer.
     */
    GameScreen(Game game) {
        this.game = game;
        gameInitializer = new GameInitializer(this);
        cardPanesOfCurrentTrick = new ArrayList<>();
        nameButtons = new ArrayList<>();
        scoreButtons = new ArrayList<>();
        PaneUtilities.drawBackground(this, "gameScreen.png");
        drawMusicIcon();
        backIcon = new BackIcon();
        backIcon.drawToScreen(this);
        gameInitializer.startNextRound();
    }

    /**
     * Removes the previous name buttons before adding new ones, so calling this every round does
     * not stack duplicates.
     */
    private void drawNames() {
        nameButtons.forEach(this::remove);
        nameButtons.clear();
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            String name = game.getPlayers().get(i).toString();
            Label label = new Label(name, SCREEN_FONT, FONT_COLOR);

            ImageShape shape = ImageRepository.getInstance().getImageShape("nameButton.png");
            Button button = new Button(shape, label);
            nameButtons.add(button);
            add(button);
            button.setPosition(getPositionOfPlayerNameButton(i));
        }
    }

    /**
     * Uses the same remove-then-add pattern as drawNames, showing each player's current game
     * score.
     */
    private void drawScores() {
        scoreButtons.forEach(this::remove);
        scoreButtons.clear();
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            String score = Integer.toString(game.getPlayers().get(i).getCurrentGameScore());
            Label label = new Label(score, SCREEN_FONT, FONT_COLOR);
            ImageShape shape = ImageRepository.getInstance().getImageShape("scoreButton.png");
            Button button = new Button(shape, label);
            scoreButtons.add(button);
            add(button);
            button.setPosition(getPositionOfPlayerScoreButton(i));
        }
    }

    /**
     * Lays a hand out again after a card leaves it. Each pane is re-added, placed behind the
     * seat's name button and moved to its slot for the new hand size, which re-centres the row.
     */
    private void drawCardsOfPlayer(int indexOfPlayer) {
        List<CardPane> playersCards = cards.get(indexOfPlayer);
        for (int i = 0; i < playersCards.size(); i++) {
            CardPane cp = playersCards.get(i);
            remove(cp);
            add(cp);
            bringToBackOf(cp, nameButtons.get(indexOfPlayer));
            cp.setPosition(getPositionOfCard(i, indexOfPlayer, playersCards.size()));
        }
    }

    /**
     * Even seats lay cards in a row 40 apart and odd seats in a column 25 apart, and card i is
     * shifted i steps from the first card. For seat 1 and card 3 the offset is (0, 75). The hand's
     * first pane supplies the card size, so the hand must not be empty.
     */
    private Point2D getPositionOfCard(int indexOfCard, int indexOfPlayer, int numberOfCards) {
        int distance = indexOfPlayer % 2 == 0 ? 40 : 25;
        int dxTranslation = indexOfPlayer % 2 == 0 ? distance : 0;
        int dyTranslation = indexOfPlayer % 2 == 0 ? 0 : distance;
        CardPane pane = cards.get(indexOfPlayer).get(0);
        Point finalPosition = getPositionOfFirstCardInHand(pane, indexOfPlayer, distance, numberOfCards);
        finalPosition.translate(dxTranslation * indexOfCard, dyTranslation * indexOfCard);
        return finalPosition;
    }

    /**
     * Labels the button with the current round's passing text and shows it non-reactive until the
     * full set of cards is picked.
     */
    private void drawSubmitButton() {
        String text = game.getCurrentRound().getTheWayOfPassingAsString();
        ImageShape shape = ImageRepository.getInstance().getImageShape("submitButton.png");
        Label label = new Label(text, SCREEN_FONT, FONT_COLOR);
        submitButton = new TwoStatedButton(shape, label);
        submitButton.setReactive(false);
        submitButton.turnOn();
        add(submitButton);
        submitButton.setPosition(370, 270);
    }

    /**
     * Switches to the result screen without reloading music and resets the stored pointer position
     * to the origin.
     */
    void displayRoundResultScreen() {
        RoundResultScreen screen = new RoundResultScreen(this);
        Hearts.getInstance().changeScreen(screen, false);
        currentX = 0;
        currentY = 0;
    }

    /**
     * Names are drawn before dealCards, which places each pane behind its seat's name button.
     * cardsForChange must exist before any selection is made.
     */
    void prepareNextRound() {
        clickable = false;
        drawNames();
        drawScores();
        initializeCards();
        initializeCardsForChange();
        dealCards();
    }

    /**
     * Creates fresh panes, NUMBER_OF_CARDS_IN_HAND per seat; the human's panes receive their cards
     * while dealing.
     */
    private void initializeCards() {
        cards = new HashMap<>();
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            List<CardPane> cardsOfPlayer = new ArrayList<>();
            for (int j = 0; j < Game.NUMBER_OF_CARDS_IN_HAND; j++) {
                cardsOfPlayer.add(new CardPane());
            }
            cards.put(i, cardsOfPlayer);
        }
    }

    private void initializeCardsForChange() {
        cardsForChange = new HashMap<>();
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            cardsForChange.put(i, new ArrayList<>());
        }
    }

    /**
     * Builds new panes from the human's current hand. Unordered gives the random order used while
     * dealing; ordered keeps the hand list's order, which reorderCards uses.
     */
    private List<CardPane> getHumanCardPanes(boolean ordered) {
        List<CardPane> result = game.getPlayers().get(INDEX_OF_HUMAN).getCurrentHand().getHandCardsList().stream()
                .map(CardPane::new)
                .collect(Collectors.toList());
        if (!ordered) {
            Collections.shuffle(result);
        }
        return result;
    }

    /**
     * Stacks every pane near the table centre, then after 600 moves one pane every 80 in
     * round-robin order. After the last step and a further wait of 700, it sorts the human hand
     * and runs gameInitializer.prepareChanges.
     */
    private void dealCards() {
        for (Integer i : cards.keySet()) {
            for (CardPane cp : cards.get(i)) {
                add(cp);
                cp.setPosition((getWidth() - cp.getWidth()) / 2 + 10,
                        (getHeight() - cp.getHeight()) / 2 - 20);
                bringToBackOf(cp, nameButtons.get(i));
            }
        }
        // Interleaves the hands so that pane p is card p / NUMBER_OF_PLAYERS of seat p %
        // NUMBER_OF_PLAYERS. With 4 seats, p = 9 is card 2 of seat 1.
        List<CardPane> panes = new ArrayList<>();
        for (int i = 0; i < Game.NUMBER_OF_CARDS_IN_HAND; i++) {
            for (int j = 0; j < Game.NUMBER_OF_PLAYERS; j++) {
                panes.add(cards.get(j).get(i));
            }
        }
        List<CardPane> shuffled = getHumanCardPanes(false);
        Consumer<Integer> periodicalAction = (paneIndex) -> {
            CardPane c = panes.get(paneIndex);
            Point2D position = getPositionOfCard(paneIndex / Game.NUMBER_OF_PLAYERS, paneIndex % Game.NUMBER_OF_PLAYERS,
                    Game.NUMBER_OF_CARDS_IN_HAND);
            PaneAnimator pa = new PaneAnimator();
            pa.moveTo(c, position, 300);
            if (paneIndex % Game.NUMBER_OF_PLAYERS == INDEX_OF_HUMAN) {
                // Cards come from the shuffled list, so the human's cards arrive in random order
                // before reorderCards sorts them.
                c.setCard(shuffled.get(paneIndex / Game.NUMBER_OF_PLAYERS).getCard());
            }
            playSound("move.wav");
        };

        Runnable actionAfter = () -> TimerUtilities.waitFor(700, () -> {
            reorderCards();
            gameInitializer.prepareChanges();
        });
        TimerUtilities.waitFor(600, () ->
                TimerUtilities.executePeriodically(80, panes.size(), periodicalAction,
                        actionAfter));
    }

    /**
     * After a one-second pause, either skips passing and starts the first trick, or shows the
     * submit button, enables selection and marks the computer choices.
     */
    void prepareForChanges(boolean changeRound) {
        TimerUtilities.waitFor(1000, () -> {
            if (!changeRound) {
                clickable = false;
                gameInitializer.startNextTrick();
                return;
            }
            drawSubmitButton();
            turnOnClickable();
            displayComputerChoices();
        });
    }

    /**
     * Replaces the dealt human panes with new panes in hand order. Each new pane first takes the
     * spot of the old pane holding the equal card. The old panes are then removed and the new ones
     * slide to their sorted slots. Every card in the ordered list must match a pane in the current
     * human hand.
     */
    private void reorderCards() {
        List<CardPane> rightOrder = getHumanCardPanes(true);
        for (int i = 0; i < Game.NUMBER_OF_CARDS_IN_HAND; i++) {
            CardPane c = rightOrder.get(i);
            add(c);
            int index = -1;
            for (int j = 0; j < Game.NUMBER_OF_CARDS_IN_HAND; j++) {
                CardPane cp = cards.get(INDEX_OF_HUMAN).get(j);
                if (cp.getCard().equals(c.getCard())) {
                    index = j;
                    break;
                }
            }
            c.setPosition(cards.get(INDEX_OF_HUMAN).get(index).getPosition());
        }

        cards.get(INDEX_OF_HUMAN).forEach(this::remove);
        for (int i = 0; i < Game.NUMBER_OF_CARDS_IN_HAND; i++) {
            CardPane cp = rightOrder.get(i);
            PaneAnimator pa = new PaneAnimator();
            pa.moveTo(cp, getPositionOfCard(i, INDEX_OF_HUMAN, Game.NUMBER_OF_CARDS_IN_HAND), TIME_BETWEEN_MOVES);
        }
        playSound("cardChanges.wav");
        // From here on, clicks and layout work on the sorted panes.
        cards.put(INDEX_OF_HUMAN, rightOrder);
    }

    /**
     * For each computer seat, keeps a random subset of exactly NUMBER_OF_CARDS_TO_CHANGE panes and
     * nudges those panes 10 toward the table middle: seat 1 moves right, seat 2 down and seat 3
     * left.
     */
    private void displayComputerChoices() {
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            if (i != INDEX_OF_HUMAN) {

                List<CardPane> panes = new ArrayList<>(cards.get(i));
                while (panes.size() != Game.NUMBER_OF_CARDS_TO_CHANGE) {
                    panes.remove((int) (Math.random() * panes.size()));
                }
                cardsForChange.put(i, panes);
                for (CardPane forChange : panes) {
                    if (i == 1) {
                        forChange.setX(forChange.getX() + 10);
                    }
                    if (i == 2) {
                        forChange.setY(forChange.getY() + 10);
                    }
                    if (i == 3) {
                        forChange.setX(forChange.getX() - 10);
                    }
                }
            }
        }
    }

    /**
     * Toggles a pane in the human's pass set. Deselecting lowers the pane, frees the others and
     * disables submit; selecting raises it by 12 and locks it up. Reaching the full count shades
     * and locks the rest. Shaded panes are ignored by getUnshadedCardPaneOnCurrentPosition, so no
     * further card can be picked until one is deselected.
     */
    private void processForChanging(CardPane cp) {
        if (getHumansCardsForChange().contains(cp)) {
            playSound("click.wav");
            getHumansCardsForChange().remove(cp);
            cp.lower();
            updateCardsAfterDeselectingOneForChange();
            submitButton.setReactive(false);
            submitButton.turnOn();
            waitingForSubmit = false;
            return;
        }
        getHumansCardsForChange().add(cp);
        cp.raise(12);
        cp.setCanBeRaised(false);
        playSound("click.wav");
        if (getHumansCardsForChange().size() == Game.NUMBER_OF_CARDS_TO_CHANGE) {
            updateCardsAfterSelectingLastForChange();
            submitButton.setReactive(true);
            submitButton.turnOff();
            waitingForSubmit = true;
        }
    }

    private void updateCardsAfterDeselectingOneForChange() {
        for (CardPane cp : cards.get(INDEX_OF_HUMAN)) {
            if (!getHumansCardsForChange().contains(cp)) {
                cp.setCanBeRaised(true);
                if (cp.isShaded()) {
                    cp.light();
                }
            }
        }
    }

    private void updateCardsAfterSelectingLastForChange() {
        for (CardPane pane : cards.get(INDEX_OF_HUMAN)) {
            pane.setCanBeRaised(false);
            if (!getHumansCardsForChange().contains(pane)) {
                pane.shade(0.2f);
            }
        }
    }

    /**
     * Moves panes between seats according to getPassingPairs, where pairs[i] is the seat whose
     * picks go to seat i. It rebuilds the drawing order and animates the sent panes to the
     * receivers' picked spots. After the moves, each hand snaps to its slots, the human hand is
     * re-sorted and the next trick starts.
     */
    void showReceivedCards(List<Card> received) {
        int[] pairs = game.getCurrentRound().getPassingPairs();
        // Copies only the map; the lists are shared with cards, so the set calls below also update
        // cards.
        Map<Integer, List<CardPane>> newCards = new HashMap<>(cards);
        for (int i = 0; i < pairs.length; i++) {
            List<CardPane> sending = cardsForChange.get(pairs[i]);
            List<CardPane> receiving = cardsForChange.get(i);
            for (int j = 0; j < sending.size(); j++) {
                CardPane sent = sending.get(j);
                // The sender's j-th pick lands in the slot of the receiver's j-th pick. If the
                // receiver picked slots 2 and 7, those slots get the sender's first and second
                // picks.
                int index = cards.get(i).indexOf(receiving.get(j));
                newCards.get(i).set(index, sent);
            }
        }

        // Re-adds every pane in its new seat's list so the drawing order matches the new owners,
        // keeping current positions.
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            for (CardPane cp : newCards.get(i)) {
                Point2D position = cp.getPosition();
                remove(cp);
                add(cp);
                bringToBackOf(cp, nameButtons.get(i));
                cp.setPosition(position);
            }
        }
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            List<CardPane> sending = cardsForChange.get(pairs[i]);
            List<CardPane> receiving = cardsForChange.get(i);
            for (int j = 0; j < sending.size(); j++) {
                CardPane sent = sending.get(j);
                // A pane leaving the human has its card cleared, and a pane arriving at the human
                // gets the j-th card from received.
                if (pairs[i] == INDEX_OF_HUMAN) {
                    sent.setCard(null);
                }
                if (i == INDEX_OF_HUMAN) {
                    sent.setCard(received.get(j));
                }
                new PaneAnimator()
                        .moveTo(sending.get(j), receiving.get(j).getPosition(), (int) (1.5 * TIME_BETWEEN_MOVES));
            }
        }
        playSound("cardChanges.wav");
        // Waits 4 × TIME_BETWEEN_MOVES, which is 1600 with the current constant, before snapping
        // every pane to its slot.
        TimerUtilities.waitFor(4 * TIME_BETWEEN_MOVES, () -> {
            for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
                for (int j = 0; j < Game.NUMBER_OF_CARDS_IN_HAND; j++) {
                    CardPane cp = newCards.get(i).get(j);
                    cp.setPosition(getPositionOfCard(j, i, Game.NUMBER_OF_CARDS_IN_HAND));
                }
            }
            TimerUtilities.waitFor((int) (1.5 * TIME_BETWEEN_MOVES), () -> {
                reorderCards();
                TimerUtilities.waitFor(1000, gameInitializer::startNextTrick);
            });
        });
    }

    /**
     * Clears shading before the move; clickable stays false here until humanOnTurn sets it again.
     */
    private void processForPlaying(CardPane cp) {
        hidePlayableCards();
        displayCardPane(cp, INDEX_OF_HUMAN);
        gameInitializer.executeHumanMove(cp.getCard());
    }

    /**
     * Moves a pane from the seat's hand to the trick: locks it, brings it to the front, animates
     * it to the seat's played spot and re-centres the remaining hand.
     */
    private void displayCardPane(CardPane pane, int playerIndex) {
        playSound("move.wav");
        pane.setCanBeRaised(false);
        bringToFront(pane);
        cardPanesOfCurrentTrick.add(pane);
        cards.get(playerIndex).remove(pane);
        new PaneAnimator().moveTo(pane, getPositionOfPlayedCard(playerIndex), TIME_BETWEEN_MOVES);
        drawCardsOfPlayer(playerIndex);
    }

    /**
     * Picks a random pane from that seat's hand, gives it the played card and shows it.
     */
    void displayCardPlayedByComputer(Card card, int playerIndex) {
        List<CardPane> playersCards = cards.get(playerIndex);
        CardPane randomPane = playersCards.get((int) (Math.random() * playersCards.size()));
        randomPane.setCard(card);
        displayCardPane(randomPane, playerIndex);
    }

    /**
     * Reads the winner before the delay. After 500 the trick panes move to the winner's side, and
     * one TIME_BETWEEN_MOVES later they are removed and gameInitializer.afterClearingTrick runs.
     */
    void trickIsOver() {
        int trickWinner = game.getCurrentRound().getIndexOfLastTrickWinner();
        TimerUtilities.waitFor(500, () -> {
            playSound("tableClear.wav");
            for (CardPane cp : cardPanesOfCurrentTrick) {
                new PaneAnimator()
                        .moveTo(cp, getEndPositionOfMovingCard(trickWinner), TIME_BETWEEN_MOVES);
            }
            TimerUtilities.waitFor(TIME_BETWEEN_MOVES, () -> {
                cardPanesOfCurrentTrick.forEach(this::remove);
                cardPanesOfCurrentTrick.clear();
                gameInitializer.afterClearingTrick();
            });
        });
    }

    /**
     * Shades every human pane whose card is not in the player's playable list; shaded panes cannot
     * be picked or raised.
     */
    private void showPlayableCards() {
        List<Card> playableCards = game.getPlayers().get(INDEX_OF_HUMAN).getCurrentlyPlayableCards();
        cards.get(INDEX_OF_HUMAN)
                .stream()
                .filter(cardPane -> !playableCards.contains(cardPane.getCard()))
                .forEach(cardPane -> cardPane.shade(0.2f));
    }

    /**
     * Undoes showPlayableCards by lighting every shaded human pane.
     */
    private void hidePlayableCards() {
        cards.get(INDEX_OF_HUMAN)
                .stream()
                .filter(PaneWithShadow::isShaded)
                .forEach(PaneWithShadow::light);
    }

    void humanOnTurn() {
        showPlayableCards();
        turnOnClickable();
    }

    private void turnOnClickable() {
        clickable = true;
        updateStateOfCardPanes();
    }

    /**
     * Returns the pane under the stored pointer; when panes overlap, the last match in hand order
     * wins. A shaded match yields null even if an unshaded pane also contains the point.
     */
    private CardPane getUnshadedCardPaneOnCurrentPosition() {
        CardPane result = null;
        for (CardPane cp : cards.get(INDEX_OF_HUMAN)) {
            if (cp.containsPoint(currentX, currentY)) {
                result = cp;
            }
        }
        if (result != null && result.isShaded()) {
            result = null;
        }
        return result;
    }

    /**
     * Returns from the result screen without reloading music, then starts the next round.
     */
    void continueInGame() {
        Hearts.getInstance().changeScreen(this, false);
        gameInitializer.startNextRound();
    }

    /**
     * The back icon works at any time. Otherwise clickable is cleared first. With the full pass
     * set chosen, a click on submit sends the picks. A click on no card re-enables clicks. A click
     * on a card plays it in playing mode or toggles it in passing mode, where clicks are
     * re-enabled at once.
     */
    @Override
    protected void onMousePressed(int x, int y, MouseEvent detail) {
        if (backIcon.containsPoint(x, y)) {
            playSound("click.wav");
            turnOffMusic();
            Hearts.getInstance().changeScreen(IntroScreen.getInstance(), true);
            return;
        }
        if (!clickable) {
            return;
        }
        clickable = false;
        if (waitingForSubmit) {
            if (submitButton.containsPoint(x, y)) {
                playSound("click.wav");
                remove(submitButton);
                waitingForSubmit = false;
                List<Card> changes = getHumansCardsForChange()
                        .stream().map(CardPane::getCard)
                        .collect(Collectors.toList());
                gameInitializer.executeChanges(changes);
                // changes is a separate list built by the stream, so clearing the picks here
                // leaves it intact.
                getHumansCardsForChange().clear();
                return;
            }
        }
        CardPane cp = getUnshadedCardPaneOnCurrentPosition();
        if (cp == null) {
            turnOnClickable();
            return;
        }
        if (gameInitializer.isCurrentModePlaying()) {
            processForPlaying(cp);
        } else {
            processForChanging(cp);
            turnOnClickable();
        }

    }

    /**
     * The submit button follows the pointer even when clicks are off, but cards react only while
     * clickable is set.
     */
    @Override
    protected void onMouseMoved(int x, int y, MouseEvent detail) {
        currentX = x;
        currentY = y;
        updateStateOfSubmitButton();
        if (clickable) {
            updateStateOfCardPanes();
        }
    }

    /**
     * Acts only when the button is on screen and reactive: it is turned off, then turned on again
     * while the pointer is over it.
     */
    private void updateStateOfSubmitButton() {
        if (!PaneUtilities.contains(this, submitButton)) {
            return;
        }
        if (!submitButton.isReactive()) {
            return;
        }
        submitButton.turnOff();
        if (submitButton.containsPoint(currentX, currentY)) {
            submitButton.turnOn();
        }
    }

    /**
     * Lowers hover-raised panes but not locked picks, then raises the pane under the pointer if
     * that pane is allowed to rise.
     */
    private void updateStateOfCardPanes() {
        cards.get(INDEX_OF_HUMAN).stream()
                .filter(cardPane -> cardPane.isRaised() && cardPane.isCanBeRaised())
                .forEach(CardPane::lower);
        CardPane cp = getUnshadedCardPaneOnCurrentPosition();
        if (cp != null && cp.isCanBeRaised()) {
            cp.raise(12);
        }
    }

    /**
     * Reports a clickable spot when the base screen does, or when clicks are enabled and the
     * pointer is on a raised, unshaded human card.
     */
    @Override
    protected boolean onCanClick(int x, int y) {
        return super.onCanClick(x, y) || canClickOnCard();
    }

    private boolean canClickOnCard() {
        if (!clickable) {
            return false;
        }
        CardPane cp = getUnshadedCardPaneOnCurrentPosition();
        return cp != null && cp.isRaised();
    }

    /**
     * Centres the hand: for n cards spaced d apart, the row spans cardWidth + (n − 1)·d. With
     * width 900, card width 100, 13 cards and d 40, startX = (900 − 100 − 480) / 2 = 160. Seats 0
     * and 2 use startX with a fixed y, seats 1 and 3 use startY with a fixed x, and any other
     * index throws.
     */
    private Point getPositionOfFirstCardInHand(CardPane card, int indexOfPlayer,
                                               int distance, int numberOfCards) {
        int startX = (getWidth() - card.getWidth() - (numberOfCards - 1) * distance) / 2;
        int startY = (getHeight() - card.getHeight() - (numberOfCards - 1) * distance) / 2;
        switch (indexOfPlayer) {
            case 0:
                return new Point(startX, 556);

            case 1:
                return new Point(54, startY);

            case 2:
                return new Point(startX, 18);

            case 3:
                return new Point(780, startY);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Fixed position of each seat's name button; only seats 0 to 3 have one.
     */
    private Point getPositionOfPlayerNameButton(int indexOfPlayer) {
        switch (indexOfPlayer) {
            case 0:
                return new Point(356, 500);

            case 1:
                return new Point(39, 352);

            case 2:
                return new Point(356, 145);

            case 3:
                return new Point(645, 352);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Fixed position of each seat's score button, to the right of the matching name button.
     */
    private Point getPositionOfPlayerScoreButton(int playerIndex) {
        switch (playerIndex) {
            case 0:
                return new Point(508, 500);

            case 1:
                return new Point(191, 352);

            case 2:
                return new Point(508, 145);

            case 3:
                return new Point(797, 352);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Spot on the table where a seat's played card comes to rest.
     */
    private Point getPositionOfPlayedCard(int playerIndex) {
        switch (playerIndex) {
            case 0:
                return new Point(409, 356);

            case 1:
                return new Point(340, 263);

            case 2:
                return new Point(409, 189);

            case 3:
                return new Point(482, 263);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Target for the trick panes, centred along the winner's side. It reads the size of the first
     * trick pane, so the trick must not be empty.
     */
    private Point getEndPositionOfMovingCard(int winnerIndex) {
        CardPane card = cardPanesOfCurrentTrick.get(0);
        switch (winnerIndex) {
            case 0:
                return new Point((getWidth() - card.getWidth()) / 2, 556);

            case 1:
                return new Point(54, (getHeight() - card.getHeight()) / 2);

            case 2:
                return new Point((getWidth() - card.getWidth()) / 2, 18);

            case 3:
                return new Point(780, (getHeight() - card.getHeight()) / 2);

            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns the live list, so changes made through it also change cardsForChange.
     */
    private List<CardPane> getHumansCardsForChange() {
        return cardsForChange.get(INDEX_OF_HUMAN);
    }

    public Game getGame() {
        return game;
    }

    @Override
    public AudioClip getScreenMusic() {
        return AudioRepository.getInstance().getAudio("gameBackground.wav");
    }
}
