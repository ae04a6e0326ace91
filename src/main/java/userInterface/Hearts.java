/*
 * Starts the application and holds the single window, the screen shown in it and the music
 * setting. main loads images and audio behind a splash, then startGame opens the window on the
 * intro screen. Later screen switches go through changeScreen with a fade, and the music flag is
 * read from and saved to GameRepository.
 */
package userInterface;

import repositories.AudioRepository;
import repositories.GameRepository;
import repositories.ImageRepository;

import sk.upjs.jpaz2.JPAZWindow;
import sk.upjs.jpaz2.TransitionEffect;

import userInterface.utilities.SplashFrame;

public class Hearts {

    private static Hearts instance;

    private JPAZWindow mainWindow;
    private Screen currentScreen;
    private boolean isMusicOn;

    /**
     * Must run after the images are loaded, since it reads the window icon from ImageRepository.
     */
    private void startGame() {
        isMusicOn = GameRepository.getInstance().getMusicState();
        currentScreen = IntroScreen.getInstance();
        mainWindow = new JPAZWindow(currentScreen);
        mainWindow.setIconImage(ImageRepository.getInstance().getImageShape("icon.png"));
        mainWindow.setTitle("Hearts");
        if (isMusicOn) {
            currentScreen.turnOnMusic();
        }
    }

    /**
     * Swaps the window's screen with a one-second fade. Music restarts only when requested, and
     * the new screen's music button is refreshed either way.
     */
    void changeScreen(Screen screen, boolean reloadMusic) {
        currentScreen = screen;
        mainWindow.rebindWithEffect(screen, TransitionEffect.FADE_OUT_BLACK_FADE_IN, 1000);
        if (reloadMusic) {
            screen.turnOnMusic();
        }
        screen.updateMusicButton();
    }

    public boolean isMusicOn() {
        return isMusicOn;
    }

    /**
     * Keeps the in-memory flag and its saved copy in step.
     */
    public void setMusicOn(boolean musicOn) {
        isMusicOn = musicOn;
        GameRepository.getInstance().saveMusicState(musicOn);
    }

    public Screen getCurrentScreen() {
        return currentScreen;
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static Hearts getInstance() {
        if (instance == null) {
            instance = new Hearts();
        }
        return instance;
    }


    public static void main(String[] args) {
        SplashFrame.showSplash("Hearts");
        ImageRepository.getInstance().loadAllImages();
        AudioRepository.getInstance().loadAudio();
        SplashFrame.hideSplash();
        getInstance().startGame();
    }
}
