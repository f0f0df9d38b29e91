// Stand-in for the Java Commerce wallet framework: a protocol an instrument is used with.
package java.commerce.base;

public interface Protocol {
    public String getName();
}
