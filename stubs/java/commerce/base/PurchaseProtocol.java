// Stand-in for the Java Commerce wallet framework: pays through the seller's acquirer.
// No acquirer is reached: a seller without one is refused, any other is answered as paid.
package java.commerce.base;

import java.net.URL;

public class PurchaseProtocol implements Protocol {
    private String name;

    public PurchaseProtocol(String name){
	this.name=name;
    }

    public String getName(){
	return(name);
    }

    public ActionResult actUpon(Instrument in, ActionParameter ap) throws TransactionException{
	URL acquirer=ap.getSeller().getAcquirer();
	if (acquirer==null)
	    throw new TransactionException("the seller names no acquirer");
	return(new ActionResult(0, "paid "+ap.getInvoice().getTotal()+" to "+acquirer));
    }
}
