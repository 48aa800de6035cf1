/*
 * Keeps a 22 by 7 character screen indexed as screen[x][y] and a cursor for addChar. Only
 * printable ASCII from 32 to 127 is stored; cells never written hold 0 and are shown as spaces by
 * getScreenAsString.
 */
package renrolio;

public class Monitor {
	
	private final int WIDTH = 22;
	private final int HEIGHT = 7;
	private final char MIN_ASCII = 32;
	private final char MAX_ASCII = 127;


	private int posX;
	private int posY;
	private char[][] screen;
	
	public Monitor() {		
		this.reset();
	}
	
	public void reset() {
		screen = new char [WIDTH][HEIGHT];
		
		for (int i=0; i<WIDTH; i++) {
			for (int j=0; j<HEIGHT; j++){
				screen[i][j] = 0;
			}
		}
		posX = 0;
		posY = 0;
	}

	public int setPos(int xPos, int yPos) {
		// A valid x is stored before y is checked, so setPos(5, 9) moves the column to 5 and still
		// returns 1.
		if (xPos>=0 && xPos<WIDTH)
			posX = xPos;
		else
			return 1;

		if (yPos>=0 && yPos<HEIGHT)
			posY = yPos;
		else
			return 1;
		
		return 0;
	}
	
	public int getPosX() {		
		return posX;
	}

	public int getPosY() {		
		return posY;
	}
	
	public int getWidth() {		
		return WIDTH;
	}

	public int getHeight() {		
		return HEIGHT;
	}
	
	public int addChar(char chr) {

		if (chr<MIN_ASCII || chr>MAX_ASCII)
			return 1;

		screen[posX][posY] = chr;
		
		// Writing at (21, 6) moves the cursor to column 0 of the next row, and row 7 wraps to 0,
		// so the cursor returns to (0, 0).
		posX++;
		if (posX>=WIDTH) {
			posX=0;
			posY++;
		}
		if (posY>=HEIGHT)
			posY=0;
			
		return 0;
	}
	
	public int setCharAt(int x, int y, char chr) {

		if (x<0 || x>=WIDTH)
			return 1;
		if (y<0 || y>=HEIGHT)
			return 1;
		if (chr<MIN_ASCII || chr>MAX_ASCII)
			return 1;
		
		screen[x][y] = chr;

		return 0; 
	}
	
	public char getCharAt(int x, int y) {

		if (x<0 || x>=WIDTH)
			return 0;
		if (y<0 || y>=HEIGHT)
			return 0;
		
		return screen[x][y];
	}
	
	public char[][] getScreen() {
		return screen;
	}
	
	public String getScreenAsString() {
		StringBuffer scr = new StringBuffer();
		
		for (int j=0; j<HEIGHT; j++) {
			for (int i=0; i<WIDTH; i++) {
				if (screen[i][j] != 0)
					scr.append(screen[i][j]);
				else
					scr.append(' ');
			}
			if (j!=HEIGHT-1)
				scr.append('\n');				
		}
		return scr.toString();
	}
}
