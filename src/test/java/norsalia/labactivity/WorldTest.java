/*
 * Tests a World subclass that records its key hooks, and check what constructing a World does: it
 * opens a Swing frame, which the tests find through `Frame.getFrames()` and read back through its
 * size, painted pixels, coin state and key listener. `disposeFrames` runs after each test, so
 * `openFrame` only finds the frame made in the current test.
 */
package norsalia.labactivity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WorldTest {
	
	/** Records the hooks that World calls, in order. */
	static class Recorder extends World {
		
		/**
		 * Each hook adds one name here, so a test can compare the order of calls against a list.
		 */
		final List<String> calls = new ArrayList<>();
		
		Recorder(int rows, int columns) {
			
			super(rows, columns);
			
		}
		
		public void rightArrowPressed() {
			
			calls.add("right");
			
		}
		
		public void leftArrowPressed() {
			
			calls.add("left");
			
		}
		
		public void upArrowPressed() {
			
			calls.add("up");
			
		}
		
		public void downArrowPressed() {
			
			calls.add("down");
			
		}
		
		public void spacePressed() {
			
			calls.add("space");
			
		}
		
	}
	
	private static JFrame openFrame() {
		
		for (Frame frame : Frame.getFrames()) {
			
			// Takes the first displayable frame, which is the one just created, since each earlier
			// frame has been disposed.
			if (frame.isDisplayable()) return (JFrame) frame;
			
		}
		
		throw new AssertionError("no open frame");
		
	}
	
	@AfterEach
	void disposeFrames() {
		
		for (Frame frame : Frame.getFrames()) frame.dispose();
		
	}
	
	@Test
	void opensFixedWindowSizedToTheGrid() {
		
		World world = new Recorder(3, 4);
		JFrame frame = openFrame();
		assertEquals(3, world.getRows());
		assertEquals(4, world.getColumns());
		assertEquals("Undo", frame.getTitle());
		assertTrue(frame.isVisible());
		assertFalse(frame.isResizable());
		// Four columns and three rows give 4*50+1 = 201 by 3*50+1 = 151, so each cell is 50 pixels
		// plus one closing grid line.
		assertEquals(new Dimension(201, 151), frame.getContentPane().getSize());
		frame.dispose();
		
		// Zero rows and -2 columns are both raised to 1, giving one cell of 51 by 51.
		World raised = new Recorder(0, -2);
		assertEquals(1, raised.getRows());
		assertEquals(1, raised.getColumns());
		assertEquals(new Dimension(51, 51), openFrame().getContentPane().getSize());
		
	}
	
	@Test
	void drawsBackgroundGridHeroAndCoinOverHero() throws Exception {
		
		// A paint as the window is shown must already find the coins: a failed draw prints to stderr.
		AWTEventListener paintOnShow = e -> { if (e.getSource() instanceof JFrame shown && shown.isShowing()) paint(shown); };
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream err = System.err;
		System.setErr(new PrintStream(printed));
		Toolkit.getDefaultToolkit().addAWTEventListener(paintOnShow, AWTEvent.HIERARCHY_EVENT_MASK);
		World world = new Recorder(3, 4);
		Toolkit.getDefaultToolkit().removeAWTEventListener(paintOnShow);
		// Restored before the assertion, so a failure report still reaches the real stderr.
		System.setErr(err);
		assertEquals("", printed.toString());
		world.setHeroLocation(1, 2);
		Component panel = openFrame().getContentPane().getComponent(0);
		int hero = ImageIO.read(World.class.getResource("hero.png")).getRGB(25, 25);
		int coin = ImageIO.read(World.class.getResource("coin.png")).getRGB(25, 25);
		
		BufferedImage image = paint(panel);
		// Pixel (25, 25) is the centre of cell (0, 0), away from the hero, so it shows the
		// background colour.
		assertEquals(0xFFB4F0B4, image.getRGB(25, 25));
		// x = 50 lies on the line between columns 0 and 1, and y = 150 on the bottom edge of row
		// 2.
		assertEquals(0xFF000000, image.getRGB(50, 25));
		assertEquals(0xFF000000, image.getRGB(25, 150));
		// The hero sits at row 1, column 2, whose centre is x = 2*50+25 = 125, y = 1*50+25 = 75.
		assertEquals(hero, image.getRGB(2*50 + 25, 1*50 + 25));
		
		world.setCoin(1, 2, true);
		// The coin's pixel wins on the hero's cell, so coins are drawn after the hero.
		assertEquals(coin, paint(panel).getRGB(2*50 + 25, 1*50 + 25));
		
	}
	
	private static BufferedImage paint(Component panel) {
		
		// Painting into an offscreen ARGB image keeps the pixel reads independent of the screen.
		BufferedImage image = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
		panel.paint(image.getGraphics());
		return image;
		
	}
	
	@Test
	void keepsCoinsPerCellInsideTheGrid() {
		
		World world = new Recorder(3, 4);
		world.setCoin(2, 3, true);
		assertTrue(world.getCoin(2, 3));
		assertFalse(world.getCoin(2, 2));
		world.setCoin(2, 3, false);
		assertFalse(world.getCoin(2, 3));
		// Row 3 is one past the last row and column 4 one past the last column, and both reach
		// array indexing directly.
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> world.setCoin(3, 0, true));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> world.getCoin(0, 4));
		
	}
	
	@Test
	void callsOneHookPerReleasedKey() {
		
		Recorder world = new Recorder(3, 4);
		Component panel = openFrame().getContentPane().getComponent(0);
		KeyListener listener = panel.getKeyListeners()[0];
		int[] keys = { KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_SPACE };
		
		for (int key : keys) {
			
			listener.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			
		}
		
		// Presses alone call no hook.
		assertEquals(List.of(), world.calls);
		
		for (int key : keys) {
			
			listener.keyReleased(new KeyEvent(panel, KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
			
		}
		
		// Each release calls exactly one hook, in the order the keys were released.
		assertEquals(List.of("left", "right", "up", "down", "space"), world.calls);
		
	}
	
}
