/*
 * Singleton that sends analytics to the SensorsData SDK, running every public operation as a task
 * on one execute queue. start queues init, which configures the SDK, identifies the device by its
 * Android ID and then turns enabled on. track and profileSet fetch the shared model for a type,
 * send its JSON if enabled, and always remove it afterwards. Callers set fields through
 * getOrCreateModel before the send task runs. Any exception in a task turns enabled off for all
 * later sends.
 */
package com.cyvetec.library.gamesdk.tracker.tracker.manager;

import android.content.Context;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.utils.AsyncSerialExecuteQueue;
import com.cyvetec.library.gamesdk.Client;
import com.cyvetec.library.gamesdk.tracker.tracker.EventType;
import com.cyvetec.library.gamesdk.tracker.tracker.entity.BaseModel;
import com.cyvetec.library.gamesdk.utils.KKLogger;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KKTrackAgent {
    Context context;
    private static KKTrackAgent instance;
    /**
     * At most one model per EventType, because BaseModel.equals compares types. Access is guarded
     * by the models lock.
     */
    private final List<BaseModel> models = new ArrayList<>();
    private String projectName = "game_cooperation";
    /**
     * Set true only at the end of a successful init. Any task that throws sets it false, and after
     * that no event, profile or identify call reaches the SDK.
     */
    volatile boolean enabled = false;
    private AsyncSerialExecuteQueue executeQueue;

    private KKTrackAgent() {
        executeQueue = new AsyncSerialExecuteQueue("KKTrack", true);
    }

    private String buildServerUrl(boolean prod) {
        // Production uses https and test uses http. Both read projectName, so init must set it
        // before calling this.
        return prod ? "https://sa.tracking.example/sa?project=" + projectName : "http://sa.tracking.example/sa?project=" + projectName;
    }

    private void init(Context context, String userIdKey, boolean test) {
        boolean prod = !test;
        try {
            this.context = context;
            projectName = prod ? "game_cooperation" : "game_cooperation_test";
            SAConfigOptions saConfigOptions = new SAConfigOptions(buildServerUrl(prod));
            saConfigOptions.enableLog(test);
            SensorsDataAPI.sharedInstance(context, saConfigOptions);
            // The SDK flushes once 200 events are queued or every 600000 ms, which is 10 minutes.
            SensorsDataAPI.sharedInstance(context).setFlushBulkSize(200);
            SensorsDataAPI.sharedInstance(context).setFlushInterval(60 * 10 * 1000);
            // identify only queues its work. Its enabled check runs when that task executes, not
            // during this call.
            identify(userIdKey);
            enabled = true;
        } catch (Throwable e) {
            KKLogger.INSTANCE.error("KKTrackAgent", e, e.getMessage());
        }
    }

    public static KKTrackAgent getInstance() {
        // The class lock is held for the whole check, so only one instance is ever created.
        synchronized (KKTrackAgent.class) {
            if (instance == null) {
                synchronized (KKTrackAgent.class) {
                    instance = new KKTrackAgent();
                }
            }
            return instance;
        }
    }

    /**
     * Returns the stored model of this type if one exists, so fields a caller sets on it are the
     * ones later sent by track.
     */
    public synchronized BaseModel getOrCreateModel(EventType type) {
        // A new instance is built on every call and thrown away when a model of the same type is
        // already stored.
        BaseModel model = BaseModel.create(type);
        synchronized (models) {
            int index = models.indexOf(model);
            if (index >= 0) {
                return models.get(index);
            }
            models.add(model);
            return model;
        }
    }

    /**
     * Passing no flag selects the production project, so start(ctx) gives on=false and
     * game_cooperation, while start(ctx, true) gives game_cooperation_test with SDK logging on.
     */
    public void start(final Context context, final boolean... test) {
        this.executeQueue.execute(new Runnable() {
            public void run() {
                boolean on = false;
                boolean[] flags = test;
                if (flags != null && flags.length > 0) {
                    on = flags[0];
                }

                // The Android ID becomes the SDK's distinct id through identify.
                KKTrackAgent.this.init(context, Client.getAndroidId(), on);
            }
        });
    }

    public synchronized void removeModel(EventType type) {
        // Returns early for StableStatus, so a stored model of that type is never removed here.
        if (EventType.StableStatus.equals(type)) {
            return;
        }
        BaseModel model = BaseModel.create(type);
        synchronized (models) {
            if (models.contains(model)) models.remove(model);
        }
    }

    /**
     * Queues one send: it gets the shared model, whose fields the caller may have set, sends it as
     * an event named after the enum constant (Login becomes "Login"), and then drops it so the
     * next event of that type starts from default values.
     */
    public void track(EventType eventType) {
        this.executeQueue.execute(new Runnable() {
            public void run() {
                BaseModel model = KKTrackAgent.this.getOrCreateModel(eventType);

                try {
                    // All models shown here return true, so this check only matters for subclasses
                    // that override it.
                    if (!model.isTrackable()) {
                        return;
                    }

                    if (KKTrackAgent.this.enabled) {
                        // Property keys come from each field's SerializedName, for example "price"
                        // and "Channel" for PayModel.
                        JSONObject map = new JSONObject(model.toJson());
                        SensorsDataAPI.sharedInstance(KKTrackAgent.this.context).track(model.getPropertyEvent().toString(), map);
                    }
                } catch (Throwable e) {
                    // Any failure, including a JSON error, disables all later sending.
                    KKTrackAgent.this.enabled = false;
                    KKLogger.INSTANCE.error("KKTrackAgent", e, e.getMessage());
                } finally {
                    // Runs even when sending was skipped or failed, so values from this event
                    // never carry over to the next one of the same type.
                    KKTrackAgent.this.removeModel(eventType);
                }

            }
        });
    }

    /**
     * Same flow as track, but it sets user profile properties instead of sending an event.
     */
    public void profileSet() {
        this.executeQueue.execute(new Runnable() {
            public void run() {
                // Uses the same shared profile_set model that callers fill through
                // getOrCreateModel.
                BaseModel model = KKTrackAgent.this.getOrCreateModel(EventType.profile_set);

                try {
                    if (KKTrackAgent.this.enabled && model.isTrackable()) {
                        JSONObject map = new JSONObject(model.toJson());
                        SensorsDataAPI.sharedInstance(KKTrackAgent.this.context).profileSet(map);
                    }
                } catch (Throwable e) {
                    KKTrackAgent.this.enabled = false;
                    KKLogger.INSTANCE.error("KKTrackAgent", e, e.getMessage());
                } finally {
                    KKTrackAgent.this.removeModel(EventType.profile_set);
                }
            }
        });
    }

    public void identify(final String userId) {
        this.executeQueue.execute(new Runnable() {
            public void run() {
                // Checked when the task runs, so an identify queued by init sees enabled already
                // set to true.
                if (KKTrackAgent.this.enabled) {
                    try {
                        // Uses Global.getContext() instead of the context stored by init.
                        SensorsDataAPI.sharedInstance(Global.getContext()).identify(userId);
                    } catch (Throwable e) {
                        KKTrackAgent.this.enabled = false;
                        KKLogger.INSTANCE.error("KKTrackAgent", e, e.getMessage());
                    }
                }
            }
        });
    }

}
