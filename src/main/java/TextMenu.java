import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Menu of word-wrapped items. Each entry of items is a String[] with one element per wrapped line.
 * kind 1 draws check markers, kind 2 draws numbers, kind 3 splits one text into one-line items.
 */
public final class TextMenu {
	public int mode = 1;		//font kind: 1 - system (default), 2 - bitmap
	public Font font;  						//referencja do czcionki systemowej
	public AnimatedSprite fontSheet;		//referencja do czcionki bitmapowej
	private Object[] items;					//tablica pozycji w menu
	/**
	 * Which menu items are active (can be checked; drawn in checkedColor).
	 */
	public boolean[] selectable;
/**
	 * Which menu items are checked (used with the kinds MULTI_CHOICE and SINGLE_CHOICE).
	 */	public boolean[] checked;
/**
	 * Whether in the PAGED kind the items scroll one at a time (false) or a whole page at a time (true).
	 */	public boolean pagedScroll = false;
/**
	 * Whether the NUMBERED kind shows the numbers beside the options (shown by default).
	 */	public boolean showNumbers = true;
/**
	 * Index of the item currently selected.
	 */
	public int cursor;
/**
	 * Whether the menu has a title (true) or not (false).
	 */	private boolean hasTitle;
/**
	 * Height of a line of text.
	 */	public int lineHeight;
/**
	 * Whether the current item is highlighted with a background of another colour.
	 */
	public boolean highlightCurrent = true;
/**
	 * Size of the markers in the MULTI_CHOICE and SINGLE_CHOICE modes.
	 */	private int markerSize = 0x0;
/**
	 * Width of the menu.
	 */	   public int width;
	/**
	 * Height of the menu.
	 */ 	   public int height;
	/**
	 * The kind of menu shown (1 - MULTI_CHOICE, 2 - NUMBERED, 3 - PAGED).
	 */    private byte kind;
/**
	 * How many lines can be drawn on the screen at once (minus one).
	 */ 	private int visibleRows;
	/**
	 * Whether moving on from the last item jumps to the first
	 */	public boolean wrapAround = false;
	/**
	 * Index of the topmost item now visible.
	 */	public int topIndex;
/**
	 * Index of the lowest item now visible.
	 */	public int bottomIndex;
/**
	 * The kind of alignment. Used by the kinds NUMBERED, SINGLE_CHOICE and MULTI_CHOICE
	 */	private int alignment;
/**
	 * X offset of the text in a row.
	 */
	
	private int textX;
/**
	 * Size of the gap between the text and the edge of the menu.
	 */	private int textInset;
	
	/**
	 * When true, checking an item unchecks all the others.
	 */
	public boolean multiSelect = false;
	
	/**
	 * Lines of the menu title.
	 */
	public String [] titleLines=null;
	
	public int numberColor = 0xFF000000, 
	titleColor = 0xFFFF0000,
	checkedColor = 0xffffffff,
	uncheckedColor = 0xff808080,
	
	rowBackground = 0xffc0c0c0,
	scrollColor = 0x20D402;
	public int fullWidth, fullHeight;
	/**
	 * visibleRows stores n - 1. yOffset centres the n rows: height 100, lineHeight 12, n 5 gives
	 * (100 - 60) / 2 = 20.
	 */
	public final void setRowCount(int n) {
		visibleRows = n - 1;
		yOffset = (height - ((n) * lineHeight))/2;
	}
	
	private int yOffset = 0;
	public final String getSelectedLabel() {
		// Only the first wrapped line of the current item is returned.
		return ((String[])items[cursor])[0];
	}
	
	public TextMenu(int width, int height, Canvas canvas, int scrollMode, String title, boolean hasTitle, Game game, int mode, int inset) {
		this.mode = mode;
		if (mode == 1) {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		} else {
			fontSheet = Game.loadSheet(0);
		}
		textInset = inset;
	    this.width = width;
		this.height = height;
	    this.hasTitle = hasTitle;
	    this.fullHeight = height;
	    this.fullWidth = width;
	    this.scrollSide = scrollMode;
	    // Measured before wrapping the title, because the title's line count times lineHeight is
	    // taken off height.
	    lineHeight = measureLineHeight(mode, font, fontSheet);
	   if(title != null && hasTitle)
	   {
		   titleLines = wrapText(title, width, mode, font, fontSheet);
		   this.height -= titleLines.length*lineHeight;
		   
	   }else if(title != null) titleLines = new String[]{title};
	  
	   if (scrollMode != 0) {
			try {
				scrollBar = Game.loadSheet(20);
		    } catch(Exception ex) {
				ex.printStackTrace();
			}
	    }

	}
	
