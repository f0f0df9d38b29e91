// Stand-in for the Java Commerce wallet framework: an instrument with the protocols it can use.
package java.commerce.base;

public class InstrumentProtocols {
    public Instrument instrument;
    public Protocol[] protocols;
    public int selectedProtocol;

    public InstrumentProtocols(Instrument instrument, Protocol[] protocols){
	this.instrument=instrument;
	this.protocols=protocols;
    }
}
