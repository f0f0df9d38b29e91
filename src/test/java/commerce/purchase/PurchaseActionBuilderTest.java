/*
 * Drives the purchase builder the way the wallet does. open loads a JCM from text and gives the
 * builder a wallet gate holding two credit cards and one 10% discount card, all sharing one
 * protocol. It then runs execute on its own thread, which stays alive until the window is
 * dismissed, and waits for the WalletWindow to show. Each test then makes the window's calls
 * through onWindow on the AWT event thread and reads the result from the builder, the Pay button
 * and the status line. close dismisses any wallet still running, so no thread or window carries
 * over into the next test.
 */
package commerce.purchase;

import static org.junit.Assert.*;

import java.awt.*;
import java.commerce.base.*;
import java.commerce.gui.WalletWindow;
import java.commerce.purchase.PurchaseActionBuilder;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;

/** Plays the wallet: a JCM, a wallet gate, execute() on its own thread, then the window's calls. */
public class PurchaseActionBuilderTest {
    /**
     * Item keys are numbered from 1. Book 1 × 12.50 plus Mug 3 × 2.00 gives a subtotal of 18.50,
     * tax at 0.08 adds 1.48 and shipping adds 5.00, for a total of 24.98.
     */
    static final String JCM_TEXT = "PurchaseLineItems=2\n"
        + "PurchaseLineItem.1.sku=A\nPurchaseLineItem.1.description=Book\nPurchaseLineItem.1.quantity=1\n"
        + "PurchaseLineItem.1.unitPrice=12.50\nPurchaseLineItem.1.unitWeight=1.5\n"
        + "PurchaseLineItem.2.sku=B\nPurchaseLineItem.2.description=Mug\nPurchaseLineItem.2.quantity=3\n"
        + "PurchaseLineItem.2.unitPrice=2.00\nPurchaseLineItem.2.unitWeight=0.5\n"
        + "PurchaseInvoice.shipping=5.00\nPurchaseInvoice.taxRate=0.08\nPurchaseSellerName=Duke's Books\n";
    /**
     * Kept apart so a test can leave it out. Without an acquirer the stub PurchaseProtocol throws
     * TransactionException, which is the failed-payment path.
     */
    static final String ACQUIRER = "PurchaseSellerAcquirer=https://acquirer.example.com/pay\n";

    PurchaseActionBuilder pab = new PurchaseActionBuilder();
    Thread wallet;
    WalletWindow window;
    InstrumentProtocols visa, master, club;

    void open(String text) throws Exception {
        JCM jcm = new JCM();
        jcm.load(new StringReader(text));
        pab.setJCM(jcm);
        // open later takes the builder's instruments by index 0, 1 and 2 as visa, master and club,
        // so this order must match.
        Instrument[] cards = {new Instrument("Visa", "CreditCard", "Visa 4111"),
            new Instrument("MasterCard", "CreditCard", "MasterCard 5500"),
            new DiscountCardInstrument("Club", "10% off", 0.10f)};
        Protocol[] protocols = {new PurchaseProtocol("Purchase")};
        pab.setWalletGate(new WalletGate(new WalletUserPermit("duke", cards, protocols)));
        // The exception is dropped here; tests judge the outcome through getResult and isDone
        // instead.
        wallet = new Thread(() -> { try { pab.execute(); } catch (TransactionException e) { } });
        wallet.start();
        waitFor(() -> Arrays.stream(Frame.getFrames()).anyMatch(f -> f instanceof WalletWindow && f.isShowing()));
        // Takes the showing frame as the wallet window. The cast fails if any other frame is
        // showing.
        for (Frame f : Frame.getFrames()) if (f.isShowing()) window = (WalletWindow) f;
        InstrumentProtocols[] ips = pab.getInstruments();
        visa = ips[0]; master = ips[1]; club = ips[2];
    }

    /** The window calls the builder on the AWT event thread, where the bill also paints. */
    static void onWindow(Runnable call) throws Exception {
        // invokeAndWait returns only after the call has run, so the assertions that follow see its
        // effect. An exception thrown inside comes back wrapped in InvocationTargetException.
        EventQueue.invokeAndWait(call);
    }

    void select(InstrumentProtocols... ips) throws Exception {
        // Passes the instruments in the given order, as the window does from its list; calling
        // with no arguments means nothing is selected.
        onWindow(() -> pab.setInstruments(new Vector(Arrays.asList(ips))));
    }

