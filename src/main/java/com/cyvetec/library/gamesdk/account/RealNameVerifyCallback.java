/*
 * Outcomes of a real-name check: verified with age and remaining time, failed with code and
 * message, or skipped.
 */
package com.cyvetec.library.gamesdk.account;

public interface RealNameVerifyCallback {

    public abstract void onVerified(RealNameInfo realNameInfo);

    public abstract void onVerifyFailed(int code, String errorMsg);

    public abstract void onVerifySkipped();
}
