/*
 * Runs a number-rotation puzzle on a canvas. initialize sizes the grid and a 2x2 or 3x3 cursor
 * from the level, fills the grid with 1 to n in random order and draws a frame onto an offscreen
 * image, which update copies to the screen. While the owner applet is in PLAY_GAME, keyDown moves
 * the cursor or calls rotateNumbers. rotateNumbers animates the block, shifts its values in
 * gridArray, redraws every tile and ends the game once the squares read 1 to n. mixUpNumbers
 * scrambles the grid and displayGameOver swaps in an end screen. The drawing methods share
 * offGraphics and cursorPixelDim, so initialize must run first.
 */
import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;

/** Contains the game's playing field and the grid containing the numbers. 
    Handles the keyboard control of the grid.
*/

public class RotationPlayfield
    extends Canvas
{
	
  // === Static Constants =======================================

  // square content
  static final int SC_ERROR     = -1;
  /**
   * A square holds the number its tile shows, so SC_01 to SC_36 cover the largest grid, 6x6 = 36.
   * SC_ERROR (-1) is what getSquare and setSquare return when the flat index is outside the array
   * or the array is null.
   */
  static final int SC_EMPTY     = 0;
  static final int SC_01     = 1;
  static final int SC_02     = 2;
  static final int SC_03     = 3;
  static final int SC_04     = 4;
  static final int SC_05     = 5;
  static final int SC_06     = 6;
  static final int SC_07     = 7;
  static final int SC_08     = 8;
  static final int SC_09     = 9;
  static final int SC_10     = 10;
  static final int SC_11     = 11;
  static final int SC_12     = 12;
  static final int SC_13     = 13;
  static final int SC_14     = 14;
  static final int SC_15     = 15;
  static final int SC_16     = 16;
  static final int SC_17     = 17;
  static final int SC_18     = 18;
  static final int SC_19     = 19;
  static final int SC_20     = 20;
  static final int SC_21     = 21;
  static final int SC_22     = 22;
  static final int SC_23     = 23;
  static final int SC_24     = 24;
  static final int SC_25     = 25;
  static final int SC_26     = 26;
  static final int SC_27     = 27;
  static final int SC_28     = 28;
  static final int SC_29     = 29;
  static final int SC_30     = 30;
  static final int SC_31     = 31;
  static final int SC_32     = 32;
  static final int SC_33     = 33;
  static final int SC_34     = 34;
  static final int SC_35     = 35;
  static final int SC_36     = 36;
  
  // directions
  static final int NORTH         = 1;
  /**
   * moveCursor switches on these four values. mixUpNumbers draws random values from 0 to 4, and a
   * 0 comes out only when the random number is below 0.0025; it matches no case, so the cursor is
   * cleared and redrawn in place.
   */
  static final int EAST          = 2;
  static final int SOUTH         = 3;
  static final int WEST          = 4;

  // animation frames
  static final int NUM_FRAMES    = 5;

  // rotation animation: delay in msec
  static final int ANIM_DELAY    = 40;
  
  // rotations
  static final int CLOCKWISE = 1;
  /**
   * mixUpNumbers draws random directions as (int)(2*r + 0.99), which gives 1 or 2, or 0 when r <
   * 0.005. rotateNumbers has no branch for 0, so that draw only redraws the grid.
   */
  static final int ANTICLOCKWISE = 2;

  // playfield
  static final Color PF_GRID       = Color.gray;
  /**
   * The same dark ink serves for the frame, the cursor outline and the end-screen text. Cleared
   * areas are filled with the config background colour instead.
   */
  static final Color PF_ROTATION       = new Color(30,30,30);

  /**
   * Every tile image is scaled to 14x10 pixels when drawn. One grid step is NUMBER_W + SPACE_W =
   * 26 pixels across and NUMBER_H + SPACE_H = 16 pixels down.
   */
  static final int NUMBER_W = 14;
  static final int NUMBER_H = 10;
  static final int SPACE_H = 6;                 // space height between grids
  static final int SPACE_W = 12;                // space width between grids
  static final int MARGIN_X = 6;
  static final int MARGIN_Y = 8;
  /**
   * Serves as the frame thickness and as the unit of the tile offsets. A tile at grid (x,y) starts
   * at x*26 + 2*PIXEL, y*16 + 3*PIXEL, and drawNumber adds one more PIXEL.
   */
  static final int PIXEL = 2; // width of each outer pixel
  
  /**
   * Shifts the shadow copy of the frame down and to the right by one frame thickness.
   */
  static final int SHADOW_OFFSET = PIXEL;
  
  
  // ============================================================

  /** Level. */
  int         level = 1;
  
  
  /** Container for dimensions of playing field. */
  Dimension   fieldDimension;

  /** Current cursor x position (leftmost column). */
  int         cursorX;

  /** Current cursor y position (upper row). */
  int         cursorY;

  /** Container for cursor dimensions. */
  Dimension   cursorDimension;
  
  /** Container for calculated cursor dimensions (pixels). */
  Dimension   cursorPixelDim;

  /** Offscreen image. */
  Image       offImage;

  /** Offscreen graphics object. */
  Graphics    offGraphics;

  /** Owner applet. */
  Rotation7110  ownerApplet;

  /** Square width in Pixel. */
  int         squareWidth;

  /** Square height in Pixel. */
  int         squareHeight;
  
  /** Grid dimensions (in number of squares). */
  Dimension   gridDimension;

  /** Container for calculated grid dimensions. */
  Dimension   gridPixelDim;

  /** Insets of the grid's upper left corner (in Pixels). */
  private Dimension gridInset;

  /** Drawing font. */
  Font        goFont = new Font("Helvetica", Font.BOLD, 12);

  /** Grid contens. Each element in array is one square (from Rotation7110). */
  int[]       gridArray;

  /** Offset of the playground canvas within the applet window*/
  private int centerX, centerY;
  
  /**
   * Supplies the background colour and all texts. It is read on every redraw, so it must be set,
   * as the constructor does, before any painting.
   */
  RotationConfig rotationConfig;
  
  /**
   * Once displayGameOver sets this, update draws the full-field end image at 0,0 instead of the
   * centred grid image. setDrawEnding is the only way to turn it back off.
   */
  private boolean drawEnding = false; // don't draw ending animation on start

  /**
   * Set by initialize from the level. mixUpNumbers runs rotationsInMixUp - 1 rounds of random
   * moves and rotations, then one more rotation burst at (0,0).
   */
  private int rotationsInMixUp; // how many rotations occur in mixUp Phase, depending on playground size

  /**
   * Only keyDown raises it, by one per rotation key, so rotations made by mixUpNumbers never
   * count. initialize resets it to zero.
   */
  private int score; // stores the gamers score
  
  // === Constructor ===========================================

  /** Creates the playfield for the given applet and configuration. */
  public RotationPlayfield(Applet aw, RotationConfig inRotationConfig)
  {
	  // aw must be a Rotation7110 because it is cast to one. The grid, cursor and offscreen image
	  // are only built in initialize, so gridArray and offImage stay null until then.
	  rotationConfig = inRotationConfig;
	  
    gridDimension=new Dimension();
    gridInset=new Dimension();

    // Store owner
    ownerApplet = (Rotation7110)aw;
    // The canvas background uses the same colour as the grid interior and the cleared areas, so
    // the parts outside the offscreen image match it.
    setBackground(rotationConfig.getBackgroundColor());
  }

  
  /** Handle keyboard actions. Keys not handled here are passed on to the owner applet. */
  public boolean keyDown(Event e, int key)
  {
    // Keys are handled only while the owner applet's state is PLAY_GAME. Returning false in any
    // other state leaves the key unhandled.
    if(ownerApplet.getState() != Rotation7110.PLAY_GAME)
    {
      return false;
    }
      
    // The digit keys follow a numeric keypad. 2, 4, 6 and 8 move the cursor. 1 and 7 rotate
    // anticlockwise, and 3, 5 and 9 rotate clockwise, each with an arrow or paging key as an
    // alternative.
    switch(key) {
    case '1':
    case Event.END:
    	// score is raised here rather than in rotateNumbers, so only rotations requested by the
    	// player are counted.
    	score++;
      rotateNumbers(ANTICLOCKWISE);
      break;
    case '2':
    case Event.DOWN:
      moveCursor(SOUTH);
      break;
    case '3':
    case '5':
    case Event.PGDN:
    	score++;
      rotateNumbers(CLOCKWISE);
      break;      
    case '4':
    case Event.LEFT:
      moveCursor(WEST);
      break;
    case '6':
    case Event.RIGHT:
      moveCursor(EAST);
      break;

    case '7':
    case Event.HOME:
    	score++;
      rotateNumbers(ANTICLOCKWISE);
      break;
    case '8':
    case Event.UP:
      moveCursor(NORTH);
      break;
    case '9':
    case Event.PGUP:
    	score++;
      rotateNumbers(CLOCKWISE);
      break;
      
    default:
      // Any other key goes to the owner applet's keyDown, and its result becomes the result here.
      return ownerApplet.keyDown(e, key);
    }
    
    // Returning true marks the key as consumed, so AWT passes it no further.
    return true;
  }

  
  /**
   * Initializes Playing Field.
   */
  public void initialize()
  {
    // instantiate helper objects
    fieldDimension=new Dimension(Rotation7110.PLAYFIELD_W, Rotation7110.PLAYFIELD_H);
    // A new grid starts a new count of player rotations.
    score = 0;

    // compute square dimensions
    switch(level)
    {
    // Each level fixes the grid size, the cursor size and how many mix rounds mixUpNumbers runs.
    // Levels 5 to 7 reuse grid sizes from levels 2 to 4 with a 3x3 cursor. Any value outside 1 to
    // 7, including 0 or a negative one, gets the level 1 layout.
    case 1:  // 3x3, 2x2
      gridDimension      = new Dimension(3,3);
      cursorDimension = new Dimension(2,2);
      rotationsInMixUp = 6;
      break;
    case 2:  // 4x4, 2x2
      gridDimension      = new Dimension(4,4);
      cursorDimension = new Dimension(2,2);
      rotationsInMixUp = 8;
      break;
    case 3:  // 5x5, 2x2
      gridDimension      = new Dimension(5,5);
      cursorDimension = new Dimension(2,2);
      rotationsInMixUp = 10;      
      break;
    case 4:  // 6x6, 2x2
      gridDimension      = new Dimension(6,6);
      cursorDimension = new Dimension(2,2);
      rotationsInMixUp = 12;
      break;
    case 5:  // 4x4, 3x3
      gridDimension      = new Dimension(4,4);
      cursorDimension = new Dimension(3,3);
      rotationsInMixUp = 6;
      break;
    case 6:  // 5x5, 3x3
      gridDimension      = new Dimension(5,5);
      cursorDimension = new Dimension(3,3);
      rotationsInMixUp = 8;
      break;
    case 7:  // 6x6, 3x3
      gridDimension      = new Dimension(6,6);
      cursorDimension = new Dimension(3,3);
      rotationsInMixUp = 10;
      break;
    default: // 3x3, 2x2
      gridDimension      = new Dimension(3,3);
      cursorDimension = new Dimension(2,2);
      rotationsInMixUp = 6;
    }

    // calculate number of pixels for whole grid
    gridPixelDim = new Dimension();
    // Example for 3x3: width = 14*3 + 12*2 + 6*2 = 78 and height = 10*3 + 6*2 + 8*2 = 58. For 6x6
    // the sums give 156 by 106.
    gridPixelDim.width = (NUMBER_W * gridDimension.width ) + ( SPACE_W * (gridDimension.width -1) ) + (MARGIN_X * 2);
    gridPixelDim.height = (NUMBER_H * gridDimension.height ) + ( SPACE_H * (gridDimension.height -1) ) + (MARGIN_Y * 2);

    // create offscreen image
    offImage=createImage(gridPixelDim.width + PIXEL + 4, gridPixelDim.height + PIXEL + 4);
    // offGraphics is the single surface that every tile, cursor and frame drawing writes to. A new
    // one replaces any previous image and its graphics.
    offGraphics=offImage.getGraphics();

    offGraphics.setFont(goFont);
    
    // paint the playfield background
    offGraphics.setColor(rotationConfig.getBackgroundColor());
    // For 3x3 the image is 78 + 2 + 4 = 84 by 64 pixels. That is just enough for the 82x62 frame
    // plus its shadow shifted by 2.
    offGraphics.fillRect(0, 0, offImage.getWidth(this), offImage.getHeight(this));

    // clear grid area
    offGraphics.fillRect(0, 0, gridPixelDim.width + PIXEL + 2, gridPixelDim.height + PIXEL + 2);

    // draw grid frames with shadow
    offGraphics.setColor(PF_ROTATION);
    // draw shadow
    offGraphics.fillRoundRect(SHADOW_OFFSET, SHADOW_OFFSET, gridPixelDim.width+(2*PIXEL), gridPixelDim.height+(2*PIXEL), 6, 6);

    // draw grid frame
    offGraphics.fillRoundRect(0, 0, gridPixelDim.width+(2*PIXEL) , gridPixelDim.height+(2*PIXEL), 6, 6);
    // Filling the inside in the background colour, inset by PIXEL, leaves a dark rounded border
    // PIXEL wide, with the shadow showing along the bottom and right.
    offGraphics.setColor(rotationConfig.getBackgroundColor());
    // Tile images are later drawn on top of this interior, and cleared areas are restored to the
    // same colour.
    offGraphics.fillRoundRect(PIXEL, PIXEL, gridPixelDim.width, gridPixelDim.height, 6, 6);
    offGraphics.setColor(PF_ROTATION);

    // create grid array
    gridArray=new int[gridDimension.width*gridDimension.height];
    
    // create number array, that contains numbers in random order
    int[] randomNumbers = randomOrderNumbers(gridDimension.width * gridDimension.height);
    
    // set numbers in grid     
    int cycle = 0; // counts elements in random array
    // The fill runs row by row, so randomNumbers[k] lands at (k % width, k / width). That matches
    // the flat index used by getSquare and setSquare.
    for(int j=0; j<gridDimension.height; j++)
    {
      for(int i=0; i<gridDimension.width; i++)
      {
    	// setSquare cannot fail here, because i and j stay inside the grid that gridArray was just
    	// sized for.
    	setSquare(i, j, randomNumbers[cycle]);
        cycle++;
      }  
    }

    // place cursor
    cursorX = 0;
    // The cursor always starts at the top-left block. cursorX and cursorY name the grid square
    // under the cursor's upper-left corner.
    cursorY = 0;

    // determine cursor pixel dimension
	cursorPixelDim = new Dimension();
	// The extra PIXEL*2 + 1 wraps the outline just outside the tiles. For a 2x2 cursor the size is
	// 28 + 12 + 5 = 45 by 20 + 6 + 5 = 31, and for 3x3 it is 71 by 47.
	cursorPixelDim.width = (NUMBER_W * cursorDimension.width) + (SPACE_W * (cursorDimension.width - 1) ) + (PIXEL *2) + 1;
	cursorPixelDim.height = (NUMBER_H * cursorDimension.height) + ( SPACE_H * (cursorDimension.height - 1) ) + (PIXEL *2) + 1;

	// color for rotation cursor
	offGraphics.setColor(PF_ROTATION);

	// Example for 3x3: (192-78)/2 - 2 = 55 and (130-58)/2 - 2 = 34.
	centerX = (fieldDimension.width - gridPixelDim.width)/2 -PIXEL; // center on window
	centerY = (fieldDimension.height - gridPixelDim.height)/2 -PIXEL;
    
    // Copies the fresh frame to the screen right away instead of waiting for a scheduled repaint.
    // The cursor is not drawn yet; the first moveCursor or drawCursor adds it.
    paintNow();
  }

  /**
   * Builds a random permutation of 1 to maxNumber. The values are placed from largest to smallest,
   * and a 0 in a slot means it is still free. For maxNumber 0 the result is an empty array.
   */
  private int[] randomOrderNumbers(int maxNumber) 
  {
	  int[] tempNumbers = new int[maxNumber];
	  for(int x = 0; x < tempNumbers.length; x++) // fill with zeros first
	  {
		  // A zero marks a free slot, and no real value is 0, so the loops below can tell taken
		  // slots from free ones.
		  tempNumbers[x] = 0;
	  }
	  
	  int counter = 0;

	  // Each pass places exactly one number and lowers maxNumber by one. The loop runs exactly
	  // maxNumber times.
	  while(maxNumber >= 1) 
	  {
		  // The random index lies from 0 up to length - 1, since Math.random() is below 1.
		  counter = (int) (Math.random() * tempNumbers.length);
		  if(tempNumbers[counter] == 0) 
		  {
			  tempNumbers[counter] = maxNumber;
			  maxNumber--;
		  }
		  else 
		  {
			  // slot taken: use the next free one
			  do
			  {
				  // When the random slot is taken, the scan moves forward and wraps to 0 at the
				  // end. A free slot always remains while numbers are left, so the scan ends.
				  // Example: with slots [0,4,0], a hit on index 1 moves on to index 2.
				  counter++;
				  if(counter >= tempNumbers.length)
				  {
					  counter = 0;
				  }
			  } 
			  while(tempNumbers[counter] != 0);
			  tempNumbers[counter] = maxNumber;
			  maxNumber--;
		  }
	  }
	  
	  // Every slot now holds a distinct value from 1 to n, because n values filled n slots without
	  // overwriting any.
	  return tempNumbers;

  }


  /** Copies the double buffered offscreen image to the screen. */
  public void update(Graphics g)
  {
    // copy off screen image
    if (offImage==null)
    {
      // The first paint builds the grid when nothing has called initialize yet. Once
      // displayGameOver has replaced offImage, this check no longer rebuilds anything.
      initialize();
    }
    // The end image covers the whole field and is drawn at the origin. The grid image is smaller
    // and drawn at the centring offsets worked out in initialize.
    if(drawEnding)
    {
    	// This override draws the image directly instead of clearing the canvas first, as the
    	// default update of a canvas would.
    	g.drawImage(offImage , 0, 0 , this);
    }
    else
    {
    	// Only the image area is redrawn. The rest of the canvas shows its background colour.
    	g.drawImage(offImage , centerX, centerY , this);
    }
  }

  
  /** Paint playfield. */
  public void paint(Graphics g)
  {
    // force updated
    update(g);
  }

  /** Paints the playfield right away and releases the graphics used for it. */
  private void paintNow()
  {
    // Draws on the component's current graphics at once, instead of queueing a repaint. The
    // rotation and end animations need this so that each frame appears before the following sleep.
    Graphics frameGraphics = getGraphics();
    paint(frameGraphics);
    frameGraphics.dispose();
  }

  // === misc. helper methods =================================
  public int getSquare(int gridX, int gridY)
  { 
	    try
	    {
	      // The index is row-major, y * width + x, and only the flat index is checked. On a 3-wide
	      // grid, (3,0) gives index 3 and reads square (0,1). Only indexes below 0 or past the end
	      // fall to SC_ERROR.
	      return(gridArray[gridY * gridDimension.width + gridX]);    
	    }
	    catch(java.lang.IndexOutOfBoundsException ae)
	    {
	      return(SC_ERROR);
	    }
	    catch(java.lang.NullPointerException nullobj) 
	    {
	        // Before initialize has created gridArray, any read ends here and returns SC_ERROR.
	        return(SC_ERROR);
	    }
	 }
 

 public int setSquare(int gridX, int gridY, int sContent)
 { 
   try
   {
     // Uses the same row-major index as getSquare, so an x just past a row's end writes into the
     // next row.
     gridArray[gridY * gridDimension.width  + gridX]=sContent;
     // 0 signals that the value was stored. SC_ERROR means the index was outside the array or the
     // array did not exist yet.
     return(0);
   }
   catch(java.lang.IndexOutOfBoundsException ae)
   {
     return(SC_ERROR);
   }
   catch(java.lang.NullPointerException nullobj) 
   {
       return(SC_ERROR);
   }
 }

 
 /** Put grid content onto offscreen image. */
 private void drawGridContent()
 {
   // Before initialize there is no surface to draw on, so the call does nothing.
   if(offGraphics==null) return;
   
   // go through grid array and put content onto screen (i.e. paint)
   for(int inc=0; inc<(gridDimension.width*gridDimension.height); inc++)
   {
      // Turns the flat index back into grid coordinates. Example on a 4-wide grid: inc 6 gives x =
      // 2, y = 1.
      int x=inc%gridDimension.width; 	// x = remainder = horizontal
      int y=inc/gridDimension.width; 	// y = int = vertical
      // u is the top-left of the tile's slot, the same position drawCursor and rotateNumbers use.
      // drawNumber adds one more PIXEL.
      Dimension u = new Dimension(x*(NUMBER_W + SPACE_W) + (PIXEL*2), y*(NUMBER_H + SPACE_H) + (PIXEL*3) );
      
      switch(getSquare(x, y))
      {
      // An unreadable square stops the whole redraw, so the squares after it keep whatever they
      // showed before.
      case SC_ERROR:
        return;
      // An empty square gets its own image here. getImage has no case for SC_EMPTY.
      case SC_EMPTY:
        drawNumber(Rotation7110.N_EMPTY, u);
        break;
      case SC_01:
            drawNumber(Rotation7110.N_01, u);
            break;
      case SC_02:
            drawNumber(Rotation7110.N_02, u);
            break;
      case SC_03:
            drawNumber(Rotation7110.N_03, u);
            break;
      case SC_04:
            drawNumber(Rotation7110.N_04, u);
            break;
      case SC_05:
            drawNumber(Rotation7110.N_05, u);
            break;
      case SC_06:
            drawNumber(Rotation7110.N_06, u);
            break;
      case SC_07:
            drawNumber(Rotation7110.N_07, u);
            break;
      case SC_08:
            drawNumber(Rotation7110.N_08, u);
            break;
      case SC_09:
            drawNumber(Rotation7110.N_09, u);
            break;
      case SC_10:
            drawNumber(Rotation7110.N_10, u);
            break;
      case SC_11:
            drawNumber(Rotation7110.N_11, u);
            break;
      case SC_12:
            drawNumber(Rotation7110.N_12, u);
            break;		
      case SC_13:
            drawNumber(Rotation7110.N_13, u);
            break;
		
      case SC_14:
            drawNumber(Rotation7110.N_14, u);
            break;
		
      case SC_15:
            drawNumber(Rotation7110.N_15, u);
            break;
		
      case SC_16:
            drawNumber(Rotation7110.N_16, u);
            break;
		
      case SC_17:
            drawNumber(Rotation7110.N_17, u);
            break;
		
      case SC_18:
            drawNumber(Rotation7110.N_18, u);
            break;
		
      case SC_19:
            drawNumber(Rotation7110.N_19, u);
            break;
      case SC_20:
            drawNumber(Rotation7110.N_20, u);
            break;
		
      case SC_21:
            drawNumber(Rotation7110.N_21, u);
            break;
      case SC_22:
            drawNumber(Rotation7110.N_22, u);
            break;
      case SC_23:
            drawNumber(Rotation7110.N_23, u);
            break;
      case SC_24:
            drawNumber(Rotation7110.N_24, u);
            break;
      case SC_25:
            drawNumber(Rotation7110.N_25, u);
            break;
      case SC_26:
            drawNumber(Rotation7110.N_26, u);
            break;
      case SC_27:
            drawNumber(Rotation7110.N_27, u);
            break;
      case SC_28:
            drawNumber(Rotation7110.N_28, u);
            break;
      case SC_29:
            drawNumber(Rotation7110.N_29, u);
            break;
      case SC_30:
            drawNumber(Rotation7110.N_30, u);
            break;
      case SC_31:
            drawNumber(Rotation7110.N_31, u);
            break;
      case SC_32:
            drawNumber(Rotation7110.N_32, u);
            break;
      case SC_33:
            drawNumber(Rotation7110.N_33, u);
            break;
      case SC_34:
            drawNumber(Rotation7110.N_34, u);
            break;
      case SC_35:
            drawNumber(Rotation7110.N_35, u);
            break;
      case SC_36:
            drawNumber(Rotation7110.N_36, u);
            break;
      // Values above 36 draw nothing, so that slot keeps its previous pixels.
      default:
        break;
      }
    }
  }

 
  private void drawNumber(Image inImage, Dimension u)
  {
	  offGraphics.setColor(PF_ROTATION);	  
	  // Scales the image into a 14x10 box. Transparent pixels are filled with the background
	  // colour, so each new frame also covers part of what was drawn there before.
	  offGraphics.drawImage(inImage, u.width+PIXEL, u.height+PIXEL, NUMBER_W, NUMBER_H, rotationConfig.getBackgroundColor(), this);
  }

  private void drawNumber(Image inImage, int inU, int inV)
  {
	  // Wraps two coordinates in a Dimension and hands them to the main drawNumber.
	  drawNumber(inImage, new Dimension (inU, inV));
  }
  

  /** Draw rotation cursor. */
  private void drawCursor()
  {
	  // The outline is placed from the cursor's current grid square, so cursorX and cursorY must
	  // already hold the new position.
	  int x = cursorX;
	  int y = cursorY;
	  Dimension u = new Dimension(x*(NUMBER_W + SPACE_W) + (PIXEL*2), y*(NUMBER_H + SPACE_H) + (PIXEL*3) );
	  
		  
	offGraphics.setColor(PF_ROTATION); // cursor colour
	// The two nested rectangles make a 2-pixel outline. Example: a 2x2 cursor at (1,0) has u =
	// (30,6), giving rectangles at (31,7) 45x31 and at (30,6) 47x33.
	offGraphics.drawRect(u.width+1, u.height+1, cursorPixelDim.width, cursorPixelDim.height);
	offGraphics.drawRect(u.width, u.height, cursorPixelDim.width+2, cursorPixelDim.height+2);
    // repaint only schedules an update. The outline reaches the screen when AWT calls update.
    this.repaint();
  }
  

  /** Remove rotation cursor. */
  private void clearCursor()
  {
	  // It must run while cursorX and cursorY still hold the old position, since it erases the
	  // rectangles drawCursor drew there. That is why moveCursor calls it before changing them.
	  int x = cursorX;
	  int y = cursorY;
	  Dimension u = new Dimension(x*(NUMBER_W + SPACE_W) + (PIXEL*2), y*(NUMBER_H + SPACE_H) + (PIXEL*3) );

      offGraphics.setColor(rotationConfig.getBackgroundColor());
      	offGraphics.drawRect(u.width+1, u.height+1, cursorPixelDim.width, cursorPixelDim.height);
      	offGraphics.drawRect(u.width, u.height, cursorPixelDim.width+2, cursorPixelDim.height+2);
      	// The ink is set back to the dark colour so that later drawing calls do not inherit the
      	// background colour.
      	offGraphics.setColor(PF_ROTATION);
      	this.repaint();
  }
  
  private void clearCursorArea()
  {
      int x = cursorX;
      int y = cursorY;
      Dimension u = new Dimension(x*(NUMBER_W + SPACE_W) + (PIXEL*2), y*(NUMBER_H + SPACE_H) + (PIXEL*3) );
        
       offGraphics.setColor(rotationConfig.getBackgroundColor());  
       // Starting at u + 2 with size minus 3 wipes the tiles inside the cursor but stays clear of
       // both outline rectangles, so the cursor stays visible while tiles are redrawn.
       offGraphics.fillRect(u.width+2, u.height+2, cursorPixelDim.width -3, cursorPixelDim.height -3);
       offGraphics.setColor(PF_ROTATION);
       this.repaint();
  }


  /** Recaluclate dimensions of a number-square (given in grid coords). */
  private Dimension gridToPixels(int inX, int inY)
  {
    Dimension pixelDim = new Dimension();
    // Gives the same slot origin as the inline formulas elsewhere: (x*26 + 4, y*16 + 6). Example:
    // square (2,1) maps to (56,22).
    pixelDim.width = (NUMBER_W + SPACE_W) * inX + PIXEL*2;
    pixelDim.height = (NUMBER_H + SPACE_H) * inY + PIXEL*3;

    return pixelDim;
  }


  /** Move cursor.
   *  @param  inDirection  1 = up, 2 = right, 3 = down, 4 = left
   */
  public void moveCursor(int inDirection)
  {
    // The old outline is erased first, because the changes below overwrite the position it was
    // drawn at.
    clearCursor();
       
    switch(inDirection)
    {
    case NORTH:
      cursorY--;
      // Leaving the top wraps to the lowest row where the whole block fits, then steps one column
      // west. The vertical scan therefore walks backwards through every block position.
      if(cursorY < 0)   { cursorY = (gridDimension.height - cursorDimension.height); moveCursor(WEST); } 
      break;
    case EAST:
      cursorX++;
      // (cw + 1) / 2 is 1 for a 2x2 cursor and 2 for a 3x3 one, so the last allowed x is width -
      // cw. Example: a 4-wide grid with a 3x3 cursor allows x = 0 or 1, and moving east from 1
      // wraps to 0.
      if(cursorX >= (gridDimension.width - (cursorDimension.width + 1) / 2 ) ) { cursorX = 0; } 
      break;
    case SOUTH:
      cursorY++;
      // Leaving the bottom wraps to row 0 and steps one column east. The recursive call clears and
      // draws the outline again at the new spot.
      if(cursorY >= gridDimension.height - (cursorDimension.height +1) / 2 ) { cursorY = 0; moveCursor(EAST); }
      break;
    case WEST:
      cursorX--;
      // Leaving the left edge wraps to the rightmost column where the whole block still fits.
      if(cursorX < 0)   { cursorX = (gridDimension.width - cursorDimension.width); } 
      break;
    }
    
    drawCursor();
  }

  
  /** Rotate numbers
   *  @param  inDirection    1 = as clock, 2 = anticlock
   */  
  public void rotateNumbers(int inDirection)
  {
	    // Animates and then applies one rotation of the block under the cursor. It blocks the
	    // calling thread for NUM_FRAMES * ANIM_DELAY = 200 ms of sleeping, and after a rotation
	    // made in play it checks whether the puzzle is solved.
	    int tempNumber = SC_EMPTY;
	    // inset is the same slot origin that drawCursor uses for the cursor's upper-left square.
	    Dimension inset = new Dimension(cursorX * (NUMBER_W + SPACE_W) + (PIXEL*2), cursorY * (NUMBER_H + SPACE_H) + (PIXEL*3));
	    // The tiles are wiped before the first frame so that their resting images do not show
	    // beside the moving ones.
	    clearCursorArea();
	    
	    if(cursorDimension.width == 2) 
	    {
	    	//TODO: Simplify
		     if(inDirection == CLOCKWISE)
		      {
			      // ANIMATION-START START
		    	  for(int j = 0; j<NUM_FRAMES; j++)
		    	  {
		    		  Image tempImage = getImage(getSquare(cursorX, cursorY));
		    		  // The horizontal step is 26/2 = 13, divided by 3f = 4.33, so the offsets for
		    		  // j = 0 to 4 are 4, 9, 13, 17 and 22. The vertical step of 16 gives 3, 5, 8,
		    		  // 11 and 13. The tiles stop short of the next slot, and drawGridContent puts
		    		  // them in place afterwards.
		    		  int drawX = inset.width + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      int drawY = inset.height ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W)  ;
                      drawY = inset.height + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 1));
		    		  // (NUM_FRAMES-j) runs the offsets backwards, 22 down to 4, for the numbers
		    		  // moving left or up.
		    		  drawX = inset.width + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H)  ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 1));
		    		  drawX = inset.width ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		   
			    	   // Each frame is drawn, shown at once, held for ANIM_DELAY and wiped. The
			    	   // last wipe leaves the area empty for the final redraw.
			    	   paintNow();
			    	   // waiting between frames
			    	   try 
			    	   {
			    	  	      Thread.sleep(ANIM_DELAY);
			    	   }
			    	   catch(Exception e) {}

			    	   clearCursorArea();
		    	  }
			    	  
			    	
			    	  // The four corners are shifted in one cycle through a single saved value.
			    	  // Example: rows 1 2 / 3 4 become 3 1 / 4 2, the clockwise turn.
			    	  tempNumber = getSquare(this.cursorX, this.cursorY);
			    	  setSquare(this.cursorX, this.cursorY,  getSquare(this.cursorX, this.cursorY + 1));
			    	  setSquare(this.cursorX, this.cursorY + 1,  getSquare(this.cursorX + 1, this.cursorY + 1));
			    	  setSquare(this.cursorX + 1, this.cursorY + 1,  getSquare(this.cursorX + 1, this.cursorY));
			    	  setSquare(this.cursorX + 1, this.cursorY,  tempNumber);

		    	   // ANIMATION-STOP ENDE
		      }           
	          
	      else if(inDirection == ANTICLOCKWISE)
	      {
		    	  // ANIMATION-START START
		    	  for(int j = 0; j<NUM_FRAMES; j++)
		    	  {
		    		  Image tempImage = getImage(getSquare(cursorX, cursorY));
		    		  int drawX = inset.width ;
                      int drawY = inset.height + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY));
		    		  drawX = inset.width + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 1));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W)  ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 1));
		    		  drawX = inset.width + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H)  ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  
			    	   paintNow();
			    	   // waiting between frames
			    	   try 
			    	   {
			    	  	      Thread.sleep(ANIM_DELAY);
			    	   }
			    	   catch(Exception e) {}

			    	   clearCursorArea();
		    	  }
			    	  
			    	
			    	  // The cycle runs the other way. Example: rows 1 2 / 3 4 become 2 4 / 1 3,
			    	  // the anticlockwise turn.
			    	  tempNumber = getSquare(this.cursorX, this.cursorY);
			    	  setSquare(this.cursorX, this.cursorY,  getSquare(this.cursorX + 1, this.cursorY));
			    	  setSquare(this.cursorX + 1, this.cursorY,  getSquare(this.cursorX + 1, this.cursorY + 1));
			    	  setSquare(this.cursorX + 1, this.cursorY + 1,  getSquare(this.cursorX, this.cursorY + 1));
			    	  setSquare(this.cursorX, this.cursorY + 1,  tempNumber);

		    	   // ANIMATION-STOP ENDE   
	      }
	    }
	    
	    
	    else if(cursorDimension.width == 3) 
	    {
		     if(inDirection == CLOCKWISE)
		      {
			      // ANIMATION-START START
		    	  for(int j = 0; j<NUM_FRAMES; j++)
		    	  {
		    		  Image tempImage = getImage(getSquare(cursorX, cursorY));
		    		  int drawX = inset.width + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      int drawY = inset.height ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W) + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY));
		    		  drawX = inset.width + 2 * (NUMBER_W + SPACE_W)  ;
                      drawY = inset.height + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f))   ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY + 1));
		    		  drawX = inset.width + 2 * (NUMBER_W + SPACE_W)  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY + 2));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W) + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 2));
		    		  drawX = inset.width + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f))  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 2));
		    		  drawX = inset.width  ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f)) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 1));
		    		  drawX = inset.width ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f)) ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 1));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W) ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) ;
		    		  // The centre square of a 3x3 block does not move. It is redrawn in place on
		    		  // every frame because clearCursorArea wiped it.
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));	    		  
			    	   
		    		   
			    	   paintNow();
			    	   // waiting between frames
			    	   try 
			    	   {
			    	  	      Thread.sleep(ANIM_DELAY);
			    	   }
			    	   catch(Exception e) {}

			    	   clearCursorArea();
		    	  }
			    	  
			    	
			    	  // The eight ring squares each take their neighbour's value. Example: rows 1
			    	  // 2 3 / 4 5 6 / 7 8 9 become 4 1 2 / 7 5 3 / 8 9 6.
			    	  tempNumber = getSquare(this.cursorX, this.cursorY);
			    	  setSquare(this.cursorX, this.cursorY,  getSquare(this.cursorX, this.cursorY + 1));
			    	  setSquare(this.cursorX, this.cursorY + 1,  getSquare(this.cursorX, this.cursorY + 2));
			    	  setSquare(this.cursorX, this.cursorY + 2,  getSquare(this.cursorX + 1, this.cursorY + 2));
			    	  setSquare(this.cursorX + 1, this.cursorY + 2,  getSquare(this.cursorX + 2, this.cursorY + 2));
			    	  setSquare(this.cursorX + 2, this.cursorY + 2,  getSquare(this.cursorX + 2, this.cursorY + 1));
			    	  setSquare(this.cursorX + 2, this.cursorY + 1,  getSquare(this.cursorX + 2, this.cursorY));
			    	  setSquare(this.cursorX + 2, this.cursorY,  getSquare(this.cursorX + 1, this.cursorY));
			    	  setSquare(this.cursorX + 1, this.cursorY,  tempNumber);

		    	   // ANIMATION-STOP ENDE
		      }
	           else if(inDirection == ANTICLOCKWISE)
	           {
			      // ANIMATION-START START
		    	  for(int j = 0; j<NUM_FRAMES; j++)
		    	  {
		    		  Image tempImage = getImage(getSquare(cursorX, cursorY));
		    		  int drawX = inset.width  ;
                      int drawY = inset.height + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		  
		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 1));
		    		  drawX = inset.width;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + Math.round((j+1) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX, this.cursorY + 2));
		    		  drawX = inset.width + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f)) ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 2));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W) + Math.round((j+1) * ((NUMBER_W + SPACE_W)/2/3f)) ;
                      drawY = inset.height + (NUMBER_H + SPACE_H) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY + 2));
		    		  drawX = inset.width + 2 * (NUMBER_W + SPACE_W) ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f)) + (NUMBER_H + SPACE_H);
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY + 1));
		    		  drawX = inset.width + 2 * (NUMBER_W + SPACE_W) ;
                      drawY = inset.height + Math.round((NUM_FRAMES-j) * ((NUMBER_H + SPACE_H)/2/3f));
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));

		    		  tempImage = getImage(getSquare(this.cursorX + 2, this.cursorY));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W)  + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f));
                      drawY = inset.height;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		  
		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY));
		    		  drawX = inset.width + Math.round((NUM_FRAMES-j) * ((NUMBER_W + SPACE_W)/2/3f)) ;
                      drawY = inset.height ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));	

		    		  tempImage = getImage(getSquare(this.cursorX + 1, this.cursorY + 1));
		    		  drawX = inset.width + (NUMBER_W + SPACE_W)  ;
                      drawY = inset.height + (NUMBER_H + SPACE_H)  ;
		    		  drawNumber(tempImage, new Dimension(drawX, drawY));
		    		   
			    	   paintNow();
			    	   // waiting between frames
			    	   try 
			    	   {
			    	  	      Thread.sleep(ANIM_DELAY);
			    	   }
			    	   catch(Exception e) {}

			    	   clearCursorArea();
		    	  }
			    	  
			    	
			    	  // The ring shifts the other way. Example: rows 1 2 3 / 4 5 6 / 7 8 9 become
			    	  // 2 3 6 / 1 5 9 / 4 7 8.
			    	  tempNumber = getSquare(this.cursorX, this.cursorY);
			    	  setSquare(this.cursorX, this.cursorY,  getSquare(this.cursorX + 1, this.cursorY));
			    	  setSquare(this.cursorX + 1, this.cursorY,  getSquare(this.cursorX + 2, this.cursorY));
			    	  setSquare(this.cursorX + 2, this.cursorY,  getSquare(this.cursorX + 2, this.cursorY + 1));
			    	  setSquare(this.cursorX + 2, this.cursorY + 1,  getSquare(this.cursorX + 2, this.cursorY + 2));
			    	  setSquare(this.cursorX + 2, this.cursorY + 2,  getSquare(this.cursorX + 1, this.cursorY + 2));
			    	  setSquare(this.cursorX + 1, this.cursorY + 2,  getSquare(this.cursorX, this.cursorY + 2));
			    	  setSquare(this.cursorX, this.cursorY + 2,  getSquare(this.cursorX, this.cursorY + 1));
			    	  setSquare(this.cursorX, this.cursorY + 1,  tempNumber);

		    	   // ANIMATION-STOP ENDE           
	           }
	    }
	    // All tiles are redrawn from gridArray, so the screen matches the new values whatever the
	    // animation left. A cursor width other than 2 or 3, or a direction of 0, reaches here with
	    // the grid unchanged.
	    clearCursorArea();
	    drawGridContent();
	    this.repaint();
    
    // Only a rotation made in play ends the game; mixUpNumbers runs before the applet's state is
    // PLAY_GAME and repeats the mix itself if it leaves the grid ordered.
    if(ownerApplet.getState() == Rotation7110.PLAY_GAME && checkOrder())
    {
    	// The outline is erased before terminateGame so that the solved grid shows without a
    	// cursor.
    	clearCursor();
        ownerApplet.terminateGame();
    }
  }
  
  /**
   * Maps a square value to its tile image. Unlike drawGridContent, it returns null for SC_EMPTY,
   * SC_ERROR and any value above 36.
   */
  private Image getImage(int inNumber)
  {
	  Image tempImage = null;
      switch(inNumber)
      {
      case SC_01:
    	  tempImage = Rotation7110.N_01;
        break;
      case SC_02:
    	  tempImage = Rotation7110.N_02;
        break;
      case SC_03:
    	  tempImage = Rotation7110.N_03;
        break;
      case SC_04:
    	  tempImage = Rotation7110.N_04;
        break;
      case SC_05:
    	  tempImage = Rotation7110.N_05;
        break;
      case SC_06:
    	  tempImage = Rotation7110.N_06;
        break;
      case SC_07:
    	  tempImage = Rotation7110.N_07;
        break;
      case SC_08:
    	  tempImage = Rotation7110.N_08;
        break;
      case SC_09:
    	  tempImage = Rotation7110.N_09;
        break;
      case SC_10:
    	  tempImage = Rotation7110.N_10;
        break;
      case SC_11:
    	  tempImage = Rotation7110.N_11;
        break;
      case SC_12:
    	  tempImage = Rotation7110.N_12;
        break;		
      case SC_13:
    	  tempImage = Rotation7110.N_13;
        break;		
      case SC_14:
    	  tempImage = Rotation7110.N_14;
        break;		
      case SC_15:
    	  tempImage = Rotation7110.N_15;
        break;		
      case SC_16:
    	  tempImage = Rotation7110.N_16;
        break;		
      case SC_17:
    	  tempImage = Rotation7110.N_17;
        break;		
      case SC_18:
    	  tempImage = Rotation7110.N_18;
        break;		
      case SC_19:
    	  tempImage = Rotation7110.N_19;
        break;
      case SC_20:
    	  tempImage = Rotation7110.N_20;
        break;	
      case SC_21:
    	  tempImage = Rotation7110.N_21;
        break;
      case SC_22:
    	  tempImage = Rotation7110.N_22;
        break;
      case SC_23:
    	  tempImage = Rotation7110.N_23;
        break;
      case SC_24:
    	  tempImage = Rotation7110.N_24;
        break;
      case SC_25:
    	  tempImage = Rotation7110.N_25;
        break;
      case SC_26:
    	  tempImage = Rotation7110.N_26;
        break;
      case SC_27:
    	  tempImage = Rotation7110.N_27;
        break;
      case SC_28:
    	  tempImage = Rotation7110.N_28;
        break;
      case SC_29:
    	  tempImage = Rotation7110.N_29;
        break;
      case SC_30:
    	  tempImage = Rotation7110.N_30;
        break;
      case SC_31:
    	  tempImage = Rotation7110.N_31;
        break;
      case SC_32:
    	  tempImage = Rotation7110.N_32;
        break;
      case SC_33:
    	  tempImage = Rotation7110.N_33;
        break;
      case SC_34:
    	  tempImage = Rotation7110.N_34;
        break;
      case SC_35:
    	  tempImage = Rotation7110.N_35;
        break;
      case SC_36:
    	  tempImage = Rotation7110.N_36;
        break; 
      default:
        break;
      }
      
      return tempImage;
  }

  /**
   * Scrambles the grid by calling moveCursor and rotateNumbers directly. Rotations are animated,
   * and score is left unchanged because only keyDown counts. Each round also sleeps 250 ms, so the
   * whole mix blocks the calling thread for at least a couple of seconds.
   */
  public void mixUpNumbers()
  {
	 int inDirection = 0; 
     // Example, level 1: 6 - 1 = 5 rounds, each with 3 random moves and 1 or 2 rotations. The
     // final burst after the loop makes the sixth.
     for(int i = 0; i< (rotationsInMixUp - 1); i++ )
     {
    		 for(int j=0; j < gridDimension.width; j++)
    		 {
    			 // One random step per grid column, with the same 0 to 4 draw described at NORTH
    			 // to WEST.
    			 moveCursor( (int) ( 4* Math.random() + 0.99) );
    			 
    		 }
    		 inDirection = (int) (2* Math.random() + 0.99);
    		 // j is 0 up to cursor width - 1. Because the do-while tests --j, the block turns j +
    		 // 1 times: 1 or 2 for a 2x2 cursor, 1 to 3 for a 3x3 one.
    		 int j = (int) (Math.random() * cursorDimension.width);
    		 do 
    		 {
    			 rotateNumbers(inDirection);
    		 }
    		 while(--j >= 0); // rotate one or more times, up to the cursor width
     		try // waiting between frames
     		{
    	  	      Thread.sleep(250);
     		}
     		catch(Exception e) {}  		
     }
     // The cursor returns to the top-left before the last burst, which reuses the direction drawn
     // in the final round.
     clearCursor();
     cursorX = 0;
     cursorY = 0;
     drawCursor();

	 int j = (int) (Math.random() * cursorDimension.width);
	 do 
	 {
		 rotateNumbers(inDirection);
	 }
	 while(--j >= 0); // rotate one or more times, up to the cursor width

	 
     //check if ending conditions are fulfilled and start again if
     if( checkOrder() ) 
     {
    	 // If the mix happened to leave the grid solved, the whole scramble runs again from the
    	 // current grid. Each retry adds another full set of rounds and sleeps.
    	 mixUpNumbers();
     }
  }
 
  /** Check 
   * @return if grid is ordered
   */
  private boolean checkOrder()
  {
	  // The grid is ordered only when each square, read row by row, holds 1, 2, 3, … in turn. An
	  // unreadable square counts as unordered.
	  // 1. get integer order
	  int order = 1;
	  // 2. get number on square +i
	  // 3. check if identical
	  for(int j = 0; j < gridDimension.height; j++)
      {
		  for(int i = 0; i < gridDimension.width; i++)
		  {
			  // On a solved 3x3 grid the row-major reads give 1 to 9. An SC_ERROR or a misplaced
			  // value returns false at once.
			  if(getSquare(i, j) != order) // exit if not true
			  {
				  return false;
			  }
			  order++;
		  }
      }
	  
	  // Reached only after all width * height squares matched their expected numbers.
	  return true;
  }
  
  
  /** Draw end of game sequence. */
  public void displayGameOver()
  {
	  // Builds a full-field end screen in a new offscreen image and plays NUM_FRAMES + 1 frames of
	  // animation, blocking about 900 ms in total. The grid image is discarded, so a new game
	  // needs initialize and setDrawEnding(false) again.
	  String wonText = rotationConfig.getWonText();
	  
	  // Set before the image is replaced, so every paint from now on draws the end screen at 0,0.
	  drawEnding = true;
	  offImage=createImage(fieldDimension.width, fieldDimension.height);
	  offGraphics=offImage.getGraphics();
	  
	  offGraphics.setFont(goFont);
	  // paint game over box
	  offGraphics.setColor(rotationConfig.getBackgroundColor());
	  offGraphics.fillRect(0, 0, fieldDimension.width, fieldDimension.height);

	  // text
	  offGraphics.setColor(PF_ROTATION);
	  offGraphics.drawString(rotationConfig.getGameOverText(), 12, 18);

	  // The code reads textLine[0] and textLine[1], so wrapText must return at least two entries.
	  // The second line is drawn only when it is non-empty.
	  String textLine[] = 
	    GameUtil.wrapText(offGraphics, rotationConfig.getClickToPlayText(), rotationConfig.getTextMaxLength() );
	  
	  // The first wrapped line sits at baseline 74. The second is one font height plus 4 pixels
	  // lower.
	  offGraphics.drawString(textLine[0], 12, 44+30);
	  if( textLine[1].length() > 0 )
	  {
	     offGraphics.drawString( textLine[1].trim(),
				   12, 
				   44+30 + (offGraphics.getFontMetrics(goFont).getHeight() + 4)
				   );
	  }
	  
	  
	  Graphics tempGraphics = offImage.getGraphics();
	    tempGraphics.setColor(rotationConfig.getBackgroundColor());
	    // A 100x10 band around the won-text baseline at 36 is painted in the background colour
	    // before the text is drawn there.
	    tempGraphics.fillRect(12, 30, 100, 10);
	    
    offGraphics.drawString(wonText, 12, 36);
    
	  // Uses endAnimImages[0] to [5], so that array must hold at least NUM_FRAMES + 1 = 6 images.
	  // Each frame is drawn over the same 44x52 box at (140,4).
	  for(int i = 0; i<NUM_FRAMES+1; i++)
	  {
	    try 
	    {
	      // The sleep comes first in the try, so an interrupted sleep skips that frame's drawing
	      // and painting and goes on with the next one.
	      Thread.sleep(150); // waiting between frames
		  // Draw Image
	      offGraphics.drawImage(Rotation7110.endAnimImages[i] , 140, 4, 44, 52, rotationConfig.getBackgroundColor(), this);	
			
	      // Each frame is pushed to the screen at once. A scheduled repaint would not show before
	      // the next sleep.
	      paintNow();
	      
	      System.err.println("end animation: " + (i+1) );
	    }
	    catch (InterruptedException e)
	    {
	      e.printStackTrace();
	    }
	  }
	  
	  tempGraphics.dispose();
	  tempGraphics = null;
	  
	  System.gc();
	  
	  // Schedules a final update so the finished end screen is drawn again through the normal
	  // paint path.
	  this.repaint();
  }
  
  
  public void setLevel(int inLevel) {
	  // The new level takes effect only at the next initialize, which reads it to pick the grid
	  // and cursor sizes.
	  level = inLevel;
  }
  
  public void setDrawEnding(boolean inDrawEnding) {
	  // Passing false sends update back to the centred grid image. This is needed after
	  // displayGameOver, which is the only method that sets it to true.
	  drawEnding = inDrawEnding;
  }
  
  public int getScore() {
	  // The number of rotation keys pressed since the last initialize.
	  return score;
  }
}
