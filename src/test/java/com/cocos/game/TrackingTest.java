/*
 * Reads the analytics events the SDK tracks straight from Sensors Analytics' local SQLite store.
 * It checks the Login, NewUser and profile_set records after a first login, then the Pay event
 * after a payment attempt of 600. stored reopens the database on each call, so every find sees
 * what has been written so far and waitFor can poll it.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.GameServer;

/** The events the SDK tracks, as Sensors Analytics keeps them in its local store. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends PayTest {
    /**
     * Opens the sensorsdata database read-only and parses each row's data column. Anything after
     * the last closing brace is cut off first, so {"event":"Login"}X parses as the object alone. A
     * missing database or table, or a row that fails to parse, ends reading and returns what was
     * gathered so far, possibly an empty list.
     */
    private static List<JSONObject> stored() {
        List<JSONObject> events = new ArrayList<>();
        String path = RuntimeEnvironment.getApplication().getDatabasePath("sensorsdata").getPath();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT data FROM events", null)) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(0);
                events.add(new JSONObject(data.substring(0, data.lastIndexOf('}') + 1)));
            }
        } catch (RuntimeException | JSONException e) {
            // not there yet
        }
        return events;
    }

    /**
     * Returns the first stored record whose value under key equals name, or null if none does.
     * optString gives an empty string for a missing key, so a record without the key never matches
     * a non-empty name.
     */
    private static JSONObject find(String key, String name) {
        for (JSONObject event : stored()) {
            if (name.equals(event.optString(key))) {
                return event;
            }
        }
        return null;
    }

    @Test
    public void loginAndPayErrorReachSensorsStore() throws JSONException {
        GameServer.Account player = loggedIn("13200000001", 20, true);
        waitFor("the Login event", () -> find("event", "Login") != null);
        JSONObject login = find("event", "Login").getJSONObject("properties");
        assertEquals("Login", login.getString("PropertyEvent"));
        assertEquals(0, login.getInt("abtest_group"));
        assertEquals("客户端", login.getString("Reporting"));
        assertEquals("YOUR_APP_ID", login.getString("AppID"));
        assertEquals("UserLogin", login.getString("authorizeType"));
        assertTrue(login.getBoolean("isFirstLogin"));
        // userId is the open id with its first five characters removed.
        assertEquals(player.openId.substring(5), login.getString("userId"));
        JSONObject newUser = find("event", "NewUser").getJSONObject("properties");
        assertEquals("Tourist", newUser.getString("role"));
        assertEquals("profile_set", find("type", "profile_set").getString("type"));
        assertTrue(find("event", "Login").getString("distinct_id").startsWith("A:"));

        // The account's limit stage is set to 2 before paying 600. The resulting Pay event must
        // record the checkout scenario with isSuccess false.
        player.limitStage = 2;
        startPay(600);
        waitFor("the Pay event", () -> find("event", "Pay") != null);
        JSONObject pay = find("event", "Pay").getJSONObject("properties");
        assertEquals("拉起收银台", pay.getString("scenario"));
        assertEquals(false, pay.getBoolean("isSuccess"));
    }
}
