// Stand-in for the Java Commerce wallet framework: the wallet window around a builder's panel,
// with the user's instruments, the chosen instrument's protocols, a status line and Cancel.
package java.commerce.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.commerce.base.InstrumentProtocols;
import java.commerce.base.WalletWindowClient;
import java.util.Vector;

public class WalletWindow extends Frame {
    private WalletWindowClient client;
    private InstrumentProtocols[] instruments;
    private List list=new List(4, true);
    private Choice protocols=new Choice();
    private Label status=new Label("Select a payment instrument");
    private Button cancel=new Button("Cancel");

    public WalletWindow(WalletWindowClient client){
	super("Wallet");
	this.client=client;
	instruments=client.getInstruments();
	for (int i=0; i<instruments.length; i++)
	    list.addItem(instruments[i].instrument.getName());
	Panel side=new Panel();
	side.setLayout(new BorderLayout());
	side.add("North", list);
	side.add("Center", protocols);
	side.add("South", cancel);
	add("Center", (Component)client.getPanel());
	add("East", side);
	add("South", status);
	pack();
    }

    public boolean handleEvent(Event e){
	if (e.id==Event.WINDOW_DESTROY){
	    client.dialogDismissed(this);
	    return(true);
	}
	if (e.target==list && (e.id==Event.LIST_SELECT || e.id==Event.LIST_DESELECT)){
	    Vector selected=new Vector();
	    for (int i=0; i<instruments.length; i++)
		if (list.isSelected(i))
		    selected.addElement(instruments[i]);
	    client.setInstruments(selected);
	    return(true);
	}
	return(super.handleEvent(e));
    }

    public boolean action(Event e, Object arg){
	if (e.target==cancel){
	    client.cancel();
	    client.dialogDismissed(this);
	    return(true);
	}
	return(false);
    }

    public void informUser(String s){
	status.setText(s);
    }

    public void addProtocols(InstrumentProtocols ip){
	protocols.removeAll();
	for (int i=0; i<ip.protocols.length; i++)
	    protocols.addItem(ip.protocols[i].getName());
    }

    public void clearProtocols(){
	protocols.removeAll();
    }

    public int getSelectedProtocol(){
	return(protocols.getSelectedIndex());
    }

    public void freeze(String info){
	informUser(info);
	list.disable();
    }

    public void melt(){
	list.enable();
    }
}
