// Stand-in for the Java Commerce wallet framework: a count of units.
package java.commerce.util;

public class Quantity {
    private int value;

    private Quantity(int value){
	this.value=value;
    }

    public static Quantity Make(String s){
	if (s==null)
	    return(null);
	return(new Quantity(Integer.parseInt(s)));
    }

    public int getValue(){
	return(value);
    }

    public String toString(){
	return(String.valueOf(value));
    }
}
