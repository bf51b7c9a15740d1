import javax.microedition.lcdui.Graphics;

/**
 * This class implements animated sprites.  A sprite is initialized with an
 * image that contains all the frames and the size of a single frame.  The
 * frames are played sequentially and are animated using an explicit call to
 * nextFrame().
 */
public final class AnimatedSprite 
extends Entity {

    ////////////////////////////////////////////////////////////////////////////////
    // 
    // DATA MEMBERS
    // 

    /** The image used by this sprite */
    public CachedImage sheet;
    /** Number of frames in this sprite */
    public int frameCount;
    /** X-offsets of each frame */
    public int[] frameX;
    /** Y-offsets of each frame */
    public int[] frameY;
    /** Width of each frame */
    public int frameWidth;
    /** Height of each frame */
    public int frameHeight;
    /** The frame sequence */
    public int[] frameSequence;
    /** The current sequence index */
    private int sequenceIndex;
    /** Signifies whether the frame sequence has been manually defined */
    private boolean hasSequence;
    /**
     * Reference pixel inside an unrotated frame. Offsets are adjusted so this pixel stays put when
     * the orientation changes.
     */
    public int refX;
    public int refY;
    /**
     * Drawing bounds. resetBounds sets them to 0,0 and the current width and height.
     */
    public int baseX;
    public int baseY;
    public int limitX;
    public int limitY;
    /**
     * Orientation ranges from 0 to 7, and 4 to 7 swap the axes.
     */
    public int orientation;

    /**
     * Creates a new Sprite with the given image and frame dimensions.  The
     * initial frame sequence will iterate through all the frames, starting
     * at frame 0.
     *
     * @param image the image containing the sprite frames
     * @param frameWidth the width of each frame, in pixels
     * @param frameHeight the height of each frame, in pixels
     * @throws NullPointerException if <CODE>image</CODE> is <CODE>null</CODE>
     * @throws IllegalArgumentException if <CODE>frameWidth</CODE> or
     *     <CODE>frameHeight</CODE> are not positive, or if the image is not
     *     evenly divisible into frames
     */
    public AnimatedSprite( CachedImage image, int frameWidth, int frameHeight )
    {
        super( frameWidth, frameHeight );
        // The sizes are checked before the modulo, so a zero size throws IllegalArgumentException
        // instead of ArithmeticException. Exact division makes initFrames fill exactly frameCount
        // entries.
        if ( frameWidth < 1 || frameHeight < 1 ||
                image.width % frameWidth != 0 || image.height % frameHeight != 0 ) 
        {
            throw new IllegalArgumentException( "Sprite " +
                    image.name + " (iw:" + image.width + ",ih:" + image.height +
                    ", frameSize:" +
                    frameWidth + "," + frameHeight + ")" );
        }

        // Frames must exist before setOrientation, which reads frameWidth and frameHeight.
        // Orientation is still 0 here, so the offsets move by 0.
        initFrames( image, frameWidth, frameHeight, false );
        resetBounds();
        setOrientation( 0 );
    }
    
    
    
    /**
     * Set a visual offset, relative to the base bounds!
     * @param x
     * @param y
     */
    public final void setOffset( int x, int y )
    {
        // The offset is given for the reference pixel, so its transformed position is subtracted.
        // Example: orientation 2, frameWidth 16 and refX 3 give transformX 12, so x 20 yields
        // posX 8.
        posX = x - transformX( refX, refY, orientation );
        posY = y - transformY( refX, refY, orientation );
    }
    

    /**
     * Sets the frame at the specified sequence index.
     *
     * @param sequenceIndex the sequence index
     * @throws IndexOutOfBoundsException if <code>sequenceIndex</code> is
     *     negative or greater than or equal to the frame sequence's length
     */
    public final void setFrame( int sequenceIndex ) 
    {
        // The index points into frameSequence, not directly at a frame.
        if ( sequenceIndex >= 0 && sequenceIndex < frameSequence.length ) 
        {
            this.sequenceIndex = sequenceIndex;
        }
        else 
        {
            throw new IndexOutOfBoundsException(  "setFrame frameSequence.length: " + frameSequence.length + ", sequenceIndex: " + sequenceIndex + ", " + this.sheet.name );
        }
    }
    

    /**
     * Advances the sprite to the next frame of its frame sequence.
     * After the last frame in the sequence the animation continues with the
     * first.
     */
    public final void nextFrame() 
    {
        // Wraps to the start: with 4 entries, index 3 goes to 0.
        sequenceIndex = ( sequenceIndex + 1 ) % frameSequence.length;
    }
    
    
    public final void paint( Graphics g ) 
    {
        if ( g == null ) 
        {
            throw new NullPointerException();
        }
        
        if ( visible ) 
        {
            // The sequence index maps to a frame number, and the frame number maps to that frame's
            // pixel origin in the sheet.
            sheet.draw( g,  frameX[frameSequence[sequenceIndex]], frameY[frameSequence[sequenceIndex]], frameWidth, frameHeight, orientation, posX, posY, Graphics.TOP | Graphics.LEFT );            
        }
    }
    

    
    /**
     * Extracts frame data from the given image.
     */
    private void initFrames( CachedImage image, int frameWidth, int frameHeight, boolean keepIndex ) 
    {
        int iw = image.width;
        int ih = image.height;
        int fw = frameWidth;
        int fh = frameHeight;
        // Frames are numbered row by row. Example: a 64x32 sheet of 16x16 frames holds 8 frames,
        // with frame 5 at (16,16).
        int framesX = iw / fw;
        int framesY = ih / fh;
        
        this.sheet = image;
        this.frameWidth = fw;
        this.frameHeight = fh;
        this.frameCount = framesX * framesY;
        this.frameX = new int[ frameCount ];
        this.frameY = new int[ frameCount ];
        
        // When keepIndex is false, playback restarts at the first sequence entry.
        if ( !keepIndex ) 
        {
            sequenceIndex = 0;
        }

        // A manually defined sequence is kept. Otherwise the sequence becomes 0, 1, 2 ...
        // frameCount-1.
        if ( !hasSequence ) 
        {
            frameSequence = new int[ frameCount ];
        }

        int i = 0;
        for ( int y = 0; y < ih; y += fh ) 
        {
            for ( int x = 0; x < iw; x += fw ) 
            {
                frameX[i] = x;
                frameY[i] = y;        
                if ( !hasSequence ) 
                {
                    frameSequence[i] = i;
                }
                
                i++;
            }
        }
    } 
    
       
    /**
     * Resets this sprite's drawing bounds to match the current frame and
     * transform.
     */
    private void resetBounds() 
    {
        baseX = 0;
        baseY = 0;
        // Uses width and height as currently set. In the constructor these are still the unrotated
        // frame size.
        limitX  =   width;
        limitY  =   height;
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 
    // TRANSFORMATION IMPLEMENTATION
    //
    
    /**
     * Sets the transform for this drawable.
     *
     * @param targetOrientation the transform to apply before drawing this drawable
     * @throws IllegalArgumentException if <code>targetOrientation</code> is not
     * between 0 and 7
     */
    private void setOrientation( int targetOrientation ) 
    {

        // When rotating, we must adjust the drawing offsets,since  we want to keep the drawn
        // pixels always the same relative to the reference pixel.
        // The formula is oldOffset + oldOrigin - newOrigin.
        posX +=  transformX( refX, refY, orientation ) - transformX( refX, refY, targetOrientation );
        posY +=  transformY( refX, refY, orientation ) - transformY( refX, refY, targetOrientation );
        
        // We must set the size before changing the orientation.
        updateLimits( targetOrientation );

        // Orientation changes last. An invalid target has already thrown in transformX before any
        // field was assigned, leaving the sprite unchanged.
        orientation = targetOrientation;//set the target orientation
    }

    ////////////////////////////////////////////////////////////////////////////////
    // 
    // TRANSFORM HELPER METHODS
    //

    /**
     * Updates the size given the frame dimensions and transform.
     */
    private void updateLimits(int targetOrientation) 
    {
        
        switch ( targetOrientation ) 
        {
            case 0x0:
                
            case 0x1:
                
            case 0x2:
                
            case 0x3:
                // Orientations 0 to 3 keep the frame's width and height. Orientations 4 to 7 draw
                // it transposed, so width and height swap.
                width   =   frameWidth;
                height  =   frameHeight;
                break;
            case 0x4:
                
            case 0x5:
               
            case 0x6:
                
            case 0x7:
                width   =   frameHeight;
                height  =   frameWidth;
                break;
            default:
        		throw new IllegalArgumentException();
		}
	}

    public final int transformX( int x, int y, int targetOrientation ) 
    {
        int transX = 0;
        
        // Orientation 1 flips vertically, 2 horizontally and 3 both. Example for 2: with
        // frameWidth 16, x 0 maps to 15.
        switch ( targetOrientation ) 
        {
            case 0x0:
                transX = x;
                break;
                        
            case 0x1:
                transX = x;
                break;

            case 0x2:
                transX = frameWidth - x - 1;    
                break;

            case 0x3:
                transX = frameWidth - x - 1;
                break;

            // Orientations 4 to 7 take x from the source y, so mirroring uses frameHeight.
            case 0x4:
                transX = y; 
                break;

            case 0x5:
                transX = frameHeight - y - 1;
                break;

            case 0x6:
                transX = y;
                break;

            case 0x7:
                transX = frameHeight - y - 1;   
                break;

            default:
                throw new IllegalArgumentException();           
        }
        
        return transX;
    }

    /**
     * Counterpart of transformX. Both must use the same mapping per orientation, since setOffset
     * and setOrientation call them as a pair.
     */
    public final int transformY(int x, int y, int targetOrientation)
    {        
        int transY = 0;
        
        switch ( targetOrientation ) 
        {
            case 0x0:
                transY = y;
                break;
                
            case 0x1:
                transY = frameHeight - y - 1;
                break;
            
            case 0x2:
                transY = y;   
                break;
                
            case 0x3:
                transY = frameHeight - y - 1;
                break;
                
            // For orientations 4 to 7, y comes from the source x, so mirroring uses frameWidth.
            case 0x4:
                transY = x;                
                break;
                
            case 0x5:
                transY = x;
                break;
                
            case 0x6:
                transY = frameWidth - x - 1;     
                break;
                
            case 0x7:
                transY = frameWidth - x - 1;
                break;

            default:

                throw new IllegalArgumentException();
        }
        
        return transY;
    }
    
}
