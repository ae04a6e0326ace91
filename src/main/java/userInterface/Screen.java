/*
 * Base pane for every screen. It holds the music toggle icon and drives starting and stopping
 * music, and playing action sounds, through the clip each subclass returns from getScreenMusic.
 */
package userInterface;

import repositories.AudioRepository;

import sk.upjs.jpaz2.AudioClip;
import sk.upjs.jpaz2.Pane;

import userInterface.panes.MusicOnOffIcon;

public abstract class Screen extends Pane {

    private MusicOnOffIcon musicOnOffIcon;

    void drawMusicIcon() {
        this.musicOnOffIcon = new MusicOnOffIcon();
        musicOnOffIcon.drawToScreen(this);
    }

    public abstract AudioClip getScreenMusic();

    void turnOffMusic() {
        getScreenMusic().stop();
    }

    void turnOnMusic() {
        if (Hearts.getInstance().isMusicOn()) {
            getScreenMusic().playInLoop();
        }
    }

    /**
     * Requires drawMusicIcon to have run first; the icon field is null until then.
     */
    void updateMusicButton() {
        this.musicOnOffIcon.updateView();
    }

    void playSound(String soundName) {
        Hearts hearts = Hearts.getInstance();
        if (hearts.isMusicOn() && hearts.getCurrentScreen().equals(this)) {
            AudioRepository.getInstance().getAudio(soundName).playAsActionSound();
        }
    }
}
