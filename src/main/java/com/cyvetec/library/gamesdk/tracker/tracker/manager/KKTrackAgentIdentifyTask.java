/*
 * Task that, if the agent is enabled, identifies userId and then links signUpId through
 * trackSignUp. The fields must be set before run. A failure disables the agent in the same way as
 * its other tasks.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.manager;

import com.cyvetec.library.gamesdk.utils.KKLogger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

class KKTrackAgentIdentifyTask implements Runnable {

    String userId;
    String signUpId;
    KKTrackAgent agent;

    @Override
    public void run() {
        if (this.agent.enabled) {
            try {
                SensorsDataAPI.sharedInstance(agent.context).identify(this.userId);
                // Runs after identify, so the sign-up is linked to the user id that was just set.
                SensorsDataAPI.sharedInstance(agent.context).trackSignUp(this.signUpId);
            } catch (Throwable e) {
                this.agent.enabled = false;
                KKLogger.INSTANCE.error("KKTrackAgent", e, e.getMessage());
            }

        }
    }
}
