// Stand-in for the Java Commerce wallet framework: a transaction that could not be done.
package java.commerce.base;

public class TransactionException extends Exception {
    public TransactionException(String s){
	super(s);
    }
}
