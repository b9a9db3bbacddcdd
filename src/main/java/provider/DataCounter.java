/*
 * Returns a long derived from start through a chain of calls on start and q_2.
 */
package provider;

import androidx.annotation.NonNull;

import time.g;
import time.q_2;

public class DataCounter {

    public static long count(@NonNull g start) {
        return start.C(q_2.q().l().b(start)).H();
    }

}
