/* Stand-in for the WeChat SDK's request base type, under the name the code uses. */
package c.e.b.a.b;

public abstract class a_2 {
}
