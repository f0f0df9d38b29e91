// Stand-in for the Java Commerce wallet framework: opens wallet windows, and main plays the
// wallet's part for one JCM file: java -Xbootclasspath/a:target/classes java.commerce.base.JECF file.jcm
package java.commerce.base;

import java.commerce.gui.WalletWindow;
import java.commerce.purchase.PurchaseActionBuilder;
import java.io.FileInputStream;

public class JECF {
    public static WalletWindow GetWalletWindow(WalletWindowClient client){
	return(new WalletWindow(client));
    }

    public static void main(String[] args) throws Exception{
	JCM jcm=new JCM();
	FileInputStream in=new FileInputStream(args[0]);
	jcm.load(in);
	in.close();
	Instrument[] instruments={
	    new Instrument("Visa", "CreditCard", "Visa card 4111 1111 1111 1111"),
	    new Instrument("MasterCard", "CreditCard", "MasterCard 5500 0000 0000 0004"),
	    new DiscountCardInstrument("Club Card", "10% off the whole bill", 0.10f)};
	Protocol[] protocols={new PurchaseProtocol("Purchase")};
	PurchaseActionBuilder pab=new PurchaseActionBuilder();
	pab.setJCM(jcm);
	pab.setWalletGate(new WalletGate(new WalletUserPermit(System.getProperty("user.name"),
							       instruments, protocols)));
	pab.execute();
	System.exit(0);
    }
}
