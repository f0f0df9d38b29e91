/*
 * Draws a purchase's bill on a panel and holds its Pay button. Each paint reads the seller, the
 * invoice and the instrument description from the builder, so a repaint shows whatever the invoice
 * holds at that moment, such as a new discount. Pressing Pay hands control to the builder's
 * transactionAuthorized. enablePayment and disablePayment switch Pay from outside, and a
 * PAID_EVENT delivered to the panel marks the bill paid, after which Pay can't be turned on again.
 */
package java.commerce.purchase;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.commerce.base.ActionBuilderGUI;
import java.commerce.util.Merchant;

/**
 * The bill a purchase shows in the wallet window: the seller, the line
 * items, the totals as they stand and the paying instrument, with the
 * Pay button.
 */

public class Bill extends Panel implements ActionBuilderGUI {
    /**
     * Custom event id that handleEvent takes as word that the payment went through; whoever
     * delivers it must use this same value.
     */
    static final int PAID_EVENT=10050;
    private PurchaseActionBuilder builder;
    private Button pay=new Button("Pay");
    /**
     * Once set it is never cleared, and enablePayment checks it, so a paid bill keeps Pay off.
     */
    private boolean paid=false;

    public Bill(PurchaseActionBuilder builder){
	this.builder=builder;
	setLayout(new BorderLayout());
	add("South", pay);
	// Pay stays off until enablePayment is called.
	pay.disable();
    }

    public Dimension preferredSize(){
	return(new Dimension(380, 320));
    }

    /**
     * Baselines stack downward from 20, with 16 px per row and gaps of 10 and 26. With two items:
     * name 20, items 46 and 62, Subtotal 88, Discount 104, Tax 120, Shipping 136, Total 152, Pay
     * with 178 and PAID 198.
     */
    public void paint(Graphics g){
	Merchant seller=builder.getSeller();
	// The cast assumes the builder's invoice is a PurchaseInvoice; any other type throws
	// ClassCastException.
	PurchaseInvoice invoice=(PurchaseInvoice)builder.getInvoice();
	int y=20;
	if (seller.getLogo()!=null)
	    g.drawImage(seller.getLogo(), size().width-74, 4, 64, 40, this);
	g.drawString(seller.getName(), 10, y);
	y+=10;
	int items=builder.getJCM().getInt("PurchaseLineItems");
	for (int i=0; i<items; i++){
	    PurchaseLineItem item=invoice.itemAtLine(i);
	    line(g, item.getQuantity()+" x "+item.getDescription(), item.getLineSubTotal(), y+=16);
	}
	y+=10;
	line(g, "Subtotal", invoice.getSubtotal(), y+=16);
	line(g, "Discount", invoice.getDiscount(), y+=16);
	line(g, "Tax", invoice.getTax(), y+=16);
	line(g, "Shipping", invoice.getShipping(), y+=16);
	line(g, "Total", invoice.getTotal(), y+=16);
	g.drawString("Pay with: "+builder.getInstrumentDescription(), 10, y+=26);
	if (paid)
	    g.drawString("PAID - thank you", 10, y+=20);
    }

    /**
     * Draws the label at x=10 and right-aligns the amount 10 px from the right edge. For example,
     * at width 380 a 30 px wide "24.98" starts at x=340. A null amount throws here.
     */
    private void line(Graphics g, String label, Object amount, int y){
	g.drawString(label, 10, y);
	String s=amount.toString();
	g.drawString(s, size().width-10-g.getFontMetrics().stringWidth(s), y);
    }

    public boolean handleEvent(Event e){
	if (e.id==PAID_EVENT){
	    paid=true;
	    disablePayment();
	    return(true);
	}
	return(super.handleEvent(e));
    }

    /**
     * Returning false for anything but Pay lets AWT pass the action on to the parent container.
     */
    public boolean action(Event e, Object arg){
	if (e.target==pay){
	    builder.transactionAuthorized();
	    return(true);
	}
	return(false);
    }

    public void enablePayment(){
	pay.enable(!paid);
	repaint();
    }

    public void disablePayment(){
	pay.disable();
	repaint();
    }
}
