/*
 * Shows a grid of square cells in a window, draws a hero image and coin images on it, and turns
 * arrow and space key releases into calls on empty hook methods. Subclasses override those hooks
 * and use the getters and setters to move the hero and place or remove coins. Each setter repaints
 * the inner panel, which reads the outer object's hero and coin fields directly whenever it
 * paints.
 */
package norsalia.labactivity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;

public abstract class World {
	
	private JFrame frame;
	private GridPanel panel;
	private int rows;
	private int columns;
	private int heroR;
	private int heroC;
	private boolean[][] coins;
	
	public World(int rows, int columns) {
	
		// A zero or negative size becomes 1, so the grid always has at least one cell.
		if (rows <= 0) rows = 1;
		if (columns <= 0) columns = 1;
		
		frame = new JFrame();
		panel = new GridPanel(rows, columns);
		
		frame.setLayout(null);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setResizable(false);
		// With a null layout the panel keeps its own pixel size, so the content pane is sized to
		// match it and pack then fits the frame around it.
		frame.getContentPane().setPreferredSize(panel.getSize());
		frame.add(panel);
		frame.setTitle("Undo");
		frame.pack();
		
		this.rows = rows;
		this.columns = columns;
		heroR = 0;
		heroC = 0;
		coins = new boolean[rows][columns];
		
		// Shown only once the fields are set, so that its first paint finds the coins.
		initialize();
		
		// The panel needs keyboard focus for its key listener to receive events.
		panel.requestFocus();
		
		frame.setLocationRelativeTo(null);
		
	}
	
	private void initialize() {
		
		frame.setVisible(true);
		
	}
	
	public int getRows() {
		
		return rows;
		
	}
	
	public int getColumns() {
		
		return columns;
		
	}
	
	public int getHeroLocationRow() {
		
		return heroR;
		
	}
	
	public int getHeroLocationColumn() {
		
		return heroC;
		
	}
	
	public void setHeroLocation(int row, int column) {
		
		heroR = row;
		heroC = column;
		panel.repaint();
		
	}
	
	/**
	 * The row and column must be inside the grid, or the array access throws.
	 */
	public void setCoin(int row, int column, boolean value) {
		
		coins[row][column] = value;
		panel.repaint();
		
	}
	
	public boolean getCoin(int row, int column) {
		
		return coins[row][column];
		
	}
	
	/**
	 * Empty hook that subclasses override; the panel's keyReleased calls it. The other hooks below
	 * work the same way.
	 */
	public void rightArrowPressed() {
		
		
		
	}
	
	public void leftArrowPressed() {
		
	
		
	}
	
	public void upArrowPressed() {
		
	
		
	}
	
	public void downArrowPressed() {
		
	
		
	}
	
	public void spacePressed() {
		
		
		
	}
	
	private final class GridPanel extends JPanel implements KeyListener {
		
		
		private final int SIZE = 50;
		private final int rows;
		private final int columns;
		
		public GridPanel(int rows, int columns) {
			
			// The extra pixel leaves room for the closing grid line. For example, 4 columns give a
			// width of 201, and the last vertical line sits at x = 200.
			setSize(columns*SIZE + 1, rows*SIZE + 1);
			this.rows = rows;
			this.columns = columns;
			addKeyListener(this);
			setFocusable(true);
			requestFocus();
			
		}
		
		/**
		 * Coins are drawn after the hero, so a coin covers the hero when both are in the same
		 * cell.
		 */
		public final void paint(Graphics g) {
			
			g.clearRect(0, 0, getWidth(), getHeight());
			drawBackground(g);
			drawGrid(g);
			drawHero(g);
			drawCoins(g);
			
		}
		
		private final void drawBackground(Graphics g) {
			
			g.setColor(new Color(180, 240, 180));
			g.fillRect(0, 0, getWidth(), getHeight());
			
		}
		
		private final void drawGrid(Graphics g) {
			
			g.setColor(Color.BLACK);
			
			for (int i = 0; i < columns+1; ++i) {
				
				g.drawLine(i*SIZE, 0, i*SIZE, getHeight());
				
			}
			
			for (int i = 0; i < rows+1; ++i) {
				
				g.drawLine(0, i*SIZE, getWidth(), i*SIZE);
				
			}
			
		}
		
		private final void drawHero(Graphics g) {
			
			try {
				
				// The image is read again on every paint. If loading fails, a message is printed
				// and the hero is not drawn.
				Image img = ImageIO.read(ClassLoader.getSystemResource("norsalia/labactivity/hero.png"));
				g.drawImage(img, heroC*SIZE, heroR*SIZE, this);
				
			} catch (Exception ex) {
				
				System.err.println("Error loading image");
				
			}
			
		}
		
		private final void drawCoins(Graphics g) {
			
			try {
				
				Image img = ImageIO.read(ClassLoader.getSystemResource("norsalia/labactivity/coin.png"));
				
				for (int i = 0; i < rows; ++i) {
					
					for (int j = 0; j < columns; ++j) {
						
						// The column gives x and the row gives y.
						if (coins[i][j]) g.drawImage(img, j*SIZE, i*SIZE, this);
						
					}
					
				}
				
			} catch (Exception ex) {
				
				System.err.println("Error loading image");
				
			}
			
		}
		
		public void keyTyped(KeyEvent e) {
			
			
			
		}
		
		public void keyPressed(KeyEvent e) {
			
			
			
		}
		
		/**
		 * The hooks run when a key is released, not when it is pressed. Each key has its own code,
		 * so one release calls at most one hook.
		 */
		public void keyReleased(KeyEvent e) {
			
			if (e.getKeyCode() == KeyEvent.VK_LEFT) {
				
				leftArrowPressed();
				
			} if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
				
				rightArrowPressed();
				
			} if (e.getKeyCode() == KeyEvent.VK_UP) {
				
				upArrowPressed();
				
			} if (e.getKeyCode() == KeyEvent.VK_DOWN) {
				
				downArrowPressed();
				
			} if (e.getKeyCode() == KeyEvent.VK_SPACE) {
				
				spacePressed();
				
			}
			
		}
		
	}
	
}
