/*
 * Records a purchase as a Receipt. The merchant and invoice are fixed when it is built. The buyer,
 * completion date, paying instrument and discount cards are filled in later through setters, and
 * each stays null until its setter is called.
 */
package java.commerce.purchase;

import java.commerce.base.InstrumentProtocols;
import java.commerce.util.Buyer;
import java.commerce.util.Invoice;
import java.commerce.util.Merchant;
import java.commerce.util.Receipt;
import java.util.Date;

/**
 * A purchase: a seller's invoice, the buyer, the paying instrument,
 * the discount cards shown and the date the purchase was completed.
 */

public class Purchase extends Receipt {
    private Merchant merchant;
    private Invoice invoice;
    private Buyer buyer;
    private Date completionDate;
    private InstrumentProtocols instrument;
    /**
     * Public and set only through setDiscountCards; null until then.
     */
    public InstrumentProtocols[] discountCards;

    /**
     * Only merchant and invoice are taken here; the other fields start null.
     */
    public Purchase(Merchant merchant, Invoice invoice){
	this.merchant=merchant;
	this.invoice=invoice;
    }

    public Merchant getMerchant(){
	return(merchant);
    }

    public Invoice getInvoice(){
	return(invoice);
    }

    public void setBuyer(Buyer buyer){
	this.buyer=buyer;
    }

    public Buyer getBuyer(){
	return(buyer);
    }

    public void setCompletionDate(Date completionDate){
	this.completionDate=completionDate;
    }

    public Date getCompletionDate(){
	return(completionDate);
    }

    public void setInstrument(InstrumentProtocols instrument){
	this.instrument=instrument;
    }

    public InstrumentProtocols getInstrument(){
	return(instrument);
    }

    public void setDiscountCards(InstrumentProtocols[] discountCards){
	this.discountCards=discountCards;
    }
}
