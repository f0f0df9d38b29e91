// Stand-in for the Java Commerce wallet framework: a card that takes a rate off the whole bill.
package java.commerce.base;

import java.commerce.purchase.PurchaseInvoice;

public class DiscountCardInstrument extends Instrument {
    private float rate;

    public DiscountCardInstrument(String name, String description, float rate){
	super(name, "DiscountCard", description);
	this.rate=rate;
    }

    public void accept(ActionParameter ap){
	((PurchaseInvoice)ap.getInvoice()).setDiscountOnWhole(rate);
    }
}
