// Stand-in for the Java Commerce wallet framework: the wallet's user as a buyer.
package java.commerce.util;

public class Buyer {
    private String name;

    public void setName(String name){
	this.name=name;
    }
}
