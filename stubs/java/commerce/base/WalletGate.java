// Stand-in for the Java Commerce wallet framework: hands a cassette the user's wallet.
package java.commerce.base;

import java.commerce.cassette.Ticket;

public class WalletGate {
    private WalletUserPermit permit;

    public WalletGate(WalletUserPermit permit){
	this.permit=permit;
    }

    public WalletUserPermit getWalletUserPermit(Ticket t){
	return(permit);
    }
}
