package app.notify;

// Maps each ContactChannel ordinal to its case index in switch statements.
public abstract class ContactChannelSwitchMap {
    public static final int[] $SwitchMap$app$notify$ContactChannel;

    static {
        int[] map = new int[ContactChannel.values().length];
        try {
            // Reading EMAIL throws NoSuchFieldError if the constant is gone, which skips the
            // write. Slot 0 is correct only while EMAIL is the first constant.
            ContactChannel channel = ContactChannel.EMAIL;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$notify$ContactChannel = map;
    }
}