	/**
	 * Width and height are reset to their full values, less the title, first, so repeated calls do
	 * not shrink the menu cumulatively.
	 */
	public final void setItems(String[] text) {
		lineOffset = 0;
		itemScrolling = false;
		height = fullHeight - (titleLines != null && hasTitle ? titleLines.length * lineHeight : 0);
		width = fullWidth;
		layoutItems(text);
		int itemsLines = 0;
		for (int i = 0; i < items.length; i++) {
			itemsLines += ((String[])items[i]).length;
			
		}
		// Text that overflows the window is wrapped again in the narrowed area, because a narrower
		// width can move line breaks. Text that fits sets scrollSide to 0 for good, so later calls
		// never show a bar.
		if (itemsLines > visibleRows + 1) {
			
			if (scrollSide == 1 || scrollSide == 2) {
				width -= scrollBar.frameWidth;
			} else if (scrollSide == 3) {
				height -= scrollBar.frameHeight * 2;
				visibleRows = Math.min(visibleRows, height / lineHeight - 1);
			}
			layoutItems(text);

		} else {
			scrollSide = 0;
		}
	}
	
	private void layoutItems(String[] text) {
		// count the lines
		if (firstLayout) visibleRows = height/lineHeight - 1;
		firstLayout = false;
		// Leftover pixels are split above and below: height 100, lineHeight 12 gives 8 rows and
		// yOffset (100 - 96) / 2 = 2.
		yOffset = (height - ((visibleRows + 1) * lineHeight))/2;
		
		topIndex = 0;
		if (kind != 3) {
			cursor = 0;
			items = new Object[text.length];
			for (int i = 0; i < text.length; i++) {
				items[i] = wrapText(text[i], width - markerSize - textInset, mode, font, fontSheet);
			}
		} else {
			// Paged kind reads only text[0]. Its cursor is not reset here.
			String[] items1 = wrapText(text[0], width - textInset, mode, font, fontSheet);
			items = new Object[items1.length];
			for (int i = 0; i < items1.length; i++) {
				items[i] = new String[]{items1[i]};
			}
		}
		countLines();
	}
	
	public final void setNumbered(String[] text, int alignment) {
		kind = 2;
		setItems(text);
		// Set after setItems because setAlignment uses width, which setItems may narrow for a bar.
		setAlignment(alignment);
	}
	
	
	
	/**
	 * newHeight includes the space taken by title or bar, so that difference is subtracted. The
	 * result is capped at the content height. Example: fullHeight 120, height 96, newHeight 100, 5
	 * lines of 12 gives height min(76, 60) = 60 and fullHeight 84.
	 */
	public final void fitHeight(int newHeight) {
		int old = height;
		height = Math.min(newHeight - (fullHeight - height), itemCount * lineHeight);
		fullHeight += height - old;
		visibleRows = height/lineHeight - 1;
		yOffset = (height - ((visibleRows + 1) * lineHeight))/2;
		// As in setItems, text that fits needs no bar.
		if (itemCount <= visibleRows + 1) scrollSide = 0;
	}
	/**
	 * How many lines (rows) the menu items take.
	 */
	private int itemCount = 0;
	
	/**
	 * itemCount counts wrapped lines, not items.
	 */
	private void countLines() {
		int lines = 0;
        for (int i = 0; i < items.length; i++) {
        	lines += ((String[])items[i]).length;
        }
		itemCount = lines;
	}
	/**
	 * By how many lines the text of the current item has been moved.
	 */
	private int lineOffset = 0;
	/**
	 * Whether the current item scrolls or not
	 */
	private boolean itemScrolling = false;
	public final void scrollToTop() {
		while(topIndex != 0) {
			
			// Layout is recomputed between steps because adjustTopUp reads the bottomIndex that
			// computeLayout sets. The coordinates do not affect the indices.
			handleKey(15);
			computeLayout(100, 100);
		}
	}
	
