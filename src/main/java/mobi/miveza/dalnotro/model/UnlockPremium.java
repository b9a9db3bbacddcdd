/*
 * A plain holder filled through its constructor: checkBase marks the free plan and checkPremium
 * the premium plan, one row per benefit title.
 */
package mobi.miveza.dalnotro.model;

/**
 * One row of the free-versus-premium table: the benefit and whether the free and the premium plan
 * include it.
 */
public class UnlockPremium {
    public String title;
    public boolean checkBase;
    public boolean checkPremium;

    public UnlockPremium(String title, boolean checkBase, boolean checkPremium) {
        this.title = title;
        this.checkBase = checkBase;
        this.checkPremium = checkPremium;
    }
}
