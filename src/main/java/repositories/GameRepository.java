/*
 * Stores the player's statistics and the music setting in two small files in the local app folder,
 * through one lazily created instance. Statistics are updated read-modify-write: getCurrentStats
 * parses the single stored line into a GameStatistics, recordGame adds one finished game to it,
 * and recordStats overwrites the file with the new line. The music setting is a single true/false
 * line that is read and written the same way.
 */
package repositories;

import gameElements.Game;
import gameElements.Player;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class GameRepository {
	
	private static GameRepository instance = null;
	private File statsFile;
	private File settingsFile;

	private GameRepository() {
		try {
			this.statsFile = IOUtilities.getAndCreateFileInLocalAppFolder("stats.dat");
			this.settingsFile = IOUtilities.getAndCreateFileInLocalAppFolder("settings.dat");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * An empty file yields all-zero stats. A missing file or an unparsable line is logged and
	 * yields null, which the public callers turn into a RuntimeException.
	 */
	private GameStatistics getCurrentStats() {
		try (Scanner sc = new Scanner(statsFile)) {
			if (sc.hasNextLine()) {
				return GameStatistics.getInstanceFromString(sc.nextLine());
			} else {
				return GameStatistics.getEmptyStats();
			}
		} catch (FileNotFoundException e) {
			System.err.println("Couldn't load the file " + statsFile);
			return null;
		} catch (RuntimeException e) {
			System.err.println(e.getMessage());
			return null;
		}
	}
	
	private void recordStats(GameStatistics stats) {
		// PrintWriter truncates the file, so only the latest line is kept.
		try (PrintWriter pw = new PrintWriter(statsFile)) {
			pw.println(stats);
		} catch (IOException e) {
			System.err.println("Couldn't write into the file " + statsFile); 
		}
	}
	
	public void recordGame(Game game, int indexOfPlayer) {
		GameStatistics currentStats = getCurrentStats();
		if (currentStats == null) {
			throw new RuntimeException("Could not load the stats.");
		}
		currentStats.setGamesPlayed(currentStats.getGamesPlayed() + 1);
		// The game counts as won only when the winner's index equals the recorded player's index.
		if (game.getIndexOfWinner() == indexOfPlayer) {
			currentStats.setGamesWon(currentStats.getGamesWon() + 1);
		}
		int currentGameRounds = game.getCurrentRoundNumber();
		int currentGamePoints = game.getPlayers().get(indexOfPlayer).getCurrentGameScore();
		int currentGameMoonshots = game.getPlayers().get(indexOfPlayer).getNumberOfMoonshots();
		currentStats.setTotalRounds(currentStats.getTotalRounds() + currentGameRounds);
		currentStats.setTotalPoints(currentStats.getTotalPoints() + currentGamePoints);
		currentStats.setMoonshots(currentStats.getMoonshots() + currentGameMoonshots);
		recordStats(currentStats);
	}
	
	public void resetStats() {
		recordStats(GameStatistics.getEmptyStats());
	}
	
	/**
	 * Returns six display strings in this order: games played, games won, win percentage, total
	 * rounds, average points per round, moonshots.
	 */
	public List<String> getCurrentStatsAsListOfStrings() {
		List<String> result = new ArrayList<>();
		GameStatistics stats = getCurrentStats();
		if (stats == null) {
			throw new RuntimeException("Could not load the stats.");
		}
		result.add(Integer.toString(stats.getGamesPlayed()));
		result.add(Integer.toString(stats.getGamesWon()));
		
		int winningPercentage = 0;
		if (stats.getGamesPlayed() != 0) {
			// The value is truncated, not rounded: 2 wins in 3 games gives 66.67, shown as 66 %.
			winningPercentage = (int) (100.0 * stats.getGamesWon() / stats.getGamesPlayed());
		} 
	    result.add(Integer.toString(winningPercentage) + " %");
		result.add(Integer.toString(stats.getTotalRounds()));
		int avgPointsPerRound = 0;
		if (stats.getTotalRounds() != 0) {
			// Integer division: 130 points over 12 rounds gives 10.
			avgPointsPerRound = stats.getTotalPoints() / stats.getTotalRounds();
		}
		result.add(Integer.toString(avgPointsPerRound));
		result.add(Integer.toString(stats.getMoonshots()));
		return result;
	}
	
	public boolean getMusicState() {
		try (Scanner sc = new Scanner(settingsFile)) {
			if (sc.hasNextLine()) {
				// Boolean.parseBoolean is true only for "true", ignoring case, so any other text
				// reads as music off. An empty or missing file defaults to on.
				return Boolean.parseBoolean(sc.nextLine());
			} else {
				return true;
			}
		} catch (FileNotFoundException e) {
			System.err.println("Couldn't load the file " + settingsFile);
			return true;
		}
	}
	
	public void saveMusicState(boolean isMusicOn) {
		try (PrintWriter pw = new PrintWriter(settingsFile)) {
			pw.println(isMusicOn);
		} catch (IOException e) {
			System.err.println("Couldn't write into the file " + settingsFile); 
		}
	}
	
	public static GameRepository getInstance() {
		if (instance == null) {
			instance = new GameRepository();
		}
		return instance;
	}
}
