/*
 * Drives one purchase from merchant parameters to a logged, paid receipt. setJCM builds the line
 * items, invoice and merchant from the parameter source, and setWalletGate gets the wallet permit
 * that execute needs. execute opens the wallet window and polls the shared result field, which
 * transactionAuthorized, cancel and setResult overwrite from GUI or protocol calls. setInstruments
 * splits the chosen instruments into discount cards and one payment instrument, re-prices the
 * bill, and enables or disables payment. The loop finishes only after the window is dismissed and
 * either payment has been recorded or the result code is nonzero.
 */
package java.commerce.purchase;

import java.applet.AppletContext;
import java.awt.Event;
import java.commerce.base.ActionBuilder;
import java.commerce.base.ActionBuilderGUI;
import java.commerce.base.ActionParameter;
import java.commerce.base.ActionResult;
import java.commerce.base.DiscountCardInstrument;
import java.commerce.base.InstrumentProtocols;
import java.commerce.base.JCM;
import java.commerce.base.JECF;
import java.commerce.base.MultimediaFactory;
import java.commerce.base.Protocol;
import java.commerce.base.PurchaseProtocol;
import java.commerce.base.TransactionException;
import java.commerce.base.WalletGate;
import java.commerce.base.WalletUserPermit;
import java.commerce.base.WalletWindowClient;
import java.commerce.cassette.Ticket;
import java.commerce.database.RoleKey;
import java.commerce.database.RowID;
import java.commerce.gui.WalletWindow;
import java.commerce.gui.image.FileImage;
import java.commerce.gui.image.URLImage;
import java.commerce.log.TransactionLog;
import java.commerce.util.Buyer;
import java.commerce.util.Invoice;
import java.commerce.util.Merchant;
import java.commerce.util.Money;
import java.commerce.util.Quantity;
import java.commerce.util.Receipt;
import java.commerce.util.Weight;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Vector;

public class PurchaseActionBuilder implements ActionBuilder,ActionParameter,WalletWindowClient {
    /**
     * Milliseconds execute sleeps on each poll that finds nothing to act on.
     */
    private static final int ACTION_SLEEP_TIME=1500;
    private WalletGate walletGate;
    private WalletUserPermit wallet;
    private RowID actionBuilderID;
    private InstrumentProtocols[] instProts;
    private JCM jcm;
    private String status="";
    private Purchase purchase;
    private Receipt receipt;
    /**
     * Code -1 means no outcome yet; execute reads 0 as success and -100 as failure.
     */
    private ActionResult result= new ActionResult(-1,"");
    private boolean cancel=false;
    private AppletContext appletContext;
    protected WalletWindow ww;
    /**
     * Set when the wallet window is dismissed, or at once when there is no wallet; execute's loop
     * cannot finish until this is true.
     */
    private boolean doneWithWallet=false;
    private MultimediaFactory mmfactory;
    private Bill bill;
    /**
     * Set once a success has been logged, so the success branch in execute runs only once per
     * purchase.
     */
    protected boolean paid=false;
    
    
    public  void setID(RowID id){
	this.actionBuilderID=id;
    }

    public RowID getID(){
	return(actionBuilderID);
    }

    public boolean canUseProtocol(Protocol ip){
	if (ip instanceof PurchaseProtocol){
	    return(true);
	}
	else{
	    return(false);
	}
    }

