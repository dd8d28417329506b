/*
 * Describes one achievement action, an achievement ID plus the call to make. Only SetSteps carries
 * a step count. Instances come only from the three static factories, because the constructor is
 * private.
 */
package com.dranenix.synonymous.model;

public class GamesServicesAchievementModel {
    private int ID;
    private GamesServicesAchievementFunction gamesServicesAchievementFunction;
    /**
     * Non-null only for SetSteps models; Unlock and Reveal store null.
     */
    private Integer steps;

    private GamesServicesAchievementModel(int ID,
                                  GamesServicesAchievementFunction gamesServicesAchievementFunction,
                                  Integer steps) {
        this.ID = ID;
        this.gamesServicesAchievementFunction = gamesServicesAchievementFunction;
        this.steps = steps;
    }

    public static GamesServicesAchievementModel createUnlockAchievementModel(int ID) {
        return new GamesServicesAchievementModel(ID, GamesServicesAchievementFunction.Unlock, null);
    }

    /**
     * The int steps is boxed into the Integer field, so getSteps never returns null for models
     * built here.
     */
    public static GamesServicesAchievementModel createSetStepsAchievementModel(int ID, int steps) {
        return new GamesServicesAchievementModel(ID, GamesServicesAchievementFunction.SetSteps, steps);
    }

    public static GamesServicesAchievementModel createRevealAchievementModel(int ID) {
        return new GamesServicesAchievementModel(ID, GamesServicesAchievementFunction.Reveal, null);
    }

    public int getID() {
        return ID;
    }

    public GamesServicesAchievementFunction getGamesServicesAchievementFunction() {
        return gamesServicesAchievementFunction;
    }

    /**
     * Returns null for Unlock and Reveal models, so unboxing the result into an int throws
     * NullPointerException for those.
     */
    public Integer getSteps() {
        return steps;
    }
}
