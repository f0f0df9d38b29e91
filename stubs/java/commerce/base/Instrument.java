// Stand-in for the Java Commerce wallet framework: a card or other instrument in the wallet.
package java.commerce.base;

import java.io.Serializable;

public class Instrument implements Serializable {
    private String name;
    private String type;
    private String description;

    public Instrument(String name, String type, String description){
	this.name=name;
	this.type=type;
	this.description=description;
    }

    public String getName(){
	return(name);
    }

    public String getType(){
	return(type);
    }

    public String getDescription(){
	return(description);
    }
}
