/*
 * Static helpers that fill a rectangle with one color and draw an image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtil {
    public static final void fillColorRect(Graphics g,int color,int x,int y,int width,int height) {
        g.setColor(color);
        g.fillRect(x,y,width,height);
    }

    public static final void drawImageAt(Graphics g,Image img,int x,int y) {
        // x is the image's horizontal center and y is its top edge.
        g.drawImage(img,x,y,Graphics.HCENTER|Graphics.TOP);
    }
}