    String total() throws Exception {
        String[] total = new String[1];
        // The one-element array carries the value out of the lambda. The total is read on the
        // event thread, where the builder also changes the invoice.
        onWindow(() -> total[0] = pab.getInvoice().getTotal().toString());
        return total[0];
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms up to 100 times, about 5 s, then asserts. A condition that never holds
        // fails the test instead of hanging it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first component of the kind in component order, or null
     * if there is none. The helpers below rely on Pay being the panel's first Button, and on the
     * status line and the protocol Choice being the window's first Label and Choice.
     */
    static Component find(Container c, Class kind) {
        for (Component child : c.getComponents()) {
            if (kind.isInstance(child)) return child;
            Component inner = child instanceof Container ? find((Container) child, kind) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    boolean payEnabled() { return find((Container) pab.getPanel(), Button.class).isEnabled(); }
    String status() { return ((Label) find(window, Label.class)).getText(); }
    int protocolsListed() { return ((Choice) find(window, Choice.class)).getItemCount(); }

    /**
     * Dismisses the window as its close box would, then gives execute 5 s to return.
     */
    void endsOnDismiss() throws Exception {
        onWindow(() -> pab.dialogDismissed(window));
        wallet.join(5000);
        assertFalse(wallet.isAlive());
    }

    @After public void close() throws Exception {
        // Runs only when a test left the wallet running.
        if (wallet != null && wallet.isAlive()) endsOnDismiss();
    }

    @Test public void merchantJCMOpensAsBill() throws Exception {
        open(JCM_TEXT + ACQUIRER);
        assertEquals("Duke's Books", pab.getSeller().getName());
        assertEquals("https://acquirer.example.com/pay", pab.getSeller().getAcquirer().toString());
        assertEquals("24.98", total());
        assertTrue(((Component) pab.getPanel()).isShowing());
        assertFalse(payEnabled());
    }

    /**
     * Visa alone gives an empty status, Pay on and its one protocol listed. An empty selection and
     * two credit cards each turn Pay off and post their own message.
     */
    @Test public void exactlyOnePaymentInstrumentEnablesPay() throws Exception {
        open(JCM_TEXT + ACQUIRER);
        select(visa);
        assertEquals("", status());
        assertTrue(payEnabled());
        assertEquals(1, protocolsListed());
        select();
        assertEquals("No payment instruments selected", status());
        assertFalse(payEnabled());
        assertEquals(0, protocolsListed());
        select(visa, master);
        assertEquals("Too many payment instruments selected", status());
        assertFalse(payEnabled());
    }

    /**
     * The discount card is not counted as a second payment instrument. Its 10% is taken off the
     * 18.50 subtotal, so 24.98 - 1.85 = 23.13. Choosing Visa alone puts the total back to 24.98.
     */
    @Test public void discountCardIsReappliedToTheBill() throws Exception {
        open(JCM_TEXT + ACQUIRER);
        select(club, visa);
        assertEquals("23.13", total());
        assertEquals("Visa", pab.getInstrument().instrument.getName());
        assertTrue(payEnabled());
        select(visa);
        assertEquals("24.98", total());
    }

    @Test public void payingLogsTheTransactionAndMarksTheBillPaid() throws Exception {
        File log = File.createTempFile("transactions", ".log");
        // The system property stays set for later tests in the same JVM; the log file is read back
        // below.
        System.setProperty("transactionLog", log.getPath());
        open(JCM_TEXT + ACQUIRER);
        select(visa);
        onWindow(pab::transactionAuthorized);
        // Payment finishes off the event thread, so the test waits for isDone before reading the
        // log.
        waitFor(pab::isDone);
        String line = new String(Files.readAllBytes(log.toPath()));
        assertTrue(line, line.contains("\tPurchase\tPurchase\tVisa\tDuke's Books\t24.98\t1 Book: 3 Mug\n"));
        assertFalse(payEnabled());
        // The bill is now paid, so a fresh selection can't turn Pay back on.
        select(visa);
        assertFalse(payEnabled());
        endsOnDismiss();
        assertEquals(0, pab.getResult().getReturnCode());
    }

    @Test public void closingRightAfterPayStillLogsThePayment() throws Exception {
        File log = File.createTempFile("transactions", ".log");
        System.setProperty("transactionLog", log.getPath());
        open(JCM_TEXT + ACQUIRER);
        select(visa);
        // Both calls run in one event-thread turn, so the dismissal arrives before payment can
        // finish; the payment must still be done and logged.
        onWindow(() -> { pab.transactionAuthorized(); pab.dialogDismissed(window); });
        wallet.join(5000);
        assertTrue(pab.isDone());
        assertTrue(new String(Files.readAllBytes(log.toPath())).contains("\t24.98\t"));
    }

    @Test public void failedPaymentTellsTheUserAndPayCanBeTriedAgain() throws Exception {
        // No acquirer, so the stub protocol refuses the payment.
        open(JCM_TEXT);
        select(visa);
        onWindow(pab::transactionAuthorized);
        // The code reads -100 straight after Pay and becomes -1 once the failed attempt is
        // reported. The status line then starts with the instrument name and mentions the
        // acquirer, and Pay is on again.
        assertEquals(-100, pab.getResult().getReturnCode());
        waitFor(() -> pab.getResult().getReturnCode() == -1);
        assertTrue(status(), status().startsWith("Visa: ") && status().contains("acquirer"));
        assertTrue(payEnabled());
        assertFalse(pab.isDone());
    }

    @Test public void cancelEndsThePurchase() throws Exception {
        open(JCM_TEXT + ACQUIRER);
        select(visa);
        // Cancel followed by a dismissal is what the window's Cancel button does; the purchase
        // then ends without being done.
        onWindow(pab::cancel);
        endsOnDismiss();
        assertFalse(pab.isDone());
    }

    @Test(expected = NumberFormatException.class)
    public void jcmWithoutItemCountIsRefused() throws Exception {
        JCM jcm = new JCM();
        jcm.load(new StringReader(ACQUIRER));
        pab.setJCM(jcm);
    }
}
