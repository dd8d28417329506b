package com.dranenix.synonymous.model;

/**
 * Lifecycle states a game can be in.
 */
public enum GameState {
    NOTSTARTED,
    INPROGRESS,
    PAUSED,
    FINISHED
}
