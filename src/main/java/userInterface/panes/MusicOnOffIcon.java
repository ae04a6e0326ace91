/*
 * Toggles background music from an icon pinned to the screen's top-right corner. A click reads and
 * writes the global music flag held by the Hearts singleton, starts or stops the current screen's
 * music clip, and then refreshes the image. Placing the icon on a screen also brings the image in
 * line with the flag.
 */
package userInterface.panes;

import java.awt.event.MouseEvent;

import repositories.ImageRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.ImageShape;
import sk.upjs.jpaz2.Pane;
import sk.upjs.jpaz2.Turtle;

import userInterface.Hearts;
import userInterface.Screen;

public class MusicOnOffIcon extends Pane {

    private Turtle button;

    public MusicOnOffIcon() {
        drawIcon();
    }

    private void drawIcon() {
        this.setBorderWidth(0);
        setTransparentBackground(true);

        ImageShape shape = ImageRepository.getInstance().getImageShape("musicOnOff.png");
        resize(shape.getWidth(), shape.getHeight());
        button = new Turtle();
        button.setShape(shape);
        add(button);
        button.center();
    }

    public void drawToScreen(Screen screen) {
        screen.add(this);
        // Right-aligned with a 10-pixel margin: on an 800-wide screen, a 40-wide icon sits at x =
        // 750.
        setPosition(screen.getWidth() - 10 - getWidth(), 10);
        updateView();
    }

    public void updateView() {
        // View 0 of the image shows the on state, and view 1 shows the off state.
        int view = Hearts.getInstance().isMusicOn() ? 0 : 1;
        button.setViewIndex(view);
    }

    @Override
    protected void onMouseClicked(int x, int y, MouseEvent detail) {
        AudioClip music = Hearts.getInstance().getCurrentScreen().getScreenMusic();
        if (Hearts.getInstance().isMusicOn()) {
            music.stop();
            Hearts.getInstance().setMusicOn(false);
        } else {
            music.playInLoop();
            Hearts.getInstance().setMusicOn(true);
        }
        updateView();
    }

    @Override
    protected boolean onCanClick(int x, int y) {
        return true;
    }
}
