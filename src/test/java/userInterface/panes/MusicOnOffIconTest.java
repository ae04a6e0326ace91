/*
 * Clicks the music icon on the screen shown at start and checks that each click flips the music
 * flag in Hearts, saves the same value in GameRepository and shows view 0 when music is on or view
 * 1 when it is off.
 */
package userInterface.panes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import repositories.GameRepository;

import userInterface.Gui;
import userInterface.Hearts;

class MusicOnOffIconTest {

    @Test
    void theIconFlipsTheMusicAndItsViewAndSavesTheSetting() {
        Gui.start();
        MusicOnOffIcon icon = Gui.panes(Gui.currentScreen(), MusicOnOffIcon.class).get(0);
        // Two clicks test both directions and leave the setting as it was.
        for (int i = 0; i < 2; i++) {
            boolean wasOn = Hearts.getInstance().isMusicOn();
            Gui.run(() -> icon.onMouseClicked(20, 20, null));
            assertEquals(!wasOn, Hearts.getInstance().isMusicOn());
            assertEquals(!wasOn, GameRepository.getInstance().getMusicState());
            assertEquals(wasOn ? 1 : 0, (int) Gui.get(() -> icon.getTurtles()[0].getViewIndex()));
        }
    }
}
