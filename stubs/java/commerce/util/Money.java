// Stand-in for the Java Commerce wallet framework: an amount of money, kept to cents.
package java.commerce.util;

import java.math.BigDecimal;

public class Money {
    private BigDecimal amount;

    private Money(BigDecimal amount){
	this.amount=amount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static Money Make(String s){
	if (s==null)
	    return(null);
	return(new Money(new BigDecimal(s)));
    }

    public Money plus(Money m){
	return(new Money(amount.add(m.amount)));
    }

    public Money minus(Money m){
	return(new Money(amount.subtract(m.amount)));
    }

    public Money times(double d){
	return(new Money(amount.multiply(new BigDecimal(String.valueOf(d)))));
    }

    public String toString(){
	return(amount.toString());
    }
}
