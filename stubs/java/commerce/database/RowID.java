// Stand-in for the Java Commerce wallet framework: a row of the wallet's database.
package java.commerce.database;

public class RowID {
}