    public void setJCM(JCM jcm) throws MalformedURLException{
	this.jcm = jcm;
	// Line items are read at 1-based indices; a count of 2 reads the prefixes
	// "PurchaseLineItem.1." and "PurchaseLineItem.2.".
	int lineItemCount = this.jcm.getInt("PurchaseLineItems");
	Money shipping = this.jcm.getMoney("PurchaseInvoice.shipping");

	Vector lineItems = new Vector(lineItemCount);
	for (int i=1; i<=lineItemCount; i++)
	    lineItems.addElement(extractPurchaseLineItem(i));

	PurchaseInvoice invoice = new PurchaseInvoice(lineItems, shipping);
	// Applied after construction because setTax gives the same rate to every line item already in
	// the invoice.
	invoice.setTax(this.jcm.getTaxRate("PurchaseInvoice.taxRate"));
	String sellerName = this.jcm.getString("PurchaseSellerName");
	String sellerFileImage = this.jcm.getString("PurchaseSellerFileImage");
	URL sellerURL = this.jcm.getURL("PurchaseSellerURL");
	String sellerURLImage = this.jcm.getString("PurchaseSellerURLImage");
	URL sellerAcquirer = this.jcm.getURL("PurchaseSellerAcquirer");

	FileImage fi=null;
	URLImage ui=null;

	if (sellerFileImage!=null)
	    fi=new FileImage(sellerFileImage);

	if (sellerURLImage!=null)
	    ui= new URLImage(new URL( sellerURLImage));

	Merchant seller;

	// The file image wins when both images are given; otherwise the URL image, possibly null, is
	// used.
	if (fi!=null)
		seller = new Merchant(sellerName, fi, sellerURL);
	else
	    seller = new Merchant(sellerName, ui,sellerURL);

	if (sellerAcquirer!=null)
	    seller.setAcquirer(sellerAcquirer);

	purchase = new Purchase(seller, invoice);
    }

    public JCM getJCM(){
	return(jcm);
    }

    public void setWalletGate(WalletGate walletGate){
	this.walletGate = walletGate;
	// The permit is requested under the fixed "user-role" key; if it is null, execute only marks
	// the wallet as done.
	wallet=this.walletGate.getWalletUserPermit(new Ticket(new RoleKey("user-role")));
    }

    public WalletGate getWalletGate(){
	return(walletGate);
    }

    /**
     * Each field is looked up under the item's indexed prefix.
     */
    PurchaseLineItem extractPurchaseLineItem(int i)  throws NumberFormatException{
	String prefix = "PurchaseLineItem." + i + ".";

	String desc = jcm.getString(prefix + "description");
	String sku = jcm.getString(prefix + "sku");
	Quantity qty =jcm.getQuantity(prefix + "quantity");
	Money price = jcm.getMoney(prefix + "unitPrice");
	Weight weight = jcm.getWeight(prefix + "unitWeight");

	// This constructor sets a zero discount and no tax rate; setJCM later sets the tax rate
	// through setTax.
	return new PurchaseLineItem(sku, desc,qty, price, weight);
    }

    public String[] getJCMDescription(){
	return (null);	
    }

    public MultimediaFactory getMultimediaFactory(){
	return(mmfactory);
    }

    public InstrumentProtocols[] getInstruments(){
	return(instProts);
    }
    
    public String getStatus(){
	return(status);
    }

    public void execute() throws TransactionException{
	// Without a permit the method returns at once after setting doneWithWallet.
	if (wallet!=null){
	    mmfactory=wallet.getMultimediaFactory();
	    purchase.setBuyer(new Buyer());
	    getBuyer().setName(wallet.getID());
	    try{
		instProts=wallet.getInstrumentProtocols(jcm, this);
	    }
	    catch(IOException e){
		throw new TransactionException("Cannot read instrumentprotocols "+e);
	    }
	    // Prices the bill once before the window shows it.
	    calculateBill();
	    ww=JECF.GetWalletWindow(this);
	    ww.show();
	    boolean finished=false;
	    // On each pass the loop checks, in order, for completion, a new success or a failure;
	    // otherwise it sleeps.
	    while (!finished){
		// After dismissal, any state except an unpaid success ends the loop, including a
		// still-pending -1 result.
		if (doneWithWallet && (paid || result.getReturnCode()!=0)){
		    finished=true;
		    closePurchaseActionBuilder();
		    System.out.println("Thread ending");
		}
		else if(result.getReturnCode()==0 
			&& !paid){
		    
		    // On success the completion date is stamped and the purchase itself becomes the
		    // receipt.
		    purchase.setCompletionDate(new Date());
		    receipt=purchase;
		    InstrumentProtocols ip = getInstrument();
		    try{
			// A logging failure is only printed; the purchase is still marked paid.
			TransactionLog.addTransaction(purchase.getCompletionDate(),
						      "Purchase",
						      ip.protocols[ip.selectedProtocol].getName(),
						      ip.instrument.getName(),
						      this.getSeller().getName(),
						      getInvoice().getTotal(),
						      getInvoice().getSummary());
		    }
		    catch (Exception e){
			e.printStackTrace();
		    }
		    paid=true;
		    bill.deliverEvent(new Event(null,Bill.PAID_EVENT,null));
		    
		}
		else if (result.getReturnCode()==-100){
		    System.out.println("Action Failed due to "+ result.getInfo());
		    informUser(getInstrument().instrument.getName()+": "+result.getInfo());

		    meltGUIState();
		    result=new ActionResult(-1,"");
		}
		else{
		    try{
			Thread.sleep(ACTION_SLEEP_TIME);
		    }
		    catch(InterruptedException e){
			System.out.println("Error: "+e.getMessage());	
		    }

		}
	    }

	}//if wallet!=null
	else{
	    doneWithWallet=true;
	}
    }

