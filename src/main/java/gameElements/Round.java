package gameElements;

import gameElements.utilities.SuitWatcher;

import drateria.CardException;
import drateria.RoundException;

import java.util.ArrayList;
import java.util.List;

/**
 * Life cycle: the constructor deals and either waits for four passes or starts at once; thirteen
 * tricks follow, then scores go into the game totals.
 */
public class Round {

    private final Game game;

    private final int typeOfPassing;
    private int[] passingPairs;

    private int numberOfPasses;
    private List<List<Card>> listOfCardsToBePassed;
    private boolean passesEvaluated;

    private Trick currentTrick;
    private int currentTrickNumber;
    private int indexOfCurrentTrickStarter;
    private int indexOfPlayerOnTurn;

    private boolean heartsBroken;

    private final List<Card> playedCards;

    private final SuitWatcher suitWatcher;

    private boolean hasEnded;

    Round(Game game, int serialNumber) {
        this.game = game;

        // Serial 1 gives pass left, 2 pass right, 3 pass across, 4 no passing, and 5 starts again
        // with pass left.
        typeOfPassing = serialNumber % 4;

        // In a no-passing round (type 0) passingPairs stays null.
        initializePassingPairs();

        playedCards = new ArrayList<>();
        suitWatcher = new SuitWatcher(this);

        // Dealing must come before prepareCardPassing, because starting the round looks for the
        // two of clubs in the hands.
        dealCards();
        prepareCardPassing();
    }

