/* Stand-in for the QQ wallet SDK's API factory, under the name the code uses. */
package c.e.c.a.a;

import android.content.Context;

public class b_2 {
    static volatile boolean paid;
    static volatile c.e.c.a.b.b.a_2 lastRequest;

    public static a_2 a(Context context, String appId) {
        return new a_2(context);
    }

    /** Test hook: the next payments answer paid (0) or cancelled (-1). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** The last pay request sent. */
    public static c.e.c.a.b.b.a_2 lastRequest() {
        return lastRequest;
    }
}