    public void informUser(String s){
	ww.informUser(s);
    }

    public boolean isDone(){
	return(paid);
    }

    public void refreshDependencies(){
	// Errors are only printed.
	try{
	    wallet.getInstrumentProtocols(jcm,this);
	}
	catch (Exception e){
	    e.printStackTrace();
	}
    }
    
    public ActionBuilderGUI getPanel(){
	// Created on the first call and reused after that.
	if (bill==null){
		bill=new Bill(this);
		bill.repaint();
	}
	return(bill);
    }

    public void transactionAuthorized(){
	    InstrumentProtocols ip= getInstrument();
	    // The protocol index chosen in the window is written into the shared instrument entry
	    // before payment.
	    ip.selectedProtocol=ww.getSelectedProtocol();
	    if (ip!=null && 
		ip.protocols.length>0 &&
		ip.selectedProtocol>=0){
		// Payment stays disabled while the protocol runs, until execute re-enables it after a
		// failure.
		freezeGUIState("Paying Bill");
		try{
		    System.out.println("Trying to pay");
		    PurchaseProtocol pp =(PurchaseProtocol) ip.protocols[ip.selectedProtocol];
		    result =pp.actUpon(ip.instrument,this);    
		    System.out.println("result from pp: "+result.getReturnCode()+", "+result.getInfo());
		}
		catch (TransactionException e){
		    // An exception becomes the -100 failure code that execute reports.
		    result =new ActionResult(-100,e.toString());
		    e.printStackTrace();
		} 
	    }
	    else{
		System.out.println("PAB::transactionAuthorized: Cannot find action "+getInstrumentInterfaces());
	    }

    }
    


    /**
     * The first pass counts cards and payments and sets each non-card as the payment instrument,
     * so the last one wins. The second pass fills an array sized to the card count.
     */
    public void setInstruments(Vector instVector){
	//count the DiscountCard instruments; every other instrument
	//is taken as the payment instrument
	int cards=0,payments=0;
	int len = instVector.size();
	InstrumentProtocols ip=null;
	for (int i=0; i<len; i++){
	   ip = (InstrumentProtocols)instVector.elementAt(i);
	   if (ip.instrument.getType().equals("DiscountCard")) 
	    cards++;
	   else{
	    payments++;
	    setInstrument(ip);
	   }
	}
	
	//allocate space for referencing them in the purchase
	purchase.setDiscountCards(new InstrumentProtocols[cards]);
	// Starts at -1 because it is pre-incremented before each store.
	int counter=-1;
	
	//for each instrument
	for (int j=0; j<len; j++){
	    ip=(InstrumentProtocols)instVector.elementAt(j);
	    //see if it is a DiscountCard
	    if (ip.instrument.getType().equals("DiscountCard")){
		//store a reference to the instrument protocol pair
		purchase.discountCards[++counter]=ip;
	    }
	}
	
	//re-apply the discounts of the stored discount cards to the bill
	calculateBill();  
  
	// Only exactly one payment instrument clears the status. With two, the status becomes "Too
	// many payment instruments selected" and informUserOfStatus disables payment.
	if (payments>1){
	    status="Too many payment instruments selected";
	    informUserOfStatus();
	    return;
	}
	else if (payments<1){
	    status="No payment instruments selected";
	    informUserOfStatus();
	    return;
	}
	status="";
	informUserOfStatus();
   
    }
    
    public void setAppletContext(AppletContext a){
	appletContext=a;
    }

