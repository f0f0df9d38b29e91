// Stand-in for the Java Commerce wallet framework: a user's wallet, its instruments and protocols.
package java.commerce.base;

import java.io.IOException;
import java.util.Vector;

public class WalletUserPermit {
    private String id;
    private Instrument[] instruments;
    private Protocol[] protocols;
    private MultimediaFactory mmfactory=new MultimediaFactory();

    public WalletUserPermit(String id, Instrument[] instruments, Protocol[] protocols){
	this.id=id;
	this.instruments=instruments;
	this.protocols=protocols;
    }

    public String getID(){
	return(id);
    }

    public MultimediaFactory getMultimediaFactory(){
	return(mmfactory);
    }

    public InstrumentProtocols[] getInstrumentProtocols(JCM jcm, ActionBuilder ab) throws IOException{
	Vector usable=new Vector();
	for (int i=0; i<protocols.length; i++)
	    if (ab.canUseProtocol(protocols[i]))
		usable.addElement(protocols[i]);
	Protocol[] ps=new Protocol[usable.size()];
	usable.copyInto(ps);
	InstrumentProtocols[] ips=new InstrumentProtocols[instruments.length];
	for (int i=0; i<instruments.length; i++)
	    ips[i]=new InstrumentProtocols(instruments[i], ps);
	return(ips);
    }
}
