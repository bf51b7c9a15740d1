/*
 * Keeps one shared list of loaded images, looked up by exact name, so each image file is read once
 * and later requests reuse it. loadImage, which getOrLoad simply calls, searches the shared
 * Vector. A name it does not find is loaded from Game.resolvePath(name) plus ".png" and appended,
 * and unload drops an entry. draw renders part of the image, skips regions lying off screen and
 * adds to timing counters that MainCanvas clears each frame.
 */
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CachedImage{       		

       public static Vector cache;
       
       
       public String name;
       
       
       public int width;
       public int height;
       		
       
       public Image image;
	
	public static long totalDrawTime = 0;
	public static long regionDrawTime = 0;
	public static int drawCount = 0;
	
	static
	{
		initCache();
	}

       
	private CachedImage( String name, int width, int height, Image image )
	{		
		this.name=name;
		this.width=width;
		this.height=height;
		this.image=image;
	}
		

	public static final void initCache()
	{
		cache = new Vector();		
	}
	

       
	/**
	 * If the name is not cached, find returns null and removeElement leaves the list unchanged.
	 */
	public static final void unload( String name )
	{
		cache.removeElement( find(name) );
	}

		

       
	/**
	 * Linear scan with exact name comparison; returns null when nothing matches, so lookup cost
	 * grows with the number of cached images.
	 */
	public static final CachedImage find( String name )
	{			
		Enumeration enu = cache.elements();
		
		while( enu.hasMoreElements() )
		{	
			CachedImage cImage = (CachedImage) enu.nextElement();
			if( cImage.name.compareTo(name)==0 ) return cImage;
		}
		
		return null;
	}


	
	public static final CachedImage getOrLoad( String name )
	{
		return loadImage( name );		
	}
	
	
	
	
       
	public static final CachedImage loadImage( String name )
	{			
		CachedImage cImage=null;		
		
		if( (cImage=find(name))==null )
		{					
			try
			{								
				Game.loadCount++;
				
				Image img=null;
				int w,h;
				
				img = Image.createImage(Game.resolvePath(name)+".png");

				w = img.getWidth();
				h = img.getHeight();

				
				cImage = new CachedImage(name, w, h, img);
				
				cache.addElement( cImage );
										
				
				System.out.println("Zaladowano: "+name);
			} 

			catch(Exception ill)
			{
				// A failed load caches nothing and returns null with the error text in
				// Main.errImage, so the next request tries the file again.
				Main.errImage = "|| il"+ill+" "+name;
			}

		}
		
		return cImage; 
	}

       
	public final void draw( Graphics g, int src_x, int src_y, int src_w, int src_h, int transform, int x, int y, int anchor )
	{
		drawCount++;
		long dS = System.currentTimeMillis();
		
		int transX = g.getTranslateX();
		int transY = g.getTranslateY();
		
		// The translate terms cancel, so this keeps regions where x+src_w >= 0, y+src_h >= 0, y <=
		// screenHeight and x <= screenWidth; the anchor is not taken into account.
		if( (x+ src_w)-transX >= -transX &&  (y+ src_h)-transY >= -transY && 
			y-transY <= Game.screenHeight-transY && x-transX <= Game.screenWidth-transX )
		{				
			long dRS = System.currentTimeMillis();

			g.drawRegion( this.image, src_x, src_y, src_w, src_h, transform, x, y, anchor );			
			MainCanvas.drawCalls++;
			
			long dRE = System.currentTimeMillis();
			long dE = dRE - dS;
			long dRegDraw = dRE - dRS;
			totalDrawTime += dE;
			regionDrawTime+= dRegDraw;
						
		}
	}

       
}
