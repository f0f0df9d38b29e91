// Stand-in for the Java Commerce wallet framework: marks the panel a builder shows in the wallet.
package java.commerce.base;

public interface ActionBuilderGUI {
}
