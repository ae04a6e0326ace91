/*
 * Holds the five cumulative statistics counters and converts them to and from one tab-separated
 * line, the format GameRepository stores.
 */
package repositories;

import java.util.Scanner;

class GameStatistics {
	private int gamesPlayed;
	private int gamesWon;
	private int totalPoints;
	private int totalRounds;
	private int moonshots;

	private GameStatistics(int gamesPlayed, int gamesWon, int totalPoints, int totalRounds, int moonshots) {
		this.gamesPlayed = gamesPlayed;
		this.gamesWon = gamesWon;
		this.totalPoints = totalPoints;
		this.totalRounds = totalRounds;
		this.moonshots = moonshots;
	}
	
	static GameStatistics getEmptyStats() {
		return new GameStatistics(0, 0, 0, 0, 0);
	}
	
	/**
	 * Expects five tab-separated integers in the order gamesPlayed, gamesWon, totalPoints,
	 * totalRounds, moonshots, for example 3, 2, 130, 12, 1. A missing or non-integer field becomes
	 * an IllegalArgumentException carrying the text, and tokens after the fifth are ignored.
	 */
	static GameStatistics getInstanceFromString(String text) {
		try (Scanner sc = new Scanner(text)) {
			sc.useDelimiter("\t");
			return new GameStatistics(sc.nextInt(), sc.nextInt(), sc.nextInt(), sc.nextInt(), sc.nextInt());
		} catch (RuntimeException e) {
			throw new IllegalArgumentException("Error parsing game stats from the string: " + text);
		}
	}
	
	@Override
	public String toString() {
		// This field order must stay in step with the parser, or saved lines will be read into the
		// wrong counters.
		return gamesPlayed + "\t" + gamesWon + "\t" + totalPoints +
				"\t" + totalRounds + "\t" + moonshots;
	}
	
	int getGamesPlayed() {
		return gamesPlayed;
	}
	
	int getGamesWon() {
		return gamesWon;
	}
	
	int getTotalPoints() {
		return totalPoints;
	}
	
	int getTotalRounds() {
		return totalRounds;
	}
	
	int getMoonshots() {
		return moonshots;
	}
	
	void setGamesPlayed(int gamesPlayed) {
		this.gamesPlayed = gamesPlayed;
	}

	void setGamesWon(int gamesWon) {
		this.gamesWon = gamesWon;
	}
	
	void setTotalPoints(int totalPoints) {
		this.totalPoints = totalPoints;
	}
	
	void setTotalRounds(int totalRounds) {
		this.totalRounds = totalRounds;
	}
	
	void setMoonshots(int moonshots) {
		this.moonshots = moonshots;
	}

}
