/* Stand-in for the WeChat SDK's event handler, under the name the code uses. */
package c.e.b.a.f;

public interface c_2 {
    void a(c.e.b.a.b.a_2 req);

    void b(c.e.b.a.b.b_2 resp);
}
