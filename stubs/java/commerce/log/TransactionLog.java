// Stand-in for the Java Commerce wallet framework: the wallet's log of transactions, one
// tab-separated line each, in the file named by the property transactionLog.
package java.commerce.log;

import java.commerce.util.Money;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class TransactionLog {
    public static void addTransaction(Date date, String operation, String protocol,
				      String instrument, String seller, Money total,
				      String summary) throws IOException{
	FileWriter out=new FileWriter(System.getProperty("transactionLog", "transactions.log"), true);
	out.write(date+"\t"+operation+"\t"+protocol+"\t"+instrument+"\t"+seller+"\t"+total+"\t"+summary+"\n");
	out.close();
    }
}
