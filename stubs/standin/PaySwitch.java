package standin;

/**
 * Stand-in support, not part of any channel SDK: the one switch that every pay stand-in in stubs/ reads.
 * Pay stand-ins answer unpaid (cancelled or failed) unless a test's own call has set paid here.
 */
public final class PaySwitch {
    private static volatile boolean paid;

    private PaySwitch() {
    }

    /** Only a test calls this. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static boolean isPaid() {
        return paid;
    }
}
