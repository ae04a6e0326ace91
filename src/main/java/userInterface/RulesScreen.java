/*
 * Singleton rules page: a background image, a back icon that returns to the intro screen, and the
 * music toggle. It reuses the intro screen's clip as its own music.
 */
package userInterface;

import java.awt.event.MouseEvent;

import sk.upjs.jpaz2.AudioClip;

import userInterface.panes.BackIcon;
import userInterface.utilities.PaneUtilities;

class RulesScreen extends Screen {

    private static RulesScreen instance;
    private BackIcon icon;

    private RulesScreen() {
        PaneUtilities.drawBackground(this, "rulesScreen.png");
        drawIcon();
        drawMusicIcon();
    }

    private void drawIcon() {
        this.icon = new BackIcon();
        icon.drawToScreen(this);
    }

    @Override
    protected void onMousePressed(int x, int y, MouseEvent detail) {
        if (icon.containsPoint(x, y)) {
            playSound("click.wav");
            Hearts.getInstance().changeScreen(IntroScreen.getInstance(), false);
        }
    }

    /**
     * Created on first request; later calls return the same pane without redrawing it.
     */
    public static RulesScreen getInstance() {
        if (instance == null) {
            instance = new RulesScreen();
        }
        return instance;
    }

    @Override
    public AudioClip getScreenMusic() {
        return IntroScreen.getInstance().getScreenMusic();
    }

}