	/**
	 * Skips to the item at the given index.
	 * @param index
	 */
	public final void skipTo(int index) {
		cursor = 0;
		topIndex = 0;
		bottomIndex = 0;
		cursor = 0;
		// Each step is one moveNext, which may scroll inside a long item instead of advancing, so
		// index counts key presses rather than items.
		for(int i = 0; i < index; i++)
		{
			computeLayout(100, 100);
			moveNext();
		}
	}
	
	/**
	 * Computes the layout of the parts.
	 * @param x
	 * @param y
	 */
	private int menuX = 0, menuY = 0, indicatorBottom = 0;
	private int scrollCenterX, scrollTop, scrollBottom, thumbX, thumbY, trackLength, thumbHeight, thumbOffset;
	public int markerShift;
	/**
	 * Repeats paint's geometry and line counting without drawing, so bottomIndex, itemScrolling
	 * and lineOffset are current before navigation. It must stay in step with paint.
	 */
	public final void computeLayout(int x, int y) {
		
		if(titleLines != null && hasTitle)y +=  titleLines.length * lineHeight;
		if (scrollSide != 0 && itemCount > 1) {
			if (scrollSide == 1) {
				menuX = x; menuY = y;
				indicatorBottom = y + height - scrollBar.frameHeight;
				
			} else if (scrollSide == 2) {
				menuX = x + width;  menuY = y;
				indicatorBottom = y + height - scrollBar.frameHeight;
			} else if (scrollSide == 3) {
				menuX = width / 2 + scrollBar.frameHeight + 2; 
				menuY = y;
				indicatorBottom = y + height + scrollBar.frameHeight;
			}
		}
		if (scrollSide != 0 && itemCount > 1) {
			 scrollCenterX = menuX + scrollBar.frameWidth / 2;
			 scrollTop = menuY + scrollBar.frameHeight;
			 scrollBottom = scrollTop + height - 2 * scrollBar.frameHeight - 1;
			trackLength = scrollBottom - scrollTop + 1;
			// Example: track 80, itemCount 20, visibleRows 7, lineHeight 12 gives 6400 / 324 = 19.
			// The thumb is never shorter than 4.
			thumbHeight = Math.max(trackLength * trackLength / ((itemCount + visibleRows) * lineHeight), 4);
			
			// Example with the numbers above: topIndex 6 gives 6 * 61 / 12 = 30.
			thumbOffset = topIndex * (trackLength - thumbHeight) / (itemCount - 1 - visibleRows);
			
			 thumbX = scrollCenterX - 3;
			 thumbY = scrollTop;
		}
		int renderedLines = 0;
		int lines;
		bottomIndex = topIndex;
		int i = topIndex;
		// At most one pass over the items, starting at topIndex. Without wrapAround, indices past
		// the end are skipped. The loop stops once visibleRows + 1 lines are counted.
		while (i < items.length + topIndex && renderedLines < visibleRows + 1) {
			if (!wrapAround && i >= items.length) {
				i++;
				continue;
			}
			int j = i % items.length;
			String[] lines1 = (String[])items[j];
			
			// highlight the selected one
			
			if (kind != 3) {
				
				if (j == cursor && highlightCurrent) {		
					// A current item taller than the window scrolls line by line and keeps
					// lineOffset. Any other item resets it.
					if(lines1.length  > visibleRows +lineOffset && j == cursor) {
						itemScrolling = true;
					} else {
						itemScrolling = false;
						lineOffset = 0;
					}
					if (!itemScrolling) lineOffset = 0;
					int endY = Math.min((lines1.length - lineOffset) * lineHeight, (visibleRows + 1) * lineHeight);
				}
			}
			
			
			for (lines = 0; lines < lines1.length - lineOffset && renderedLines  < visibleRows + 1; lines++) {
				renderedLines++;
			}
			// Only items whose lines all fit are counted into bottomIndex.
			if (lines == lines1.length) bottomIndex++;
				
			i++;
		}
	
	}
	private boolean firstLayout = true;
	/**
	 * Mode 2 draws with the bitmap font and mode 1 with the system font. Any other mode draws
	 * nothing.
	 */
	public static final void drawText(Graphics graf, String text, int x, int y, boolean wrap, int visualAlignment, int mode, Font font) {
		if (mode == 2) {
			Game.drawStyled(graf, text, x, y, wrap, visualAlignment);
		} else if (mode == 1) {
			graf.setFont(font);
			graf.drawString(text, x, y, visualAlignment);
		}
	}
	
