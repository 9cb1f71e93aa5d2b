import java.util.Random;

import javax.microedition.lcdui.Graphics;

public final class Timer {
    public static short    frameCount;

    private static  Popup[] popups;
    private static  Random  random;
    public  static  boolean active;
    private static  boolean spawning;
    private static  int     spawnDuration;
    public  static  int     startTime;

    public static void init(short animLength, short tileSize) {
        // setup variables
        frameCount = animLength;

        // create popups
        popups = new Popup[10];

        for (int i = 0; i < popups.length; i++) {
            popups[i] = new Popup();
        }

        // initialize random
        random = new Random();

        // initialize timer bools
        active = false;
        spawning = false;
    }

    /**
     * Calls made while popups are still active are ignored, so a running timer is never restarted.
     */
    public static void start(int length) {
        if (!active) {
            // reset all popups
            for (int i = 0; i < popups.length; i++) {
                popups[i].done = true;
                popups[i].ready = false;
                // The remainder keeps the sign of nextInt, so delays fall between -1499 and 1499
                // ms; negative ones are ready on the first update.
                popups[i].spawnTime = (random.nextInt() % 1500);
            }

            // set timer values
            active = true;
            spawning = true;
            spawnDuration = 2000;
            // Both times are truncated to int, so the elapsed difference stays correct while it is
            // under about 24 days.
            startTime = (int)System.currentTimeMillis();
        }
    }

    public static void update() {
        if (active) {
            // if it's time to stop spawning popups then stop
            if (((int)System.currentTimeMillis() - startTime) > spawnDuration) {
                spawning = false;
            }

            // update popups, any that are not done animating will have their frames incremented
            for (int i = 0; i < popups.length; i++) {
                // A popup respawns only once its animation has finished and its start delay has
                // passed.
                if (popups[i].done) {
                    // if enough time has elapsed
                    if (((int)System.currentTimeMillis() - startTime) > popups[i].spawnTime) {
                        popups[i].ready = true;
                    }

                    // while still spawning, respawn any popup that is ready
                    if (spawning && popups[i].ready) {
                        // get a random screen position for the popup
                        popups[i].x = (short)(Math.abs(random.nextInt()) % 177);
                        // With top 93 and bottom 203 the centre falls between 93 and 202, then is
                        // raised by half the sprite height.
                        popups[i].y = (short)((Math.abs(random.nextInt()) % (Camera.bottom - Camera.top)) + Camera.top - (Controls.explosionSprite.getHeight() >> 1));
                        // reset popup animation
                        popups[i].frame = 0;
                        popups[i].done = false;
                    }
                } else {
                    Popup p;

                    p = popups[i];

                    // set done animating if reached last frame
                    if ((p.frame == (frameCount - 1)) && (Controls.animTick3 == 0)) {
                        p.done = true;
                    }

                    // advance the frame while animTick3 is 0
                    if (Controls.animTick3 == 0) {
                        p.frame = (p.frame + 1) % frameCount;
                    }
                }
            }

            // if done spawning check if there are any popups left animating,
            // if there are then it still is active, if not then set active to false
            if (!spawning) {
                active = false;

                for (int i = 0; i < popups.length; i++) {
                    if (popups[i].done == false) {
                        active = true;
                    }
                }
            }
        }
    }

    public static void paint(Graphics g) {
        // if active paint popups
        if (active) {
            for (int i = 0; i < popups.length; i++) {
                // if a spawned popup is not done then draw it
                if (popups[i].done == false) {
                    Popup p;

                    p = popups[i];

                    // set popup animation frame
                    Controls.explosionSprite.setFrame(p.frame);
                    // set popup position
                    Controls.explosionSprite.setPosition((p.x - (Controls.explosionSprite.getWidth() >> 1)),
                            (p.y - (Controls.explosionSprite.getHeight() >> 1)));
                    // draw popup
                    Controls.explosionSprite.paint(g);
                }
            }
        }
    }
}
