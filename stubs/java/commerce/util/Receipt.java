// Stand-in for the Java Commerce wallet framework: what a finished action leaves.
package java.commerce.util;

public abstract class Receipt {
}
