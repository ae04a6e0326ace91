package userInterface.utilities;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Small window in the middle of the screen, shown while the images and sounds load.
 */
public class SplashFrame {

    private static JWindow splash;

    private SplashFrame() { }

    public static void showSplash(String text) {
        splash = new JWindow();
        JLabel label = new JLabel(text, SwingConstants.CENTER);
        label.setFont(new Font("Calibri", Font.BOLD, 40));
        splash.add(label);
        splash.setSize(300, 150);
        splash.setLocationRelativeTo(null);
        splash.setVisible(true);
        // Painted at once, as the loading that follows may end before Swing gets to it.
        label.paintImmediately(label.getVisibleRect());
    }

    public static void hideSplash() {
        splash.dispose();
    }
}
