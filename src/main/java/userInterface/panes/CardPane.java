/*
 * Shows a card image as a pane that can be shaded and that can be lifted and dropped back. raise
 * records how far it lifted, and lower undoes exactly that amount. Each of the two ignores the
 * call when the card is already in its target state.
 */
package userInterface.panes;

import gameElements.Card;

import repositories.ImageRepository;

import userInterface.utilities.PaneUtilities;

public class CardPane extends PaneWithShadow {

    private Card card;

    private boolean raised;
    private int heightOfRaise;
    private boolean canBeRaised = true;

    public CardPane(Card card) {
        this.card = card;
        drawBackground();
    }

    public CardPane() {
        this(null);
    }

    private void drawBackground() {
        setBorderWidth(0);
        setTransparentBackground(true);
        PaneUtilities.drawBackground(this, ImageRepository.getInstance().getImageShape(card));
    }

    public void raise(int height) {
        if (raised) return;

        // Growing the height while moving y up by the same amount keeps the bottom edge fixed: y
        // 300 and height 150, after raise(20), give y 280 and height 170, with the bottom still at
        // 450.
        setHeight(getHeight() + height);
        setY(getY() - height);

        heightOfRaise = height;
        raised = true;
    }

    public void lower() {
        if (!raised) return;

        setHeight(getHeight() - heightOfRaise);
        setY(getY() + heightOfRaise);

        heightOfRaise = 0;
        raised = false;
    }

    // region Property Accessors

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
        drawBackground();
    }

    public boolean isRaised() {
        return raised;
    }

    public boolean isCanBeRaised() {
        return canBeRaised;
    }

    public void setCanBeRaised(boolean canBeRaised) {
        this.canBeRaised = canBeRaised;
    }

    // endregion
}
