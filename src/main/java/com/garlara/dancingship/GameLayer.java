/*
 * Runs one play session of a cocos2d game as a single layer that builds the scene, steps the world
 * on a schedule and turns touches into steering, zoom and bombs. The constructor sets config,
 * layers, entities, UI and the ad banner in that order, shows a launch image, and starts the
 * updateWorld loop four seconds later through enterGame. Each tick moves background elements, and
 * when not paused it also moves the ship and camera, checks collisions, advances spawn counters
 * and spawns rocks, enemies, coin patterns and background planets. Entities come from Pool and go
 * back to it through paired add/remove methods that keep entityList and backgroundElementsList in
 * step with the scene graph. A share request sets a global flag that draw reads on the next frame
 * to capture the screen and pass the bitmap to sendToWechat.
 */
package com.garlara.dancingship;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLException;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.domob.android.ads.DomobAdView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garlara.dancingship.entity.Bomb;
import com.garlara.dancingship.entity.CoinVX;
import com.garlara.dancingship.entity.Entity;
import com.garlara.dancingship.entity.Explode;
import com.garlara.dancingship.entity.SpaceShip;
import com.garlara.dancingship.ui.EndMenu;
import com.garlara.dancingship.ui.Hud;
import com.garlara.dancingship.ui.StartMenu;
import com.garlara.dancingship.ui.TipMenu;
import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.MathUtils;
import com.garlara.dancingship.utils.Pool;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class GameLayer extends CCLayer 
{
	/**
	 * Lazily created by getInstance; Destory sets it back to null so that the next getInstance
	 * builds a fresh layer.
	 */
	private static GameLayer _instance = null;
	private int score = 0;
	/**
	 * Half the screen diagonal, set in initEntities and used as the reference distance for the
	 * zoom in ccTouchesMoved.
	 */
	private float diagonal = 0;
	/**
	 * Base distance from the ship at which rocks, enemies and coins are placed; set in initConfig
	 * from maxDistance.
	 */
	private float birthRange = 0;
	/**
	 * The larger screen side in pixels; it scales spawn distances, sets the coin spacing gate and
	 * limits how far the world can zoom out.
	 */
	private int maxDistance = 0;
	private CCNode worldNode = null;
	/**
	 * Gameplay entities that take part in collisions; only addEntityToWorld and
	 * removeEntityFromWorld change it during play.
	 */
	private ArrayList<Entity> entityList = null;
	/**
	 * Planets, clouds and rocks, updated every tick even while paused, and never
	 * collision-checked.
	 */
	private ArrayList<Entity> backgroundElementsList = null;
	private CGPoint lastTapPosition = null;
	/**
	 * True at start, in menus and after a loss; it stops gameplay updates and touch handling but
	 * not the background elements.
	 */
	private boolean paused = false;
	private CCSprite loading = null;			

	/**
	 * Reads the full window from the GL framebuffer and builds an ARGB bitmap for sharing; it must
	 * run on the GL thread, which is why draw calls it.
	 */
	public void takeScreenshot(GL10 gl){
		int x = 0;
		int y = 0;
		int w = (int) CCDirector.sharedDirector().winSize().width;
		int h = (int) CCDirector.sharedDirector().winSize().height;

		int b[]=new int[w*(y+h)];
		int bt[]=new int[w*h];
		IntBuffer ib=IntBuffer.wrap(b);
		ib.position(0);

		try {
			// Rows come back bottom row first and in RGBA byte order, so the loop below reorders
			// both rows and channels before Bitmap can use the ints.
			gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

			// flip vertically and swap the red and blue channels
			for(int i=0; i<h; i++) {
				int k = i * w;
				// Row i goes to row h-i-1, so with h = 4 row 0 lands in row 3; the channel swap
				// exchanges bits 16-23 with bits 0-7, so 0x11223344 becomes 0x11443322.
				int p = (h - i - 1) * w;
				for(int j=0; j<w; j++) {
					int pix=b[k + j];
					int pb=(pix>>16)&0xff;
					int pr=(pix<<16)&0xff0000;
					int pix1=(pix&0xff00ff00) | pr | pb;
					bt[p + j] = pix1;
				}
			}
		} catch (GLException e) {
		}

		// The bitmap is left in a global field; sendToWechat consumes it and then sets that field
		// back to null.
		Global.screenshot = Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
		sendToWechat();
	}
	/**
	 * Share flow: shareWeichat posts sendScreenshot to the UI thread, which sets
	 * Global.makeScreenshot; the next draw call captures the frame and shares it.
	 */
	@Override
	public void draw(GL10 gl)
	{
		// The share button's flag is read here, where each frame hands out the GL10.
		if (Global.makeScreenshot){
			Global.makeScreenshot = false;
			takeScreenshot(gl);
		}
	}
	/**
	 * Call order matters: initConfig sets Global.SCALE and maxDistance, initLayers then scales
	 * worldNode and assigns it, and initEntities and initUI rely on both.
	 */
	public GameLayer()
	{
		this.setIsTouchEnabled(true);
		CGSize size = CCDirector.sharedDirector().winSize();
		
		initConfig();
		initLayers();
		initEntities();
		initUI();
		initADBanner();
		initIMBanner();
		// The Rotate == 0 image is drawn at its own size; the other image is scaled by the larger
		// of the two ratios so that it covers the screen, e.g. 720x1280 gives max(1.125, 1.333) =
		// 1.333.
		if (Global.Rotate==0){
			loading = CCSprite.sprite("Launch@4x.png");
			loading.setScale(1);
			loading.setPosition(size.width / 2, size.height / 2);
		}
		else{
			loading = CCSprite.sprite("Launch@2x.png");
			loading.setScale(Math.max(size.width/640, size.height/960));
			loading.setPosition(size.width / 2, size.height / 2);
		}
		this.addChild(loading);

		// After 4 s the launch image is removed and the update loop starts on the UI thread; the
		// timer is cancelled then, so that its thread ends.
		final Timer launchTimer = new Timer();
		launchTimer.schedule( 
			    new TimerTask() { 
			        @Override 
			        public void run() { 
			        	launchTimer.cancel();
			        	Global.act.runOnUiThread(new Runnable(){
			        		public void run(){
			        			enterGame();
			        		}
			        	});
			        } 
			    }, 
			4000
			); 
	}
	
	/**
	 * Timers advanced by tick(delta) in updateWorld; each is tested with expired() and restarted
	 * with reset() or resetTarget().
	 */
	private Counter backgroundElementRate = null;
	private Counter rockBirthRate = null;
	private Counter enemyBirthRate = null;
	private Counter scoreRate = null;
	private Counter coinRate = null;
	private Background background = null;
	private CGPoint positionZero = null;
	private Bitmap screenshot = null;
	private boolean makeScreenshot = false;
	private AdView adBanner = null;
	private DomobAdView doBanner = null;
	/**
	 * Removes the launch image and schedules updateWorld; the startTick guard stops a second call
	 * from scheduling the loop twice.
	 */
	public void enterGame(){
		Log.i("EnterGame", "Enter Game!!!");
		if (loading.getParent() != null)
			loading.getParent().removeChild(loading, false);
		if (!startTick){
			startTick = true;
			this.schedule("updateWorld", 1 / Global.FPS());
		}
	}
	/**
	 * Unschedules the loop and clears startTick, so that a later resume or enterGame can schedule
	 * it again.
	 */
	public void pause(){
		Log.i("Pause", "Pause Game!!!");
		this.unschedule("updateWorld");
		startTick = false;
	}
	public void resume(){
		Log.i("Resume", "Resume Game!!!");
		if (!startTick){
			startTick = true;
			this.schedule("updateWorld", 1 / Global.FPS());
		}
	}
	
	/**
	 * Derives the screen-based sizes, creates the spawn counters and preloads sound effects; the
	 * game starts paused, so only background elements move until startGame.
	 */
	public void initConfig()
	{
		maxDistance = (int) Math.max(
				CCDirector.sharedDirector().winSize().height, 
				CCDirector.sharedDirector().winSize().width
			);
		// Global.SCALE is the width against a 640-pixel base, capped at 1: width 480 gives 0.75,
		// while width 720 gives 1.125, which is capped to 1.
		Global.SCALE = CCDirector.sharedDirector().winSize().width / 640;
		Global.SCALE = Math.min(1, Global.SCALE);
		Global.LaunchApp();
		// For a 720x1280 screen, maxDistance is 1280 and birthRange is 640 + 120 = 760.
		birthRange = maxDistance * 0.5f + 120;		
		
		Log.i("INITCONFIG", "SCREEN x:0 SCREEN y:0 width:" + CCDirector.sharedDirector().winSize().width + " height:" + CCDirector.sharedDirector().winSize().height);
		
		backgroundElementRate = new Counter(1.5f);
		rockBirthRate = new Counter(4);
		// The first enemy interval is random in [0.7, 2.7); later intervals are set in
		// updateWorld.
		enemyBirthRate = new Counter(0.7f + (float) Math.random() * 2);
		scoreRate = new Counter(0.1f);
		coinRate = new Counter(7);
		paused = true;
		positionZero = CGPoint.zero();
		
		SoundEngine.sharedEngine().preloadEffect(Global.ct,R.raw.bomb);
		SoundEngine.sharedEngine().preloadEffect(Global.ct,R.raw.death);
		SoundEngine.sharedEngine().preloadEffect(Global.ct,R.raw.collect);
		SoundEngine.sharedEngine().preloadEffect(Global.ct,R.raw.speedup);
		SoundEngine.sharedEngine().preloadEffect(Global.ct,R.raw.click);
		Log.i("INITCONFIG_OVER", "InitOver");
	}
	/**
	 * Builds the banner without attaching it; if construction throws, adBanner stays null and
	 * displayADBanner then does nothing.
	 */
	public void initADBanner(){
		try
		{
			adBanner = new AdView(Global.ct);
			adBanner.setAdUnitId("YOUR_AD_UNIT_ID");
			adBanner.setAdSize(AdSize.BANNER);
			RelativeLayout.LayoutParams layout =  new RelativeLayout.LayoutParams((int)CCDirector.sharedDirector().winSize().width, RelativeLayout.LayoutParams.WRAP_CONTENT );
			layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
			adBanner.setLayoutParams(layout);
		}catch(Exception e){
			
		}
	}
	public void initIMBanner(){
	}
	/**
	 * Requests an ad and attaches the banner to Global.layout only if it has no parent yet, so
	 * repeated calls do not add it twice; it touches Android views, so callers post it to the UI
	 * thread.
	 */
	public void displayADBanner(){
		if (adBanner != null){
			try{
				Log.i("GameLayer","DisplayADBanner");
				AdRequest adRequest = new AdRequest.Builder().build();
				adBanner.loadAd(adRequest);
				if (adBanner.getParent() == null){
					Global.layout.addView(adBanner);
				}
			}catch(Exception e){
				
			}
		}
	}
	/**
	 * Detaches both banners, then creates and attaches a new DomobAdView on each call, full window
	 * width and centred horizontally.
	 */
	public void displayDMBanner(){
		if (doBanner != null && doBanner.getParent() != null){
			ViewGroup p = (ViewGroup)doBanner.getParent();
			p.removeView(doBanner);
		}
		if (adBanner != null && adBanner.getParent() != null){
			ViewGroup p = (ViewGroup)adBanner.getParent();
			p.removeView(adBanner);
		}
		doBanner = new DomobAdView(Global.ct, "YOUR_PUBLISHER_ID", "YOUR_PLACEMENT_ID");
		doBanner.setKeyword("Space Racing");
		RelativeLayout.LayoutParams layout =  new RelativeLayout.LayoutParams((int)CCDirector.sharedDirector().winSize().width, RelativeLayout.LayoutParams.WRAP_CONTENT );
		layout.addRule(RelativeLayout.CENTER_HORIZONTAL);
		doBanner.setLayoutParams(layout);
	    Global.layout.addView(doBanner);
	}

	/**
	 * Detaches whichever banners are attached; calling it when none is shown does nothing.
	 */
	public void hideADBanner(){
		if (adBanner != null && adBanner.getParent() != null){
			ViewGroup p = (ViewGroup)adBanner.getParent();
			p.removeView(adBanner);
		}

		if (doBanner != null && doBanner.getParent() != null){
			ViewGroup p = (ViewGroup)doBanner.getParent();
			p.removeView(doBanner);
		}
	}

	/**
	 * worldNode is only an alias of the LayerManager node, so scaling either affects the same
	 * world.
	 */
	public void initLayers()
	{
		worldNode = LayerManager.getInstance().worldNode;
		LayerManager.getInstance().worldNode.setScale(Global.SCALE);
		this.addChild(LayerManager.getInstance());
	}
	
	/**
	 * Creates the lists, places the ship at the origin with the camera tracking it, centres
	 * worldNode on the screen and seeds the opening background.
	 */
	public void initEntities()
	{
		entityList = new ArrayList<Entity>();
		backgroundElementsList = new ArrayList<Entity>();
		
		this.getLayer(Layers.SPACE_SHIP).addChild(SpaceShip.getInstance());
		
		CGSize size = CCDirector.sharedDirector().winSize();
		worldNode.setPosition(CGPoint.ccp(size.width * 0.5f, size.height * 0.5f));
		
		// A 720x1280 screen gives sqrt(720² + 1280²) × 0.5 ≈ 1468.6 × 0.5 ≈ 734.3.
		diagonal = (float) Math.sqrt((size.width * size.width + size.height * size.height)) * 0.5f;
		diagonalPoint = CGPoint.ccp(diagonal, diagonal);
		SpaceShip.getInstance().birthAtScreenXandY(0, 0);
		Camera.getInstance().trackTarget(SpaceShip.getInstance());
		
		background = new Background();
		lastCoinBirthPosition = CGPoint.zero();

		// Opening background: one planet at the origin and two clouds at offsets proportional to
		// the width; resetGame repeats the same three.
		Entity element = Pool.getInstance().use(EntityType.PLANET);
		addElementsToBackground(element, 0, 0);
		
		element = Pool.getInstance().use(EntityType.CLOUD);
		addElementsToBackground(element, size.width * 0.1f, -size.width * 0.2f);

		element = Pool.getInstance().use(EntityType.CLOUD);
		addElementsToBackground(element, -size.width * 0.2f, size.width * 0.3f);
		
		this.getLayer(Layers.BACKGROUND).addChild(background);
	}
	
	/**
	 * uiNode is centred and scaled by Global.SCALE, so child positions are in unscaled units
	 * measured from the screen centre.
	 */
	public void initUI()
	{
		CGSize size = CCDirector.sharedDirector().winSize();
		LayerManager.getInstance().uiNode.addChild(StartMenu.getInstance());
		LayerManager.getInstance().uiNode.setScale(Global.SCALE);
		LayerManager.getInstance().uiNode.setPosition(CGPoint.ccp(size.width * 0.5f, size.height * 0.5f));
		StartMenu.getInstance().setPosition(0, 0);
		
		LayerManager.getInstance().uiNode.addChild(Hud.getInstance());
		// Dividing by SCALE undoes uiNode's scale, which pins the Hud to the top-left corner:
		// 480x800 with SCALE 0.75 gives (-320, 533.3), which is (-240, 400) on screen.
		Hud.getInstance().setPosition(-size.width * 0.5f / Global.SCALE, size.height * 0.5f / Global.SCALE);
		Hud.getInstance().setVisible(false);
		
		// EndMenu is only configured here; loseGame is what adds it to uiNode.
		EndMenu.getInstance().setVisible(false);
		EndMenu.getInstance().setPosition(0,-30 * Global.SCALE);
	}
	
	/**
	 * On the first run (SHOWTIP() == 0) it shows the tip menu, records that it was shown and stays
	 * paused; otherwise it unpauses, switches the start menu for the Hud and removes the banner.
	 */
	public void startGame()
	{
		if (Global.SHOWTIP() == 0){
			TipMenu.getInstance().from = 0;
			this.getLayer(Layers.UI).addChild(TipMenu.getInstance());
			Global.SaveTip();
		}
		else{
			paused = false;
			StartMenu.getInstance().setVisible(false);
			Hud.getInstance().setVisible(true);
			hideADBanner();
		}
	}
	/**
	 * Stops gameplay, shows the end menu with the final score and posts the banner display to the
	 * UI thread, because it touches Android views.
	 */
	public void loseGame(){
		paused = true;
		EndMenu.getInstance().setVisible(true);
		EndMenu.getInstance().setScore(score);
		LayerManager.getInstance().uiNode.addChild(EndMenu.getInstance());
		Global.act.runOnUiThread(new Runnable(){
    		public void run(){
    			displayADBanner();
    		}
    	});
	}
	/**
	 * Returns every entity to the pool, puts the camera and ship back at the origin, re-seeds the
	 * opening background and unpauses; the ad banner is hidden on the UI thread.
	 */
	public void resetGame()
	{
		score = 0;
		Hud.getInstance().updateScore(score);
		// Cleared so that a tap from before the reset cannot pair with the first tap after it and
		// count as a double tap.
		lastTapTime = -1;
		destoryEntities();

		Camera.getInstance().worldX = 0;
		Camera.getInstance().worldY = 0;
		SpaceShip.getInstance().birthAtScreenXandY(0, 0);
		SpaceShip.getInstance().reset();
		Hud.getInstance().updateStar(0);
		Camera.getInstance().trackTarget(SpaceShip.getInstance());
		
		lastCoinBirthPosition = CGPoint.zero();
		
		Entity element = Pool.getInstance().use(EntityType.PLANET);
		addElementsToBackground(element, 0, 0);

		CGSize size = CCDirector.sharedDirector().winSize();
		element = Pool.getInstance().use(EntityType.CLOUD);
		addElementsToBackground(element, size.width * 0.1f, -size.width * 0.2f);

		element = Pool.getInstance().use(EntityType.CLOUD);
		addElementsToBackground(element, -size.width * 0.2f, size.width * 0.3f);
		
		background.reset();
		
		paused = false;
		Hud.getInstance().setVisible(true);
		SpaceShip.getInstance().setVisible(true);
		
		Global.act.runOnUiThread(new Runnable(){
    		public void run(){
    			hideADBanner();
    		}
    	});
	}
	/**
	 * Shares the pending screenshot: through the messaging SDK to the timeline when its app is
	 * installed, or else as a PNG file passed to an Android share chooser.
	 */
	public void sendToWechat(){
		boolean debugWeichat = true;
		// debugWeichat is fixed at true, so the choice depends only on isWXAppInstalled and on a
		// screenshot being present.
		if (Global.screenshot != null && Global.api.isWXAppInstalled() && debugWeichat){
			try{
				//初始化一个WXImageObject对象imgObj
				WXImageObject imgObj = new WXImageObject(Global.screenshot); 
				//设置一个WXMediaMessage对象，由它而引用其它类型消息的一些公共属性
				WXMediaMessage mediaObj = new WXMediaMessage();
				//把imgObj赋值给WXMediaMessage对象的mediaObject属性
				mediaObj.mediaObject = imgObj;
				//创建SendMessageToWX.Req对象，用于请求微信去发送消息
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				//SendMessageToWX.Req 中的scene属性设置为WXSceneTimeline，表示把消息分享到微信朋友圈，如果换成WXSceneSession，
				//则表示把消息分享给微信好友
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				//req.transaction属性需要设置一个当前分享的唯一标识
				req.transaction = String.valueOf(System.currentTimeMillis());
				//把mediaObj赋值给req的message属性
				req.message = mediaObj;
				//向微信发送请求，会的出现分享至微信应用
				Global.api.sendReq(req);   
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
		else{
			// Fallback path: writes the bitmap to a folder on external storage and shares it by
			// file URI.
			if (Global.screenshot != null && (!Global.api.isWXAppInstalled() || !debugWeichat)){
				String path = Environment.getExternalStorageDirectory()
						+ File.separator + "dancingship";     

				try{
				 File dirs = new File(path);     
				 dirs.mkdirs();      
				 File file = new File(path+"/screenshot.png");   
				 FileOutputStream fo = new FileOutputStream(file);   
				 // PNG is lossless, so Android ignores the quality value of 90.
				 Global.screenshot.compress(Bitmap.CompressFormat.PNG, 90, fo);   
				 fo.flush();    
				 fo.close();   
				 Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				 Uri screenshotUri = Uri.fromFile(file);
				 sharingIntent.setType("image/png");
				 sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
				 Global.act.startActivity(Intent.createChooser(sharingIntent, "Share image using"));

				}catch (Exception e){
				 e.printStackTrace();
				}	
			}
		}
		// Cleared on every path, success or failure, so the updateWorld check does not share the
		// same image again.
		Global.screenshot = null;
	}
	/**
	 * Only raises the flag; the capture happens in the next draw, which has the GL context.
	 */
	public void sendScreenshot(){
		Global.makeScreenshot = true;
	}
	public void shareWeichat(){
		Global.act.runOnUiThread(new Runnable(){
    		public void run(){
    			sendScreenshot();
    		}
    	});
	}
	private boolean startTick = false;
	/**
	 * Scheduled loop body: background elements always move, while ship movement, collisions,
	 * scoring and spawning run only when not paused.
	 */
	public void updateWorld(float delta)
	{
		// A bitmap still present when no capture is pending is shared on this tick.
		if (!Global.makeScreenshot){
			if (Global.screenshot != null)
				sendToWechat();
		}
		//////////////////////////////////////
		//just background element
		//////////////////////////////////////
		for (int i = 0; i < backgroundElementsList.size();i++){
			// Runs even while paused, so planets and clouds keep moving behind the menus.
			Entity element = backgroundElementsList.get(i);
			element.update(delta);

			if (element.dead)
			{
				removeElementsFromBackground(element);
				// Removal shifts later items down by one, so the index is stepped back to avoid
				// skipping the next element.
				i--;
			}
		}
		//////////////////////////////////////
		if (!paused)
		{
			// Every counter advances by the same delta before any expired() check below, so all
			// spawns in a tick see a consistent time.
			SpaceShip.getInstance().update(delta);
			Camera.getInstance().update(delta);
			rockBirthRate.tick(delta);
			enemyBirthRate.tick(delta);
			scoreRate.tick(delta);
			backgroundElementRate.tick(delta);
			background.update(delta);
			coinRate.tick(delta);
			
			//////////////////////////////////////////
			//计算碰撞
			//////////////////////////////////////////
			for (int i = 0; i < entityList.size(); i++)
			{
				// Each unordered pair is visited once, and each side reacts only if its
				// collisionFilter bitmask includes the other's collisionType, so a hit can be
				// one-sided.
				for (int j = i + 1; j < entityList.size(); j++)
				{
					Entity a = entityList.get(i);
					Entity b = entityList.get(j);
					
					if (((a.collisionFilter & b.collisionType) != 0) && a.isCollideWith(b))
						a.onCollide(b);
				
					if (((b.collisionFilter & a.collisionType) != 0) && b.isCollideWith(a))
						b.onCollide(a);
				}
			}
			//////////////////////////////////////////
			for (int i = 0; i < entityList.size();i++){
				// size() is read again on each pass, so explosions appended during this loop are
				// updated later in the same pass.
				Entity entity = entityList.get(i);
				entity.update(delta);
				if (entity.dead && entity.deadWithExplode)
					birthExplode(entity);
				if (entity.dead)
				{
					removeEntityFromWorld(entity);
					// The entity is now removed and dead, so the player check below is skipped for
					// it.
					i--;
				}
				
				if (!entity.dead)
				{
					// Any entity whose filter includes the player and that touches the ship is
					// removed at once, whether it is a coin, rock or enemy, after its own
					// onCollide runs.
					if ((entity.collisionFilter & CollisionType.COLLISION_PLAYER.value()) != 0 && entity.isCollideWith(SpaceShip.getInstance()))
					{
						entity.onCollide(SpaceShip.getInstance());
						
						if (entity.deadWithExplode)
							birthExplode(entity);	
						removeEntityFromWorld(entity);
						i--;
						if (entity.type == EntityType.ENEMY)
						{
							birthExplode(SpaceShip.getInstance());
							// crack presumably hides the ship, and this check keeps a second enemy
							// hit from scheduling loseGame again.
							if(SpaceShip.getInstance().getVisible())
							{
								SpaceShip.getInstance().crack();
								// loseGame runs 300 ms later on the UI thread, where the game loop
								// runs; the timer is cancelled then, so that its thread ends.
								final Timer loseTimer = new Timer();
								loseTimer.schedule( 
									    new TimerTask() { 
									        @Override 
									        public void run() { 
									        	loseTimer.cancel();
									        	Global.act.runOnUiThread(new Runnable(){
									        		public void run(){
									        			loseGame();
									        		}
									        	});
									        } 
									    }, 
									300
									); 
							}
						}
					}
				}
			}
			
			// One point for each scoreRate expiry, so the score rises at a fixed rate while
			// playing.
			if (scoreRate.expired())
			{
				scoreRate.reset();
				score ++;
				Hud.getInstance().updateScore(score);
			}
			if (coinRate.expired())
			{
				coinRate.reset();
				birthCoin();
			}
			// One random draw: below 0.1 gives three rocks, 0.1 to 0.3 gives two, and otherwise
			// one.
			if (rockBirthRate.expired())
			{
				rockBirthRate.reset();
				birthRock();
				float seed = (float) Math.random();
				if (seed < 0.3)
					birthRock();
				if (seed < 0.1)
					birthRock();
			}
			
			
			// The next interval is random in [1, 1 + seed): [1, 3.5) up to score 1000 and [1, 3)
			// above it, so enemies come more often later.
			if (enemyBirthRate.expired())
			{
				float seed = 2.5f;
				if (score > 1000)
					seed = 2;
				
				float rate = 1.0f + (float) Math.random() * seed;
				enemyBirthRate.resetTarget(rate);
				birthEnemy();
			}
			
			if (backgroundElementRate.expired())
			{
				backgroundElementRate.reset();
				// New background is added only when no existing element lies ahead of the ship and
				// fewer than 16 exist, which bounds the list.
				if (isAllElementBehind() && this.backgroundElementsList.size() < 16)
				{
					Entity planet = null;
					Entity element = null;
					CGPoint pos;
					float seed = (float) Math.random();
					// Spawn distance is divided by the world scale, capped at 0.8, so elements
					// appear just off screen at any zoom: maxDistance 1280 at scale 0.5 gives 1024
					// / 0.5 = 2048.
					float wscale = Math.min(0.8f, worldNode.getScale());
					// From one draw: below 0.1 gives a planet and 3 clouds, 0.1 to 0.5 gives a
					// planet and 2 clouds, 0.5 to 0.7 gives a planet and 1 cloud, 0.7 to 0.8
					// inclusive gives the same, above 0.8 up to 0.9 gives two planets and two
					// clouds, and 0.9 or more gives a lone cloud.
					if (seed < 0.7)
					{
						planet = Pool.getInstance().use(EntityType.PLANET);
						birthBackground(planet, (maxDistance * 0.8f) / wscale, 1.0f);
						element = Pool.getInstance().use(EntityType.CLOUD);
						pos = rangeIn(planet.getPosition(), 80);
						addElementsToBackground(element, pos.x, pos.y);
						if (seed < 0.5)
						{
							element = Pool.getInstance().use(EntityType.CLOUD);
							pos = rangeIn(planet.getPosition(), 60);
							addElementsToBackground(element, pos.x, pos.y);
						}
						
						if (seed < 0.1)
						{
							element = Pool.getInstance().use(EntityType.CLOUD);
							pos = rangeIn(planet.getPosition(), 80);
							addElementsToBackground(element, pos.x, pos.y);
						}
					}
					else if (seed >= 0.7 && seed < 0.9)
					{
						planet = Pool.getInstance().use(EntityType.PLANET);
						birthBackground(planet, (maxDistance * 0.8f) / wscale, 1.0f);
						element = Pool.getInstance().use(EntityType.CLOUD);
						pos = rangeIn(planet.getPosition(), 80);
						addElementsToBackground(element, pos.x, pos.y);
						if (seed > 0.8)
						{
							planet = Pool.getInstance().use(EntityType.PLANET);
							birthBackground(planet, (maxDistance * 1.2f) / wscale, 0.5f);
							element = Pool.getInstance().use(EntityType.CLOUD);
							pos = rangeIn(planet.getPosition(), 80);
							addElementsToBackground(element, pos.x, pos.y);
						}
					}
					else
					{
						element = Pool.getInstance().use(EntityType.CLOUD);
						birthBackground(element, (maxDistance * 0.8f) / wscale, 1.0f);
					}
				}
			}
		}
	}
	
	/**
	 * The angle is in [0, π), so sin is never negative and the point falls on the +x half of the
	 * circle: π/2 gives (center.x + range, center.y).
	 */
	private CGPoint rangeIn(CGPoint center, float range)
	{
		float radian = (float)Math.random() * (float)Math.PI;
		return CGPoint.ccp( center.x + (float)Math.sin(radian) * range,
				center.y + (float)Math.cos(radian) * range);		
	}
	/**
	 * Returns false as soon as one element lies within 90° of the ship's heading, i.e. the dot
	 * product of its normalized offset with direction is positive; an empty list returns true.
	 */
	private boolean isAllElementBehind()
	{
		for (int i = 0; i < backgroundElementsList.size(); ++i)
		{
			Entity lastPlanet = backgroundElementsList.get(i);
			CGPoint posVector = CGPoint.ccp(lastPlanet.getPosition().x - SpaceShip.getInstance().getPosition().x,
					lastPlanet.getPosition().y - SpaceShip.getInstance().getPosition().y
					);
			
			float len = (float)Math.sqrt((posVector.x * posVector.x + posVector.y * posVector.y));
			
			CGPoint normalize = CGPoint.ccp(posVector.x / len, posVector.y / len);
			float angle = (float) Math.acos ((normalize.x * SpaceShip.getInstance().direction.x + normalize.y * SpaceShip.getInstance().direction.y));
			
			if (angle < Math.PI * 0.5)
			{
				return false;
			}
		}
		return true;
	}	
	
	/**
	 * World position of the last coin pattern spawned; birthCoin measures spacing from it and
	 * resetGame sets it back to the origin.
	 */
	private CGPoint lastCoinBirthPosition = null;
	private long lastTapTime = -1;
	
	/**
	 * Coin effect spawned at the target's position, skipped entirely on devices flagged as low
	 * speed.
	 */
	public void birthCoinVX(Entity t){
		if (!Global.lowSpeedDevice){
			CoinVX entity = (CoinVX)Pool.getInstance().use(EntityType.COINVX);		
			addEntityToWorld(entity, t.getPosition().x, t.getPosition().y);
			entity.play();
		}
	}
	/**
	 * Places an element at distance range around the ship's rotation (degrees converted to
	 * radians), jittered by a random angle in [-seed/2, seed/2); x uses sin and y uses cos, so
	 * angle 0 points along +y.
	 */
	public void birthBackground(Entity entity, float range, float seed){
		float dir = MathUtils.degreeToRadian(SpaceShip.getInstance().getRotation());
		float r = (float)(Math.random() - 0.5) * seed;
		float radian = dir + r;
		float x = range * (float) Math.sin(radian);
		float y = range * (float) Math.cos(radian);
		addElementsToBackground(entity, x, y);
	}
	
	/**
	 * Picks one of four coin patterns ahead of the ship along its heading, but spawns only if the
	 * spot is more than 1.2 × maxDistance from the previous pattern.
	 */
	public void birthCoin()
	{
		// bound is the screen origin converted into worldNode space, so it moves outward as the
		// world zooms out; with an unmoved centred worldNode at scale 1 on a 720-wide screen it is
		// -360, and the distance is |-360 - 760 × 1.8| = 1728.
		CGPoint bound = worldNode.convertToNodeSpace(positionZero);
		// floor(random × 4) gives 0, 1, 2 or 3 with equal odds, selecting the line, triangle,
		// diamond or arrow pattern.
		float type = (float) Math.floor(Math.random() * 4);
		float x = SpaceShip.getInstance().getPosition().x + (float) Math.abs(bound.x - this.birthRange * 1.8) * (float)Math.sin(SpaceShip.getInstance().directionRadian) / Global.SCALE;
		float y = SpaceShip.getInstance().getPosition().y + (float) Math.abs(bound.x - this.birthRange * 1.8) * (float)Math.cos(SpaceShip.getInstance().directionRadian) / Global.SCALE;
		CGPoint wolrdPosition = Camera.getInstance().convertToWorldPosition(x, y);
		float distance =(float)Math.sqrt(
				(wolrdPosition.x - lastCoinBirthPosition.x) * (wolrdPosition.x - lastCoinBirthPosition.x) + (wolrdPosition.y - lastCoinBirthPosition.y) * (wolrdPosition.y - lastCoinBirthPosition.y));

		// If the spot is too close, nothing spawns and lastCoinBirthPosition is kept, so the next
		// coinRate expiry tries again.
		if (distance > maxDistance * 1.2)
		{
			if (type == 0)
				birthLinerCoinAt(CGPoint.ccp(x, y), SpaceShip.getInstance().directionRadian);
			else if (type == 1)
				birthTriangleCoinAt(CGPoint.ccp(x, y), SpaceShip.getInstance().directionRadian);
			else if (type == 2)
				birthDiamondCoinAt(CGPoint.ccp(x, y), SpaceShip.getInstance().directionRadian);
			else if (type == 3)
				birthArrowCoinAt(CGPoint.ccp(x, y), SpaceShip.getInstance().directionRadian);
			lastCoinBirthPosition.x = wolrdPosition.x;
			lastCoinBirthPosition.y = wolrdPosition.y;
		}
	}
	
	/**
	 * Twelve coins at x = -1320 to -110 in steps of 110 and y = 160 × sin(k × π/6), one full sine
	 * period, rotated to the heading: k = 3 gives (-990, 160).
	 */
	public void birthLinerCoinAt(CGPoint position, float rotation)
	{
		float offset = (float)Math.PI / 6;
		float startD = 0;
		float startX, width;
		width = 110;
		float yScale = 160, xPosition, yPosition;
		CGAffineTransform trans = null;
		
		Entity entity;
		startX = -width * 12;
		trans = CGAffineTransform.makeRotation(-rotation + Math.PI * 0.5);
		CGPoint delta = null;
		for (int i = 0; i < 12; ++i)
		{
			entity = Pool.getInstance().use(EntityType.COIN);
			yPosition = (float)Math.sin(startD) * yScale;
			xPosition = startX;
			startD += offset;
			startX += width;
			delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
			addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
		}
	}
	
	/**
	 * Columns of 1, 3 and 5 coins at x = -660, -550 and -440, each centred on the axis with a
	 * spacing of 110, form a 9-coin triangle.
	 */
	public void birthTriangleCoinAt(CGPoint position, float rotation)
	{
		float width;
		width = 110;
		float xPosition, yPosition, startX, startY;
		startX = -width * 6;
		Entity entity = null;
		CGAffineTransform trans = CGAffineTransform.makeRotation((-rotation) + Math.PI * 0.5);
		CGPoint delta = null;
		for (int i = 0; i < 3; ++i)
		{
			entity = Pool.getInstance().use(EntityType.COIN);
			xPosition = startX;
			yPosition = 0;
			delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
			addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
			startY = -i * width;
			for (int j = 0; j < i; ++j){
				entity = Pool.getInstance().use(EntityType.COIN);
				yPosition = startY;
				delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
				addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);

				entity = Pool.getInstance().use(EntityType.COIN);
				yPosition = -startY;
				delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
				addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
				
				startY += width;
			}
			startX += width;
		}
	}
	
	/**
	 * Same column scheme as the triangle across five columns from x = -660 to -220.
	 */
	public void birthDiamondCoinAt(CGPoint position, float rotation)
	{
		float width;
		width = 110;
		float xPosition, yPosition, startX, startY;
		startX = -width * 6;
		Entity entity;
		CGAffineTransform trans = CGAffineTransform.makeRotation(-rotation + Math.PI * 0.5);
		CGPoint delta = null;
		for (int i = 0; i < 5; ++i)
		{
			entity = Pool.getInstance().use(EntityType.COIN);
			xPosition = startX;
			yPosition = 0;
			delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
			addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
			// t counts 0, 1, 2, 1, 0, so the columns hold 1, 3, 5, 3 and 1 coins, 13 in all.
			int t = (i > 2)?(i % 2):(i);
			
			startY = -t * width;
			for (int j = 0; j < t; ++j)
			{
				entity = Pool.getInstance().use(EntityType.COIN);
				yPosition = startY;
				delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
				addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);

				entity = Pool.getInstance().use(EntityType.COIN);
				yPosition = -startY;
				delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
				addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
				
				startY += width;
			}
			startX += width;
		}
	}
	
	/**
	 * Six coins along the axis from x = 0 to -550, plus four forming two barb pairs behind the
	 * tip.
	 */
	public void birthArrowCoinAt(CGPoint position,float rotation)
	{
		float width;
		width = 110;
		
		float xPosition, yPosition;
		Entity entity;
		CGAffineTransform trans = CGAffineTransform.makeRotation(-rotation + Math.PI * 0.5);
		CGPoint delta = null;
		for (int i = 0; i < 6; ++i)
		{
			entity = Pool.getInstance().use(EntityType.COIN);
			xPosition = -i * width;
			yPosition = 0;
			delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
			addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
		}
		int flag = 1;
		for (int i = 0; i < 4; ++i)
		{
			entity = Pool.getInstance().use(EntityType.COIN);
			// i / 2 is integer division, so the barbs are at (-110, ±110) for i = 0 and 1 and at
			// (-220, ±220) for i = 2 and 3; flag alternates the side.
			yPosition = (i / 2 * width + width) * flag;
			xPosition = -width - i / 2 * width;
			flag *= -1;
			delta = CGPoint.applyAffineTransform(CGPoint.ccp(xPosition, yPosition), trans);
			addEntityToWorld(entity, position.x + delta.x, position.y + delta.y);
		}
	}
	
	/**
	 * Spawns a rock ahead of the ship, 0.2 to 0.7 radians to either side of its heading.
	 */
	public void birthRock()
	{
		Entity entity = Pool.getInstance().use(EntityType.ROCK);
		CGPoint bound = worldNode.convertToNodeSpace(positionZero);
		// The magnitude is in [0.2, 0.7), and a coin flip below sets the sign, so rocks never
		// spawn straight ahead.
		float range = 0.2f + (float)Math.random() * 0.5f;

		if (Math.random() < 0.5)
			range *= -1;
		float radian = getRandomDelta(SpaceShip.getInstance().directionRadian, range);

		float x = SpaceShip.getInstance().getPosition().x + (float) (Math.abs(bound.x - this.birthRange) * Math.sin(radian));
		float y = SpaceShip.getInstance().getPosition().y + (float) (Math.abs(bound.y - this.birthRange) * Math.cos(radian));
		this.addElementsToBackground(entity, x,y);
	}
	
	/**
	 * Spawns an enemy that targets the ship, on the side opposite its heading because the offset
	 * is subtracted; the angle spread widens with score.
	 */
	public void birthEnemy()
	{
		Entity entity = Pool.getInstance().use(EntityType.ENEMY);
		CGPoint bound = worldNode.convertToNodeSpace(positionZero);
		float seed = 2.0f;
		
		if (score > 800)
			seed = 3.0f;
		if (score > 1600)
			seed = 4.0f;
		// Uniform in [-seed/2, seed/2): ±1 rad up to score 800, ±1.5 up to 1600 and ±2 beyond.
		float range = (float)(Math.random() - 0.5) * seed;
		float radian = getRandomDelta(SpaceShip.getInstance().directionRadian, range);
		
		float x = (float) (SpaceShip.getInstance().getPosition().x - Math.abs(bound.x - this.birthRange) * Math.sin(radian));
		float y = (float) (SpaceShip.getInstance().getPosition().y - Math.abs(bound.y - this.birthRange) * Math.cos(radian));
		entity.setTargetEntity(SpaceShip.getInstance());
		this.addEntityToWorld(entity, x, y);
	}
	
	/**
	 * Explosion at the target's position, with the death sound unless muted.
	 */
	public void birthExplode(Entity t){
		Explode entity = (Explode)Pool.getInstance().use(EntityType.EXPLODE);		
		addEntityToWorld(entity, t.getPosition().x, t.getPosition().y);
		entity.play();
		if (Global.MUTED() == 0){
			SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.death);
		}
	}
	
	/**
	 * Costs 10 coins; with fewer the tap does nothing, and the Hud shows the new coin count.
	 */
	public void birthBomb(Entity t)
	{
		if (SpaceShip.getInstance().coin >= 10){
			Bomb entity = (Bomb)Pool.getInstance().use(EntityType.BOMB);
			entity.play();
			addEntityToWorld(entity, t.getPosition().x, t.getPosition().y);
			SpaceShip.getInstance().coin -= 10;
			Hud.getInstance().updateStar(SpaceShip.getInstance().coin);
			if (Global.MUTED() == 0){
				SoundEngine.sharedEngine().playEffect(Global.ct, R.raw.bomb);
			}
		}
	}
	
	private float getRandomDelta(float dir, float del)
	{
		return dir + del;
	}
	
	/**
	 * The only way gameplay entities should enter the world, so that they are both drawn and
	 * collision-checked.
	 */
	public void addEntityToWorld(Entity entity, float x, float y)
	{
		this.getLayer(Layers.SPACE_ENTITY).addChild(entity);
		entity.birthAtScreenXandY(x, y);
		entityList.add(entity);
	}
	
	/**
	 * Detaches the entity, drops it from the list and returns it to the pool for reuse by
	 * Pool.use.
	 */
	public void removeEntityFromWorld(Entity entity)
	{
		entity.removeFromParentAndCleanup(true);
		entityList.remove(entity);
		Pool.getInstance().finish(entity, entity.type);
	}
	
	/**
	 * Background counterpart of addEntityToWorld; these elements are updated but never collide.
	 */
	public void addElementsToBackground(Entity entity, float x, float y)
	{
		this.getLayer(Layers.BACKGROUND_ELEMENT).addChild(entity);
		entity.birthAtScreenXandY(x, y);
		backgroundElementsList.add(entity);
	}
	
	public void removeElementsFromBackground(Entity entity)
	{
		entity.removeFromParentAndCleanup(true);
		backgroundElementsList.remove(entity);
		Pool.getInstance().finish(entity, entity.type);
	}
	
	/**
	 * Empties both lists and returns every element to the pool; it is used by resetGame before
	 * re-seeding.
	 */
	public void destoryEntities()
	{
		// Always takes index 0 until the list is empty.
		while(entityList.size() > 0)
		{
			Entity entity = entityList.get(0);
			entity.removeFromParentAndCleanup(false);
			Pool.getInstance().finish(entity, entity.type);	
			entityList.remove(0);
		}
		while(backgroundElementsList.size() > 0)
		{
			Entity entity = backgroundElementsList.get(0);
			entity.removeFromParentAndCleanup(false);
			Pool.getInstance().finish(entity, entity.type);	
			backgroundElementsList.remove(0);
		}
	}
	
	private CGPoint diagonalPoint = null;
	
	public CCNode getLayer(Layers index)
	{
		return LayerManager.getInstance().getLayer(index);
	}
	
	/**
	 * Double tap drops a bomb; otherwise the ship turns toward the touch, which is converted to GL
	 * coordinates with the origin at the bottom left.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) 
	{
		if (this.paused)
			return true;
			
			CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
			// Stored on every tap.
			this.lastTapPosition = location;
			
			// a second tap within 200 ms drops a bomb
			BombDetect:
			{
				if (lastTapTime < 0)
					lastTapTime = System.currentTimeMillis();
				else
				{
					long deltaTime = System.currentTimeMillis() - lastTapTime;
					lastTapTime = System.currentTimeMillis();
					if (SpaceShip.getInstance().getVisible() == false)
						break BombDetect;
					if (deltaTime < 200)
					{
						this.birthBomb(SpaceShip.getInstance());

						// A bomb tap skips steering.
						return false;
					}
				}
			}
			
			SpaceShip.getInstance().lookAtScreenXandY(location.x, location.y);
		return false;
	}
	
	/**
	 * Dragging steers the ship and eases the world scale toward a value that shrinks as the touch
	 * moves away from the screen centre.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) 
	{
		if (this.paused)
			return true;
		
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		Log.i("GameLayer","x" + location.x + " y" + location.y);
		SpaceShip.getInstance().lookAtScreenXandY(location.x, location.y);
		
		float dx = location.x - CCDirector.sharedDirector().winSize().width * 0.5f;
		float dy = location.y - CCDirector.sharedDirector().winSize().height * 0.5f;
		float distance   =  (float) Math.sqrt(dx * dx + dy * dy);

		// zoom out the further the touch is from the screen center
		float ratio = (distance / diagonal);
		// Touch at a distance equal to the half diagonal with SCALE 1: ratio 0.5, target 0.5, so
		// from scale 1 the new scale is 1 + (0.5 - 1) × 0.1 = 0.95.
		ratio *= 0.5;
		ratio /= Global.SCALE;
		float s = worldNode.getScale();
		float targetScale = s + (1 - ratio - s) * 0.1f;
		// Smaller steps are refused, so the scale stays at least maxDistance / 2048, e.g. 0.625
		// when maxDistance is 1280.
		if(targetScale * 2048 < maxDistance)
				return true;
		worldNode.setScale(targetScale);
		
		return true;
	}
	
	/**
	 * Clears the singleton and tears down the shared singletons it relies on, so the next
	 * getInstance rebuilds everything.
	 */
	public void Destory()
	{
		_instance = null;
		Camera.getInstance().Destory();
		Pool.getInstance().Destory();
		SpaceShip.getInstance().Destory();
		EndMenu.getInstance().Destory();
		Hud.getInstance().Destory();
		StartMenu.getInstance().Destory();
		TipMenu.getInstance().Destory();
		LayerManager.getInstance().Destory();
	}

	/**
	 * Created on first call, which runs the full constructor, including the delayed start timer.
	 */
	public static GameLayer getInstance()
	{
		if (_instance == null)
			_instance = new GameLayer();
		return _instance;
	}
	
	/**
	 * Each call wraps the same layer instance in a new scene.
	 */
	public static CCScene scene()
	{
		CCScene scene = CCScene.node();
		GameLayer layer = GameLayer.getInstance();
		scene.addChild(layer);
		return scene;
	}
}
