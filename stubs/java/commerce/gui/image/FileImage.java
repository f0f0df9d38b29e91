// Stand-in for the Java Commerce wallet framework: an image read from a file.
package java.commerce.gui.image;

import java.awt.Image;
import java.awt.Toolkit;

public class FileImage {
    private String file;

    public FileImage(String file){
	this.file=file;
    }

    public Image getImage(){
	return(Toolkit.getDefaultToolkit().getImage(file));
    }
}
