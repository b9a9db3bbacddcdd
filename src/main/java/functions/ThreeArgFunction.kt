/*
 * Declares a callable type with three inputs, used with call syntax.
 */
package functions

public interface ThreeArgFunction<in P1, in P2, in P3, out R> : Function<R> {
    public operator fun invoke(arg1: P1, arg2: P2, arg3: P3): R
}