    private void dealCards() {
        List<List<Card>> handLists = CardDeck.getInstance().getDeal();
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            getPlayers().get(i).setCurrentHand(new Hand(handLists.get(i)));
        }
    }

    private void prepareCardPassing() {
        if (isThisNoChangeRound()) {
            prepareRoundStart();
            return;
        }

        listOfCardsToBePassed = new ArrayList<>();
        for(int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            // Null placeholders let set(indexOfPasser, ...) accept passes in any player order.
            listOfCardsToBePassed.add(null);
        }
    }

    /**
     * Passes the given cards to another user.
     *
     * @param indexOfPasser the player who passes cards
     * @param cardsToBePassed the list of passed cards.
     * @throws IndexOutOfBoundsException if there is no player with index {@code indexOfPasser}
     * @throws NullPointerException if the list of cards to be passed is null
     * @throws drateria.CardException if a player tries to change other number of cards than NUMBER_OF_CARDS_TO_CHANGE
     * @throws drateria.RoundException if this is no pass round; if there is no one else to pass the cards.
     */
    public void passCards(int indexOfPasser, List<Card> cardsToBePassed) {

        if (indexOfPasser < 0 || Game.NUMBER_OF_PLAYERS <= indexOfPasser) {
            throw new IndexOutOfBoundsException("There is no player with index " + indexOfPasser);
        }

        if (cardsToBePassed == null) {
            throw new NullPointerException("Card to be changed must not be null");
        }

        if (cardsToBePassed.size() != Game.NUMBER_OF_CARDS_TO_CHANGE) {
            throw new CardException("Cannot change more than " + Game.NUMBER_OF_CARDS_TO_CHANGE + " cards.");
        }

        if (isThisNoChangeRound()) {
            throw new RoundException("In this round there is no card changing.");
        }

        // Passing closes once all four players have passed; later calls are rejected.
        if (numberOfPasses >= Game.NUMBER_OF_PLAYERS) {
            throw new RoundException("Changing has been finished.");
        }

        // A repeated pass replaces the player's earlier choice and is not counted again.
        if (listOfCardsToBePassed.set(indexOfPasser, cardsToBePassed) == null) {
            numberOfPasses++;
        }

        // Hands change only when the fourth player passes; until then every chosen set is just
        // stored.
        if(numberOfPasses == Game.NUMBER_OF_PLAYERS) {
            evaluatePassing();
        }
    }

    private void evaluatePassing() {
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            Hand currentHand = getPlayers().get(i).getCurrentHand();
            // Player i gives away its own chosen cards and receives the cards chosen by player
            // passingPairs[i]; no pair maps a player to itself.
            currentHand.passCards(listOfCardsToBePassed.get(i));
            currentHand.addCardsWhichSomeoneHasPassedMe(listOfCardsToBePassed.get(passingPairs[i]));
        }
        prepareRoundStart();
    }

    private void prepareRoundStart() {
        // Also set in no-passing rounds, which makes playNextMove usable there without any pass.
        passesEvaluated = true;
        // The holder of the two of clubs leads the first trick; it is looked up after passing
        // because passing can move that card.
        indexOfCurrentTrickStarter = getRoundStarter();
        prepareNewTrick();
    }

    private int getRoundStarter() {
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            if (getPlayers().get(i).getCurrentHand().contains(CardDeck.getInstance().getTwoOfClubs())) {
                return i;
            }
        }
        // Not reached after a full deal: all 52 cards are dealt, so some hand holds the two of
        // clubs.
        return -1;
    }

    /**
     * Prepares new trick with current trick starter index.
     */
    public void prepareNewTrick() {

        // After the last trick no new trick is made, so currentTrick stays the thirteenth trick,
        // which getIndexOfLastTrickWinner reads.
        if (hasEnded) {
            return;
        }

        currentTrick = new Trick(indexOfCurrentTrickStarter);
        indexOfPlayerOnTurn = indexOfCurrentTrickStarter; // starter starts
        // Trick numbers start at 1; isTheCurrentTrickFirst and the end-of-round check depend on
        // this.
        currentTrickNumber++;
    }

    /**
     *
     * @param cardToBePlayed the played card to be played
     * @throws NullPointerException if {@code cardToBePlayed} is null.
     * @throws drateria.RoundException if the passing hasn't been evaluated.
     * @throws drateria.CardException if the card isn't currently playable
     */
    public void playNextMove(Card cardToBePlayed) {

        if (cardToBePlayed == null) {
            throw new NullPointerException("cardToBePlayed must not be null");
        }

        if (!passesEvaluated) {
            throw new RoundException("Cannot make a move until changes are evaluated");
        }

        Player player = getPlayers().get(indexOfPlayerOnTurn);

        // Playability is checked for the player on turn, so the hand, the led suit and the hearts
        // rule all apply to that player.
        if (!player.getCurrentlyPlayableCards().contains(cardToBePlayed)) {
            throw new CardException("The card " + cardToBePlayed + " is not currently playable");
        }

        // Adding the fourth card makes the trick evaluate itself, so the winner is known before
        // evaluateCurrentTrick runs.
        currentTrick.addCard(cardToBePlayed);
        playedCards.add(cardToBePlayed);
        suitWatcher.updateMap();

        // Any heart played marks hearts as broken, including one played because the player could
        // not follow suit.
        if (cardToBePlayed.getSuit() == Card.Suit.HEARTS) {
            heartsBroken = true;
        }

        getPlayers().get(indexOfPlayerOnTurn).getCurrentHand().playCard(cardToBePlayed);

        if (currentTrick.isFull()) {
            evaluateCurrentTrick();
        }
        else {
            // The turn moves to the next seat only inside a trick; after a full trick the caller
            // must call prepareNewTrick, which hands the turn to the winner.
            indexOfPlayerOnTurn = getIndexOfTheNextPlayerOnTurn();
        }
    }

    private void evaluateCurrentTrick() {
        int indexOfWinner = currentTrick.getIndexOfWinner();
        Player winner = getPlayers().get(indexOfWinner);

        winner.updateRoundScore(currentTrick);

        // Before the thirteenth trick, only the next starter is set; the caller then calls
        // prepareNewTrick.
        if (currentTrickNumber != Game.NUMBER_OF_CARDS_IN_HAND) {
            indexOfCurrentTrickStarter = indexOfWinner;
            return;
        }

        updatePlayersScore();
        hasEnded = true;
    }

    private void updatePlayersScore() {
        // A moonshot means one player took all 26 penalty points; since the deal holds exactly 26,
        // at most one player can.
        Player moonShooter = getPlayerWhoShotAMoon();

        if (moonShooter != null) {
            moonShooter.recordMoonshot();
            // The shooter's round score becomes 0 and every other player's becomes 26, before all
            // are added to the game totals.
            setRoundScoresAfterMoonshot(moonShooter);
        }

        getPlayers().forEach(Player::updateGameScore);
    }

    private Player getPlayerWhoShotAMoon() {
        for(Player player : getPlayers()) {
            if (player.getCurrentRoundScore() == Game.MAXIMAL_ROUND_PENALTY) {
                return player;
            }
        }
        return null;
    }

    private void setRoundScoresAfterMoonshot(Player moonShooter) {
        for(Player player : getPlayers()) {
            if (player.equals(moonShooter)) {
                player.setCurrentRoundScore(0);
                continue;
            }
            player.setCurrentRoundScore(Game.MAXIMAL_ROUND_PENALTY);
        }
    }

    private int getIndexOfTheNextPlayerOnTurn() {
        // Seats wrap around: 3 is followed by 0.
        return indexOfPlayerOnTurn == Game.NUMBER_OF_PLAYERS- 1 ? 0 : indexOfPlayerOnTurn + 1;
    }

    private void initializePassingPairs() {

        // ( X, Y ) = player X receives cards from player Y.
        if (typeOfPassing == 1) {
            //   (0,3), (1,0), (2,1), (3,2)
            passingPairs = new int[]{3,0,1,2};
        }
        if (typeOfPassing == 2) {
            //   (0,1), (1,2), (2,3), (3,0)
            passingPairs = new int[]{1,2,3,0};
        }
        if (typeOfPassing == 3) {
            //   (0,2), (1,3), (2,0), (3,1)
            passingPairs = new int[]{2,3,0,1};
        }
    }

    /**
     * Returns the way of passing as String.
     *
     * @return the way of passing as String.
     */
    public String getTheWayOfPassingAsString() {
        if (typeOfPassing == 1) {
            return "Pass left";
        }
        if (typeOfPassing == 2) {
            return "Pass right";
        }
        if (typeOfPassing == 3) {
            return "Pass across";
        }

        return null; //if this is no change round.
    }

    /**
     * Returns the list of cards currently chosen to be passed to a player on index.
     *
     * @param index index of the player who is supposed to receive the cards
     * @return the list of cards currently chosen to be passed
     */
    public List<Card> getReceivedCardsOfPlayer(int index) {
        // Throws NullPointerException in a no-passing round because passingPairs is null; returns
        // null until that passer has passed.
        return listOfCardsToBePassed.get(passingPairs[index]);
    }

    /**
     * Checks if this is no pass round.
     *
     * @return true iff this is a no pass round
     */
    public boolean isThisNoChangeRound() {
        return typeOfPassing == 0;
    }

    /**
     * Returns the current trick of this round.
     *
     * @return the current {@code gameElements.Trick} instance, or null if no trick has been prepared yet.
     */
    public Trick getCurrentTrick() {
        return currentTrick;
    }

    /**
     * @return index of the actual starter of the current trick.
     */
    public int getIndexOfCurrentTrickStarter() {
        return indexOfCurrentTrickStarter;
    }

    /**
     * Checks if the current trick is first trick of the round
     *
     * @return true iff the current trick is first trick of the round
     */
    public boolean isTheCurrentTrickFirst() {
        return currentTrickNumber == 1;
    }

    /**
     * Checks if hearts are broken.
     *
     * @return true iff hearts are broken.
     */
    public boolean areHeartsBroken() {
        return heartsBroken;
    }

    /**
     * Checks if the round has ended.
     *
     * @return true iff the round has ended.
     */
    public boolean hasRoundEnded() {
        return hasEnded;
    }

    /**
     * Returns the index of a last trick winner.
     *
     * @return the starter of the current trick while the round goes on, or the winner of the last trick if the round has ended.
     */
    public int getIndexOfLastTrickWinner() {
        if (! hasEnded) {
            return indexOfCurrentTrickStarter;
        }

        // After the round ends, currentTrick is the thirteenth trick, so its winner is the last
        // trick's winner.
        return currentTrick.getIndexOfWinner();
    }

    public int getIndexOfPlayerOnTurn() {
        return indexOfPlayerOnTurn;
    }

    public Player getPlayerOnTurn() {
        return getPlayers().get(indexOfPlayerOnTurn);
    }

    public boolean isPlayerOnTurn(int indexOfPlayer) {
        return indexOfPlayerOnTurn == indexOfPlayer;
    }

    public List<Card> getPlayedCardsList() {
        return new ArrayList<>(playedCards);
    }

    public SuitWatcher getSuitWatcher() {
        return suitWatcher;
    }

    public List<Player> getPlayers() {
        return game.getPlayers();
    }

    public int[] getPassingPairs() {
        // Returns the internal array itself, which is null in a no-passing round.
        return passingPairs;
    }
}
