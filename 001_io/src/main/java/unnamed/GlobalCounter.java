package unnamed;

/**
 * A count shared by the whole plug-in.
 */
public final class GlobalCounter {

    private static int count;

    private GlobalCounter() {
    }

    public static int getCount() {
        return count;
    }

    public static void setCount(int count) {
        GlobalCounter.count = count;
    }
}
