/**
 * One explosion of the special attack, spawned, animated and drawn by Timer.
 */
public final class Popup {
    public boolean done;
    public boolean ready;
    // Delay in ms after Timer.startTime before the popup may spawn; it can be negative.
    public int spawnTime;
    public short x;
    public short y;
    public int frame;
}
