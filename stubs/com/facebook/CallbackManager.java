// Stand-in for the Facebook SDK's CallbackManager: nothing signs in here, so there are no results to hand on.
package com.facebook;

/**
 * Unlike the SDK's, this interface has no onActivityResult.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
