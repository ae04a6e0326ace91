/*
 * Checks GameRepository's statistics and music setting through the real stats.dat and settings.dat
 * files in the program's folder under the user's home, which each test first overwrites. The stats
 * line holds tab-separated numbers; getCurrentStatsAsListOfStrings turns them into six strings,
 * adding a win percentage and points per round, and recordGame adds a finished game onto them.
 */
package repositories;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gameElements.Game;
import gameElements.GameTest;
import gameElements.Player;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class GameRepositoryTest {

	private final GameRepository repository = GameRepository.getInstance();

	private static void writeStats(String line) throws IOException {
		Files.writeString(IOUtilities.getAndCreateFileInLocalAppFolder("stats.dat").toPath(), line);
	}

	@Test
	void recordedGamesAddUpAndResetZeroesThem() throws IOException {
		// Read as 3 games, 2 won, 130 points, 4 rounds and 1 moon shot; shown as 66 % (200 / 3
		// truncated) and 32 points per round (130 / 4 truncated).
		writeStats("3\t2\t130\t4\t1\n");
		assertEquals(List.of("3", "2", "66 %", "4", "32", "1"), repository.getCurrentStatsAsListOfStrings());

		Game game = GameTest.playedGame();
		Player human = game.getPlayers().get(0);
		repository.recordGame(game, 0);
		// Seat 0 is recorded; its wins go up only when it is the single winner, since a draw gives
		// -1.
		int won = game.getIndexOfWinner() == 0 ? 3 : 2;
		// The rounds played in the game equal its current round number after playedGame.
		int rounds = 4 + game.getCurrentRoundNumber();
		int points = 130 + human.getCurrentGameScore();
		assertEquals(List.of("4", Integer.toString(won), (100 * won / 4) + " %", Integer.toString(rounds),
				Integer.toString(points / rounds), Integer.toString(1 + human.getNumberOfMoonshots())),
				repository.getCurrentStatsAsListOfStrings());

		repository.resetStats();
		assertEquals(List.of("0", "0", "0 %", "0", "0", "0"), repository.getCurrentStatsAsListOfStrings());
	}

	@Test
	void unreadableStatsAreRefused() throws IOException {
		writeStats("3\t2\tmany\n");
		// A field that is not a number makes both reading and recording throw; resetStats then
		// rewrites the file with zeros.
		assertThrows(RuntimeException.class, repository::getCurrentStatsAsListOfStrings);
		assertThrows(RuntimeException.class, () -> repository.recordGame(GameTest.playedGame(), 0));
		repository.resetStats();
	}

	@Test
	void theMusicSettingIsSavedAndReadBackOnByDefault() throws IOException {
		File settings = IOUtilities.getAndCreateFileInLocalAppFolder("settings.dat");
		// An empty settings file reads as music on.
		Files.writeString(settings.toPath(), "");
		assertTrue(repository.getMusicState());
		repository.saveMusicState(false);
		// The setting is stored as the text of the boolean.
		assertEquals("false", Files.readString(settings.toPath()).trim());
		assertFalse(repository.getMusicState());
		repository.saveMusicState(true);
		assertTrue(repository.getMusicState());
	}
}