	public final void paint(Graphics graf, int x, int y) {
		
		if(titleLines != null && hasTitle)
		{
			graf.setColor(titleColor);
			for(int i= 0; i < titleLines.length; ++i)
			{
				drawText(graf, titleLines[i], x, y + i*lineHeight, false, Graphics.LEFT | Graphics.TOP, mode, font);
				
			}
			y +=  titleLines.length * lineHeight;
		}
		
		if (scrollSide != 0 && itemCount > 1) {
			if (scrollSide == 1) {
				menuX = x; menuY = y;
				indicatorBottom = y + height - scrollBar.frameHeight;
				// The left bar takes the first 11 pixels of the row, so text starts after it.
				x += 11;
			} else if (scrollSide == 2) {
				menuX = x + width;  menuY = y;
				indicatorBottom = y + height - scrollBar.frameHeight;
			} else if (scrollSide == 3) {
				menuX = width / 2 + scrollBar.frameHeight + 2; 
				menuY = y;
				indicatorBottom = y + height + scrollBar.frameHeight;
				// Rows move down 9 pixels to clear the top arrow.
				y += 9;
			}
			// Frame 0 is drawn at the top of the bar and frame 1 at its bottom end.
			scrollBar.setFrame(0);
			scrollBar.setPosition(menuX, menuY);
			scrollBar.paint(graf);
			
			scrollBar.setFrame(1);
			scrollBar.setPosition(menuX, indicatorBottom);
			scrollBar.paint(graf);
		}
		
		if (scrollSide != 0 && itemCount > 1) {
			// draw the scroll bar
				graf.setColor(0xFFFF0000);
				graf.setStrokeStyle(Graphics.DOTTED);
				 scrollCenterX = menuX + scrollBar.frameWidth / 2;
				 scrollTop = menuY + scrollBar.frameHeight;
				 scrollBottom = scrollTop + height - 2 * scrollBar.frameHeight - 1;
				
				graf.drawLine(scrollCenterX, scrollTop,  scrollCenterX, scrollBottom);
				 
				trackLength = scrollBottom - scrollTop + 1;
				thumbHeight = Math.max(trackLength * trackLength / ((itemCount + visibleRows) * lineHeight), 4);
				
				thumbOffset = topIndex * (trackLength - thumbHeight) / (itemCount - 1 - visibleRows);
				
				thumbX = scrollCenterX - 3;
				thumbY = scrollTop;
				graf.setStrokeStyle(Graphics.SOLID);
				graf.setColor(scrollColor);
				graf.fillRect(thumbX, thumbY + thumbOffset, 6, thumbHeight - 1);
			
				graf.setColor(0xFF000000);
				graf.drawRect(thumbX, thumbY + thumbOffset, 6, thumbHeight - 1);
			
		}
		
		int renderedLines = 0;
		int lines;
		bottomIndex = topIndex;
		
		int i = topIndex;
		while (i < items.length + topIndex && renderedLines < visibleRows + 1) {
			if (!wrapAround && i >= items.length) {
				i++;
				continue;
			}
			int j = i % items.length;
			String[] lines1 = (String[])items[j];
			
			// highlight the selected one
			graf.setColor(rowBackground);
			if (kind != 3) {
				
				if (j == cursor && highlightCurrent) {
					
					if(lines1.length  > visibleRows + lineOffset && j == cursor) {
						itemScrolling = true;
					} else {
						itemScrolling = false;
						lineOffset = 0;
					}
					if (!itemScrolling) lineOffset = 0;
					// The highlight covers the still visible lines of the item, capped at the
					// window: a 3-line item with lineOffset 1 gives 2 lines.
					int endY = Math.min((lines1.length - lineOffset) * lineHeight, (visibleRows + 1) * lineHeight);
					graf.fillRect(x,  yOffset + y + (renderedLines) * lineHeight, width, endY - 1);
				}
			}
			
			graf.setColor(0xFF000000);
			
			if (kind != 3) {
				if (renderedLines < visibleRows + 1) {
					int renderX = 0;
					if (alignment == Graphics.RIGHT) {
						renderX = width - markerSize;
					}
					// Markers and numbers appear only while the first line of the item is shown.
					if (lineOffset == 0){
						if (kind == 1) {
							///Adjust marker Y pos for mode=2
							int addMPosY = 0;
							if(mode == 2) addMPosY = -1;
							
							// The marker is centred in the row by (lineHeight - markerSize) / 2.
							// The fill is inset 2 pixels.
							graf.drawRect(x + renderX+markerShift, addMPosY+yOffset + y + renderedLines * lineHeight + (lineHeight - markerSize)/2, markerSize, markerSize);
							if (checked[j]) {
								graf.setColor(0xFFFF0000);
								graf.fillRect(x + 2 + renderX+markerShift, addMPosY+yOffset + y + renderedLines * lineHeight  + (lineHeight - markerSize)/2 + 2, markerSize - 3, markerSize - 3);
							}
						}
						if (kind == 2 && showNumbers) {
							graf.setColor(numberColor);
							drawText(graf, "" + (j+1), x + renderX, yOffset + y + (renderedLines) * lineHeight, false,
								alignment | Graphics.TOP, mode, font);
						}
					}
				}
			}
			if(kind != 3)
			{
				// For kinds 1 and 2, selectable must have an entry for every item, and for kind 1
				// so must checked.
				if(selectable[j]) graf.setColor(checkedColor);
				else graf.setColor(uncheckedColor);
			}else graf.setColor(checkedColor);
			for (lines = 0; lines < lines1.length - lineOffset && renderedLines  < visibleRows + 1; lines++) {
				
				// Skips the first lineOffset lines of the item.
				drawText(graf, lines1[Math.max(lines + lineOffset, lines)], x + textX, yOffset + y + (renderedLines) * lineHeight, false, alignment | Graphics.TOP, mode, font);					
				
				renderedLines++;
			}
			if (lines == lines1.length) bottomIndex++;
				
			++i;
		}
		
	}
	
