/*
 * Checks PurchaseInvoice arithmetic on invoices built from line items with a flat 5.00 shipping
 * charge. The tests cover subtotal, tax, discounts on lines and on the whole, weight-based
 * shipping, lookup by SKU, and the summary and printed forms.
 */
package commerce.purchase;

import static org.junit.Assert.*;

import java.commerce.purchase.PurchaseInvoice;
import java.commerce.purchase.PurchaseLineItem;
import java.commerce.util.Money;
import java.commerce.util.Quantity;
import java.commerce.util.TaxRate;
import java.util.Vector;
import org.junit.Test;

public class PurchaseInvoiceTest {
    /**
     * Lines keep their argument order, which is the order getSummary lists them in.
     */
    static PurchaseInvoice invoice(PurchaseLineItem... items) {
        Vector lines = new Vector();
        for (PurchaseLineItem item : items) lines.addElement(item);
        return new PurchaseInvoice(lines, Money.Make("5.00"));
    }

    static PurchaseInvoice bookAndMugs() {
        return invoice(new PurchaseLineItem("A", "Book", "1", "12.50", "1.5", null, null),
                       new PurchaseLineItem("B", "Mug", "3", "2.00", "0.5", null, null));
    }

    /**
     * 12.50 + 3 × 2.00 = 18.50, tax at 8% is 1.48, and with 5.00 shipping the total is 24.98. A
     * 10% discount on the whole is taken from the subtotal, giving 1.85 off and 23.13.
     * clearDiscounts restores 24.98.
     */
    @Test public void totalsCountTaxOnceAndDiscountTheWhole() {
        PurchaseInvoice inv = bookAndMugs();
        inv.setTax(TaxRate.Make("0.08"));
        assertEquals("18.50", inv.getSubtotal().toString());
        assertEquals("1.48", inv.getTax().toString());
        assertEquals("24.98", inv.getTotal().toString());
        inv.setDiscountOnWhole(0.10f);
        assertEquals("1.85", inv.getDiscount().toString());
        assertEquals("23.13", inv.getTotal().toString());
        inv.clearDiscounts();
        assertEquals("24.98", inv.getTotal().toString());
    }

    /**
     * For 2 Pens at 10.00 with the last two arguments set, the line reads 20.00 subtotal, 2.00 tax
     * and 20.00 total. Half off the whole then yields a discount of 11.00 and a total of 16.00.
     * clearDiscounts brings the discount back to 0.00.
     */
    @Test public void lineDiscountsCountOnceBeforeTheDiscountOnTheWhole() {
        PurchaseLineItem line = new PurchaseLineItem("C", "Pen", "2", "10.00", "1.0", "1.00", "0.10");
        assertEquals("20.00", line.getLineSubTotal().toString());
        assertEquals("2.00", line.getLineTax().toString());
        assertEquals("20.00", line.getLineTotal().toString());
        PurchaseInvoice inv = invoice(line);
        inv.setDiscountOnWhole(0.5f);
        assertEquals("11.00", inv.getDiscount().toString());
        assertEquals("16.00", inv.getTotal().toString());
        inv.clearDiscounts();
        assertEquals("0.00", inv.getDiscount().toString());
    }

    /**
     * Weight is 1 × 1.5 + 3 × 0.5 = 3.0, and a line built without a weight adds 0. Shipping at
     * 2.00 per unit of weight replaces the flat 5.00 with 3.0 × 2.00 = 6.00. An unknown SKU gives
     * null. The summary joins "quantity description" entries with ": ".
     */
    @Test public void weightShippingLookupAndDescriptions() {
        PurchaseInvoice inv = bookAndMugs();
        assertEquals(3.0, inv.getTotalWeight().getValue(), 1e-9);
        PurchaseLineItem noWeight = new PurchaseLineItem("C", "CD", Quantity.Make("2"), Money.Make("9.95"));
        assertEquals(0.0, invoice(noWeight).getTotalWeight().getValue(), 1e-9);
        inv.setShippingByWeight(Money.Make("2.00"));
        assertEquals("6.00", inv.getShipping().toString());
        assertEquals("Mug", inv.itemWithSKU("B").getDescription());
        assertNull(inv.itemWithSKU("Z"));
        assertEquals("1 Book: 3 Mug", inv.getSummary());
        assertTrue(inv.toString().contains("Description: Mug") && inv.toString().contains("SHIPPING: 6.00"));
    }
}
