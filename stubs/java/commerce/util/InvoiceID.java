// Stand-in for the Java Commerce wallet framework: an invoice's identity.
package java.commerce.util;

public class InvoiceID {
}
