/*
 * Checks the intro screen singleton through the Gui helper, which is started once for the class
 * and returned to the intro before each test. The tests cover the first screen and its window, the
 * images and sounds that were loaded, button hover views, and navigation. Buttons are reached by
 * fixed coordinates: (217, 370) opens a game, (715, 370) the statistics and (217, 512) the rules.
 * Screens and repositories are shared singletons, so each test starts from the intro and resets
 * any statistics it reads.
 */
package userInterface;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gameElements.CardDeck;
import gameElements.Game;
import gameElements.GameTest;

import java.awt.Frame;
import java.awt.Window;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import repositories.AudioRepository;
import repositories.GameRepository;
import repositories.ImageRepository;

import userInterface.panes.TwoStatedButton;

class IntroScreenTest {

    /**
     * The same instance is compared with Gui.firstScreen and Gui.currentScreen, so it must be the
     * object that is actually shown.
     */
    private final IntroScreen intro = IntroScreen.getInstance();

    @BeforeAll
    static void start() {
        Gui.start();
    }

    @BeforeEach
    void showIntro() {
        Gui.showIntro();
    }

    private void click(double x, double y) {
        // Gui.click gets both the move and the press handlers of the intro along with the point.
        Gui.click(intro::onMouseMoved, intro::onMousePressed, x, y);
    }

    @Test
    void theStartShowsTheIntroInTheHeartsWindowWithEveryImageAndSound() {
        assertSame(intro, Gui.firstScreen);
        // Only windows that are showing count, and exactly one is allowed: a Frame titled
        // "Hearts".
        List<Window> shown = Arrays.stream(Window.getWindows()).filter(Window::isShowing).collect(Collectors.toList());
        assertEquals(1, shown.size());
        assertEquals("Hearts", ((Frame) shown.get(0)).getTitle());

        ImageRepository images = ImageRepository.getInstance();
        CardDeck.getInstance().getListOfAllCards().forEach(card -> assertNotNull(images.getImageShape(card)));
        // A null card must also resolve to an image shape, not only the cards of the deck.
        assertNotNull(images.getImageShape((gameElements.Card) null));
        for (String name : new String[] {"introScreen", "rulesScreen", "statisticsScreen", "gameScreen", "roundSummary",
                "logo", "icon", "backIcon", "nameButton", "scoreButton", "endGameButton"}) {
            // These images have one view each.
            assertEquals(1, images.getImageShape(name + ".png").getViewCount());
        }
        for (String name : new String[] {"introButton", "statisticsScreenButtons", "roundSummaryButton", "submitButton",
                "musicOnOff"}) {
            // These images have two views, the view indices 0 and 1 that the hover and music tests
            // read.
            assertEquals(2, images.getImageShape(name + ".png").getViewCount());
        }
        for (String name : new String[] {"click", "move", "cardChanges", "tableClear", "introBackground", "gameBackground"}) {
            assertNotNull(AudioRepository.getInstance().getAudio(name + ".wav"));
        }
    }

    @Test
    void hoveringLightsOneButtonAndEachButtonOpensItsScreen() {
        List<TwoStatedButton> buttons = Gui.panes(intro, TwoStatedButton.class);
        Gui.run(() -> intro.onMouseMoved(715, 370, null));
        List<Integer> views = Gui.get(() -> buttons.stream().map(b -> b.getTurtles()[0].getViewIndex())
                .collect(Collectors.toList()));
        // The point (715, 370) lies on the statistics button, so only the second button in pane
        // order shows view 0 and the other three stay at 1.
        assertEquals(List.of(1, 0, 1, 1), views);
        Gui.run(() -> intro.onMouseMoved(466, 200, null));
        // (466, 200) is over no button, so every button falls back to view 1.
        assertTrue(Gui.get(() -> buttons.stream().allMatch(b -> b.getTurtles()[0].getViewIndex() == 1)));

        click(217, 370);
        assertTrue(Gui.currentScreen() instanceof GameScreen);
        // Each click leaves the intro, so it is shown again before the next button is tried.
        Gui.showIntro();
        click(715, 370);
        assertSame(StatisticsScreen.getInstance(), Gui.currentScreen());
        Gui.showIntro();
        click(217, 512);
        assertSame(RulesScreen.getInstance(), Gui.currentScreen());
    }

    @Test
    void theRulesBackIconReturnsToTheIntro() {
        click(217, 512);
        RulesScreen rules = RulesScreen.getInstance();
        assertSame(rules, Gui.currentScreen());
        // The rules screen gets a do-nothing move handler, so only its press at the back icon (30,
        // 30) is exercised.
        Gui.click((x, y, detail) -> { }, rules::onMousePressed, 30, 30);
        assertSame(intro, Gui.currentScreen());
    }

    private static List<String> shownStatistics() {
        // The six statistic values read from the box bounded by 400–700 and 200–500, in the order
        // games, wins, win rate, rounds, points per round and moonshots.
        return Gui.texts(Gui.currentScreen(), 400, 700, 200, 500);
    }

    @Test
    void statisticsShowTheCurrentFiguresEachTimeAndResetZeroesThem() {
        GameRepository repository = GameRepository.getInstance();
        // Reset so the expected figures do not depend on games recorded by earlier tests.
        repository.resetStats();
        click(715, 370);
        StatisticsScreen statistics = StatisticsScreen.getInstance();
        assertEquals(List.of("0", "0", "0 %", "0", "0", "0"), shownStatistics());
        // (575, 537) is the statistics back button.
        Gui.click(statistics::onMouseMoved, statistics::onMousePressed, 575, 537);
        assertSame(intro, Gui.currentScreen());

        Game game = GameTest.playedGame();
        repository.recordGame(game, 0);
        click(715, 370);
        int won = game.getIndexOfWinner() == 0 ? 1 : 0;
        int rounds = game.getCurrentRoundNumber();
        int points = game.getPlayers().get(0).getCurrentGameScore();
        int moonshots = game.getPlayers().get(0).getNumberOfMoonshots();
        // With one recorded game the average is integer division; for example, 52 points over 3
        // rounds shows "17", and a win shows "1" and "100 %".
        assertEquals(List.of("1", Integer.toString(won), (100 * won) + " %", Integer.toString(rounds),
                Integer.toString(points / rounds), Integer.toString(moonshots)), shownStatistics());

        // (353, 537) is the reset button, and the screen must redraw to zeros without being
        // reopened.
        Gui.click(statistics::onMouseMoved, statistics::onMousePressed, 353, 537);
        assertEquals(List.of("0", "0", "0 %", "0", "0", "0"), shownStatistics());
    }

    @Test
    void theBackIconLeavesAGameForTheIntro() {
        click(217, 370);
        GameScreen game = (GameScreen) Gui.currentScreen();
        Gui.click(game::onMouseMoved, game::onMousePressed, 30, 30);
        assertSame(intro, Gui.currentScreen());
    }
}
