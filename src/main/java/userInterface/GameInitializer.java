package userInterface;

import gameElements.Card;
import gameElements.Game;

import java.util.List;

import repositories.GameRepository;

import userInterface.utilities.TimerUtilities;

/**
 * Drives the round and trick flow between the game model and the screen. Seat 0 is always the
 * human user; seats 1 to 3 are computer players.
 */
class GameInitializer {

    private final GameScreen gameScreen;
    private boolean playingMode;

    GameInitializer(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    /**
     * Called every time a new round is to be started
     * */
    void startNextRound() {

        getGame().prepareNewRound();
        gameScreen.prepareNextRound();
    }

    /**
     * starts the process of passing cards to other players
     * */
    void prepareChanges() {

        boolean changeRound = !getGame().getCurrentRound().isThisNoChangeRound();
        // Rounds without card passing go straight to playing mode; passing rounds stay out of it
        // until startNextTrick.
        playingMode = !changeRound;

        gameScreen.prepareForChanges(changeRound);
    }

    /**
     * passes cards who are to be given to other players
     * @param forChange - the cards selected by the user
     * */
    void executeChanges(List<Card> forChange) {

        // first pass cards of the human user
        getGame().getCurrentRound().passCards(GameScreen.INDEX_OF_HUMAN, forChange);

        // The human's seat already passed its cards above.
        for (int i = 0; i < Game.NUMBER_OF_PLAYERS; i++) {
            if (i == GameScreen.INDEX_OF_HUMAN) continue;

            // then pass the choice of the computer
            List<Card> suggestedCards = getGame().getPlayers().get(i).getPassSuggestion();
            getGame().getCurrentRound().passCards(i, suggestedCards);
        }

        // display received cards
        List<Card> received = getGame().getCurrentRound().getReceivedCardsOfPlayer(GameScreen.INDEX_OF_HUMAN);
        gameScreen.showReceivedCards(received);
    }

    /**
     * starts a new trick
     * */
    void startNextTrick() {

        playingMode = true;

        if (isHumanOnTurn()) {
            gameScreen.humanOnTurn();
        } else {
            executeMoves();
        }
    }

    /**
     * execute moves till the user on turn is a human player or the trick is completed
     * */
    private void executeMoves() {

        // Each tick does at most one step, so computer cards appear one at a time rather than all
        // at once.
        TimerUtilities.Timer timer =
                TimerUtilities.getPlainPeriodicalTimer(GameScreen.TIME_BETWEEN_MOVES, Game.NUMBER_OF_PLAYERS);
        timer.setConsumer(i -> {

            // when the trick is full stop and let the view handle the end of a trick
            if (isCurrentTrickOver()) {

                // The model moves on to a new trick before the view is told, so the view's later
                // callback to afterClearingTrick sees the updated round.
                getGame().getCurrentRound().prepareNewTrick();
                gameScreen.trickIsOver();
                // Ticking stops here; play resumes only through afterClearingTrick or
                // executeHumanMove.
                timer.setEnabled(false);
            }

            // when a human player is on turn stop and let the view handle the next play
            else if (isHumanOnTurn()) {
                gameScreen.humanOnTurn();
                timer.setEnabled(false);
            }

            // otherwise make another move
            else executeComputerMove();
        });
        timer.setEnabled(true);
    }

    private void executeComputerMove() {

        int index = getGame().getCurrentRound().getIndexOfPlayerOnTurn();
        Card card = getGame().getPlayers().get(index).getMoveSuggestion();

        getGame().getCurrentRound().playNextMove(card);

        gameScreen.displayCardPlayedByComputer(card, index);
    }

    /**
     * executes the move of the human user and continues with the normal flow of moves
     * @param card - the played card
     * **/
    void executeHumanMove(Card card) {
        getGame().getCurrentRound().playNextMove(card);
        executeMoves();
    }

    void afterClearingTrick() {

        // if the round is over display the round result
        if (getGame().getCurrentRound().hasRoundEnded()) {

            gameScreen.displayRoundResultScreen();
            // The game is recorded only once the last round has ended.
            if (getGame().hasGameEnded()) GameRepository.getInstance().recordGame(getGame(), GameScreen.INDEX_OF_HUMAN);
        }
        // start the next trick if the round is not yet over
        else startNextTrick();
    }

    private boolean isCurrentTrickOver() {
        return getGame().getCurrentRound().getCurrentTrick().isFull();
    }

    private boolean isHumanOnTurn() {
        return getGame().getCurrentRound().isPlayerOnTurn(GameScreen.INDEX_OF_HUMAN);
    }

    private Game getGame() {
        return gameScreen.getGame();
    }

    boolean isCurrentModePlaying() {
        return playingMode;
    }
}
