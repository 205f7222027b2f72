/*
 * Stand-in for the QQ app's wallet API (a billing service, not rebuilt here), under the names the
 * code uses. c(req) plays the QQ app: it answers on the request's callback scheme with
 * retCode -1 (cancelled) unless a test has called b_2.answerPaid(true).
 */
package c.e.c.a.a;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvetec.library.base.utils.PackageUtils;

public class a_2 {
    private final Context context;

    a_2(Context context) {
        this.context = context;
    }

    public boolean b() {
        return PackageUtils.isPackageInstalled("com.tencent.mobileqq")
                || PackageUtils.isPackageInstalled("com.tencent.qqlite");
    }

    public boolean a(String api) {
        return "pay".equals(api);
    }

    public boolean c(c.e.c.a.b.b.a_2 req) {
        b_2.lastRequest = req;
        if (req.b == null) {
            return false;
        }
        Uri uri = Uri.parse(req.b + "://qwallet/pay?retCode=" + (b_2.paid ? 0 : -1)
                + "&serialNumber=" + Uri.encode(req.c));
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }
}
