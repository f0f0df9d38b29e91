// Stand-in for the Java Commerce wallet framework: a weight.
package java.commerce.util;

public class Weight {
    private double value;

    private Weight(double value){
	this.value=value;
    }

    public static Weight Make(String s){
	if (s==null)
	    return(null);
	return(new Weight(Double.valueOf(s).doubleValue()));
    }

    public Weight plus(Weight w){
	return(new Weight(value+w.value));
    }

    public Weight times(double d){
	return(new Weight(value*d));
    }

    public double getValue(){
	return(value);
    }

    public String toString(){
	return(String.valueOf(value));
    }
}
