/*
 * The purchase fields mirror the store's purchase JSON, and the session reads and writes the
 * object whole. name and expireTime are filled in separately through their setters.
 */
package mobi.miveza.dalnotro.model;

/**
 * The user's premium purchase as the session stores it: the Play purchase JSON (productId,
 * purchaseToken, purchaseTime, acknowledged) plus the plan name and an expiry the app sets. A
 * stored Premium (non-null) means the user is premium.
 */
public class Premium extends Representation {
    private String productId;
    private String purchaseToken;
    /**
     * purchaseTime and expireTime are 0 until set, and acknowledged starts false.
     */
    private long purchaseTime;
    private boolean acknowledged;
    private String name;
    private long expireTime;

    /**
     * Empty, so a JSON reader can create the object before filling its fields.
     */
    public Premium() {
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public boolean getAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
