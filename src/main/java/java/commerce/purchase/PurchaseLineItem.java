/*
 * Holds one invoice line with per-unit price, weight, discount and tax rate plus a quantity. Each
 * line amount is the unit value times the quantity's value. Zero amounts are formed as a value
 * minus itself, not from a constant.
 */
package java.commerce.purchase;

import java.commerce.util.Money;
import java.commerce.util.Quantity;
import java.commerce.util.TaxRate;
import java.commerce.util.Weight;
import java.io.Serializable;

public class PurchaseLineItem implements Serializable {
  private String sku;	// stockKeepingUnit
  private String description;
  private Quantity quantity;
  private Money unitPrice;
  private Weight unitWeight;
  private Money unitDiscount;
  private TaxRate unitTaxRate;
   
  public PurchaseLineItem(String _sku, String desc, String qty, String price, 
  String weight, String discount, String taxRate){
    // Each field is parsed through its type's Make factory.
    this(_sku, desc, Quantity.Make(qty), Money.Make(price), Weight.Make(weight), Money.Make(discount), TaxRate.Make(taxRate));
  }

  public PurchaseLineItem(String _sku, String desc, Quantity qty, Money price, 
  Weight weight, Money discount, TaxRate taxRate){
    sku=_sku;
    description=desc;
    quantity=qty;
    unitPrice=price;
    unitWeight = weight;
    unitDiscount = discount;
    unitTaxRate = taxRate;
  }
  
  public PurchaseLineItem(String _sku, String desc, Quantity qty, Money price, 
  Weight weight) {
    // The discount defaults to zero taken from the price, so price must be non-null; the tax rate
    // defaults to none.
    this(_sku, desc, qty, price, weight, (price.minus(price)), null);
  }
  
  public PurchaseLineItem(String _sku, String desc, Quantity qty, Money price) {
    this(_sku, desc, qty, price, null, (price.minus(price)), null);
  }

  /**
   * The cast selects the Quantity overload among the two seven-argument constructors; every field
   * starts null.
   */
  public PurchaseLineItem(){ this(null,null,(Quantity)null,null,null,null,null);}

  public void setSKU(String sku) { this.sku=sku; }
  public void setDescription(String desc){ description=desc; }
  public void setQuantity(Quantity qty){ quantity=qty; }
  public void setUnitPrice(Money price){ unitPrice=price; }
  public void setUnitWeight(Weight weight) { unitWeight = weight; }
  public void setUnitDiscount(Money discount) { unitDiscount = discount; }
  /**
   * Resets the discount to zero but leaves a null discount null, which getLineDiscount also treats
   * as zero.
   */
  public void clearUnitDiscount() {if(unitDiscount!=null)unitDiscount=unitDiscount.minus(unitDiscount); }
  public void setUnitTaxRate(TaxRate taxRate) { unitTaxRate = taxRate; }

  public String toString(){
    return ("SKU: "+ sku +", Description: "+description+", Quantity: "+quantity+
    ", UnitPrice: "+unitPrice+", +UnitWeight: "+ unitWeight + ", UnitDiscount" + unitDiscount);  
  }
  
  public Money getLineSubTotal() {
    // For example, a unit price of 2.50 with a quantity of 4 gives 10.00.
    return unitPrice.times(quantity.getValue());
  }


  public Money getLineTotal() {
    // For example, a subtotal of 10.00 with a rate value of 0.08 and a unit discount of 0.50 times
    // 4 gives 10.00 + 0.80 − 2.00 = 8.80.
    return getLineSubTotal().plus(getLineTax()).minus(getLineDiscount());
  }
  
  public Weight getLineWeight() {
    // A missing unit weight counts as zero.
    if(unitWeight==null)
      return(Weight.Make("0"));
    return unitWeight.times(quantity.getValue());
  }

  public Money getLineDiscount() {
    // A null discount gives a zero line discount.
    if(unitDiscount==null)
      return(getLineSubTotal().minus(getLineSubTotal()));
    return(unitDiscount.times(quantity.getValue()));
  }
  
  public Money getLineTax() {
    Money subtotal = getLineSubTotal();
    // An untaxed item gives zero tax.
    if (unitTaxRate==null) {
      return(subtotal.minus(subtotal));
    }
    return(subtotal.times(unitTaxRate.getValue()));
  }

  public String getDescription(){
    return(description);
  }

  public String getSKU(){
    return(sku);
  }
  
  public Quantity getQuantity(){
    return(quantity);
  }
}
