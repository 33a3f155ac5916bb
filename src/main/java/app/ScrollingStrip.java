/*
 * Draws and animates a vertical column of strip segments at a fixed x position, stacked upward
 * from the bottom of the screen and shifted by the camera. Each segment cycles its own frame
 * through 0, 1 and 2 on every second game tick. The strip removes itself from Level.strips once
 * its state goes negative.
 */
package app;

import app.selnoVo.Camera;
import app.selnoVo.GameScreen;
import app.selnoVo.Level;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScrollingStrip{

	
	private static Image image;
	private Sprite sprite = null;
	
	private  int[] frames;
	
	public int posX;
	private int  count;
	private int segmentHeight = 20;
	public int state;
	static {

	Static.regClass(10);

	cinitclone();

	}

	public static final void cinitclone()
	{
		image = SharedImages.stripImage;

	}
	
	public ScrollingStrip(int column, int length, int groupId)
	{
		Random rnd=new Random();
		posX = column-10;
		this.state = 3;
		// Enough segments to cover the screen height plus two spare, e.g. a height of 320 gives
		// 320/20 + 2 = 18.
		this.count = GameScreen.height/segmentHeight + 2;// number of segment
		this.frames=new int[this.count];
		sprite = new Sprite(image, 40, 32);

		// Starting frames are staggered 0, 1, 2, 0, ... so neighbouring segments are out of step.
		for(int i=0; i<count; i++)
			this.frames[i] = i%3;
	}

	public final void draw(final Graphics g)
	{
		if(sprite != null)
		{
			// Segment i is drawn i * 20 pixels above the screen bottom, offset by Camera.offsetY.
			for(int i=0; i<count; i++)
				this.sprite.draw(this.frames[i], this.posX, GameScreen.height + Camera.offsetY - i * segmentHeight, 0, 3, g);	
		}
	}

	public final void update()
	{
		if(this.state < 0)
		{
			Level.strips.removeElement(this);
		}
		if(GameScreen.tick % 2 == 0)
		{
			for(int i=0; i<this.count; i++)
			{
				this.frames[i]++;

				if(this.frames[i] > 2)
					this.frames[i] = 0;
			}
		}
	}

	public static final void clears()
	{
		ScrollingStrip.image = null;

	}
}