    public void cancel(){
	cancel=true;
	// execute treats this like any failure: it informs the user and resets, or the loop ends if
	// the window is already dismissed.
	result=new ActionResult(-100,"User Canceled Transaction");    
    }

    public AppletContext getAppletContext(){
	return(appletContext);
    }

    public String getUserID(){
	// Empty when no permit was obtained.
	if (wallet==null){
	    return("");
	}
	return(wallet.getID());
    }

    public Merchant getSeller(){
	return(purchase.getMerchant());
    }

    public InstrumentProtocols getInstrument(){
	return(purchase.getInstrument());
    }

    public ActionResult getResult(){
	return(result);
    }

    public Invoice getInvoice(){
	return(purchase.getInvoice());
    }

    public Buyer getBuyer(){
	return(purchase.getBuyer());
    }

    public ActionBuilder getActionBuilder(){
	return(this);
    }

    public void setResult(ActionResult r){
	result=r;
    }

    /**
     * Comma-separated names of the interfaces declared directly by the payment instrument's class,
     * or null if no payment instrument is set.
     */
    protected String getInstrumentInterfaces(){
	InstrumentProtocols ip=purchase.getInstrument();
	if (ip==null)
	    return(null);
	Class instC = ip.instrument.getClass();
	Class[] is = instC.getInterfaces();
	String retval = is[0].getName();
	for (int i=1; i<is.length; i++){
	    retval+=(","+is[i].getName());
	}
	return(retval);
    }

    protected String getInstrumentDescription(){
	InstrumentProtocols ip=purchase.getInstrument();
	if (ip==null)
	    return("");
	return (ip.instrument.getDescription());
    }

    /**
     * Closes the window either way, then sets doneWithWallet so execute's loop can finish.
     */
    public void dialogDismissed(WalletWindow w){
	if (cancel){
	    w.hide();
	    w.dispose();
	    w=null;
	}
	else{
	    w.hide();
	    w.dispose();
	    w=null;
	}  
	doneWithWallet=true;
    }

    protected void informUserOfStatus(){
	informUser(status);
	// An empty status means a valid selection, so the instrument's protocols are offered and
	// payment is enabled. Otherwise the protocols are cleared and payment is disabled.
	if (status.equals("")){
	    ww.addProtocols(getInstrument());
	    bill.enablePayment();
	}
	else{
	    System.out.println("Purchase: Trying to clear protocols");
	    ww.clearProtocols();
	    bill.disablePayment();
	}
    }
 
    /**
     * Paired with meltGUIState, which execute calls after a failed attempt.
     */
    private void freezeGUIState(String info){
	ww.freeze(info);
	bill.disablePayment(); 
    }
    
    private void meltGUIState(){
	ww.melt();
	bill.enablePayment();
    }

    protected Receipt getReceipt(){
	return(receipt);
    }

    public InstrumentProtocols[] getInstruments(String idParameter){
	return(instProts);
    }

    private void closePurchaseActionBuilder(){
	// Only prints: success or a user cancel is reported, and other outcomes print nothing.
	if (result.getReturnCode()==0){
	    System.out.println("Finished Commiting action, result "+
			       result.getReturnCode()+" "+result.getInfo());
	}
	else if (cancel){
	    System.out.println("User Cancel Transaction");
	}
    }


    /**
     * Discounts are cleared first so applying the cards again does not stack on earlier runs; each
     * card then applies itself through accept(this).
     */
    private void calculateBill(){
	PurchaseInvoice invoice = (PurchaseInvoice)getInvoice();
	
	//clear any discount adjustments which have been made previously
	invoice.clearDiscounts();
	
	//re-apply all encountered discounts
	if (purchase.discountCards!=null){ //if any discount cards exist
	    int len=purchase.discountCards.length;
	    
	    //for each discount card
	    for (int i=0; i<len; i++){
		DiscountCardInstrument dci;
		dci=(DiscountCardInstrument)purchase.discountCards[i].instrument;
		//apply the discount card's effect
		if (dci!=null)
		    dci.accept(this);
	    }
	}
    }

    /**
     * Stores the single payment instrument on the purchase, where getInstrument reads it.
     */
    protected void setInstrument(InstrumentProtocols in){
	purchase.setInstrument(in);
    }
}
