/*
 * Moves one shot along a precomputed path, one point of the xs/ys arrays per update, and resolves
 * what happens when it ends, hits or leaves the map. The constructor turns the type code into a
 * sprite or image plus behaviour flags, and update reads those flags to spin, animate, emit
 * particles and run type-specific logic such as orbiting arms, digging or the vertical beam.
 * explode applies the type's damage, terrain and visual effects and then hands the shot back
 * through GameFlags.shotManager.finishShot. All graphics are static and shared, loaded once by
 * cinitclone from the static initializer and released by clears, so they must be loaded before any
 * instance is built.
 */
package app.selnoVo;

import app.Effect;
import app.ImageLoader;
import app.ScrollingStrip;
import app.SoundManager;
import app.Sprite;
import app.Static;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Projectile
{
	/**
	 * Shared by every instance; set by cinitclone and nulled by clears.
	 */
	private static Image missileImage;
	private static Image stoneImage;
	private static Image electricImage;
	static Image bombImage;
	private static Image specialImage;
	private static Image sawImage;
	private static Image grenadeImage;
	private static Image webImage;
	private static Image bananaImage;
	private static Image rocketImage;
	private static Image rocket2Image;
	private static Image chickenImage;
	private static Image goldEggImage;
	private static Image boomerangImage;
	private static Image mouseImage;
	private static Image meteorImage;
	private static Image hammerImage;
	private static Image missile13Image;
	private static Image khoangImage;
	private static Image digImage;
	private static Image starImage;
	static Image gunIcon;
	private static ImageLoader loader;

	
	/**
	 * Index into xs/ys of the current point. update increments it before reading, so the first
	 * position shown is xs[1], or xs[0] when the path has one point.
	 */
	public int pathIndex=0;
	private byte index;
	/**
	 * spins derives the frame from the direction of travel; reverseAnim calls animate(false),
	 * which counts frames up, and forwardAnim calls animate(true).
	 */
	private boolean spins = false, returning = false, exploded, reverseAnim;
	/**
	 * plainDraw false marks the beam type, which draw renders as filled rectangles instead of a
	 * graphic.
	 */
	private boolean tracksPlayer = false, orbits, swing, carrying = false, flash,plainDraw = true,trail;
	private boolean  tileHit;
	
	private Image image = null;

	public short[] xs,ys;
	private Sprite sprite = null;
	byte type;
	/**
	 * age times the beam's lifetime; timer is reused by the boomerang, digger, cluster and sinking
	 * types.
	 */
	private int x, y, lastX, lastY,width,height,facing = 0, frame = 0,age,timer = 0;
	private int hitX, hitY;

	private int effectTimer = 0;
	private  boolean emitsEffect0 = false, emitsEffect1 = false;
	/**
	 * End points of the two particle arms of the orbiting type, placed symmetrically about x,y.
	 */
	private int armX1, armY1, armX2, armY2, swingAngle = 0,	swingTick = 0, swingStep = 4;
	private boolean forwardAnim=false;
	
	
	static {

		Static.regClass(11);
		cinitclone();
	}
	public static final void cinitclone()
	{
		// The loader is only needed while these images load and is dropped right afterwards.
		loader = new ImageLoader("/item/item");
		missileImage = loader.load("missile.png");
		stoneImage= loader.load("stone.png");
		electricImage = loader.load("electric.png");
		bombImage = loader.load("bomb.png");
		specialImage = loader.load("specialbullet.png");
		sawImage = loader.load("rangcuaBull.png");
		grenadeImage = loader.load("grenade.png");
		webImage = loader.load("web.png");
		bananaImage = loader.load("chuoi.png");
		chickenImage = loader.load("gaBull.png");
		rocketImage = loader.load("rocket.png");
		rocket2Image = loader.load("rocket2.png");
		goldEggImage = loader.load("trungvang.png");
		boomerangImage = loader.load("boomerang.png");
		mouseImage = loader.load("chuotBull.png");
		meteorImage = loader.load("thienthach.png");
		hammerImage = loader.load("hammer.png");
		missile13Image = loader.load("13Missile.png");
		khoangImage = loader.load("khoang.png");
		digImage = loader.load("daodat.png");
		starImage = loader.load("saobang.png");

		gunIcon = loader.load("gunIcon.png");
		
		loader = null;
		data = null;
	}

	/**
	 * The path arrays are kept by reference. ys must be at least as long as xs, since update
	 * indexes both with a bound taken from xs, and types that call setAnimDirection also need
	 * MonsterList.current() to be set.
	 */
	public Projectile(byte type, short[] xs, short[] ys, byte index)
	{
		this.xs = xs;
		this.ys = ys;
		this.type = type;
		this.index=index;
		
		// Types 13, 14 and 15 get no sprite or image, so they fall back to the 2 x 2 size below;
		// an unknown type does the same.
		switch(type)
		{
			
		case 6:
		case 12:
		    this.sprite = new Sprite(sawImage, 12, 12);
			this.setAnimDirection();
			this.emitsEffect1 = true;
			break;
		case 5:
			this.sprite = new Sprite(specialImage, 32, 32);
			this.emitsEffect0 = true;
			break;
		
			
		case 1:
			this.sprite = new Sprite(missileImage, 12, 12);
			this.spins = true;
			this.emitsEffect0 = true;
			break;
		case 10:
			this.sprite = new Sprite(rocketImage, 12, 12);
			this.spins = true;
			this.emitsEffect1 = true;
			
			break;
		case 0:
			this.image = stoneImage;
			this.emitsEffect0 = true;
			
			break;
		case 8:
			this.sprite = new Sprite(webImage, 12, 12);
			this.setAnimDirection();
			this.emitsEffect0 = true;
			break;
		case 11:
			this.sprite = new Sprite(sawImage, 12, 12);
			this.setAnimDirection();
			this.emitsEffect1 = true;

			break;
		case 7:
			this.sprite = new Sprite(grenadeImage, 16, 16);
			this.setAnimDirection();
			this.emitsEffect0 = true;

			break;
		
		case 19:
			this.sprite = new Sprite(chickenImage, 20, 20);
			this.spins = true;

			break;
		
		case 2:
			this.sprite = new Sprite(electricImage, 16, 16);
			
			this.reverseAnim=true;
			break;

		case 3:
			this.sprite = new Sprite(bombImage, 24, 24);
			this.reverseAnim=true;
			this.emitsEffect1 = true;

			break;

		case 4:
		case 16:
			
			this.sprite = new Sprite(specialImage, 32, 32);
			this.emitsEffect0 = true;
			this.reverseAnim=true;
			break;

		case 9:
			this.sprite = new Sprite(bananaImage, 14, 14);
			this.setAnimDirection();

			break;

		case 13:
			this.trail = true;

			break;

		case 14:
			this.orbits = true;

			break;

		case 15:
			this.flash = true;
			this.plainDraw = false;
			break;

		case 17:
			this.sprite = new Sprite(hammerImage, 20, 20);
			this.reverseAnim=true;
			this.tracksPlayer = true;

			break;

		case 18:
			this.sprite = new Sprite(hammerImage, 20, 20);
			this.reverseAnim=true;

			this.tracksPlayer = true;
			break;

		case 20:
			this.sprite = new Sprite(goldEggImage, 12, 11);
			this.reverseAnim=true;

			break;

		case 21:
			this.sprite = new Sprite(boomerangImage, 16, 16);
			this.reverseAnim=true;

			break;

		case 22:
			this.sprite = new Sprite(mouseImage, 25, 13);
			this.reverseAnim=true;

			this.tracksPlayer = true;
			
			break;

		case 23:
			this.sprite = new Sprite(starImage, 15, 15);
			this.reverseAnim=true;
			
			this.spins = true;

			break;

		case 24:
			this.sprite = new Sprite(meteorImage, 27, 28);
			this.reverseAnim=true;

			break;

		case 25:
			this.sprite = new Sprite(digImage, 16, 16);
			this.reverseAnim=true;
			
			break;

		case 26:
			this.sprite = new Sprite(rocket2Image, 15, 15);
			this.spins = true;

			break;
		case 27:
			this.sprite = new Sprite(rocket2Image, 15, 15);
			this.spins = true;

			break;
		case 28:
			this.sprite = new Sprite(missile13Image, 23, 23);
			this.reverseAnim=false;

			break;
		case 29:
			this.sprite = new Sprite(rocket2Image, 15, 15);
			this.spins = true;

			break;
		case 30:
			this.sprite = new Sprite(khoangImage, 32, 32);
			this.reverseAnim=true;

			break;
			
		default:
			break;
		}

		// The size becomes the collision box used in update, centred on x,y.
		if(this.sprite != null)
		{

			this.width = this.sprite.frameWidth;
			this.height = this.sprite.frameHeight;
		}
		else if(this.image != null)
		{
			this.width = this.image.getWidth();
			this.height = this.image.getHeight();
		}
		else
		{
			this.width = 2;
			this.height = 2;
		}
	}

	public static byte[] data;

	/**
	 * Item codes 0 to 8 map to bullet types, e.g. 3 gives 9 and 8 gives 17; any other code falls
	 * back to 0.
	 */
	public static final byte mapType(byte type)//map item type to bullet type
	{
		byte bulletType = 0;

		switch(type)
		{
		case 0:
			bulletType = 0;
			break;
		case 1:
			bulletType = 1;
			break;
		case 2:
			bulletType = 2;
			break;
		case 3:
			bulletType = 9;
			break;
		case 4:
			bulletType = 10;
			break;
		case 5:
			bulletType = 11;
			break;
		case 6:
			bulletType = 19;
			break;
		case 7:
			bulletType = 21;
			break;
		case 8:
			bulletType = 17;
			break;
		default:
			break;
		}

		return bulletType;
	}

	/**
	 * Picks the animation direction from the side of the current monster that the path ends on.
	 */
	private final void setAnimDirection()
	{
		// Reaching the right of the current monster selects counting frames up; otherwise they
		// count down.
		if(this.xs[this.xs.length-1] > MonsterList.current().x)//look right
			this.reverseAnim =true;
		else//look left
			this.forwardAnim=true;
	}

	public final void update()
	{   //update the path
	
		// pathIndex stays on the last point, so each update from then on runs the end-of-path
		// handling again. Types 15 and 28 outlive their path, so they neither explode nor hit here.
		this.pathIndex++;
		if(this.pathIndex>this.xs.length-1){
			this.pathIndex=this.xs.length-1;
			if(this.type!=28&&this.type!=15)
	        {
	        	// Outside stage 1, type 26 is marked returning so that explode calls
	        	// Level.rocketReturn, and the shot mode becomes 4; in stage 1 the mode is reset to
	        	// 1.
	        	if(this.type==26&&Level.stage!=1){
	        	this.returning = true;
	        	    GameFlags.shotManager.mode=4;
	        	   
	        	}
	        	else if(this.type==26){
        		  GameFlags.shotManager.mode=1;
        	      
	        		
	        	}
	        explode();
	            
	        }
	        
			// Type 28 starts a countdown at the path end; the block further down explodes it once
			// timer reaches 20.
			if(this.type==28)
	        {
	           this.exploded = true;
	           this.reverseAnim =true;
	             
	        }
			//check collide
			if(this.type!=6&&this.type!=5&&this.type!=22&&this.type!=30&&this.type!=28&&this.type!=15)
			{
				for(int i=0;i<MonsterList.monsters.length;i++)
					if(MonsterList.monsters[i]!=null){
	                hitX=MonsterList.monsters[i].x-12;
					hitY=MonsterList.monsters[i].y-24;
					 if(MathUtil.intersects(this.x-this.width/2, this.y-this.height/2, this.width, this.height, hitX, hitY, 24, 24))
						{
							MonsterList.monsters[i].hurt(MonsterList.monsters[i].facing==0?0:2);
							return;
						}
				}
			}
			
		}
        //check boomerang comeback
         
		if(isBoomerang(this.type))
		{
			this.timer++;
			if(Level.stage>1){
			if(this.timer == Level.returnTick  && this.type ==17)
			{
				this.carrying = true;
				// Adds 3 to the current mode rather than setting it, unlike the other mode changes
				// here.
				GameFlags.shotManager.mode+=3;
				explode();
			}
			if(this.timer == Level.returnTick  && this.type ==19)
			{
				GameFlags.shotManager.mode=2;
				Level.boomerangReturn(this.x,this.y);
					 
			}
			}
			
		}
		 //update position
		int prevX = this.x;
		int prevY = this.y;
		this.x = this.xs[pathIndex];
		this.y= this.ys[pathIndex];
		//rotate
		if(this.orbits)
		{
			//rotate
			this.swingAngle += this.swing ? +this.swingStep : -this.swingStep;

			// While Level.counter is 7 to 10 the swing slows to a step of 3; at 6 or below both
			// the angle and step are zeroed, collapsing the arms onto the shot.
			if(0 >= Level.counter - 10 && 0 < Level.counter - 6)
				this.swingStep = 3;
			else if(0 >= Level.counter - 6)
				this.swingAngle = this.swingStep = 0;

			// The >> 10 divides each fixed-point product by 1024 to get pixels. The second arm
			// mirrors the first about x,y.
			this.armX1 = this.x + (((MathUtil.cos(MathUtil.normalize(Level.angle)) * this.swingAngle) >> 10));
			this.armY1 = this.y - ((MathUtil.sin(MathUtil.normalize(Level.angle)) * this.swingAngle) >> 10);

			this.armX2 = this.x - (((MathUtil.cos(MathUtil.normalize(Level.angle)) * this.swingAngle) >> 10));
			this.armY2 = this.y - (-((MathUtil.sin(MathUtil.normalize(Level.angle)) * this.swingAngle) >> 10));
			//make particles
			GameFlags.particles.emit(this.armX1, this.armY1, (byte)7);
			GameFlags.particles.emit(this.armX2, this.armY2, (byte)7);
			//set direction
			this.swingTick++;

			if(this.swingTick == 3)
			{
				this.swingTick = 0;
				this.swing = !this.swing;
			}
		}
		// The digging type carves terrain and throws debris at each solid point it passes, and
		// explodes once it leaves the map sides or bottom or rises above y = 100.
		if(this.type==25){
			this.timer++;
				if(GameFlags.terrain.isSolid(this.x,this.y)){
					GameFlags.particles.emitMoving(this.x,this.y,MathUtil.randomUpTo(4),MathUtil.randomBetween(-8,-5),(byte)2);
					GameFlags.terrain.destroy(this.x,this.y,this.type);

				}
				if(this.x<0||this.x>GameMap.width||this.y>GameMap.height||this.y<100)
					explode();
			
		}
		if(this.type==28){
			if(exploded){
				this.timer++;
				if(this.timer==20){
					this.timer=0;
					explode();
				}
			}
		}
		if(this.type==30){
			// Applied after x,y were reset from the path, so the shot sits 2 pixels below its path
			// point each tick, and terrain is cut 5 pixels above that.
			this.y+=2;
				if(GameFlags.terrain.isSolid(this.x,this.y)){
					GameFlags.terrain.destroy(this.x,this.y-5,this.type);
					GameFlags.particles.emitMoving(this.x,this.y,MathUtil.randomUpTo(5),MathUtil.randomUpTo(5),(byte)2);
					GameFlags.particles.emitMoving(this.x,this.y,-MathUtil.randomUpTo(5),MathUtil.randomUpTo(5),(byte)2);
				}
				this.timer++;
				if(this.timer==0){
					explode();
				}
			
		}
		
		if(this.trail )
			GameFlags.particles.emit(this.x, this.y, (byte)1);

		if(this.spins)//spin
			this.frame = (MathUtil.angle(this.x - prevX, this.y - prevY) << 1) / 45;
		if(this.tracksPlayer)//look to player
			this.facing = this.x > MonsterList.current().x ?  0 : 2;
		
		if(this.reverseAnim)//animate
			this.animate(false);
		else if(this.forwardAnim)
			this.animate(true);
		
		if(this.emitsEffect0)//effect 0
			this.emitEffect((byte)0);

		if(this.emitsEffect1)//effect 1
			this.emitEffect((byte)1);

		if(this.type == 4)
		{
			// The flag is cleared again when the shot leaves the map.
			if(GameFlags.gameMode == 0)
				GameFlags.laserFlag =	true;
		}
		if(this.type == 23)
		{
			   GameFlags.particles.emit(this.x-MathUtil.randomUpTo(5), this.y-MathUtil.randomUpTo(5), (byte)11);
			   GameFlags.particles.emit(this.x+MathUtil.randomUpTo(5), this.y+MathUtil.randomUpTo(5), (byte)11);
			   GameFlags.particles.emit(this.x+MathUtil.randomUpTo(5), this.y-MathUtil.randomUpTo(5), (byte)11);
			}
					
		// flash starts true for this type, so the beam explodes on its first update, again at ages
		// 5 and 8, and ends at age 26 by calling finishShot itself, which explode skips for this
		// type.
		if(this.type == 15&&!this.plainDraw)
		{
			this.age++;
			if(this.age ==26)
			{
				GameFlags.shotManager.finishShot(this, true, this.x, this.y,this.lastX, this.lastY, this.index);
				return;
			}
			if(this.age==5||this.age==8){
			
				this.flash=true;
			}


			
			if(this.flash)
			{ 
	    		this.flash = false;
				explode();	
			}
		}

		
		
		// Tiles are re-checked only on ticks where the map has changed, and once a hit is recorded
		// the check stops. Type 0 tests with tile type 1, all others with 0.
		if(GameMap.changed&&!this.tileHit)//re-check tiles when the map has changed
		{
			byte type = 0;

			if(this.type == 0)
				type = 1;
			if(GameMap.hitsTile(this.x, this.y, type))
				this.tileHit=true;

		}


		// Horizontal margin beyond the map is 100 pixels, or 500 for type 19; only the bottom edge
		// is checked vertically, 100 pixels below the map.
		int extraW = this.type != 19 ? 100 : 500;

		if(this.x < -extraW || this.x > GameMap.width + extraW || this.y > GameMap.height + 100)
		{
			if(GameFlags.laserFlag)
				GameFlags.laserFlag = false;

			this.lastX = this.x;
			this.lastY = this.y;

			if(this.type == 26)
			{
				this.returning = false;
				GameFlags.shotManager.mode=1;
			}
			if(this.type == 17)
			{
				this.carrying = false;
				GameFlags.shotManager.mode=1;
				
			}
			// Passing false marks this as a shot that left the map rather than one that exploded.
			GameFlags.shotManager.finishShot(this, false, this.x, this.y,  this.lastX, this.lastY, this.index);
		}
	}

	/**
	 * Runs the effect of the first matching type branch, then shakes the camera, finishes the shot
	 * unless it is the beam, and refreshes the monster list if a spawn is pending.
	 */
	private final void explode()
	{
		if(this.type == 4)
			Level.specialHit(this.x, this.y);
		else if(this.type == 14)
			Level.orbitHit(this.x, this.y);
		else if(this.type == 13)
			Level.trailHit(this.x, this.y);
		else if(this.type ==23)
			Level.starHit(this.x,this.y);
		else if(this.type ==16)
		{
            new Effect(this.x, y, (byte)0);
            GameFlags.shotManager.splitAt(this.x, this.y);
		}
		else if(this.type==17){

			if(this.carrying)
				GameFlags.shotManager.carryTo(this.x,this.y,0,0);
            new Effect(this.x, y, (byte)0);
    		GameFlags.terrain.destroy(this.x, this.y, type);

		}
		else if(this.type==26){
            System.out.println("VY= "+(0));
		if(this.returning)
				
				Level.rocketReturn(0,0,0,0);
            new Effect(this.x, y, (byte)0);
    		GameFlags.terrain.destroy(this.x, this.y, type);

		}
		else if(this.type==28)
		{
			Level.clusterHit(this.x, this.y);
            new Effect(this.x, y, (byte)0);
            
		}
		else if(this.type == 30){
			new Effect(this.x, this.y, (byte)1);
		}
		else if(this.type == 5)
		{
			// index identifies the monster that fired, so this moves it to the impact point.
			MonsterList.moveTo(index, (short)this.x, (short)this.y);
			MonsterList.monsters[index].teleported = true;
			MonsterList.monsters[index].moving = false;

			new Effect(this.x, this.y, (byte)1);
		}

		else if(this.type != 8)
		{
			GameFlags.terrain.destroy(this.x, this.y, type);

			int loop = 3;

			if(this.type == 0 || this.type == 7 || this.type == 3)
				loop = 2;

			int tempA = 0;

			// Two rounds of two debris particles. Kind 3 comes with chance 1 in loop, otherwise
			// kind 2: 1 in 3 by default, 1 in 2 for types 0, 7 and 3. Type 19 always uses kind 8.
			for(int i=0; i<2; i++)
			{
				tempA = MathUtil.rng.nextInt(loop) < 1 ? 3 : 2;

				if(this.type == 19)
					tempA = 8;

				GameFlags.particles.emitMoving(this.x, this.y, MathUtil.randomUpTo(4), MathUtil.randomBetween(-8, -5), (byte)tempA);
				GameFlags.particles.emitMoving( this.x, this.y, MathUtil.randomUpTo(3), MathUtil.randomBetween(-8, -4), (byte)tempA);			
			}
			
			// Three blasts 30 pixels apart, the side ones 5 pixels lower.
			if(this.type == 3)
			{
				new Effect(this.x -30, this.y + 5, (byte)0);
				new Effect(this.x, this.y, (byte)0);
				new Effect(this.x + 30, this.y + 5, (byte)0);

				GameFlags.particles.emit(this.x -30, this.y + 5, (byte)4);
				GameFlags.particles.emit(this.x, this.y, (byte)4);
				GameFlags.particles.emit(this.x + 30, this.y + 5, (byte)4);

				
				
				
				
			}
			else if(this.type == 15 )
			{
				new Effect(this.x , this.y + 20, (byte)0);
				GameFlags.particles.emit(this.x, this.y, (byte)4);

			}
			else if(this.type == 13 )
			{
				// no extra effect
			}
			else if(this.type == 19)
				GameFlags.particles.emitMoving(this.x, this.y, MathUtil.randomUpTo(4), MathUtil.randomBetween(-8, -5), (byte)10);
			else if(this.type == 22)
			{
				new Effect(this.x - 30, this.y + 5, (byte)0);
				new Effect(this.x, this.y, (byte)0);
				new Effect(this.x + 30, this.y + 5, (byte)0);

				GameFlags.particles.emitMoving(this.x, this.y, MathUtil.randomUpTo(4), MathUtil.randomBetween(-8, -5), (byte)9);
				
			}
			else
			{
				new Effect(this.x, this.y, (byte)0);
				GameFlags.particles.emit(this.x, this.y, (byte)4);
			}
			if(Level.hasStrips)
			{
				System.out.println("voi rong ");

                Vector enemies = Level.strips;
   
                ScrollingStrip en;
       		
                for(int i=0; i<enemies.size(); i++) {
                    
					en = (ScrollingStrip)enemies.elementAt(i);
                     
			
					if(this.x < en .posX + 10) {

					}												
                }
			}
			SoundManager.play(0);
			TerrainMidlet.vibrate(100);
		}
		else
		{
			// The key item is offset by (-21, -20) from the impact point.
			GameMap.addItem(new ItemDrop(this.x - 21, this.y - 20, ItemDrop.key));
			new Effect(this.x, this.y, (byte)1);
		}

		// Types 3 and 15 shake harder (2) than everything else (1).
		Camera.shake = this.type == 3 || this.type == 15 ? 2 : 1;

		if(this.type != 15)
			GameFlags.shotManager.finishShot(this, true, this.x, this.y, this.lastX, this.lastY, this.index);

		if(SpawnFlags.pending)
		{
			MonsterList.refresh();
			SpawnFlags.pending = false;
		}
	}

	/**
	 * True only for types 4, 14, 16, 23 and 28.
	 */
	public static final boolean isBeam(int type)
	{
		if(type == 4 || type == 14 ||  type == 16 ||type == 23|| type == 28 )
			return true;
		return false;
	}

	/**
	 * True only for types 17 and 19; update uses this to run the return timer.
	 */
	public static final boolean isBoomerang(int type)
	{
		if(type == 17 || type == 19)
			return true;
		return false;
	}

	/**
	 * With forward false the frame counts up and wraps at frameCount, though types 3, 4 and 20
	 * toggle 0/1 every two game frames. With forward true it counts down and wraps from 0 to the
	 * last frame.
	 */
	private final void animate(boolean forward)
	{   
		if(!forward){//backword
			if(this.type==3){
				// Driven by the global frame counter rather than the shot's own frame, so frame is
				// 0 for two counter steps and then 1 for two.
				this.frame = (GameFlags.frameCounter / 2) % 2;

			}
			else if(this.type==4){
                this.frame = (GameFlags.frameCounter / 2) % 2;

			}
			else if(this.type==20){
				this.frame = (GameFlags.frameCounter / 2) % 2;

			}
			else
			{
				this.frame++; 
			 
			}	
			// Counting up with frameCount 4 runs 0, 1, 2, 3, 0.
			if (frame==this.sprite.frameCount)
				this.frame = 0;
		}
		else{
			// With frameCount 4 the sequence runs 0, 3, 2, 1, 0, so a shot starting at frame 0
			// jumps to the last frame on its first call.
			if (this.frame<=0){
				this.frame = this.sprite.frameCount-1;
				
			}
			else{
				
				if(this.type==4){
		                this.frame = (GameFlags.frameCounter / 2) % 2;

				}
				else
				{
				    this.frame--; 
			        
				}	
				
			}	
				
			
		}
		
	}

	/**
	 * One counter is shared by both effect kinds; it emits on every fourth call, when the count
	 * reaches 4, and resets.
	 */
	private final void emitEffect(byte type)
	{   
		effectTimer++;
		if(effectTimer > 3)
		{
			GameFlags.particles.emit(this.x, this.y, type);
			effectTimer = 0;
		}
	}
	public final void draw(final Graphics g)
	{
		// Anchor 3 is HCENTER | VCENTER, so the graphic is centred on x,y.
		if(this.sprite != null)
			this.sprite.draw(this.frame, this.x,  this.y, this.facing, 3, g);
		else if(this.image != null)
			g.drawImage(this.image, this.x, this.y, 3);
			
		else if(!this.plainDraw)//vertical beam
		{
			// The beam runs from y = -100 down to 20 pixels below the shot, inside a 20-pixel-wide
			// column centred on x. Up to four nested colour bands narrow as age grows: four bands
			// before 15, three until 17, two until 20 and one until 23; from 23 to 25 nothing is
			// drawn.
			int left=this.x - 10;
			if(this.age < 15)
			{
				g.setColor(0xFFEAED);
				g.fillRect(left, -100, 20, this.y + 20 - (-100));

				g.setColor(0xFFAEB7);
				g.fillRect(left + 2, -100, 16, this.y + 20 - (-100));

				g.setColor(0xFF6673);
				g.fillRect(left + 5, -100, 10, this.y + 20 - (-100));

				g.setColor(0xF0424F);
				g.fillRect(left + 8, -100, 4, this.y + 20 - (-100));
			}

			if(this.age >= 15 && this.age < 17)
			{
				g.setColor(0xFFEAED);
				g.fillRect(left + 3, -100, 14, this.y + 20 - (-100));

				g.setColor(0xFF6673);
				g.fillRect(left + 5, -100, 10, this.y + 20 - (-100));

				g.setColor(0xF0424F);
				g.fillRect(left + 8, -100, 4, this.y + 20 - (-100));
			}

			if(this.age >= 17 && this.age < 20)
			{
				g.setColor(0xFFEAED);
				g.fillRect(left + 6, -100, 8, this.y + 20 - (-100));

				g.setColor(0xF0424F);
				g.fillRect(left + 8, -100, 4, this.y + 20 - (-100));
			}

			if(this.age >= 20 && this.age < 23)
			{
				g.setColor(0xFFEAED);
				g.fillRect(left + 8, -100, 4, this.y + 20 - (-100));
			}
		}
	}

	/**
	 * Releases every shared image; cinitclone must run again before new instances are built.
	 */
	public static final void clears()
	{
		 missileImage = null;
	
	        stoneImage = null;
	
	        electricImage = null;
	
	        bombImage = null;
	
	        specialImage = null;
	
	        sawImage = null;
	
	        grenadeImage = null;
	
	        webImage = null;
	
	        bananaImage = null;
	
	        rocketImage = null;
	
	        rocket2Image = null;
	
	        chickenImage = null;
	
	        goldEggImage = null;
	
	        boomerangImage = null;
	
	        mouseImage = null;
	   

	        meteorImage = null;
	 
	        hammerImage = null;


	        missile13Image = null;

			khoangImage = null;
			
			digImage = null;
			
			starImage = null;
    

	           gunIcon = null;
	 
	   loader = null;
	                   data = null;
	}

}
