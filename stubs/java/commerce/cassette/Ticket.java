// Stand-in for the Java Commerce wallet framework: what a cassette shows the wallet gate.
package java.commerce.cassette;

import java.commerce.database.RoleKey;

public class Ticket {
    private RoleKey key;

    public Ticket(RoleKey key){
	this.key=key;
    }
}
