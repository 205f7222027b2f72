/*
 * Stand-in for the WeChat app's API (a billing service, not rebuilt here), under the names the
 * code uses. a(req) plays the WeChat app: it answers a pay request by starting the request's
 * callback activity with the result, cancelled (-2) unless a test has called e_2.answerPaid(true).
 * b(intent, handler) reads such a result back.
 */
package c.e.b.a.f;

import android.content.Context;
import android.content.Intent;

import c.e.b.a.b.a_2;

public class b_2 {
    private final Context context;
    private String appId;

    b_2(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public boolean c(String appId) {
        this.appId = appId;
        return appId != null;
    }

    public boolean a(a_2 req) {
        if (!(req instanceof c.e.b.a.e.b_2) || appId == null) {
            return false;
        }
        c.e.b.a.e.b_2 pay = (c.e.b.a.e.b_2) req;
        e_2.lastRequest = pay;
        Intent intent = new Intent().setClassName(context.getPackageName(), pay.k.a)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("wx_command_type", 5)
                .putExtra("wx_err_code", e_2.paid ? 0 : -2);
        context.startActivity(intent);
        return true;
    }

    public boolean b(Intent intent, c_2 handler) {
        if (intent == null || !intent.hasExtra("wx_command_type")) {
            return false;
        }
        handler.b(new c.e.b.a.b.b_2(intent.getIntExtra("wx_command_type", 0),
                intent.getIntExtra("wx_err_code", -1)));
        return true;
    }
}