	/**
	 * Moves to the next item in the menu.
	 */	public final void moveNext() {
		// The paged jump moves a whole window and stops at the last line.
		if (pagedScroll && kind == 3) {
			topIndex = Math.min(topIndex + visibleRows + 1, items.length - 1);
			cursor = topIndex;
			return;
		}
		// While more lines of the current item lie below the window, down scrolls the item by one
		// line instead of moving the cursor.
		if (itemScrolling && ((String[])items[cursor]).length - lineOffset - 1> visibleRows) {
			lineOffset++;
			return;
		}
		if ((cursor < items.length - 1 && kind != 3)
			|| (cursor + visibleRows < itemCount - 1 && kind == 3) || wrapAround) {
			cursor = (cursor + 1) % items.length;
			adjustTopDown();
			lineOffset = 0;
			itemScrolling = false;
		}
	}
	/**
	 * Moves to the previous item in the menu.
	 */
	public final void movePrevious() {
			if (pagedScroll && kind == 3) {
				topIndex = Math.max(topIndex - visibleRows - 1, 0);
				cursor = topIndex;
				return;
			}
			// Scrolls back within a long item before leaving it.
			if (itemScrolling && lineOffset > 0) {
				lineOffset--;
				return;
			}
			if ((cursor > 0) || wrapAround) {
				cursor--;
				if (cursor < 0) {
					cursor = items.length-1;
				}
				
				adjustTopUp();
				lineOffset = 0;
				itemScrolling = false;
			}
	}
	
