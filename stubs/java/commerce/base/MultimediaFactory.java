// Stand-in for the Java Commerce wallet framework: the wallet's media source (nothing here uses it).
package java.commerce.base;

public class MultimediaFactory {
}
