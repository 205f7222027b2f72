/*
 * Stand-in for the WeChat SDK's response type, under the name the code uses: getType() is the
 * command (5 for pay) and a is the error code (0 paid, -2 cancelled).
 */
package c.e.b.a.b;

public class b_2 {
    public int a;
    private final int type;

    public b_2(int type, int errCode) {
        this.type = type;
        this.a = errCode;
    }

    public int getType() {
        return type;
    }
}
