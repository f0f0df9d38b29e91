package java.commerce.purchase;

import java.commerce.util.Invoice;
import java.commerce.util.InvoiceID;
import java.commerce.util.Money;
import java.commerce.util.TaxRate;
import java.commerce.util.Weight;
import java.security.Signature;
import java.util.Vector;

/**
 * An invoice of purchase line items that can apply discounts and add
 * taxes and shipping costs to its total.
 */

public class PurchaseInvoice extends Invoice {
  private Vector lineItems;
  private String summary;
  private Signature signature;
  private InvoiceID id;
  private Money subtotal;
  private Money total;
  private Weight totalWeight;
  private Money shipping;
  private Money tax;
  private Money discount;
  
   public float discountOnWhole;

  /**
   * Keeps the given vector itself and computes the total at once. All totals need at least one
   * line item, because they start from itemAtLine(0).
   */
  public PurchaseInvoice(Vector lineItems, Money shipping, String summary){
    this.lineItems = lineItems;
    this.shipping = shipping;
    this.summary = summary;
    calculateTotal();
  }
  
  public PurchaseInvoice(Vector lineItems, Money shipping){
    this(lineItems, shipping, null);
  }
  
  public void addPurchaseLineItem(PurchaseLineItem pli) {
    lineItems.addElement(pli);
    calculateTotal();
  }
  
  /**
   * Tax and subtotal are only refreshed by their getters, so they may be null or stale here.
   */
  public String toString(){
   
    String lineItemsString;
    lineItemsString=itemAtLine(0).toString();

    for (int i = 1;i< lineItems.size();i++){
      lineItemsString = lineItemsString+"; "+itemAtLine(i).toString();
    }
    return (
      lineItemsString
      + "; SHIPPING: "
      + shipping
      + "; TAX: "
      + tax
      + "; SUBTOTAL: "
      + subtotal
      + "; TOTALWEIGHT: "
      + totalWeight);
  }

  /**
   * Zeroes every unit discount and the whole-invoice discount. setDiscountOnWhole then recomputes
   * the total.
   */
  public void clearDiscounts() {
    for (int i = 0;i< lineItems.size();i++)
     	 itemAtLine(i).clearUnitDiscount();
    setDiscountOnWhole(0);
  }
  
  private void calculateSubtotal(){
  
		subtotal = itemAtLine(0).getLineSubTotal();
  
	
    for (int i = 1; i < lineItems.size();i++)
     	 subtotal = subtotal.plus(itemAtLine(i).getLineSubTotal());
  }

public void setSummary(String summary){
    this.summary=summary;
  }
  
  public void setSignature(Signature signature){
    this.signature=signature;
  }

  public void setID(InvoiceID id){
    this.id=id;
  }

  public void setShipping(Money shipping){
    this.shipping=shipping;
  }
  
  /**
   * sets the shipping based on the total weight.
   * @param ir the shipping rate per unit of weight
   */
  
  public void setShippingByWeight(Money ir) {
		calculateWeight();
    // Shipping is the rate times the total weight, e.g. 2.00 per unit times weight 3 = 6.00.
    shipping=ir.times(totalWeight.getValue());
  }
  
  /**
   * Set the same tax rate for all line items.
   * @param tr the tax rate for all line items
   */
  
  public void setTax(TaxRate tr) {
    // Only items present now get this rate. Items added later keep their own rate.
    if (lineItems != null) {
      for (int i=0; i < lineItems.size(); i++) {
        itemAtLine(i).setUnitTaxRate(tr);
      }
    }
  }
  
  /**
   * Calculates the total weight of this invoice.
   */
 
  private void calculateWeight(){
    if (lineItems != null){
		totalWeight = (itemAtLine(0).getLineWeight());
      for (int i=1; i < lineItems.size(); i++) {
		totalWeight = totalWeight.plus(itemAtLine(i).getLineWeight());
      }
    }
  }

  /**
   * Calculates the tax due for line items that are taxed
   */
 
