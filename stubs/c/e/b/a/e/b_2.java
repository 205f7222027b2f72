/*
 * Stand-in for the WeChat SDK's pay request, under the names the code uses: c_4 app id, d partner
 * id, e prepay id, f nonce, g time stamp, h package, i sign, j extra data, k options (a: the
 * activity the result goes back to).
 */
package c.e.b.a.e;

public class b_2 extends c.e.b.a.b.a_2 {
    public String c_4;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;
    public String i;
    public String j;
    public a_2 k;

    public static class a_2 {
        public String a;
    }
}
