/*
 * Implements b_2 with an empty a(), so calling it has no effect.
 */
package mobi.miveza.dalnotro;

import f8.b_2;

public final class InitListener implements b_2 {
    @Override
    public final void a() {
    }
}
