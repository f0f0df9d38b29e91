// Stand-in for the Java Commerce wallet framework: a tax rate as a fraction, such as 0.08.
package java.commerce.util;

public class TaxRate {
    private double value;

    private TaxRate(double value){
	this.value=value;
    }

    public static TaxRate Make(String s){
	if (s==null)
	    return(null);
	return(new TaxRate(Double.valueOf(s).doubleValue()));
    }

    public double getValue(){
	return(value);
    }
}
