// Stand-in for the Java Commerce wallet framework: names the role a ticket is for.
package java.commerce.database;

public class RoleKey {
    private String role;

    public RoleKey(String role){
	this.role=role;
    }
}