  public void calculateTax() {
    if (lineItems != null) {
      tax = itemAtLine(0).getLineTax();
      for (int i=1; i < lineItems.size(); i++) {
	     tax = tax.plus(itemAtLine(i).getLineTax());
      }
    }
  }

   /**
   * Calculates the total for the invoice
   */
 
  private void calculateTotal(){
    if (lineItems!=null) {
      calculateWeight();
      calculateSubtotal();

      // Total = subtotal + shipping + tax - discount, e.g. 100 + 5 + 8 - 10 = 103.
      total = subtotal.plus(getShipping().plus(getTax()));
      total=total.minus(getDiscount());
    }
  }
  
  /** calculates the discount for the entire invoice
   *  not for each individual line item
   */
  
  public void calculateDiscount() {
   discount=itemAtLine(0).getLineDiscount();
   for (int i=1; i < lineItems.size(); i++) 
   	 discount=discount.plus(itemAtLine(i).getLineDiscount());
    
   // The whole-invoice fraction applies after line discounts, e.g. subtotal 100, line discounts
   // 10, discountOnWhole 0.2 gives 10 + 0.2*90 = 28.
   discount=discount.plus(subtotal.minus(discount).times(discountOnWhole));
  }
  
  /**
   * Gets the total for the invoice
   */
  
  public Money getTotal(){
    // Recomputed on every call, so changes to line items show up.
    calculateTotal();
    return total;
  }

  /**
   * Access a specific line item in the invoice
   * @param i the zero-based index of the line item
   */
  
  public PurchaseLineItem itemAtLine(int i) {
    return (PurchaseLineItem) lineItems.elementAt(i);
  }

  /**
   * Access the line item with the given SKU
   * @param sku the SKU of the line item
   */
  
  public PurchaseLineItem itemWithSKU(String sku){
    PurchaseLineItem retvalue=null;
    for (int i=0;i<lineItems.size();i++) {
      String itemSku=itemAtLine(i).getSKU();
      // A null SKU matches items with a null SKU. If several items match, the last one wins.
      if (sku==null ? itemSku==null : sku.equals(itemSku))
      retvalue=itemAtLine(i);
    }
    return(retvalue);
  }

  /**
   * Calculates the discount for the entire bill.
   */

  public Money getDiscount() {
     calculateDiscount();
    if (discount!=null)
    	return(discount);
      return(subtotal.minus(subtotal));
  }

  public String getSummary(){
    if (summary==null){
      // Default summary looks like "2 pen: 1 ink".
      String sum = itemAtLine(0).getQuantity()+" "+itemAtLine(0).getDescription();
      for (int i=1;i<lineItems.size();i++)
	sum += ": "+itemAtLine(i).getQuantity()+" "+itemAtLine(i).getDescription();
      return(sum);
    }
    return(summary);
  }

  /**
   *gets the discount on the entire bill
   */
  
  public float getDiscountOnWhole(){
    return(discountOnWhole);
  }

  public Signature getSignature(){
    return(signature);
  }

  public InvoiceID getID(){
    return(id);
  }

  public Money getShipping(){
    if (shipping!=null)
      return shipping;
    // A zero in the same kind of Money as the subtotal, made by subtracting the subtotal from
    // itself.
    return(subtotal.minus(subtotal));
  }

  /**
   * gets the subtotal for the entire invoice
   */
  
  public Money getSubtotal(){
    calculateSubtotal();
    return(subtotal);
  }

  /**
   * gets the tax for the entire bill
   */
  
  public Money getTax(){
    calculateTax();
    if (tax!=null)
      return tax;
    return(subtotal.minus(subtotal));
  }
  
  public Weight getTotalWeight(){
    calculateWeight();
    return totalWeight;
  }
    
  /**
   * A fraction, not a percent: 0.2 takes off 20% of the amount left after line discounts.
   */
  public void setDiscountOnWhole(float p){
    discountOnWhole=p;
	calculateTotal();
  }
}
