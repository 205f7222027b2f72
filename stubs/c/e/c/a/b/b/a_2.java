/*
 * Stand-in for the QQ wallet SDK's pay request, under the names the code uses: a app id,
 * b callback scheme, c serial number, d package, e public account, f its hint, g token id,
 * h nonce, i time stamp, j bargainor id, k sign type, l sign.
 */
package c.e.c.a.b.b;

import android.text.TextUtils;

public class a_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public long i;
    public String j;
    public String k;
    public String l;

    /** True when every field a payment needs is there. */
    public boolean a() {
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(c) && !TextUtils.isEmpty(g)
                && !TextUtils.isEmpty(h) && i > 0 && !TextUtils.isEmpty(j) && !TextUtils.isEmpty(l);
    }
}
