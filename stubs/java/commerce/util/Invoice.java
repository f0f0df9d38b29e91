// Stand-in for the Java Commerce wallet framework: what the wallet reads of any invoice.
package java.commerce.util;

public abstract class Invoice {
    public abstract Money getTotal();
    public abstract String getSummary();
}