	/**
	 * Moves topIndex once the cursor passes the midpoint of the visible items, keeping the
	 * selection central. It then advances until the lines from topIndex through cursor total at
	 * most visibleRows. It relies on bottomIndex from the last layout or paint.
	 */
	private void adjustTopDown() {
		if (kind != 3) {
			int sumLines = 0;
			if ((wrapAround && ((bottomIndex + topIndex)/2 < cursor || topIndex > cursor))
				|| (!wrapAround && (bottomIndex + topIndex)/2 < cursor && topIndex < items.length - 1 && bottomIndex < items.length - 1)) {
				topIndex = (topIndex + 1) % items.length;
			}
			do {
				sumLines = 0;
				for (int i = topIndex; i <= cursor; i++) {
					sumLines += ((String[])items[i]).length;
				}
				if (sumLines > visibleRows && topIndex < cursor && (bottomIndex < items.length || wrapAround)) {
					topIndex = (topIndex + 1) % items.length;
				}
			} while (sumLines > visibleRows && topIndex < cursor
				&& (bottomIndex < items.length || wrapAround));
		}
		// In kind 3 the cursor and topIndex move together, one line per step.
		if (kind == 3 && (topIndex < items.length - 1 || wrapAround)) {
			topIndex = (topIndex + 1) % items.length;
		}
	}
	
	private void adjustTopUp() {
		if (kind != 3) {
			int sumLines = 0;
			if ((wrapAround && ((bottomIndex + topIndex)/2 > cursor || topIndex > cursor))
			|| ((!wrapAround && (bottomIndex + topIndex)/2 >= cursor && topIndex > 0))) {
				topIndex--;
				if (topIndex < 0) topIndex = items.length - 1;
			}
			do {
				sumLines = 0;
				for (int i = topIndex; i <= cursor; i++) {
					sumLines += ((String[])items[i]).length;
				}
				if (sumLines > visibleRows && topIndex < cursor) {
					topIndex = (topIndex + 1) % items.length;
				}
			} while (sumLines > visibleRows && topIndex < cursor);
		}			
		if (kind == 3 && (topIndex > 0 || wrapAround)) {
			topIndex--;
			if (topIndex < 0) topIndex = items.length - 1;
		}
	}		
	/**
	 * Uses the current width, so it must run after any narrowing. Values other than HCENTER, LEFT
	 * and RIGHT throw.
	 */
	private void  setAlignment(int alignment) {
		this.alignment = alignment;
		switch (alignment) {
			case Graphics.HCENTER: textX = width/2; break;
			case Graphics.LEFT: textX = markerSize + textInset; break;
			case Graphics.RIGHT: textX = width - markerSize - textInset; break;
			default: throw new IllegalArgumentException("Niepoprawna warto\u015b\u0107!");
		}
	}
	/**
	 * Kind of scroll bar (0 - none).
	 */
	private int scrollSide = 0;
	
	
	/**
	 * Sets up the MULTI_CHOICE kind with the alignment and shift parameters.
	 * @param contents
	 * @param markerSize
	 * @param align
	 * @param textShift
	 */
	public final void setMultiChoice(String[] contents, int markerSize, int align, int textShift) {
		if (align == Graphics.HCENTER) {
			throw new IllegalArgumentException("Wy\u015brodkowanie textu dla trybu MULTI_CHOICE nie mo\u017cliwe!");
		}
		kind = 1;
    	// Set before setItems and setAlignment, because both subtract markerSize.
    	this.markerSize = markerSize;
		if (align == Graphics.LEFT) {
			markerShift = textShift;
		} else if (align == Graphics.RIGHT) {
			markerShift = -textShift;
		}
		setItems(contents);
		// Set after setItems because setAlignment uses width, which setItems may narrow for a bar.
		setAlignment(align);
	}
	/**
	 * Scroll bar sprite loaded while the menu is built
	 */	
	
