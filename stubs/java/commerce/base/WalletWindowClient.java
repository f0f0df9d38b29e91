// Stand-in for the Java Commerce wallet framework: what the wallet window calls on its client.
package java.commerce.base;

import java.commerce.gui.WalletWindow;
import java.util.Vector;

public interface WalletWindowClient {
    public ActionBuilderGUI getPanel();
    public InstrumentProtocols[] getInstruments();
    public void setInstruments(Vector instruments);
    public void cancel();
    public void dialogDismissed(WalletWindow w);
}
