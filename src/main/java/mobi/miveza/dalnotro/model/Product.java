/*
 * Store product record in public fields: id, price values, type, currency, billing period, weekly
 * price and trial flag. getBillingPeriod turns the billing period into a single digit.
 */
package mobi.miveza.dalnotro.model;

import app.media.StringUtils;

public class Product {
    public String productId;
    public long priceAmountMicros;
    public String price;
    public String priceDiscount;
    public String productType;
    public String priceCurrencyCode;
    public String billingPeriod;
    public double priceProductWeek;
    public boolean isTreeTrial;


    // Returns the first digit found in the billing period, or the fallback value
    private String getNumberDay(String billingPeriodAndroid, int defaul){
        char[] charArray = billingPeriodAndroid.toCharArray();

        // Scans left to right and stops at the first digit: "P3D" gives "3", and a string with no
        // digit returns the fallback, so a fallback of 7 gives "7".
        for (char date : charArray) {
            if (Character.isDigit(date)) {
                return String.valueOf(date);
            }
        }
        return String.valueOf(defaul);
    }

    public String getBillingPeriod(int defaul){
        // When StringUtils.isEmpty reports the period empty, it is returned through String.valueOf
        // without parsing, so getNumberDay only ever receives a non-empty period.
        if (StringUtils.isEmpty(billingPeriod)){
            return String.valueOf(billingPeriod);
        }else return getNumberDay(billingPeriod, defaul);

    }
}
