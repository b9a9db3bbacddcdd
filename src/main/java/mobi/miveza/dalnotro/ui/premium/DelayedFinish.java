/*
 * Runnable that finishes the PremiumActivity it holds when run, so the paywall can be closed after
 * a posted delay.
 */
package mobi.miveza.dalnotro.ui.premium;

class DelayedFinish implements Runnable {
    final PremiumActivity activity;

    DelayedFinish(PremiumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
