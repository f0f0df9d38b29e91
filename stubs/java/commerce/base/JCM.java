// Stand-in for the Java Commerce wallet framework: a Java Commerce Message of name=value pairs.
package java.commerce.base;

import java.commerce.util.Money;
import java.commerce.util.Quantity;
import java.commerce.util.TaxRate;
import java.commerce.util.Weight;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

public class JCM extends Properties {
    public String getString(String name){
	return(getProperty(name));
    }

    public int getInt(String name){
	return(Integer.parseInt(getProperty(name)));
    }

    public Money getMoney(String name){
	return(Money.Make(getProperty(name)));
    }

    public Quantity getQuantity(String name){
	return(Quantity.Make(getProperty(name)));
    }

    public Weight getWeight(String name){
	return(Weight.Make(getProperty(name)));
    }

    public TaxRate getTaxRate(String name){
	return(TaxRate.Make(getProperty(name)));
    }

    public URL getURL(String name) throws MalformedURLException{
	String s=getProperty(name);
	if (s==null)
	    return(null);
	return(new URL(s));
    }
}
