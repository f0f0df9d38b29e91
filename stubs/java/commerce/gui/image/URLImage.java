// Stand-in for the Java Commerce wallet framework: an image read from a URL.
package java.commerce.gui.image;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class URLImage {
    private URL url;

    public URLImage(URL url){
	this.url=url;
    }

    public Image getImage(){
	return(Toolkit.getDefaultToolkit().getImage(url));
    }
}
