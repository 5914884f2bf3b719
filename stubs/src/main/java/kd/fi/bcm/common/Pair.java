/*
 * Stand-in for the application's pair, not the application's code.
 */
package kd.fi.bcm.common;

public class Pair<A, B> {

    public A p1;
    public B p2;

    public Pair(A p1, B p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    public static <A, B> Pair<A, B> onePair(A a, B b) {
        return new Pair<>(a, b);
    }

    @Override
    public String toString() {
        return "(" + p1 + ", " + p2 + ")";
    }
}
