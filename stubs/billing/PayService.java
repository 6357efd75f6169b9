// Stand-in for the payment service (the pay channel an order is paid through): nothing is ever
// charged here. It answers unpaid; only a test's own call to setPaid(true) makes pay() succeed.
package billing;

public class PayService {
    private static boolean paid = false;

    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Pays for the goods of goodSn (of the order type openType); true when paid. */
    public static boolean pay(String goodSn, int openType) {
        return paid;
    }
}
