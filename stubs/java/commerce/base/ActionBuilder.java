// Stand-in for the Java Commerce wallet framework: what the wallet calls on a cassette's builder.
package java.commerce.base;

import java.net.MalformedURLException;

public interface ActionBuilder {
    public void setJCM(JCM jcm) throws MalformedURLException;
    public void setWalletGate(WalletGate walletGate);
    public boolean canUseProtocol(Protocol p);
    public void execute() throws TransactionException;
}
