/**
 * Damage per hit taken from the player's 56 energy. The boss's heavy hit doubles attackKind, so
 * it stays at 27 or less; minion kinds rise from A to C.
 */
public class Locale {
    public static final byte attackKind = 7;
    public static final byte minionKindA = 4;
    public static final byte minionKindB = 7;
    public static final byte minionKindC = 14;
}
