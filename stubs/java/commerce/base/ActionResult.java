// Stand-in for the Java Commerce wallet framework: the outcome of an action (0 done, -100 failed).
package java.commerce.base;

public class ActionResult {
    private int returnCode;
    private String info;

    public ActionResult(int returnCode, String info){
	this.returnCode=returnCode;
	this.info=info;
    }

    public int getReturnCode(){
	return(returnCode);
    }

    public String getInfo(){
	return(info);
    }
}
