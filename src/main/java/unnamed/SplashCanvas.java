/*
 * Shows a splash image on a full-screen canvas until a key is pressed. The constructor loads the
 * image and fills an off-screen buffer with white. run shrinks the image to the screen size if it
 * is larger and centres it in the buffer. It then repaints every 50 ms until keyPressed sets
 * finished, so it blocks its thread. paint only copies the buffer, so all drawing goes through
 * bufferGraphics.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//Start Canvas for memup.
public final class SplashCanvas extends Canvas implements Runnable {

	private int screenWidth;
	private int screenHeight;
	private Image background = null;
	private Image buffer;
	private Graphics bufferGraphics;

	/**
	 * Set by keyPressed on the event thread and polled by the loop in run.
	 */
	public boolean finished;

	public SplashCanvas() {
		try {
			background = Image.createImage("/memupstart.png"); //Get starter image
		} catch (IOException e) {

		}

		finished = false;

		screenWidth = getWidth();
		screenHeight = getHeight();

		buffer = Image.createImage(screenWidth, screenHeight);
		bufferGraphics = buffer.getGraphics();

		bufferGraphics.setColor(0xFFFFFF);
		bufferGraphics.fillRect(0, 0, getWidth(), getHeight());
	}

	protected void keyPressed(int keyCode) {
		finished = true;
	}

	public void paint(Graphics g) {
		g.drawImage(buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public void run() {
		bufferGraphics.setColor(0xFFFFFF);
		bufferGraphics.fillRect(0, 0, screenWidth, screenHeight);

		// Scaling happens only if either side is too big, and it stretches to exactly the screen
		// size without keeping the aspect ratio. Smaller images are centred as they are.
		if (background.getHeight() > screenHeight || background.getWidth() > screenWidth) { //Image bigger than screen
			Image image = background;
			int newWidth = screenWidth;
			int newHeight = screenHeight;

			int part;
			Image img;
			Graphics ig;
			int deltaX = image.getWidth(); //Delta x

			int deltaY;
			int y;
			int i;
			int j;
			deltaY = image.getHeight(); //Delta y
			// The intermediate image is screen-wide but keeps the source height, so the vertical
			// pass works on columns already scaled.
			img = Image.createImage(newWidth, deltaY);//create image for resize
			ig = img.getGraphics();
			// Each destination column is clipped to one pixel and the source is shifted so that
			// source column i*deltaX/newWidth lands there. With a source 200 wide on a screen 100
			// wide, column 10 draws at x -10 and shows source column 20.
			for (i = 0;i < newWidth;i++) { //width
				part = i;
				ig.setClip(i, 0, 1, deltaY);
				ig.drawImage(image, part - (part * deltaX / newWidth), 0,
						Graphics.TOP | Graphics.LEFT);
			}
			image = img;
			img = Image.createImage(newWidth, newHeight);
			ig = img.getGraphics();
			// This does the same one-row-at-a-time sampling vertically on the width-scaled image.
			for (j = 0;j < newHeight;j++) {//height
				y = j;
				ig.setClip(0, j, newWidth, 1);
				ig.drawImage(image, 0, y - (y * deltaY / newHeight),
						Graphics.TOP | Graphics.LEFT);
			}
			background = img;
		}

		bufferGraphics.drawImage(background, screenWidth / 2, screenHeight / 2,
				Graphics.VCENTER | Graphics.HCENTER);
		// The loop never ends until a key is pressed.
		while (!finished) { //Not finished
			try {
				Thread.sleep(50);

			} catch (Exception e) {
				e.printStackTrace();
			}
			repaint();
		}
	}
}
