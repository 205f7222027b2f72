/* Stand-in for the WeChat SDK's API factory, under the name the code uses. */
package c.e.b.a.f;

import android.content.Context;

public class e_2 {
    static volatile boolean paid;
    static volatile c.e.b.a.e.b_2 lastRequest;

    public static b_2 a(Context context, String appId) {
        return new b_2(context, appId);
    }

    /** Test hook: the next payments answer paid (0) or cancelled (-2). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The last pay request sent. */
    public static c.e.b.a.e.b_2 lastRequest() {
        return lastRequest;
    }
}