	private AnimatedSprite scrollBar;
	public final void setPaged(String[] content, int align)
	{
		kind = 3;
    	setItems(content);
    	setAlignment(align);
	    
	}
	/**
	 * If there are fewer lines than room in the menu, shrinks the number of visible rows.
	 */
	public final void fitRows() {
		if (itemCount < visibleRows + 1) {
			setRowCount(itemCount);
		}
	}
	/**
	 * Handles the keys for the menu's current kind.
	 * @param keyCompatible
	 */
	public final void handleKey(int keyCompatible) {
		switch(keyCompatible) {
		case 17:
		case 56:
			moveNext();
			break;
		case 19:
		case 21:
		case 53:
			if (kind == 1) {
					if(!multiSelect)
					{
						if(selectable[cursor])checked[cursor] = !checked[cursor];
					}else
					{
						if(selectable[cursor])
						{
							for(int j=0; j<items.length; ++j) checked[j] = false;
							checked[cursor] = true;
						}
					}
			}
			break;
		case 15:
		case 50:
			movePrevious();
			break;
		}
	}
	
	public static final int measureChar(char c, int mode, Font font, AnimatedSprite fontSheet) {
		switch (mode) {
			// The bitmap font is fixed width: frameWidth 5 makes every character 6 pixels, so "abc"
			// measures 18.
			case 2: return (fontSheet.frameWidth + 1);
			case 1: return font.charWidth(c);
			default: throw new IllegalArgumentException("Niepoprawny argument");
		}
	}
	
	public static final int measureString(String a, int mode, Font font, AnimatedSprite fontSheet) {
		switch (mode) {
			case 2: return (fontSheet.frameWidth + 1) * a.length();
			case 1: return font.stringWidth(a);
			default: throw new IllegalArgumentException("Niepoprawny argument");
		}
	}
	
	public static final int measureLineHeight(int mode, Font font, AnimatedSprite fontSheet) {
		switch (mode) {
			case 2: return fontSheet.frameHeight + 2;
			case 1: return font.getHeight();
			default: throw new IllegalArgumentException("Niepoprawny argument");
		}
	}
	
	/**
	 * Greedy wrap at spaces and newlines (char 10). A newline always ends a line. A line is kept
	 * only while its width is strictly below wrapWidth. A word too long for a line is cut by
	 * characters. An empty string gives one empty line.
	 */
	public static final String[] wrapText(String string, int wrapWidth, int mode, Font font, AnimatedSprite fontSheet) {
		String s = new String(string);
		int last, index;
		index = 0;
		boolean wordWrapped = false;
		Vector lines = new Vector();
		last = 0;
		while (last != -1) {
			// Leading spaces are dropped, which also consumes the space at which the previous line
			// broke.
			while (last < s.length() && s.charAt(last) == ' ') {
				last++;
				if (last >= s.length()) {
					break;
				}
			}
			int lastIndex = -1;
			String lastString = null;
			int lastWidth = -1;
			// The condition holds until i becomes -1; every exit is a break.
			for (int i = last; i >= last; i++){
				int j = s.indexOf(10, i);
				int k = s.indexOf(' ', i);
				int m = 0;
				wordWrapped = false;
				if ((j == -1) || ((k != -1) && (j >= k))) {
					i = k;
					wordWrapped = false;
				} else {
					i = j;
					wordWrapped = true;
				}
				String next;
				if (i == -1) {
					next = s.substring(last);
				} else {
					next = s.substring(last, i);
				}				lastWidth = measureString(next, mode, font, fontSheet);
				if (lastWidth < wrapWidth) {
					lastString = next;
					lastIndex = i;
					if (wordWrapped) {
						// Steps past the newline so the next line starts after it.
						lastIndex++;
					}
				} else {
					break;
				}
				if (i != -1) {
					if (wordWrapped) {
						break;
					}
				} else {
					break;
				}
			}
			if (lastString == null) {
				lastWidth = 0;
				int i = last;
				for (i = last; i < s.length(); i++) {
					int charWidth = measureChar(s.charAt(i), mode, font, fontSheet);
					if (lastWidth + charWidth >= wrapWidth) {
						break;
					}
					lastWidth += charWidth;
				}
				lines.addElement(s.substring(last, i));
				last = i;
			} else {
				lines.addElement(lastString);
				last = lastIndex;
			}
		}
		String[] str = new String[lines.size()];
		lines.copyInto(str);
		return str;
	}
}
