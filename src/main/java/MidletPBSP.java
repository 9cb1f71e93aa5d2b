/*
 * Starts the game once by making a new Controls canvas current and running it on its own thread;
 * later starts resume it, pauses hide it, and quitting stops audio before destroying.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MidletPBSP extends MIDlet
{
	public static MidletPBSP midlet;
	public static Controls ms_vMain;
	public static Display ms_vDisplay;
	public static Thread ms_vThread;

	public void startApp()
	{
		if (!Controls.started) {
			midlet  = this;
			ms_vMain = new Controls();
			ms_vDisplay = Display.getDisplay(midlet);
			ms_vDisplay.setCurrent(ms_vMain);
			ms_vThread = new Thread(ms_vMain);
			ms_vThread.start();
			// Set last, so a later startApp only calls showNotify.
			Controls.started = true;
		}
		else
			ms_vMain.showNotify();
	}

	public void pauseApp()
	{
		ms_vMain.hideNotify();
	}

	public static void quitApp()
	{
		midlet.destroyApp(true);
	}

	public void destroyApp(boolean unconditional)
	{
		Audio.stopPlayback();
		System.gc();
		notifyDestroyed();
		midlet = null;
	}
}
