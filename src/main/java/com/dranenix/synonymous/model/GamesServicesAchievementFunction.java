package com.dranenix.synonymous.model;

/**
 * Which achievement call a GamesServicesAchievementModel asks for.
 */
public enum GamesServicesAchievementFunction {
    Unlock,
    SetSteps,
    Reveal
}
