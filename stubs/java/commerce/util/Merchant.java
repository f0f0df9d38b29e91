// Stand-in for the Java Commerce wallet framework: a seller, its logo and its acquirer.
package java.commerce.util;

import java.awt.Image;
import java.commerce.gui.image.FileImage;
import java.commerce.gui.image.URLImage;
import java.net.URL;

public class Merchant {
    private String name;
    private Image logo;
    private URL acquirer;

    public Merchant(String name, FileImage logo, URL url){
	this(name, logo==null ? null : logo.getImage());
    }

    public Merchant(String name, URLImage logo, URL url){
	this(name, logo==null ? null : logo.getImage());
    }

    private Merchant(String name, Image logo){
	this.name=name;
	this.logo=logo;
    }

    public String getName(){
	return(name);
    }

    public Image getLogo(){
	return(logo);
    }

    public void setAcquirer(URL acquirer){
	this.acquirer=acquirer;
    }

    public URL getAcquirer(){
	return(acquirer);
    }
}
