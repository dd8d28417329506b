package com.dranenix.synonymous.model;

/**
 * Pairs a leaderboard ID with the score to submit.
 */
public class GamesServicesLeaderboardModel {
    public int ID;
    public int score;

    public GamesServicesLeaderboardModel(int ID, int score) {
        this.ID = ID;
        this.score = score;
    }
}
