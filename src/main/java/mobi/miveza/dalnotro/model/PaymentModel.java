/*
 * Holds a type string and an id in two public fields.
 */
package mobi.miveza.dalnotro.model;

public class PaymentModel {

    public String type, id;

    public PaymentModel(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
