/*
 * Sets up the MIDlet on each start. Each call reads the Vibration and Sound-Volume-Percentage
 * properties into Game settings. On the first call it also loads the UI strings, gets the Display
 * and builds the single MainCanvas in the shared statics. It then makes that canvas current.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
	public static String err = "ok";
	public static int loadStatus =0;
	public static String paintStatus = "0";
	public static String loadBinStatus ="ok";
	public static String errImage = "ok";
	public static String errSound = "ok";
	private boolean initialized = false;
	public static Display display;
	public static Main main;
	public static MainCanvas mainCanvas;


	public void startApp() {
	    String val;
	    
	    if((val = getAppProperty("Vibration")) != null){
        	// Case is ignored, so only "on", "ON" and the like enable vibration.
        	Game.vibrationRequested = (val.toLowerCase().compareTo("on"  ) == 0);
   			Game.vibrationEnabled = Game.vibrationRequested;
        	
			}
	    if((val = getAppProperty("Sound-Volume-Percentage")) != null){
        	try{
        		int vol = Integer.parseInt(val.toLowerCase());
        		
        		// Clamped to 10..90: 5 becomes 10 and 95 becomes 90; a non-number gives 50.
        		if(vol <= 10)vol = 10;
        		else if(vol >= 90)vol = 90;
        		Game.soundVolume=vol;
        		
        		}catch(Exception ex){
        			Game.soundVolume=50;
        			}
			}

		
		// startApp runs again after a pause, so setup happens once.
		if(!initialized) {
			main = this;
			try {
				initStrings("/strings.mas");
			} catch(Exception e) {
			}
			display = Display.getDisplay(this);
		
			mainCanvas = new MainCanvas(display);
			initialized=true;
		}
		
		display.setCurrent(mainCanvas);

	}

	public void pauseApp() {
	}

	public static int initStrings(String f) throws Exception {

		int i = 0;
		// Reads an int count, then that many readUTF strings into Game.texts.
		DataInputStream is = new DataInputStream(Main.class.getResourceAsStream(f));

		Game.texts = new String[is.readInt()];

		for(i = 0; i < Game.texts.length; i++) {
			Game.texts[i] = is.readUTF();
		}

		is.close();

		return i;
	}

	public void destroyApp(boolean unconditional) {
		notifyDestroyed();
	}

	public void exitMidlet() {
		destroyApp(true);
	}
}
