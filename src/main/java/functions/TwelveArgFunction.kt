package functions

import xd.c_2

/**
 * Adds no members of its own beyond those inherited from c_2<R>.
 */
public interface TwelveArgFunction<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, in P9, in P10, in P11, in P12, out R> : c_2<R> {
}
