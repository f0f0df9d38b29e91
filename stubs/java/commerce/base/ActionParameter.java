// Stand-in for the Java Commerce wallet framework: what a protocol or a card reads of an action.
package java.commerce.base;

import java.commerce.util.Invoice;
import java.commerce.util.Merchant;

public interface ActionParameter {
    public Invoice getInvoice();
    public Merchant getSeller();
}
